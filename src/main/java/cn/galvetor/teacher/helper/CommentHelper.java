/*
 * Handles taps on a comment list: each tap on a comment row opens a menu of actions for that
 * comment and carries out the one chosen. Reply opens SendCommentActivity through the fragment.
 * Delete asks for confirmation, then runs DeleteCommentTask, which posts to a URL chosen by the
 * runtime type of mData and reports success to the IFLCommentListener. Copy puts the comment text
 * on the clipboard. The ListView, mData and the dialogs are shared between the outer listener, the
 * nested dialog handlers and the task. Call setOnItemClickListener after construction to wire the
 * list, and setListener if delete results are wanted.
 */
package cn.galvetor.teacher.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.anim.control.Effectstype;
import cn.galvetor.teacher.bean.BaseComment;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLCommentListener;
import cn.galvetor.teacher.ui.activity.SendCommentActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.CYListDialog;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.Map;

public class CommentHelper {
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Held in a field so the nested menu handler can dismiss the dialog it belongs to; each row
     * tap replaces it with a new dialog.
     */
    private CYListDialog mCYListDialog;
    /**
     * Created lazily on the first delete and then reused, with its text and click handlers set
     * again on each delete.
     */
    private NiftyDialogBuilder mNiftyDialogBuilder;
    /**
     * Rows of this list map onto mData's comment list after the header rows are skipped.
     */
    public ListView mCommentListView;
    /**
     * Its runtime type, TrackRecord or LearningWeekly, decides which comment id is read and which
     * delete URL is posted to.
     */
    private BaseComment mData;
    /**
     * May stay null; it is only called after a successful delete.
     */
    private IFLCommentListener mListener;
    private LoadDialogManager mLoadDialogManager;

    public CommentHelper(Activity mActivity, Fragment mFragment, ListView mCommentListView, BaseComment mData, LoadDialogManager mLoadDialogManager) {
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.mCommentListView = mCommentListView;
        this.mData = mData;
        this.mLoadDialogManager = mLoadDialogManager;
    }

    public void setListener(IFLCommentListener mListener){
        this.mListener = mListener;
    }

