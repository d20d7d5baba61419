/*
 * Shows a teacher's homepage: a parallax list whose header holds a stretched image, the avatar,
 * the name and a sex icon, followed by one contact row. fillData reads a TeacherBean from the
 * launching intent and, only when one is present, sets the title and calls setListView, setAvatar
 * and setInfo in that order, all reading the shared info field. mListView is assigned in initView,
 * so setListener and fillData rely on initView having run first. Tapping the contact row or the
 * phone item dials the teacher's number when one is set.
 */
package cn.galvetor.teacher.ui.activity;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.TeacherHomepageAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.TeacherBean;
import cn.galvetor.teacher.bean.TeacherInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.parallaxlistview.ParallaxScollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师主页
 */
public class TeacherHomepageActivity extends FLActivity implements View.OnClickListener {
    /**
     * Parallax list that carries the header image and the contact row.
     */
    private ParallaxScollListView mListView;
    /**
     * Teacher taken from the intent; it stays null when the extra is missing or of another type,
     * and then nothing on the page is filled.
     */
    private TeacherBean info;

    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_teacher_homepage);
        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);
        mListView = (ParallaxScollListView) findViewById(R.id.teacher_homepage_lv);
        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_view_top_tv_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header added, position 0 is the header, and getItemAtPosition gives no
                // TeacherInfo for it, so the instanceof check lets only the contact row through.
                Object obj = mListView.getItemAtPosition(position);
                if (null != obj && obj instanceof TeacherInfo) {
                    TeacherInfo info = (TeacherInfo) obj;
                    // A row whose phone is null or empty does nothing when tapped.
                    if (!StringUtils.isEmpty(info.getPhone())) {
                        IntentUtils.phoneIntent(info.getPhone(), TeacherHomepageActivity.this);
                    }
                }

            }
        });
    }

    @Override
    public void fillData() {
        if (null != getIntent()) {
            // A missing extra, or one that is not a TeacherBean, leaves info null and the page
            // unfilled.
            Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
            if (null != serializable && serializable instanceof TeacherBean) {
                info = (TeacherBean) serializable;
                TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
                // The title is the English name plus a spacer string, or the generic teacher title
                // when the name is null or empty.
                if (!StringUtils.isEmpty(info.getEn_name())) {
                    tv_title.setText(info.getEn_name() + getString(R.string.info_space));
                } else {
                    tv_title.setText(getString(R.string.title_teacher) + getString(R.string.info_space));
                }
                setListView();
                setAvatar();
                setInfo();
            }
        }

    }

    /**
     * 设置ListView
     */
    private void setListView() {
        View headerView = View.inflate(getApplicationContext(), R.layout.view_teacher_homepage_header, null);
        ImageView iv = (ImageView) headerView.findViewById(R.id.teacher_homepage_header_iv);
        LayoutParams lp = iv.getLayoutParams();
        DisplayMetrics metric = DeviceUtils.getScreenResolution(this);
        // The header image is 70% of the screen width tall, e.g. a 1080 px wide screen gives 756
        // px; the params object is changed in place before the header is added.
        lp.height = (int) (metric.widthPixels * 0.7);
        mListView.setParallaxImageView(iv);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);
        List<TeacherInfo> list = new ArrayList<TeacherInfo>();
        // Only one row is built: the contact label, with the number appended when getTele is not
        // null.
        if (null != info) {
            TeacherInfo teacherInfo_inco = new TeacherInfo();
            TeacherInfo teacherInfo_cont = new TeacherInfo();
            if (null != info.getTele()) {
                teacherInfo_cont.setTitle(new StringBuffer().append(getString(R.string.info_contact)).append(info.getTele()).toString());
            } else {
                teacherInfo_cont.setTitle(getString(R.string.info_contact));
            }
            // The raw number is stored as the row's phone so the item-click listener can dial it;
            // a null number makes that click do nothing.
            teacherInfo_cont.setPhone(info.getTele());
            list.add(teacherInfo_cont);
        }
        mListView.setAdapter(new TeacherHomepageAdapter(list));
    }

    /**
     * 设置详细信息
     */
    private void setInfo() {
        if (null != info) {
            TextView tv_sex = (TextView) findViewById(R.id.teacher_homepage_header_tv_sex);
            TextView tv_name = (TextView) findViewById(R.id.teacher_homepage_header_tv_name);
            RelativeLayout teacher_homepage_iphon = (RelativeLayout) findViewById(R.id.teacher_homepage_item_iphon);
            // Unlike the list row, this item shows a toast when the number is null or empty.
            teacher_homepage_iphon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(info.getTele())) {
                        IntentUtils.phoneIntent(info.getTele(), TeacherHomepageActivity.this);
                    } else {
                        ToastUtils.showLongToast("暂无手机号");
                    }
                }
            });
            // Only null falls back to the generic title here, so an empty English name shows as
            // blank, whereas the page title also falls back on empty.
            if (null != info.getEn_name()) {
                tv_name.setText(info.getEn_name());
            } else {
                tv_name.setText(R.string.title_teacher);
            }

            // Sex is matched against the literal strings for female and male; any other value,
            // null included, gets no icon and its text is cleared.
            if ("女".equals(info.getSex())) {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_sex.setCompoundDrawables(drawable, null, null, null);
            } else if ("男".equals(info.getSex())) {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_male);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_sex.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_sex.setText(null);
            }
        }
    }

    /**
     * 设置头像
     */
    private void setAvatar() {
        ImageView iv_avatar = (ImageView) findViewById(R.id.teacher_homepage_header_iv_avatar);
        if (null != info && !StringUtils.isEmpty(info.getAvator())) {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(info.getAvator(), "!avatar"), iv_avatar,
                    FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        } else {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(new StringBuilder().append("drawable://").append(R.drawable.avatar_default_big).toString(), iv_avatar,
                    FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window gains focus, by which point the list and its header have been
        // laid out, so the parallax bounds are set then with factor 2.0.
        if (hasFocus) {
            mListView.setViewsBounds(2.0);
        }
    }
}
