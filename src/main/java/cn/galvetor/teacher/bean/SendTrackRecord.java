/*
 * Collects the parts of one send: a set of ids, text, a voice clip, a video with a thumbnail and a
 * list of images, together with durations. Each media value has a matching upyunPath field:
 * voice_res with voice_upyunPath, video_res with video_res_upyunPath, video_thumb with
 * video_thumb_upyunPath, and imageList with image_upyunPathList. The class never fills one member
 * of a pair from the other. It is neither Serializable nor an ICommonList.
 */
package cn.galvetor.teacher.bean;

import java.util.ArrayList;
import java.util.Set;

public class SendTrackRecord {
	

	/**
	 * Because ids is a Set, it holds each string at most once, and its iteration order depends on
	 * the Set implementation passed to setIds.
	 */
	private Set<String> ids;
	
	private String content;
	private String voice_res;
	private String voice_upyunPath;
	private int voice_duration;
	private int video_duration;
	private String video_res_upyunPath;
	private String video_res;
	private String video_thumb;
	private String video_thumb_upyunPath;
	/**
	 * Nothing here keeps imageList and image_upyunPathList the same length or aligned by index.
	 * Both getters return the stored list itself, so a caller's changes show up in this record.
	 */
	private ArrayList<String> imageList;
	private ArrayList<String> image_upyunPathList;
	
	public Set<String> getIds() {
		return ids;
	}
	public void setIds(Set<String> ids) {
		this.ids = ids;
	}
	public String getVoice_upyunPath() {
		return voice_upyunPath;
	}
	public void setVoice_upyunPath(String voice_upyunPath) {
		this.voice_upyunPath = voice_upyunPath;
	}
	public String getVideo_res_upyunPath() {
		return video_res_upyunPath;
	}
	public void setVideo_res_upyunPath(String video_res_upyunPath) {
		this.video_res_upyunPath = video_res_upyunPath;
	}
	public String getVideo_thumb_upyunPath() {
		return video_thumb_upyunPath;
	}
	public void setVideo_thumb_upyunPath(String video_thumb_upyunPath) {
		this.video_thumb_upyunPath = video_thumb_upyunPath;
	}
	public ArrayList<String> getImage_upyunPathList() {
		return image_upyunPathList;
	}
	public void setImage_upyunPathList(ArrayList<String> image_upyunPathList) {
		this.image_upyunPathList = image_upyunPathList;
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
	public int getVideo_duration() {
		return video_duration;
	}
	public void setVideo_duration(int video_duration) {
		this.video_duration = video_duration;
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
	public ArrayList<String> getImageList() {
		return imageList;
	}
	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}
     
	@Override
	public String toString() {
		return "SendTrackRecord [content=" + content + ", voice_res="
				+ voice_res + ", voice_upyunPath=" + voice_upyunPath
				+ ", voice_duration=" + voice_duration + ", video_duration="
				+ video_duration + ", video_res_upyunPath="
				+ video_res_upyunPath + ", video_res=" + video_res
				+ ", video_thumb=" + video_thumb + ", video_thumb_upyunPath="
				+ video_thumb_upyunPath + ", imageList=" + imageList
				+ ", image_upyunPathList=" + image_upyunPathList + "]";
	}
	
 
   
}
