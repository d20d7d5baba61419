/*
 * Holds grow and comment ids, publisher, English name, parent, text and a voice clip with its
 * duration, each exposed through get/set pairs. It implements ICommonList, so it can sit in lists
 * typed by that interface and have created_at read or set as a String. Unlike several beans here,
 * it is not Serializable.
 */
package cn.galvetor.teacher.bean;

public class AtMeBean implements ICommonList{
	
	private long grow_id;
	/**
	 * grow_comment_id is an int, so it holds at most 2147483647, while grow_id is a long.
	 */
	private int grow_comment_id;
	private String publisher;
	private String created_at;
	private int voice_duration;
	private String voice_res;
	private String content;
	private String content_id;
	/**
	 * type is a bare int that reads 0 until set, and this class defines no constants for its
	 * values.
	 */
	private int type;
	private String en_name;
	private String parent;
	
	public long getGrow_id() {
		return grow_id;
	}

	public void setGrow_id(long grow_id) {
		this.grow_id = grow_id;
	}

	public int getGrow_comment_id() {
		return grow_comment_id;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setGrow_comment_id(int grow_comment_id) {
		this.grow_comment_id = grow_comment_id;
	}

	@Override
	public String getCreated_at() {
		return created_at;
	}

	@Override
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public int getVoice_duration() {
		return voice_duration;
	}

	public void setVoice_duration(int voice_duration) {
		this.voice_duration = voice_duration;
	}

	public String getVoice_res() {
		return voice_res;
	}

	public void setVoice_res(String voice_res) {
		this.voice_res = voice_res;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
	
}
