package cn.galvetor.teacher.bean;

/**
 * A local image read from the MediaStore.
 */
public class Picture {

	/** file path */
	private String url;
	private String date_modified;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDate_modified() {
		return date_modified;
	}

	public void setDate_modified(String date_modified) {
		this.date_modified = date_modified;
	}
}
