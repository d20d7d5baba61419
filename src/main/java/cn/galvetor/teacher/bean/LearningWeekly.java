/*
 * Holds one weekly record: its weekly_id and week number, an English name, avator and created_by,
 * study text with a link and a thumbnail, homework text with video, image and voice references and
 * durations, a separate content and voice pair, and lists of Apprs and Receiving entries. It
 * extends BaseComment and implements ICommonList with created_at as a String. compareTo orders
 * records by weekly_id alone, highest first, and toString gives a one-line dump of most fields.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class LearningWeekly extends BaseComment implements ICommonList,
		Serializable, Comparable<LearningWeekly> {
	/**
	 * weekly_id is the only field that compareTo reads.
	 */
	private long weekly_id;
	private String en_name;
	private String avator;
	private String created_at;
	private int week;
	private String study_content;
	private String homework_content;
	private String homework_video_url;
	private String homework_video_thumb;
	private int homework_video_duration;
	private String homework_img_url;
	private String homework_voice_url;
	private int homework_voice_duration;
	/**
	 * apprs and receiving are null until set. Their getters return the very list stored, so a
	 * caller's edits change this record.
	 */
	private List<Apprs> apprs;
	private List<Receiving> receiving;
	private String content;
	private String voice_res; // 周记中的音频地址
	private int voice_duration; // 周记中的音频时长
	/**
	 * grow_comment_id is a long here, whereas AtMeBean's field of the same name is an int.
	 */
	private long grow_comment_id;
	private String created_by;
	private String study_url;
	private String study_video_thumb;
	


	@Override
	public int compareTo(LearningWeekly another) {
		return another.getWeekly_id() == getWeekly_id() ? 0
				: another.getWeekly_id() > getWeekly_id() ? 1 : -1;
	}

	public long getWeekly_id() {
		return weekly_id;
	}

	public void setWeekly_id(long weekly_id) {
		this.weekly_id = weekly_id;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public String getStudy_content() {
		return study_content;
	}

	public void setStudy_content(String study_content) {
		this.study_content = study_content;
	}

	public String getHomework_content() {
		return homework_content;
	}

	public void setHomework_content(String homework_content) {
		this.homework_content = homework_content;
	}

	public String getHomework_video_url() {
		return homework_video_url;
	}

	public void setHomework_video_url(String homework_video_url) {
		this.homework_video_url = homework_video_url;
	}

	public String getHomework_video_thumb() {
		return homework_video_thumb;
	}

	public void setHomework_video_thumb(String homework_video_thumb) {
		this.homework_video_thumb = homework_video_thumb;
	}

	public int getHomework_video_duration() {
		return homework_video_duration;
	}

	public void setHomework_video_duration(int homework_video_duration) {
		this.homework_video_duration = homework_video_duration;
	}

	public String getHomework_voice_url() {
		return homework_voice_url;
	}

	public void setHomework_voice_url(String homework_voice_url) {
		this.homework_voice_url = homework_voice_url;
	}

	public String getHomework_img_url() {
		return homework_img_url;
	}

	public void setHomework_img_url(String homework_img_url) {
		this.homework_img_url = homework_img_url;
	}

	public int getHomework_voice_duration() {
		return homework_voice_duration;
	}

	public void setHomework_voice_duration(int homework_voice_duration) {
		this.homework_voice_duration = homework_voice_duration;
	}

	public List<Apprs> getApprs() {
		return apprs;
	}

	public void setApprs(List<Apprs> apprs) {
		this.apprs = apprs;
	}

	public List<Receiving> getReceiving() {
		return receiving;
	}

	public void setReceiving(List<Receiving> receiving) {
		this.receiving = receiving;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVoice_res() {
		return voice_res;
	}

	public void setVoice_res(String voice_res) {
		this.voice_res = voice_res;
	}

	public int getVoice_duration() {
		return voice_duration;
	}

	public void setVoice_duration(int voice_duration) {
		this.voice_duration = voice_duration;
	}

	public long getGrow_comment_id() {
		return grow_comment_id;
	}

	public void setGrow_comment_id(long grow_comment_id) {
		this.grow_comment_id = grow_comment_id;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public String getStudy_url() {
		return study_url;
	}

	public void setStudy_url(String study_url) {
		this.study_url = study_url;
	}

	public String getStudy_video_thumb() {
		return study_video_thumb;
	}

	public void setStudy_video_thumb(String study_video_thumb) {
		this.study_video_thumb = study_video_thumb;
	}

	@Override
	public String toString() {
		return "LearningWeekly [ weekly_id=" + weekly_id
				+ ",en_name=" + en_name + ",avator=" + avator
				+ ",created_at=" + created_at + ", week=" + week
				+ ", study_content=" + study_content
				+ ", homework_video_url=" + homework_video_url
				+ ", homework_video_thumb=" + homework_video_thumb
				+ ", homework_video_duration=" + homework_video_duration
				+ ",homework_voice_url" + homework_voice_url+ ",homework_img_url" + homework_img_url
				+ ",homework_voice_duration=" + homework_voice_duration
				+ ",  apprs=" + apprs + ", receiving=" + receiving 
				+ ", study_video_thumb=" + study_video_thumb+",created_by="+created_by+", study_url="+study_url+", homework_content="+homework_content+",]";
	}

	

}
