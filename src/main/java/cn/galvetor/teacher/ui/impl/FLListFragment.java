/*
 * Abstract base for fragments that show server data in a GridView. onCreateView snapshots the
 * login info, records the fragment type and inflates the grid layout, and initView hides the
 * activity-level prompt and finds the grid. fillData starts QueryDataTask only when an account is
 * logged in at that moment; otherwise it shows the type's prompt text. The task posts the request
 * off the UI thread and returns the parsed items unsorted, an empty list for a "没有" message, or
 * null on failure. onPostExecute shows the prompt or fills the list and adapter, then closes the
 * load dialog.
 */
package cn.galvetor.teacher.ui.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.IFLListFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * gridview的fragments
 */
public abstract class FLListFragment<T> extends FLFragment implements IFLListFragment<T> {


    protected GridView mGridView;
    protected List<T> list;//列表的数据集合
    private FRAGMENT_TYPE fragment_LIST;//列表类型
    /**
     * Shadows the protected tv_prompt of FLFragment, so initPromptView there sets a different
     * field.
     */
    private TextView tv_prompt;//提示视图
    /** gridview的适配器 */
    protected FLBaseAdapter<T> mAdapter;
    private LoginInfo loginInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A snapshot from view creation; fillData checks the login state afresh through the
        // account manager instead.
        loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
        fragment_LIST = getFragmentType();
        return inflater.inflate(R.layout.common_view_pull_gridview, null);
    }

    @Override
    public void onDestroyView() {
        // Cleared, not nulled, so the next successful load refills the same object.
        if (list != null) {
            list.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void initView() {
        tv_prompt = (TextView) activity.findViewById(R.id.common_view_tv_prompt);
        if (tv_prompt.getVisibility() == View.VISIBLE) {
            tv_prompt.setVisibility(View.GONE);
        }
        // The grid is found in this fragment's view, while the prompt above comes from the
        // activity.
        mGridView = (GridView) getView().findViewById(R.id.homework_lv);
    }

    @Override
    public void fillData() {


        // When no one is logged in, no task starts and no load dialog appears.
        if (FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() != null) {//账户已经登录
            new QueryDataTask().start();
        } else {
            tv_prompt.setText(fragment_LIST.getPromptResid());
            if (tv_prompt.getVisibility() == View.GONE) {
                tv_prompt.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 查询列表数据的异步任务类
     */
    private class QueryDataTask extends BaseTask<Void, Void, List<T>> {
        private String errorMsg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();//显示菊花转轮加载数据
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected List<T> doInBackground(Void... params) {

            Map<String, String> net = getNetParams();
            String[] results = NetUtils.postRequest(activity.getApplicationContext(), getFragmentType().getUrlResid(), net);
            List<T> list = null;
            if ("1001".equals(results[0])) {//成功
                // No sorting is applied here: items keep their parsed order.
                list = JsonUtils.parseDataToList(results[1], getClazz());
            } else {//查询不到结果或加载失败
                if (!StringUtils.isEmpty(results[1])) {
                    // A message containing "没有" means no data: an empty list is returned with no
                    // toast and no errorMsg.
                    if (results[1].contains("没有")) {
                        return new ArrayList<T>();
                    }
                    errorMsg = results[1];
                    //提示刷新的界面如果有提示视图资源，显示顶部吐司提示，否则只用普通吐司提示
                    if (fragment_LIST.getPromptViewResid() > 0) {
                        ToastUtils.showTextFromTopOnUI(activity, results[1], fragment_LIST.getPromptViewResid());
                    } else {
                        ToastUtils.showShortToastOnUI(activity, results[1]);
                    }
                }
            }
            // Null means failure: a non-"1001" status with an empty or already-toasted message.
            return list;
        }

        @Override
        protected void onPostExecute(List<T> result) {
            super.onPostExecute(result);
                if (result == null) {
                    // The prompt appears only when nothing is displayed yet, so a failed refresh
                    // keeps existing cells.
                    if (mAdapter == null || mAdapter.getCount() == 0) {
                        if (!StringUtils.isEmpty(errorMsg)) {
                            tv_prompt.setText(errorMsg);
                        } else {
                            tv_prompt.setText(R.string.loading_fail);
                        }

                        if (tv_prompt.getVisibility() == View.GONE) {
                            tv_prompt.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (result.size() == 0) {
                    if (mAdapter == null || mAdapter.getCount() == 0) {
                        tv_prompt.setText(fragment_LIST.getNoDataResid());
                        if (tv_prompt.getVisibility() == View.GONE) {
                            tv_prompt.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (FLListFragment.this.list != null) {
                        FLListFragment.this.list.clear();
                        // Refilled in place, so the field keeps the same object across loads.
                        FLListFragment.this.list.addAll(result);
                    } else {
                        // On the first load, the task's result list itself becomes the field.
                        FLListFragment.this.list = result;
                    }
                    // The adapter is created and attached on the first successful load only; later
                    // loads just notify it.
                    if (mAdapter == null) {
                        mAdapter = newAdapter();
                        mGridView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
            }
            // Runs after every branch, so the dialog opened in onPreExecute is always closed.
            mLoadDialogManager.closeLoadDialog();
        }



    }
}
