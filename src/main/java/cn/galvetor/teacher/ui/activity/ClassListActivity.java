/*
 * Screen that hosts a ClassListFragment for choosing a class or student. initView copies the
 * title, tag, super_dep_id, role_id and and extras into fields, and fillData configures the
 * fragment from them. The fragment reports a chosen student back through onChooseStudent, which
 * returns it to the caller with RESULT_OK. Both the top-left button and the hardware back key
 * either just finish, when the intent has no class_id, or reopen MainActivity with the ids and
 * then finish.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.listener.IFLChooseStudentListener;
import cn.galvetor.teacher.ui.fragment.ClassListFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;
import cn.galvetor.teacher.utils.LogUtils;

import java.io.Serializable;

public class ClassListActivity extends FLFragmentActivity implements IFLChooseStudentListener, View.OnClickListener {

    private static final String TAG = "<ClassListActivity>";
    /**
     * Each of these int fields is -1 when its intent extra is absent; tag selects how fillData
     * sets up the fragment.
     */
    private int title,tag,super_dep_id,role_id,and;
    @SuppressWarnings("deprecation")
    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.common_view_fragment);
        TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
         title = -1;
        if (getIntent() != null) {
            title = getIntent().getIntExtra("INTENT_EXTRA_KEY_TITLE", -1);
        }
        if (title > 0) {
            tv_title.setText(title);
        } else {
            tv_title.setText(R.string.title_select_class);
        }
        tag=getIntent().getIntExtra("tag",-1);
        super_dep_id=getIntent().getIntExtra("super_dep_id",-1);
        role_id=getIntent().getIntExtra("role_id",-1);
        System.out.println("ClassListActivity===============>"+role_id);
        and=getIntent().getIntExtra("and",-1);
        Log.d("yhp", "role_id:"+role_id+"tag"+tag+"title"+title+"and"+and);

        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);
        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_view_top_tv_left:
                // -1 is the default for a missing "class_id" extra, so this branch simply closes
                // when the caller gave no class.
                if(getIntent().getIntExtra("class_id",-1)==-1){
                    this.finish();
                }else{
                    Intent intent=new Intent(ClassListActivity.this,MainActivity.class);
                    intent.putExtra("role_id",role_id);
                    intent.putExtra("class_id",getIntent().getIntExtra("class_id",-1));
                    Log.d("yhp", "class_id------->"+getIntent().getIntExtra("class_id",-1));
                    intent.putExtra("school_id",getIntent().getIntExtra("class_id",-1));
                    intent.putExtra("and",and);
                    intent.putExtra("super_dep_id",super_dep_id);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is
                    // brought forward and the activities above it are cleared, instead of a new
                    // copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent,218);
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    this.finish();
                }
                break;
        }
    }
    /**
     * Repeats the top-left button's logic for the hardware back key. getRepeatCount()==0 makes a
     * held key act once only. When class_id is present the event is consumed by returning true.
     * Without it, the activity finishes and the event still goes on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            if(getIntent().getIntExtra("class_id",-1)==-1){
                this.finish();
            }else{
                Intent intent=new Intent(ClassListActivity.this,MainActivity.class);
                intent.putExtra("role_id",role_id);
                intent.putExtra("class_id",getIntent().getIntExtra("class_id",-1));
                Log.d("yhp", "class_id------->"+getIntent().getIntExtra("class_id",-1));
                intent.putExtra("school_id",getIntent().getIntExtra("class_id",-1));
                intent.putExtra("and",and);
                intent.putExtra("super_dep_id",super_dep_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent,218);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                this.finish();
                return true;
            }
        }

     return super.onKeyDown(keyCode, event);
    }



    @Override
    public void setListener() {

    }

    @Override
    public void fillData() {
        // Tag 0 configures only role, class id, mode and a listener with type 0. Every other tag,
        // including the default -1, also receives super_dep_id, tag and and.
        if (tag==0){
            ClassListFragment classListFragment = new ClassListFragment();
            // The organization data is applied only when the extra is really an OrganizationlBean,
            // so a missing or foreign extra leaves the fragment without data rather than throwing
            // a ClassCastException.
            Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
            if (serializable != null && serializable instanceof OrganizationlBean) {

                classListFragment.setData((OrganizationlBean) serializable);
            }
            classListFragment.setRole_id(role_id);
            classListFragment.setClassId(getIntent().getStringExtra("INTENT_EXTRA_KEY_CLASS_ID"));
            classListFragment.setMode(getIntent().getIntExtra("INTENT_EXTRA_KEY_MODE", 1));
            classListFragment.setChooseStudentListener(this,0);
            commitFragment(R.id.view_fragment_fl, classListFragment);
        }else{
            ClassListFragment classListFragment = new ClassListFragment();
            Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
            if (serializable != null && serializable instanceof OrganizationlBean) {

                classListFragment.setData((OrganizationlBean) serializable);
            }
            classListFragment.setClassId(getIntent().getStringExtra("INTENT_EXTRA_KEY_CLASS_ID"));
            classListFragment.setRole_id(role_id);
            classListFragment.setSuper_dep_id(super_dep_id);
            classListFragment.setTag(tag);
            classListFragment.setAnd(and);
            classListFragment.setMode(getIntent().getIntExtra("INTENT_EXTRA_KEY_MODE", 1));
            // A listener is registered only for tag 1 or 100, each with its own type code. Any
            // other non-zero tag leaves the fragment with no choose-student listener.
            if(tag==1){
                classListFragment.setChooseStudentListener(this,1);
            }if(tag==100){
            classListFragment.setChooseStudentListener(this,100);
            }
            commitFragment(R.id.view_fragment_fl, classListFragment);
        }

    }


    /**
     * The result carries both the whole StudentBean and its sid as the class id. setResult must
     * come before finish for the caller to receive RESULT_OK.
     */
    @Override
    public void onChooseStudent(StudentBean studentBean) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onChooseStudent=====>" + studentBean.toString());
        }
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_KEY_DATA", studentBean);
        intent.putExtra("INTENT_EXTRA_KEY_CLASS_ID", studentBean.getSid());
        setResult(RESULT_OK, intent);
        this.finish();
    }


}
