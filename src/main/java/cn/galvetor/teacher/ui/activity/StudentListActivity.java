/*
 * Hosts a StudentListFragment for picking students, configured from intent extras. initView reads
 * an optional record, the track flag, super_dep_id, the title and the mode, and wires the back,
 * select-all and bottom buttons. fillData then builds the fragment either from the record's
 * students in mode 2, or from an OrganizationlBean with the intent's mode. Choosing a single
 * student returns it to the caller through setResult. The bottom button forwards the selected set
 * to SendTrackRecordActivity in mode 2, or to SendCommentActivity when track is 1.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.BaseComment;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.listener.IFLChooseStudentListener;
import cn.galvetor.teacher.ui.fragment.StudentListFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 选择【全部】班级或某个班级的学生
 */
public class StudentListActivity extends FLFragmentActivity implements View.OnClickListener,
        IFLChooseStudentListener {

    private static final String TAG = "<StudentListActivity>";

    private StudentListFragment studentListFragment;

    /**
     * Defaults to 1; value 2 is selection mode, in which the bottom button opens
     * SendTrackRecordActivity.
     */
    private int mode;

    /**
     * -1 when the extra is absent; value 1 makes the bottom button open SendCommentActivity.
     */
    private int track;

    /**
     * -1 when absent; passed unchanged to SendTrackRecordActivity.
     */
    private int super_dep_id;

    /**
     * When non-null, fillData builds the list from this record's students in mode 2 instead of
     * from an organization.
     */
    private TrackRecord trackRecord;

    private List<Long> longs;

    /**
     * Set in fillData when the data extra is an OrganizationlBean; its dep_id is forwarded when
     * sending.
     */
    private OrganizationlBean organizationlBean;

    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.common_view_fragment);

        TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
        // The same data extra may hold either kind of object: only a BaseComment is taken here,
        // and fillData checks separately for an OrganizationlBean.
        Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
        if (serializable != null && serializable instanceof BaseComment) {
            trackRecord = (TrackRecord) serializable;
        }

        track = getIntent().getIntExtra("track", -1);
        super_dep_id = getIntent().getIntExtra("super_dep_id", -1);
        Log.d("yhp", "student   list   track:" + track);

        // 标题
        int title = -1;
        if (getIntent() != null) {
            title = getIntent().getIntExtra("INTENT_EXTRA_KEY_TITLE", -1);
        }
        // Only a positive resource id is used as the title; a missing extra (-1) falls back to the
        // choose-student title.
        if (title > 0) {
            tv_title.setText(title);
        } else {
            tv_title.setText(R.string.title_choose_student);
        }

        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);

        mode = getIntent() != null ? getIntent().getIntExtra("INTENT_EXTRA_KEY_MODE",
                1) : 1;
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "mode=====>" + mode);
        }

        // In both modes, select-all is shown in the top-right and the bottom button is made
        // visible with this activity as its listener.
        if (mode == 2) { // 选择模式
            TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
            tv_right.setText(R.string.title_select_all);
            tv_right.setOnClickListener(this);

            View view_bottom = findViewById(R.id.view_fragment_tv_bottom);
            view_bottom.setOnClickListener(this);
            view_bottom.setVisibility(View.VISIBLE);
        } else {

            TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
            tv_right.setText(R.string.title_select_all);
            tv_right.setOnClickListener(this);

            View view_bottom = findViewById(R.id.view_fragment_tv_bottom);
            view_bottom.setOnClickListener(this);
            view_bottom.setVisibility(View.VISIBLE);
        }

        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void fillData() {

        if (trackRecord!=null) {
            studentListFragment = new StudentListFragment();
            studentListFragment.setChooseStudentListener(this);
            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_EXTRA_KEY_MODE", 2);
            studentListFragment.setArguments(bundle);
            // In this branch the mode argument is fixed at 2, and the fragment receives the
            // record's students.
            studentListFragment.setTrack(trackRecord.getStudents());
            commitFragment(R.id.view_fragment_fl, studentListFragment);
        } else {
            studentListFragment = new StudentListFragment();
            studentListFragment.setChooseStudentListener(this);


            Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
            if (serializable != null && serializable instanceof OrganizationlBean) {
                organizationlBean = (OrganizationlBean) serializable;
                studentListFragment.setData(organizationlBean);
            }


            Bundle bundle = new Bundle();
            // The fragment receives the intent's mode (default 1) through its arguments.
            bundle.putInt("INTENT_EXTRA_KEY_MODE", mode);
            studentListFragment.setArguments(bundle);
            commitFragment(R.id.view_fragment_fl, studentListFragment);
        }

    }

    /**
     * Returns RESULT_OK with the chosen StudentBean under "INTENT_EXTRA_KEY_DATA", then closes.
     */
    @Override
    public void onChooseStudent(StudentBean studentBean) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onChooseStudent=====>" + studentBean.toString());
        }
        Intent intent = new Intent();

        intent.putExtra("INTENT_EXTRA_KEY_DATA", studentBean);

        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.common_view_top_tv_left:
                finish();
                break;
            case R.id.view_fragment_tv_bottom://发评语 or 发成就
                // In mode 2 with the fragment attached, an empty selection shows a prompt and
                // leaves the switch. Otherwise SendTrackRecordActivity gets type 2, the selected
                // set, super_dep_id and, if present, the organization's dep_id.
                if (mode == 2 && studentListFragment != null
                        && studentListFragment.isAdded()) {
                    // 选择模式-【完成】
                    if (studentListFragment.getSelectedSet() == null
                            || studentListFragment.getSelectedSet().size() == 0) {
                        ToastUtils.showShortToast(R.string.prompt_choose_student);
                        break;
                    } else {
                        Intent intent = new Intent(this, SendTrackRecordActivity.class);
                        intent.putExtra("super_dep_id", super_dep_id);
                        intent.putExtra("INTENT_EXTRA_KEY_TYPE", 2);
                        intent.putExtra("INTENT_EXTRA_KEY_DATA",
                                (Serializable) studentListFragment.getSelectedSet());

                        if (organizationlBean != null) {
                            intent.putExtra("INTENT_EXTRA_KEY_DEP_ID", organizationlBean.getDep_id());
                        }
                        IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                        setmAnimationType(ANIMATION_TYPE.TYPE_NONE);
                    }

                }
                // With a non-empty selection and track equal to 1, SendCommentActivity is started
                // with the selection; any other track value starts nothing here.
                if (studentListFragment.getSelectedSet() == null
                        || studentListFragment.getSelectedSet().size() == 0) {
                    ToastUtils.showShortToast(R.string.prompt_choose_student);
                } else {
                    if (track==1) {
                        Intent intent = new Intent(this, SendCommentActivity.class);
                        intent.putExtra("INTENT_EXTRA_KEY_TYPE", 2);
                        intent.putExtra("INTENT_EXTRA_KEY_DATA",
                                (Serializable) studentListFragment.getSelectedSet());
                        Long sidLong = (Long) v.getTag();
                        Log.d("TTT", "sidLong:" + sidLong);
                        Log.d("TTT", "sid :" + trackRecord.getStudents().get(0).getSid());
                        Log.d("TTT", "grow_id:" + trackRecord.getStudents().get(0).getPivots().getGrow_id());

                        // The i-th grow_id comes from getSelectedMap().get(i), and the i-th Sid
                        // from the selected set's array order. Both are sent as numbered string
                        // extras, with "length" holding the set size. For example, two students
                        // give grow_id0, grow_id1, Sid0, Sid1 and length 2.
                        for (int i=0;i< studentListFragment.getSelectedMap().size();i++) {
                            intent.putExtra("grow_id" + i, "" + studentListFragment.getSelectedMap().get(i).getGrow_id());
                            intent.putExtra("Sid"+i,""+studentListFragment.getSelectedSet().toArray()[i]);
                            System.out.println("grow_id"+i+"====="+">"+studentListFragment.getSelectedMap().get(i).getGrow_id());
                            System.out.println("Sid"+i+"====="+">"+studentListFragment.getSelectedSet().toArray()[i]);
                        }
                        intent.putExtra("length",studentListFragment.getSelectedSet().size());
                        System.out.println("length"+studentListFragment.getSelectedMap().size());

                        IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                        setmAnimationType(ANIMATION_TYPE.TYPE_NONE);

                    }
                }
                break;
            case R.id.common_view_top_tv_right:
                //全选学生
                Log.d("TTT", "common_view_top_tv_right");
                // Marks every student in the fragment as selected, filling the set that the bottom
                // button later reads.
                studentListFragment.selectAll();
                System.out.println("全选了"+studentListFragment.getSelectedSet());
                break;
            default:
                break;
        }

    }

}
