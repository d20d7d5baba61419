/*
 * Serializable media-library item: an id, its type, the media URL, and a thumbnail and duration
 * for videos. Each field stays null or 0 when unset.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * An item of the media library (url_medialist). type is "video" or an image.
 */
public class MaterialBean implements Serializable {

	private String media_id;
	private String type;
	private String url;
	private String video_thumb;
	/**
	 * No unit is given here; an unset duration reads as 0.
	 */
	private int duration;

	public String getMedia_id() {
		return media_id;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVideo_thumb() {
		return video_thumb;
	}

	public void setVideo_thumb(String video_thumb) {
		this.video_thumb = video_thumb;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
