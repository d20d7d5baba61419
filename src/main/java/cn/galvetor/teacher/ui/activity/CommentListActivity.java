/*
 * Screen showing the comments of one item by hosting a CommentListFragment. fillData gives the
 * fragment the grow id read in initView and the BaseComment from the intent, and registers this
 * activity as its comment listener. When the fragment reports a deleted comment, a flag is set.
 * The overridden finish then returns the same BaseComment with RESULT_OK so the caller knows to
 * refresh; if nothing was deleted, no result is set.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.BaseComment;
import cn.galvetor.teacher.listener.IFLCommentListener;
import cn.galvetor.teacher.ui.fragment.CommentListFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;

import java.io.Serializable;

public class CommentListActivity extends FLFragmentActivity implements View.OnClickListener, IFLCommentListener {

    private BaseComment mBaseComment;
    /**
     * Becomes true after the first successful delete and never resets, so any number of deletions
     * produce a single result.
     */
    private boolean     modified;
    /**
     * Boxed from getLongExtra, so it is never null here; it is -1 when "comment_grow_id" is
     * absent.
     */
    private Long grow_id;

    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.common_view_fragment);
        TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
        tv_title.setText(R.string.title_comment);

        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);
        grow_id = getIntent().getLongExtra("comment_grow_id", -1);
        Log.d("TTT", "CommentListActivity grow_id  :" +  grow_id);
        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_view_top_tv_left:
                this.finish();
                break;
        }
    }

    @Override
    public void fillData() {
        CommentListFragment commentListFragment = new CommentListFragment();
        commentListFragment.setGrow_id(grow_id);
        commentListFragment.setOnIFLCommentListener(this);
        Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
        // mBaseComment stays null when the extra is missing or not a BaseComment; the fragment
        // then gets no data, and a later result would carry a null extra.
        if (serializable != null && serializable instanceof BaseComment) {
            mBaseComment = (BaseComment) serializable;
            commentListFragment.setData(mBaseComment);
        }
        commitFragment(R.id.view_fragment_fl, commentListFragment);
    }

    @Override
    public void onDeleteCommentSuccess(int index) {
        modified = true;
    }

    /**
     * Every exit path ends up here (the top-left button and the default back behavior both call
     * finish), so the result is attached regardless of how the screen closes.
     */
    @Override
    public void finish() {
        if (modified) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_EXTRA_KEY_DATA", mBaseComment);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
