package cn.galvetor.teacher.bean;

/**
 * A category of the media library (url_mediacatlist).
 */
public class MaterialListBean {

	/** opened as the dep_id of url_medialist */
	private int order_id;
	/** category name shown in the list */
	private String name;

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
