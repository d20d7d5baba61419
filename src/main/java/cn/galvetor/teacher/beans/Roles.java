package cn.galvetor.teacher.beans;

/**
 * A role of the teacher. role_id is 1..8.
 */
public class Roles {

	private int role_id;
	private String name;

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
