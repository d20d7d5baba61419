/*
 * Shows the comments on one growth-track record or learning weekly as a pull-to-refresh list. The
 * comment target set through setData decides the fragment type and whether requests carry grow_id
 * or weekly_id. putExtraNetParams adds paging parameters based on the first or last loaded row.
 * CommentHelper wires item clicks and reports deletions back to onDeleteCommentSuccess, which
 * updates the shown rows, the target's cached rows and count, and an outer listener. newAdapter
 * passes mCommentAudioHelper, which is only created inside getFragmentType, so getFragmentType
 * must run first for the adapter to get a helper.
 */
package cn.galvetor.teacher.ui.fragment;

import android.util.Log;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.CommentAdapter;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.BaseComment;
import cn.galvetor.teacher.bean.CommentDetail;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.helper.CommentHelper;
import cn.galvetor.teacher.listener.IFLCommentListener;
import cn.galvetor.teacher.ui.impl.FLPullToUpdateListFragment;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * 评论列表
 * 
 */
public class CommentListFragment extends FLPullToUpdateListFragment<CommentDetail> implements IFLCommentListener{
	
	/**
	 * Tag for the debug log written when a comment is deleted.
	 */
	private static final String TAG = "<CommentListFragment>";
	/**
	 * 评论对象(成长动态或学习周报)
	 */
	private BaseComment mBaseComment;

	/**
	 * Sent as grow_id for TrackRecord targets; it is unboxed by Long.toString, so it must be set
	 * before such a request.
	 */
	private Long Grow_id;
	
	/**
	 * 音频工具类
	 */
	private AudioHelper mCommentAudioHelper;
	
	
    /**
     * 删除评论监听器
     */
    private IFLCommentListener commentListener;
	
	public void setGrow_id(Long grow_id) {
		Grow_id = grow_id;
	}
	
	/**
	 * 设置数据
	 * @param data
	 */
	public void setData(BaseComment data){
		mBaseComment = data;
	}
	/**
	 * Receives each successful deletion after this fragment's own callback runs.
	 */
	public void setOnIFLCommentListener(IFLCommentListener commentListener){
        this.commentListener = commentListener;
    };
	@Override
	public FRAGMENT_TYPE getFragmentType() {
		
		
		// A new helper is made on every call; the adapter plays audio through it and onStop
		// releases its player.
		mCommentAudioHelper = new AudioHelper(activity, R.drawable.voice3, R.anim.anim_playmusic, true);

		if(mBaseComment != null){
			if(mBaseComment instanceof TrackRecord){ // 成长动态评论
				return FRAGMENT_TYPE.TYPE_TRACK_RECORD_COMMENT;
			}else if(mBaseComment instanceof LearningWeekly){ // 学习周报评论
				// CommentHelper reads the rows from the weekly, so it holds the rows shown here.
				mBaseComment.setCommentDetail(list);
				return FRAGMENT_TYPE.TYPE_LEARNING_WEEKLY_COMMENT;
			}
		}
		// Null when no target is set or the target is neither a TrackRecord nor a LearningWeekly.
		return null;
	}

	
	@Override
	public void initView() {
		super.initView();
		
		// The divider is drawn from a color resource and is one pixel high.
		mListView.setDivider(activity.getResources().getDrawable(R.color.color_list_item));
		mListView.setDividerHeight(1);
		mListView.setSelector(R.drawable.selector_bkg_item);
	}
	
	@Override
	public AutoLoadingListAdapter<CommentDetail> newAdapter() {
		// The adapter renders the same list that putExtraNetParams reads for its paging times.
		return new CommentAdapter(list, mCommentAudioHelper);
	}


	@Override
	public Class<CommentDetail> getClazz() {
		return CommentDetail.class;
	}

	@Override
	public List<CommentDetail> parseData(String data) {
		 Log.d("TTT", "json-----ccccc-->" + data);
		// Turns the response JSON into CommentDetail rows.
		return JsonUtils.parseDataToList(data, CommentDetail.class);
	}

