/*
 * Stores one record's text, publisher, English name, weekly_id, creation time and references to an
 * image, a video with its thumbnail and a voice clip, each through a plain get/set pair with no
 * checks. Being Serializable, the whole object can be written with Java serialization, and
 * implementing ICommonList lets list code read and set created_at without knowing the concrete
 * class.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

public class AboutmeHomework implements ICommonList, Serializable {

	private String en_name;
	private String publisher;
	/**
	 * weekly_id is a long and reads 0 until set, while the String fields read null until set.
	 */
	private long weekly_id;
	private String content;
	private String img_res;
	private String video_res;
	private String video_thumb;
	private String voice_res;
	/**
	 * Both durations are ints that are never validated and read 0 when nothing has set them.
	 */
	private int voice_duration;
	private int video_duration;
	private String created_at;

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getEn_name() {
		return en_name;
	}
	
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPublisher() {
		return publisher;
	}
	
	public void setWeekly_id(long weekly_id) {
		this.weekly_id = weekly_id;
	}

	public long getWeekly_id() {
		return weekly_id;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
	
	public void setImg_res(String img_res) {
		this.img_res = img_res;
	}	

	public String getImg_res() {
		return img_res;
	}
	
	public void setVideo_res(String video_res) {
		this.video_res = video_res;
	}	

	public String getVideo_res() {
		return video_res;
	}
	
	public void setVideo_thumb(String video_thumb) {
		this.video_thumb = video_thumb;
	}	

	public String getVideo_thumb() {
		return video_thumb;
	}
	
	public void setVoice_res(String voice_res) {
		this.voice_res = voice_res;
	}	

	public String getVoice_res() {
		return voice_res;
	}
	
	public void setVoice_duration(int voice_duration) {
		this.voice_duration = voice_duration;
	}

	public int getVoice_duration() {
		return voice_duration;
	}
	
	public void setVideo_duration(int video_duration) {
		this.video_duration = video_duration;
	}
	
	public int getVideo_duration() {
		return video_duration;
	}
	
	
	public String getCreated_at() {
		return created_at;
	}

	/**
	 * Fulfils ICommonList.setCreated_at by storing the string as given, with no parsing.
	 */
	public void setCreated_at(String inputtime) {
		this.created_at = inputtime;
	}

}
