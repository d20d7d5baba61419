/*
 * Extends WeeklyFeedback with four extra string properties holding upyun paths for video, video
 * thumbnail, image and voice. Each is a plain getter and setter pair with no checks or conversion.
 */
package cn.galvetor.teacher.ui.fragment;

import cn.galvetor.teacher.bean.WeeklyFeedback;

public class WeeklyFeedbackWrapper extends WeeklyFeedback {
	/**
	 * All four paths stay null until their setter is called; any string is stored as given.
	 */
	private String video_res_upyunPath;
	private String video_thumb_upyunPath;
	private String img_res_upyunPath;
	private String voice_res_upyunPath;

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

	public String getImg_res_upyunPath() {
		return img_res_upyunPath;
	}

	public void setImg_res_upyunPath(String img_res_upyunPath) {
		this.img_res_upyunPath = img_res_upyunPath;
	}

	public String getVoice_res_upyunPath() {
		return voice_res_upyunPath;
	}

	public void setVoice_res_upyunPath(String voice_res_upyunPath) {
		this.voice_res_upyunPath = voice_res_upyunPath;
	}

}
