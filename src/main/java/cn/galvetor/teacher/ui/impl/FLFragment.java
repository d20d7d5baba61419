/*
 * Base fragment that keeps the host as a FragmentActivity from onAttach. In onActivityCreated it
 * creates the loading dialog manager and calls the subclass hooks initView and setListener, then
 * fillData only when the network check passes. initPromptView lazily looks up a shared prompt
 * TextView and hides it, again only with a network connection. onResume and onPause report page
 * start and end to MobclickAgent and swallow any exception, so analytics errors cannot interrupt
 * the lifecycle.
 */
package cn.galvetor.teacher.ui.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.ui.IFLFragment;
import cn.galvetor.teacher.utils.NetUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */
public abstract class FLFragment extends Fragment implements IFLFragment {

    protected FragmentActivity activity;
    /** 页面的加载菊花加载数据时 */
    protected LoadDialogManager mLoadDialogManager;
    /** 所有列表数据视图的提示资源 */
    protected TextView tv_prompt;
    /** 是否首次加载数据 */
    protected boolean isStart = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity; subclasses use
        // this reference for view lookups and toasts.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the check fails, fillData is skipped.
        // Must exist before fillData, since the query task shows this dialog in onPreExecute.
        mLoadDialogManager = new LoadDialogManager(activity);
        // Both hooks run whatever the network state; initView comes first so the views exist by
        // the time fillData touches them.
        initView();//初始化控件
        setListener();//设置监听器
        if(NetUtils.checkNetwork(this.getActivity())){//网络良好才去加载数据
            fillData();
        }

    }

    /*
     * 初始化提示视图
     */
    protected void initPromptView(View view) {
        if(NetUtils.checkNetwork(this.getActivity())){//网络良好才去初始化控件

            // The lookup happens only once: after tv_prompt is set, later calls ignore the view
            // argument. A null view searches the activity's whole hierarchy.
            if (tv_prompt == null) {
                if (view == null) {
                    tv_prompt = (TextView) activity.findViewById(R.id.common_view_tv_prompt);
                } else {
                    tv_prompt = (TextView) view.findViewById(R.id.common_view_tv_prompt);
                }
            }

            if (tv_prompt.getVisibility() == View.VISIBLE) {
                tv_prompt.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onResume() {

        super.onResume();
        /** 友盟页面计数 */
        try {
            // Every subclass reports under this same page name, so all fragments count as one
            // page.
            MobclickAgent.onPageStart("MainScreen"); // 统计页面，"MainScreen"为页面名称
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onPause() {
        super.onPause();
        /** 友盟页面计数 */
        try {
            MobclickAgent.onPageEnd("MainScreen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
