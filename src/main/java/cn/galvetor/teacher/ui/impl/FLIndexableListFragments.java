/*
 * Abstract base for fragments that load server data into a fast-scrolling ListView and sort it for
 * indexed display. onCreateView records the fragment type and inflates the layout, initView hides
 * the activity-level prompt and finds the list, and fillData runs QueryDataTask only for a
 * logged-in account. The task posts the request on a worker thread, printing the role_id parameter
 * and the raw reply to standard output. It returns a sorted list, an empty list or null, and
 * onPostExecute maps these to the adapter or the prompt, then closes the load dialog. Successful
 * results are stored as returned, one entry per item.
 */
package cn.galvetor.teacher.ui.impl;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.IFLListFragment;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.GroupedStringUtil;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带索引的ListView的fragment基类
 * @param <T> list泛型
 */
public abstract class FLIndexableListFragments<T extends GroupedStringUtil.Sortable> extends FLFragment implements IFLListFragment<T> {

    protected List<T> list;//列表的数据集合
    protected ListView mListView;//列表视图
    protected FLBaseAdapter<T> mAdapter;//列表适配器
    /**
     * Shadows the protected tv_prompt of FLFragment, so initPromptView there sets a different
     * field from this one.
     */
    private TextView tv_prompt;//提示视图
    private FRAGMENT_TYPE fragment_LIST;//列表类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the view exists, so fillData and the task can rely on it.
        fragment_LIST = getFragmentType();
        return inflater.inflate(R.layout.common_view_indexable_listview, null);
    }

    @Override
    public void onDestroyView() {
        // Cleared, not nulled, so the next successful load refills this same object.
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
        mListView = (ListView) getView().findViewById(R.id.common_view_lv);
        mListView.setFastScrollEnabled(true);

    }

    @Override
    public void fillData() {

        if (FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() != null) {//账户已经登录
            new QueryDataTask().start();
        }else{
            // Only makes the prompt visible; its text is not set here, so it shows whatever it
            // last held.
            if (tv_prompt.getVisibility() == View.GONE) {
                tv_prompt.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 查询列表数据的异步任务类
     */
    private class QueryDataTask extends BaseTask<Void, Void, List<T>> {
        /**
         * Set only for a non-empty failure message without "没有"; when null, the prompt falls back
         * to loading_fail.
         */
        private String errorMsg;
        private OrganizationlBean bean;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();//显示菊花转轮加载数据
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected List<T> doInBackground(Void... params) {
            // getNetParams is called here and again on the next line, so it runs twice per load.
            System.out.println("参数咯-------->"+getNetParams().get("role_id"));
            String[] results = NetUtils.postRequest(activity, getFragmentType().getUrlResid(), getNetParams());
            System.out.println(results[0]);
            System.out.println(results[1]);
            List<T> list = null;
            // results[0] is the status, with "1001" meaning success; results[1] holds the JSON or
            // a message.
            if ("1001".equals(results[0])) {//成功

                list = JsonUtils.parseDataToList(results[1], getClazz());
                GroupedStringUtil.srot2(list);
            } else {//查询不到结果或加载失败
                if (!StringUtils.isEmpty(results[1])) {
                    // A message containing "没有" is treated as no data: the empty list skips both
                    // the toast and errorMsg.
                    if (results[1].contains("没有")) {
                        return new ArrayList<T>();
                    }
                    errorMsg = results[1];
                    //提示刷新的界面如果有提示视图资源，显示顶部吐司提示，否则只用普通吐司提示
                    if (fragment_LIST.getPromptViewResid() > 0) {
                        // A MainActivity host anchors the top toast to R.id.main_fl; other hosts
                        // use the type's prompt view.
                        if(activity instanceof MainActivity){
                            ToastUtils.showTextFromTopOnUI(activity, results[1], R.id.main_fl);
                            System.out.println("1"+results[1]);
                        }else{
                            ToastUtils.showTextFromTopOnUI(activity, results[1], fragment_LIST.getPromptViewResid());
                            System.out.println("2"+results[1]);
                        }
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
            Log.d("TTT", "LLLLL--result-->"+result);
            if (result == null) {//加载失败
                // The prompt is shown only when nothing is displayed yet, so a failed refresh
                // keeps existing rows.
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
            } else if (result.size() == 0) {//加载无数据
                if (mAdapter == null || mAdapter.getCount() == 0) {
                    tv_prompt.setText(fragment_LIST.getNoDataResid());
                    if (tv_prompt.getVisibility() == View.GONE) {
                        tv_prompt.setVisibility(View.VISIBLE);
                    }
                }
            } else {//加载成功
                if (FLIndexableListFragments.this.list != null) {
                    FLIndexableListFragments.this.list.clear();
                    // Refilled in place, so the field keeps the same object; each result item is
                    // copied once, in order.
                    FLIndexableListFragments.this.list.addAll(result);
                } else {
                    // On the first load, the task's result list itself becomes the field.
                    FLIndexableListFragments.this.list = result;
                }
                // The adapter is created and attached once; later loads only notify it.
                if (mAdapter == null) {
                    mAdapter = newAdapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
            mLoadDialogManager.closeLoadDialog();
        }

    }

}
