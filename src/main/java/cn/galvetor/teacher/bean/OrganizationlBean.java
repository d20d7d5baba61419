package cn.galvetor.teacher.bean;

import cn.galvetor.teacher.utils.GroupedStringUtil;

import java.io.Serializable;

/**
 * A node of the organisation tree: city, school or class (url_citylist, url_schoollist,
 * url_classlist). super_dep_id is an int because it is read back with getIntExtra.
 */
public class OrganizationlBean implements Serializable, GroupedStringUtil.Sortable {

	private String dep_id;
	private int super_dep_id;
	private String name;

	public String getDep_id() {
		return dep_id;
	}

	public void setDep_id(String dep_id) {
		this.dep_id = dep_id;
	}

	public int getSuper_dep_id() {
		return super_dep_id;
	}

	public void setSuper_dep_id(int super_dep_id) {
		this.super_dep_id = super_dep_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sorted and grouped by name.
	 */
	@Override
	public String getStringToSort() {
		return name;
	}
}
