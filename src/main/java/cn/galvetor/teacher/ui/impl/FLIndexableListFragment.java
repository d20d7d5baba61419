/*
 * Abstract base for fragments that show server data in a fast-scrolling ListView, sorted for
 * indexed display. onCreateView records the fragment type and inflates the layout, and initView
 * hides the activity-level prompt and finds the list. fillData starts QueryDataTask only when an
 * account is logged in; otherwise it shows the type's prompt text. The task posts the request off
 * the UI thread and sorts the reply into data, no data or failure. onPostExecute then updates
 * either the prompt or the list and adapter, and closes the load dialog opened in onPreExecute.
 */
package cn.galvetor.teacher.ui.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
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
public abstract class FLIndexableListFragment<T extends GroupedStringUtil.Sortable> extends FLFragment implements IFLListFragment<T> {

    protected List<T> list;//列表的数据集合
    protected ListView mListView;//列表视图
    protected FLBaseAdapter<T> mAdapter;//列表适配器
    /**
     * Shadows the protected tv_prompt of FLFragment, so initPromptView there sets a different
     * field from the one this class reads and writes.
     */
    private TextView tv_prompt;//提示视图
    private FRAGMENT_TYPE fragment_LIST;//列表类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the view exists, so fillData and the task, which run from onActivityCreated
        // onward, can read it.
        fragment_LIST = getFragmentType();
        return inflater.inflate(R.layout.common_view_indexable_listview, null);
    }

    @Override
    public void onDestroyView() {
        // The field is cleared, not nulled, so a later successful load takes the clear-and-refill
        // branch on the same object.
        if (list != null) {
            list.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void initView() {
        // Looked up in the activity, not in this fragment's view, so the prompt belongs to the
        // host layout.
        tv_prompt = (TextView) activity.findViewById(R.id.common_view_tv_prompt);
        if (tv_prompt.getVisibility() == View.VISIBLE) {
            tv_prompt.setVisibility(View.GONE);
        }
        mListView = (ListView) getView().findViewById(R.id.common_view_lv);
        mListView.setFastScrollEnabled(true);

    }

    @Override
    public void fillData() {

        // When no one is logged in, no task starts, so the load dialog is never shown.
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
        /**
         * Written in doInBackground only for a non-empty message that lacks "没有"; when it stays
         * null, onPostExecute falls back to loading_fail.
         */
        private String errorMsg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();//显示菊花转轮加载数据
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected List<T> doInBackground(Void... params) {
            // The first element is the status compared with "1001"; the second is the JSON payload
            // on success or a message otherwise.
            String[] results = NetUtils.postRequest(activity, getFragmentType().getUrlResid(), getNetParams());
            List<T> list = null;
            if ("1001".equals(results[0])) {//成功
                list = JsonUtils.parseDataToList(results[1], getClazz());
                // The return value of srot2 is not used, so the parsed list reaches onPostExecute
                // in whatever order srot2 leaves it.
                GroupedStringUtil.srot2(list);
            } else {//查询不到结果或加载失败
                if (!StringUtils.isEmpty(results[1])) {
                    // A message containing "没有" counts as no data: an empty list is returned with
                    // no toast and no errorMsg.
                    if (results[1].contains("没有")) {
                        return new ArrayList<T>();
                    }
                    errorMsg = results[1];
                    //提示刷新的界面如果有提示视图资源，显示顶部吐司提示，否则只用普通吐司提示
                    if (fragment_LIST.getPromptViewResid() > 0) {
                        if(activity instanceof MainActivity){
                            ToastUtils.showTextFromTopOnUI(activity, results[1], R.id.main_fl);
                        }else{
                            ToastUtils.showTextFromTopOnUI(activity, results[1], fragment_LIST.getPromptViewResid());
                        }
                    } else {
                        ToastUtils.showShortToastOnUI(activity, results[1]);
                    }
                }
            }
            // Null here means failure: either a non-"1001" status with an empty message, or an
            // error that was already toasted.
            return list;
        }

        @Override
        protected void onPostExecute(List<T> result) {
            super.onPostExecute(result);
            if (result == null) {//加载失败
                // The prompt appears only when nothing is displayed yet, so a failed refresh
                // leaves existing rows on screen.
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
                if (FLIndexableListFragment.this.list != null) {
                    FLIndexableListFragment.this.list.clear();
                    // The first result item is added twice before the full result, giving
                    // result.size() + 2 entries; for result [A, B] the list becomes [A, A, A, B].
                    FLIndexableListFragment.this.list.add(result.get(0));
                    FLIndexableListFragment.this.list.add(result.get(0));
                    for (int i = 0; i < result.size(); i++) {
                        FLIndexableListFragment.this.list.add(result.get(i));
                    }
                } else {
                    // With no list yet, a new ArrayList is built the same way, so the task's
                    // result object itself is never stored.
                    FLIndexableListFragment.this.list = new ArrayList<T>();
                    FLIndexableListFragment.this.list.add(result.get(0));
                    FLIndexableListFragment.this.list.add(result.get(0));
                    for (int i = 0; i < result.size(); i++) {
                        FLIndexableListFragment.this.list.add(result.get(i));
                    }
                }
                // The adapter is created and attached on the first successful load only; later
                // loads refill the same list object and just notify.
                if (mAdapter == null) {
                    mAdapter = newAdapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Reached in all three branches, so the dialog from onPreExecute is closed on failure
            // too.
            mLoadDialogManager.closeLoadDialog();
        }


    }

}
