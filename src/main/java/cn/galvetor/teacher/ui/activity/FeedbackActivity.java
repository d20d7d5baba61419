/*
 * Feedback form with a text field and a send button in the top bar. A non-empty message from a
 * logged-in user starts a SubmitOpinion task, which shows a loading dialog, posts teacher id,
 * first role id and content to the feedback URL, and then closes the screen on success or shows a
 * failure toast. fillData opens the soft keyboard on the field shortly after the screen is set up.
 */
package cn.galvetor.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends FLActivity implements View.OnClickListener {

    private EditText et_content;

    @Override
    @SuppressLint("NewApi")
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_feedback);
        TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
        tv_title.setText(R.string.title_feedback);

        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);

        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);
        TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
        tv_right.setText(R.string.title_send);
        tv_right.setOnClickListener(this);

        et_content = (EditText) findViewById(R.id.feedback_et_content);

        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_view_top_tv_left:
                this.finish();
                break;
            case R.id.common_view_top_tv_right:
                // 发送
                if (StringUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.showShortToast(R.string.prompt_not_null);
                } else if (FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() != null) {
                    new SubmitOpinion().start(et_content.getText().toString());
                }
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void fillData() {
        // The keyboard request runs 50 ms later on the UI thread through the view's handler; any
        // exception from it is printed and ignored.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_content, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Runs with the message as its single parameter. The request happens off the UI thread, while
     * the dialog calls run on it before and after.
     */
    private class SubmitOpinion extends BaseTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            String result = null;
            // Login info is fetched again in the background. If it or its role list is missing,
            // result stays null and onPostExecute reports failure.
            if (loginInfo != null && loginInfo.getRoles() != null) {
                Map<String, String> netParams = new HashMap<>();
                netParams.put("teacher_id", Long.toString(loginInfo.getUid()));
                // Only the first entry of the role list is sent, cast to Roles; a non-empty list
                // is assumed once getRoles() is non-null.
                netParams.put("role_id", Integer.toString(((Roles) loginInfo.getRoles().get(0)).getRole_id()));
                netParams.put("content", params[0]);
                // postRequest returns an array, and only its first element is treated as the
                // server's response code.
                result = NetUtils.postRequest(getApplicationContext(), R.string.url_addFeedBack, netParams)[0];
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();
            // Only the exact string "1001" counts as success; null or any other value shows the
            // failure toast and leaves the form open for another try.
            if ("1001".equals(result)) {
                ToastUtils.showShortToast(R.string.prompt_submit_success);
                finish();
            } else {
                ToastUtils.showShortToast(R.string.prompt_submit_fail);
            }
        }
    }

}