    /**
     * Replaces any item click listener already set on mCommentListView.
     */
    public void setOnItemClickListener() {
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Header rows count in the adapter position, so they are subtracted. For example,
                // with one header, tapping adapter row 3 gives comment index 2, and tapping the
                // header gives -1.
                final int itemPosition = position - mCommentListView.getHeaderViewsCount();
                // Accepts only indexes inside the comment list; for a list of 5, only 0 to 4 pass.
                if (itemPosition >= 0 && mData.getCommentDetail() != null && itemPosition <= mData.getCommentDetail().size() - 1) {
                    LoginInfo loginBean = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
                    // Without a logged-in user, no menu is shown.
                    if (loginBean != null) {
                        // Final so the nested handler can read it. The user's own comments get
                        // delete and copy; other comments get reply, delete and copy.
                        final String[] ss;
                        //判断评论列表是否是自己所发
                        if (loginBean.getUid() == mData.getCommentDetail().get(itemPosition).getCommented_by()) {
                            //如果是自己
                            ss = new String[]{mActivity.getString(R.string.dialog_word_delete), mActivity.getString(R.string.dialog_word_copy)};
                        } else {
                            //不是自己
                            ss = new String[]{mActivity.getString(R.string.dialog_word_reply), mActivity.getString(R.string.dialog_word_delete), mActivity.getString(R.string.dialog_word_copy)};
                        }
                        // The dialog rows are the entries of ss, so the position passed to this
                        // handler indexes ss, not the comment list.
                        mCYListDialog = new CYListDialog(mActivity, false, null, null, ss, new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Dismissal is skipped once the activity is finishing, and its
                                // exceptions are swallowed so the chosen action below still runs.
                                if (!mActivity.isFinishing()) {
                                    if (mCYListDialog != null && mCYListDialog.isShowing()) {
                                        try {
                                            mCYListDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Choices are matched by label text, not index, because the menu
                                // for one's own comment has no reply entry. There, index 0 means
                                // delete; in the other menu it means reply.
                                if (mActivity.getString(R.string.dialog_word_reply).equals(ss[position])) {
                                    //回复
                                    sendComment(itemPosition);
                                } else if (mActivity.getString(R.string.dialog_word_delete).equals(ss[position])) {
                                    //删除
                                    if (mNiftyDialogBuilder == null) {
                                        mNiftyDialogBuilder = new NiftyDialogBuilder(mActivity, R.style.dialog_untran);
                                    }
                                    // The builder is reconfigured on every use, so the button
                                    // handlers capture the itemPosition of the current tap.
                                    mNiftyDialogBuilder.withTitle(R.string.dlg_tishi)
                                            .withMessage(R.string.dialog_word_comment)
                                            .isCancelableOnTouchOutside(false)
                                            .withEffect(Effectstype.SlideBottom)
                                            .withDuration(300)
                                            .withButton1Text(R.string.dialog_word_ok)
                                            .withButton2Text(R.string.dialog_word_cancle)
                                            .setCustomView(R.layout.custom_view, mActivity).setButton1Click(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!mActivity.isFinishing()) {
                                                try {
                                                    mNiftyDialogBuilder.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Login is read again when the user confirms; without
                                            // it, no request is sent.
                                            LoginInfo loginInfoBean = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
                                            if (loginInfoBean != null) {
                                                String id = "";
                                                // Each data type keys comments by a different id
                                                // field, and the task picks the matching parameter
                                                // name by the same type check.
                                                if (mData instanceof TrackRecord) {
                                                    id = String.valueOf(mData.getCommentDetail().get(itemPosition).getGrow_comment_id());
                                                } else if (mData instanceof LearningWeekly) {
                                                    id = String.valueOf(mData.getCommentDetail().get(itemPosition).getWeek_comment_id());
                                                }
                                                DeleteCommentTask task = new DeleteCommentTask();
                                                // The position travels as a String because the
                                                // task's parameters are all Strings; doInBackground
                                                // parses it back.
                                                task.start(Integer.toString(itemPosition), id);
                                            }
                                        }
                                    }).setButton2Click(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!mActivity.isFinishing()) {
                                                try {
                                                    mNiftyDialogBuilder.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                    // The dialog is shown only while the activity is alive, as
                                    // with the other dialogs here.
                                    if (!mActivity.isFinishing()) {
                                        try {
                                            mNiftyDialogBuilder.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    //复制
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        //api 11以上
                                        StringUtils.copyToClipboardFromAPI11(mActivity, mData.getCommentDetail().get(itemPosition).getContent());
                                    } else {
                                        //复制api 11以下
                                        StringUtils.copyToClipboardFromAPI8(mActivity, mData.getCommentDetail().get(itemPosition).getContent());
                                    }
                                    // Shown after either clipboard path.
                                    ToastUtils.showShortToast(R.string.comment_copy);
                                }
                            }
                        });
                        // Showing the dialog is skipped if the activity is finishing, and any
                        // exception from show is caught.
                        if (!mActivity.isFinishing()) {
                            try {
                                mCYListDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendComment(int position) {
        // Checks the index against the list again, since it is also checked before the menu opens.
        if (position >= 0 && mData.getCommentDetail() != null && position < mData.getCommentDetail().size()) {
            Intent intent = new Intent(mActivity, SendCommentActivity.class);
            // The whole comment data goes to the compose screen as an extra.
            intent.putExtra("INTENT_EXTRA_KEY_DATA", mData);
            // The title addresses the comment's author; an en_name of "Tom" gives "@Tom  ".
            intent.putExtra("INTENT_EXTRA_KEY_TITLE", "@" + mData.getCommentDetail().get(position).getEn_name() + "  ");
            // Started from the fragment so that the fragment's onActivityResult receives request
            // code 209.
            mFragment.startActivityForResult(intent, 209);
            mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * 删除评论，参数为评论列表中的位置和评论id
     */
    private class DeleteCommentTask extends BaseTask<String, Void, String> {
        /**
         * Set in doInBackground and read in onPostExecute, which passes it to the listener.
         */
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog opened here is closed in onPostExecute whatever the result.
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            position = Integer.parseInt(params[0]);
            LoginInfo loginBean = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            String result = null;
            if (loginBean != null && loginBean.getRoles() != null) {
                Map<String, String> netParams = new HashMap<>();
                // Only the first role is sent, so get(0) needs a non-empty roles list.
                netParams.put("role_id", Integer.toString(loginBean.getRoles().get(0).getRole_id()));
                int urlRes = 0;
                if (mData instanceof TrackRecord) {
                    urlRes = R.string.url_delgrowcomment;
                    netParams.put("grow_comment_id", params[1]);
                } else if (mData instanceof LearningWeekly) {
                    urlRes = R.string.url_delweekcomment;
                    netParams.put("week_comment_id", params[1]);
                }
                // The first element of the array returned by postRequest is taken as the server's
                // result code.
                result = NetUtils.postRequest(mActivity.getApplicationContext(), urlRes, netParams)[0];
            } else {
                // result stays null here, so onPostExecute shows the failure toast.
                ToastUtils.showShortToastOnUI(mActivity, R.string.prompt_login_null);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();
            // Only the code "1001" counts as success; null or any other value shows the failure
            // toast.
            if ("1001".equals(result)) {
                ToastUtils.showShortToast(R.string.prompt_delete_success);
                if(mListener != null){
                    // Receives the comment list index so the caller can drop that row.
                    mListener.onDeleteCommentSuccess(position);
                }
            } else {
                ToastUtils.showShortToast(R.string.prompt_delete_fail);
            }
        }

    }

}
