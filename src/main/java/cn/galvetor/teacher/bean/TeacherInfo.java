package cn.galvetor.teacher.bean;

/**
 * A row of a teacher's homepage: a title and a phone number.
 */
public class TeacherInfo {

	private String title;
	private String phone;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
