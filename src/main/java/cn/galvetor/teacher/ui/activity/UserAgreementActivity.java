/*
 * Shows the user agreement with a back button and an agree button in the top bar. Agree returns
 * RESULT_OK with the boolean extra INTENT_EXTRA_KEY_AGREE_USER_AGREEMENT set to true. Back only
 * finishes without setting a result, so a caller that started this screen for a result gets
 * RESULT_CANCELED and no extra.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.ui.impl.FLActivity;

public class UserAgreementActivity extends FLActivity implements View.OnClickListener {

    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_user_agreement);
        TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
        tv_title.setText(R.string.user_agreement_title);

        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Bounds are set first, otherwise setCompoundDrawables shows no icon.
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);

        TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
        tv_right.setText(R.string.title_agree);
        tv_right.setOnClickListener(this);
        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    /**
     * Nothing to wire or load here; the agreement text comes from the layout.
     */
    @Override
    public void setListener() {
    }

    @Override
    public void fillData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_view_top_tv_left:
                finish();
                break;
            case R.id.common_view_top_tv_right:
                // The result is set before finish so that it is delivered to the caller.
                Intent intent = new Intent();
                intent.putExtra("INTENT_EXTRA_KEY_AGREE_USER_AGREEMENT", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
