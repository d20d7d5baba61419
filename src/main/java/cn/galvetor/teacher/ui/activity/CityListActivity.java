/*
 * Screen that hosts a CityListFragment for picking cities, with its title taken from the intent or
 * a default string. initView reads the mode and role_id extras into fields, and fillData then
 * passes mode to the fragment through its arguments Bundle and role_id through a setter. That
 * means fillData depends on initView having run first. In mode 2 the top-right OK button is shown;
 * tapping it forwards the fragment's selected set to SendTrackRecordActivity and closes this
 * screen.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.ui.fragment.CityListFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.ToastUtils;

public class CityListActivity extends FLFragmentActivity implements View.OnClickListener {

    /**
     * Selection mode read from the intent; 1 when the extra is missing, and only 2 enables the OK
     * button.
     */
    private int     mode;
    /**
     * Role passed through to the fragment; -1 when the intent carries no "role_id".
     */
    private int role_id;
    /**
     * Created in fillData and null before that, which is why onClick checks it before use.
     */
    private CityListFragment cityListFragment;

    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.common_view_fragment);
        TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
        int title = -1;
        if (getIntent() != null) {
            title = getIntent().getIntExtra("INTENT_EXTRA_KEY_TITLE", -1);
        }
        // The title extra is a string resource id, so only a positive value is used; -1 (missing)
        // falls back to the default title.
        if (title > 0) {
            tv_title.setText(title);
        } else {
            tv_title.setText(R.string.title_choose_citys);
        }
        // Unlike the title lookup above, this read does not check getIntent() for null.
        role_id=getIntent().getIntExtra("role_id",-1);
        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);

        // Missing intent or missing extra both yield mode 1, the plain browsing mode.
        mode = getIntent() != null ? getIntent().getIntExtra("INTENT_EXTRA_KEY_MODE", 1) : 1;

        // Only mode 2 gives the right button text and a click listener, so in other modes taps
        // never reach the right-button case in onClick.
        if (mode == 2) {
            TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
            tv_right.setText(R.string.dialog_word_ok);
            tv_right.setOnClickListener(this);
        }
        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_view_top_tv_left:
                this.finish();
                break;
            case R.id.common_view_top_tv_right:
                // 完成
                if (mode == 2 && cityListFragment != null && cityListFragment.isAdded()) {
                    // An empty or null selection shows a prompt toast instead of navigating, so
                    // SendTrackRecordActivity always receives at least one city.
                    if (cityListFragment.getSelectedSet() != null && cityListFragment.getSelectedSet().size() != 0) {
                        Intent intent = new Intent(this, SendTrackRecordActivity.class);
                        intent.putExtra("INTENT_EXTRA_KEY_TYPE", 1);
                        intent.putExtra("INTENT_EXTRA_KEY_DATA", cityListFragment.getSelectedSet());
                        IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                        // Replaces the TYPE_RIGHT_IN_RIGHT_OUT value that initView returned with
                        // TYPE_NONE just before finishing, right after the left-in transition was
                        // passed to startActivity.
                        setmAnimationType(ANIMATION_TYPE.TYPE_NONE);
                        this.finish();
                    } else {
                        ToastUtils.showShortToast(R.string.prompt_choose_city);
                    }
                }
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void fillData() {
        // Mode travels in the fragment's arguments under the same key the activity read it from,
        // while role_id goes through a setter.
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_EXTRA_KEY_MODE", mode);
        cityListFragment = new CityListFragment();
        cityListFragment.setArguments(bundle);
        cityListFragment.setRole_id(role_id);
        commitFragment(R.id.view_fragment_fl, cityListFragment);
    }
}