	@Override
	public int putExtraNetParams(int reqType, Map<String, String> netParamsMap) {
		// Without a target nothing is added and reqType comes back unchanged.
		if(mBaseComment != null){
			if(mBaseComment instanceof TrackRecord){ // 成长动态评论
				netParamsMap.put("grow_id", Long.toString(Grow_id));
			} else if(mBaseComment instanceof LearningWeekly){
				netParamsMap.put("weekly_id", Long.toString(((LearningWeekly) mBaseComment).getWeekly_id()));
			}
			// reqType 2 asks for type "down", continuing from the created_at of the last row; with
			// no rows no refreshTime is sent.
			if(reqType == 2) {//上啦
				netParamsMap.put("type", "down");
				if(list != null && list.size() > 0){
					netParamsMap.put("refreshTime", list.get(list.size() - 1).getCreated_at());
				}
			} else {//下拉
				// Any other reqType asks for "up" from the first row's time. On an empty list
				// refreshTime is "0" and reqType becomes 0, so a caller passing 1 gets 0 back.
				netParamsMap.put("type", "up");
				if(list != null && list.size() > 0){
					netParamsMap.put("refreshTime", list.get(0).getCreated_at());
				} else {
					netParamsMap.put("refreshTime", "0");
					reqType = 0;
				}
			}
		}
		return reqType;
	}

	@Override
	public void initPromptView() {
		initPromptView(getView());
	}
	
	@Override
    public String getTableName() {
        return null;
    }
	
	 @Override
	public void setListener() {
		super.setListener();
		// Scroll and click handling are wired only when a comment target exists.
		if(mBaseComment != null){
			//设置滑动监听器
            mListView.setMyScrollListener(FLParametersProxyFactory.getProxy().getImageManager().getScrollListener());
            // 设置ItemClick监听器
	        CommentHelper commentHelper = new CommentHelper(activity, this, mListView, mBaseComment, mLoadDialogManager);
	        // This fragment takes the delete callbacks, so onDeleteCommentSuccess runs after a
	        // removal.
	        commentHelper.setListener(this);
	        commentHelper.setOnItemClickListener();
		}
	}
	@Override
    public void onDeleteCommentSuccess(int pos) {
        if(LogUtils.DEBUG)LogUtils.d(TAG, "删除评论成功=====>" + pos);
        // Nothing changes unless the target holds a cached comment list.
        if(mBaseComment != null && mBaseComment.getCommentDetail() != null){
            if(commentListener != null){
                this.commentListener.onDeleteCommentSuccess(pos);
            }
            
            // The comment count drops by one but never goes below zero.
            if(mBaseComment.getComment_num() > 0){
                mBaseComment.setComment_num(mBaseComment.getComment_num() - 1);
            }
            
            // pos is checked against the shown list before anything is removed from it.
            if(list != null && pos < list.size()){
                if(mBaseComment instanceof TrackRecord){
                    // 同步移除评论对象中缓存的该条评论
                    
                    String commentId = String.valueOf(list.get(pos).getGrow_comment_id());
                    
                    // Only the first cached row whose positive id equals the removed row's id
                    // goes; the break right after remove stops the for-each before it steps on the
                    // changed list.
                    for(CommentDetail bean : mBaseComment.getCommentDetail()){
                        if(bean.getGrow_comment_id() > 0 && String.valueOf(bean.getGrow_comment_id()).equals(commentId)){
                            mBaseComment.getCommentDetail().remove(bean);
                            break;
                        }
                    }
                }

                // For a LearningWeekly target the cached rows are not searched here; only the
                // shown row is removed.
                list.remove(pos);
                
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


	@Override
	public void onStop() {
		if(mCommentAudioHelper != null){
			// Stops and frees any audio still playing when the fragment leaves the screen.
			mCommentAudioHelper.releaseMediaPlayer();
		}
		super.onStop();
	}
}
