package cn.galvetor.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Common part of the items that carry comments (growth records, weekly reports): the id, the
 * comment count and the first comments (JSON key "commentDetail").
 */
public class BaseComment implements Serializable {

	protected long id;
	protected int comment_num;
	protected List<CommentDetail> comments;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public List<CommentDetail> getCommentDetail() {
		return comments;
	}

	public void setCommentDetail(List<CommentDetail> comments) {
		this.comments = comments;
	}

}
