/*
 * Holds ids (grow_content_id, sid, created_by), a publisher name and avator, type and status
 * codes, tags, views, an update time, a list of Students, text, and references to images, a voice
 * clip and a video with a thumbnail. It extends BaseComment, whose id, comment_num and comments
 * toString also prints. It implements ICommonList with created_at as a String and is Serializable.
 * created_at is a String while updated_at is a long, so the two times are not stored in one
 * format.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class TrackRecord extends BaseComment implements ICommonList,
		Serializable, Comparable<TrackRecord> {

	private long grow_content_id;
	private long created_by;
	private String avator;
	private String publisher; // 发布人名字，即教师名字
	/**
	 * type and status are bare ints that read 0 until set, and no constants for them are defined
	 * here.
	 */
	private int type;
	private String tags; // 相关孩子名字

	private int status;
	private String views;
	private long updated_at;
	/**
	 * getStudents returns the stored list itself, so a caller's edits change this record, and the
	 * list is null until set.
	 */
	private List<Students> students;
	private String content;
	private String img_res; // 多个图片资源地址用逗号分开
	private String voice_res;
	private String video_res;
	private String video_thumb;
	private int video_duration;
	private int voice_duration;
	private String created_at;
	/**
	 * sid is a long here, whereas Sid_GrowId carries sid as a String.
	 */
	private long sid;

	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public List<Students> getStudents() {
		return students;
	}

	public void setStudents(List<Students> students) {
		this.students = students;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public long getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(long updated_at) {
		this.updated_at = updated_at;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public long getCreated_by() {
		return created_by;
	}

	public void setCreated_by(long created_by) {
		this.created_by = created_by;
	}

	public long getGrow_content_id() {
		return grow_content_id;
	}

	public void setGrow_content_id(long grow_content_id) {
		this.grow_content_id = grow_content_id;
	}

	@Override
	public String getCreated_at() {
		return created_at;
	}

	@Override
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_res() {
		return img_res;
	}

	public void setImg_res(String img_res) {
		this.img_res = img_res;
	}

	public String getVoice_res() {
		return voice_res;
	}

	public void setVoice_res(String voice_res) {
		this.voice_res = voice_res;
	}

	public String getVideo_res() {
		return video_res;
	}

	public void setVideo_res(String video_res) {
		this.video_res = video_res;
	}

	public String getVideo_thumb() {
		return video_thumb;
	}

	public void setVideo_thumb(String video_thumb) {
		this.video_thumb = video_thumb;
	}

	public int getVideo_duration() {
		return video_duration;
	}

	public void setVideo_duration(int video_duration) {
		this.video_duration = video_duration;
	}

	public int getVoice_duration() {
		return voice_duration;
	}

	public void setVoice_duration(int voice_duration) {
		this.voice_duration = voice_duration;
	}

	@Override
	public String toString() {
		return "TrackRecord [ content=" + content + ", img_res=" + img_res
				+ ", voice_res=" + voice_res + ", video_duration="
				+ video_duration + ", video_res=" + video_res + ", video_thumb="
				+ video_thumb + ", voice_duration=" + voice_duration
				+ ", created_at=" + created_at + ", id=" + id + ", comment_num="
				+ comment_num + ", comments=" + comments + "]";
	}

	@Override
	public int compareTo(TrackRecord another) {
		return 0;
	}

}
