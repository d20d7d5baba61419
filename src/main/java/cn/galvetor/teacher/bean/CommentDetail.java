package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * One comment on a growth record or a weekly report (url_gcommentlist, url_weeklycomment).
 * created_at is unix seconds kept as text, as ICommonList requires.
 */
public class CommentDetail implements ICommonList, Serializable {

	private long grow_comment_id;
	/** id of a weekly-report comment (url_delweekcomment) */
	private long week_comment_id;
	/** uid of the commenter */
	private long commented_by;
	private String en_name;
	private String avator;
	/** may start with "@name  " when it is a reply */
	private String content;
	private String voice_res;
	private int voice_duration;
	private String created_at;

	public long getGrow_comment_id() {
		return grow_comment_id;
	}

	public void setGrow_comment_id(long grow_comment_id) {
		this.grow_comment_id = grow_comment_id;
	}

	public long getWeek_comment_id() {
		return week_comment_id;
	}

	public void setWeek_comment_id(long week_comment_id) {
		this.week_comment_id = week_comment_id;
	}

	public long getCommented_by() {
		return commented_by;
	}

	public void setCommented_by(long commented_by) {
		this.commented_by = commented_by;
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

	@Override
	public String getCreated_at() {
		return created_at;
	}

	@Override
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
