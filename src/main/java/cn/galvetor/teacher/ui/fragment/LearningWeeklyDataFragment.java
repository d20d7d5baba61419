/*
 * Hosts the learning weekly list for one class inside a container and owns the title bar and date
 * filter around it. initView hides the filter bar and right title button and sets the title.
 * fillData then creates LearningWeeklyDataFragment2 with the class_id from setClass_id and puts it
 * in the container, so setClass_id must run before fillData. Tapping the start or end label opens
 * a date picker whose choice is stored as epoch seconds in startTime or endTime. changeAccount and
 * the delayed filter animation reach the child only while it is attached.
 */
package cn.galvetor.teacher.ui.fragment;

import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.IFLHomeFragment;
import cn.galvetor.teacher.ui.impl.FLFragment;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.Calendar;

/**
 * 学习周报(老师获取所有当前登陆班级下的日报数据)
 * 
 * 
 */
public class LearningWeeklyDataFragment extends FLFragment implements IFLHomeFragment,
        View.OnClickListener,IFLChangeRoleListener {
    
    /**
     * Looked up in the activity, not this fragment's view, because it belongs to the shared title
     * bar.
     */
    private TextView tv_right; // 标题栏右边筛选按钮
    private TextView tv_tetle;// 标题栏中间标题
    private TextView tv_timeStart; // 开始时间
    private TextView tv_timeEnd; // 结束时间
    private View view_filter; //筛选栏
    
    /**
     * Epoch seconds of the chosen start day at 00:00:00; only the date picker writes it.
     */
    private long startTime;
    /**
     * Epoch seconds of the chosen end day at 23:59:59.
     */
    private long endTime;
    
    /**
     * Handed to the child list fragment in fillData.
     */
    private String class_id;
    
    /**
     * The child currently in the container; it is checked with isAdded before anything is
     * forwarded to it.
     */
    private LearningWeeklyDataFragment2 fragment;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learning_weekly, null);
    }

    @Override
    public void initView() {
        
        initPromptView(getView());
        
        // 筛选栏
        view_filter = getView().findViewById(R.id.learning_weekly_filter);
        // The filter bar starts hidden.
        view_filter.setVisibility(View.GONE);
        
        // 筛选按钮
        tv_right = (TextView) activity.findViewById(R.id.common_view_top_tv_right);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_selector_bkg_tops); 
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示  
        tv_right.setCompoundDrawables(drawable, null, null, null); //画在左边  
        // Hidden on start even though a listener is attached.
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(this);
        
        // 标题
        tv_tetle = (TextView) activity.findViewById(R.id.common_view_top_tv_title);
        tv_tetle.setText("学习周报");
        
        
        tv_timeStart = (TextView) getView().findViewById(R.id.learning_weekly_tv_start);
        tv_timeEnd = (TextView) getView().findViewById(R.id.learning_weekly_tv_end);

    }
    public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            // The start label opens the picker in start mode, the end label in end mode.
            case R.id.learning_weekly_tv_start:
                showDatePickerDialog(true);
                break;
            case R.id.learning_weekly_tv_end:
                showDatePickerDialog(false);
                break;
        }
    }
    
    @Override
    public void setListener() {
        // tv_right gets the same listener a second time; initView already set it.
        tv_right.setOnClickListener(this);
        tv_timeStart.setOnClickListener(this);
        tv_timeEnd.setOnClickListener(this);
    }

    @Override
    public void fillData() {
        // 切换默认显示的列表
        fragment = new LearningWeeklyDataFragment2();
        fragment.setData_Class_id(class_id);
        // replace swaps out any child already in the container instead of stacking a second one.
        switchContent(fragment);

    }
    /**
     * 切换fragment<br/>
     * @param fg
     */
    private void switchContent(FLFragment fg){
        
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.learning_weekly_fl, fg);
        // commit schedules the transaction, so the child is not attached the moment this returns.
        transaction.commit();
        
    }
    
    @Override
    public void changeAccount() {
    	// Forwarded only while the child is attached, since it may not be added yet after the
    	// asynchronous commit.
    	if(fragment != null && fragment.isAdded()){
    		fragment.changeAccount();
    	}
    }

    @Override
    public void onChangeRoleSuccess() {}
    /**
     * 显示日期选择对话框
     * 
     * @param isStart 是否为开始时间
     */
    private void showDatePickerDialog(final boolean isStart) {

        // 获取当前时间日期参数
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);//获取年份
        // Calendar months are zero-based, as the picker expects.
        int month = c.get(Calendar.MONTH);//获取月份
        int day = c.get(Calendar.DAY_OF_MONTH);//获取日

        // 弹出时间选择
        DatePickerDialog pickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            
            // Each dialog gets a fresh listener, and this flag lets only its first onDateSet call
            // store a date.
            private boolean mFired;
            
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if(!mFired){
                    mFired = true;
                    Calendar c = Calendar.getInstance();
                    if(isStart){
                        // Start days begin at 00:00:00 and end days finish at 23:59:59, so a range
                        // covers whole days; leftover milliseconds are dropped by the division by
                        // 1000 below.
                        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    }else{
                        c.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                    }
                    // When compareDate returns true for the chosen time against now, a toast is
                    // shown and nothing is stored.
                    if (DateTimeUtil.compareDate(c.getTimeInMillis(),
                            System.currentTimeMillis())) {
                        ToastUtils.showLongToast(R.string.prompt_date_off);
                    } else {
                        if (isStart) {
                            startTime = c.getTimeInMillis() / 1000;
                            // monthOfYear is zero-based, so picking month index 2 with day 5 shows
                            // "…3.5".
                            tv_timeStart.setText(new StringBuilder().append(year).append(".")
                                    .append((monthOfYear + 1)).append(".").append(dayOfMonth));
                        } else {
                            endTime = c.getTimeInMillis() / 1000;
                            tv_timeEnd.setText(new StringBuilder().append(year).append(".")
                                    .append((monthOfYear + 1)).append(".").append(dayOfMonth));
                        }
                    }
                }
            }
        }, year, month, day);
        // Neither outside touches nor back dismiss the dialog; only its own buttons close it.
        pickerDialog.setCanceledOnTouchOutside(false);
        pickerDialog.setCancelable(false);
        pickerDialog.updateDate(year, month, day);

        // show the dialog
        if(!activity.isFinishing()){
            try {
                pickerDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 设置筛选按钮图片<br/>
     * @param needelay 是否使用延迟 (出现动画时要延迟,隐藏动画时不需要延迟)
     */
    private void setFilterBottomDrawable(boolean needelay) {
        Drawable drawableBottom = getResources().getDrawable(R.drawable.btn_filter_bottom);
        drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
        // The filter icon moves below the button text, replacing the left drawable set in
        // initView.
        tv_right.setCompoundDrawables(null, null, null, drawableBottom);
        //调用Fragment显示隐藏动画
        if(needelay){
            // A 100 ms delay lets the filter view appear before the child's image animation
            // starts, and the child is touched only if still added.
            tv_right.postDelayed(new Runnable() {//加入延迟使filterview先显示再开始动画
                
                @Override
                public void run() {
                    if(fragment != null && fragment.isAdded()){
                        fragment.setShowImg(true);
                    }
                }
            }, 100);
        }
        
    }
}
