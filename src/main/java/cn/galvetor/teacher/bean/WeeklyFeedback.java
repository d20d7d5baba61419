/*
 * Mutable holder for one family reply: the replier's name and avatar key, plus separate fields for
 * text, image, voice and video, with a thumbnail and duration for video. Any field that is not set
 * stays null or 0, so a text-only reply leaves every media field empty.
 */
package cn.galvetor.teacher.bean;

/**
 * A family's reply to the weekly homework (url_homework): text, image, voice or video.
 */
public class WeeklyFeedback {

	private String en_name;
	private String avator;
	private String content;
	private String img_res;
	private String voice_res;
	/**
	 * Durations are ints with no unit given in this class; an unset one reads as 0.
	 */
	private int voice_duration;
	private String video_res;
	private String video_thumb;
	/**
	 * This is separate from voice_duration, so a reply carrying both voice and video keeps both
	 * lengths.
	 */
	private int video_duration;
	/** unix seconds as text */
	private String created_at;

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

	public int getVoice_duration() {
		return voice_duration;
	}

	public void setVoice_duration(int voice_duration) {
		this.voice_duration = voice_duration;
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

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
