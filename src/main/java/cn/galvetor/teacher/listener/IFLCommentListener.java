package cn.galvetor.teacher.listener;

/**
 * 评论
 *
 */
public interface IFLCommentListener {
    /**
     * 成功
     *
     * @param id 评论Id
     */
    void onDeleteCommentSuccess(int id);
}
