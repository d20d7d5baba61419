/*
 * Latest-release details: an int version code, a release log and a download path. LoginInfo holds
 * the same three values, but keeps its versionCode as a String.
 */
package cn.galvetor.teacher.bean;

/**
 * Latest app version (url_checkupdate).
 */
public class VersionBean {

	private int versionCode;
	private String versionslog;
	private String updatePath;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionslog() {
		return versionslog;
	}

	public void setVersionslog(String versionslog) {
		this.versionslog = versionslog;
	}

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}
}
