/*
 * Base fragment for a paged list that supports pull-to-refresh and load-more. It relies on
 * getFragmentType, newAdapter, parseData, putExtraNetParams and getTableName for the list-specific
 * parts. onCreateView reads the fragment type, which supplies the URL, prompts and page size.
 * initView finds the list view, and fillData reads the login, builds the adapter and registers
 * this fragment as the listener for refresh and for reaching the last row. Pulling down runs
 * QueryDataTask(1) and reaching the last row runs QueryDataTask(2). Each task fetches in the
 * background and then merges rows into the shared list in onPostExecute. The inherited isStart
 * flag marks the first logged-in request, and only that request writes or clears the database
 * cache.
 */
package cn.galvetor.teacher.ui.impl;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.ICommonList;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.impl.FLUnReadMsgManager;
import cn.galvetor.teacher.ui.IFLPullToUpdateListFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.OnShowLast;
import cn.galvetor.teacher.view.PullToUpdateListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FLPullToUpdateListFragment<T extends ICommonList> extends FLFragment implements PullToUpdateListView.onRefresh, OnShowLast, IFLPullToUpdateListFragment<T> {
    
    /**
     * Rows behind the adapter. initList and onDestroyView only clear this list and never replace
     * it, so the same instance is kept for the fragment's lifetime.
     */
    protected List<T> list = new ArrayList<T>();

    /**
     * Null until onCreateView runs. fillData, onPostExecute and queryDataFromNet all read it for
     * texts, the URL, the page size and the unread-time switch.
     */
    private FRAGMENT_TYPE fragmentList;
    
    /** 下拉刷新控件  **/
    protected PullToUpdateListView mListView;

    /**
     * Read in fillData. Null means logged out, in which case refresh and load-more send no
     * request.
     */
    private LoginInfo mLoginInfo;

    protected AutoLoadingListAdapter<T> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Captured before fillData or any task can run, since both dereference it.
    	fragmentList = getFragmentType();
        return inflater.inflate(R.layout.common_view_pull_listview, null);
    }
    
    @Override
    public void onDestroyView() {
        // The rows and the adapter go with the view. fillData rebuilds both, so it must run again
        // before refresh or load-more touch mAdapter.
        if (null != list) {
            list.clear();
        }
        if(mAdapter != null){
            mAdapter = null;
        }
         
        super.onDestroyView();
    }

    @Override
    public void onShowLast(int num) {
        // When logged out, load-more sends no request and the adapter is switched to its
        // network-error state instead.
        if (mLoginInfo != null) {
            // 去加载更多
            new QueryDataTask(2).start();
        } else {
            mAdapter.setNetError(true);
        }
    }

    @Override
    public void refresh() {
        // When logged out, no task will close the pull spinner, so it is closed here at once.
        if (mLoginInfo != null) {
            new QueryDataTask(1).start();
        } else {
            mListView.refreshCompleted();
        }
        
    }

    @Override
    public void initView() {
        initPromptView();
        // getView() is non-null only after onCreateView has returned. fillData needs mListView, so
        // this must run before it.
        mListView = (PullToUpdateListView) getView().findViewById(R.id.homework_lv);
    }

    @Override
    public void setListener() {

    }

    public void initList() {
        if (null != list) {
            list.clear();
        }
    }

    @Override
    public void fillData() {
        // Dividers stay off until a refresh returns rows; onPostExecute turns them on.
        mListView.setFooterDividersEnabled(false);
        initList();
        // The login is read before the refresh view is shown, because refresh() and onShowLast
        // check it.
        this.mLoginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
        this.mAdapter = newAdapter();
        mListView.setMyAdapter(mAdapter);
        mListView.setRefresher(FLPullToUpdateListFragment.this);
        mAdapter.setOnShowLast(FLPullToUpdateListFragment.this);
        if (mLoginInfo != null) {
            mListView.showRefreshView();
        } else {
            // When logged out, no task runs, so the no-data text for this fragment type is shown
            // directly.
            tv_prompt.setText(fragmentList.getNoDataResid());
            tv_prompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single load run. The request type can change during the run: the cache fallback sets it to
     * 0 and putExtraNetParams may rewrite it. onPostExecute branches on the final value.
     */
    private class QueryDataTask extends BaseTask<Void, Void, List<T>> {
        // 请求类型: 0 auto_load / 1 refresh / 2 loadMore
        private int reqType;
        /**
         * Server text from a failed request. It is shown in the prompt when the list has no rows.
         */
        private String errorMsg;

        public QueryDataTask(int reqType) {
            this.reqType = reqType;
        }

        @Override
        protected List<T> doInBackground(Void... arg0) {
            List<T> tempList = null;
            // A refresh on first open reads the cached rows onto the screen and then still asks
            // the network. Other refreshes that find no network show the cached first page in
            // place of the list and skip the request.
            if (reqType == 1) {
                // 初始加载,从数据库里加载
                if (isStart && getTableName() != null) {
                    if (mLoginInfo != null) {
                        // The cache is keyed by table name and user id.
                        final String json = FLParametersProxyFactory.getProxy().getDatabaseManager().queryJsonDataByTid(getTableName(), Long.toString(mLoginInfo.getUid()));
                        if (!StringUtils.isEmpty(json)) {
                            final List<T> tempList2 = parseData(json);
                            if (tempList2 != null && tempList2.size() > 0) {
                                // Cached rows replace the list on the UI thread while the network
                                // request below goes on. isAdded skips this if the fragment has
                                // already been detached.
                                activity.runOnUiThread(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        if (isAdded() && list != null) {
                                            initList();
                                            list.addAll(tempList2);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    
                } else {
                    if (!NetUtils.checkNetwork(FLParametersProxyFactory.getProxy().getContext())) {
                        final String json = FLParametersProxyFactory.getProxy().getDatabaseManager().queryJsonDataByTid(getTableName(), Long.toString(mLoginInfo.getUid()));
                        Log.d("TTT", "json    flpull    json :" + json);
                        if (!StringUtils.isEmpty(json)) {
                            // Setting 0 makes onPostExecute replace the list instead of prepending
                            // to it, and skips the new-rows toast.
                            reqType = 0;
                            return parseData(json);
                        }
                    }
                }
                tempList = queryDataFromNet();
            } else {
                tempList = queryDataFromNet();
            }
            return tempList;
        }

        @Override
        protected void onPostExecute(List<T> result) {
            super.onPostExecute(result);
            // Only refreshes (0 and 1) opened the pull spinner, so only they close it.
            if (reqType == 0 || reqType == 1) {
                mListView.refreshCompleted();
            }
            // Results that arrive after the fragment is detached are dropped, because getString
            // and the prompt need an attached fragment.
            if (isAdded()) {
                Log.i("TTT","onPostExecute result not add");
                // A null result means failure or logged out. The prompt covers the list only when
                // it has no rows; otherwise the rows stay and the adapter shows its error state.
                if (result == null) {
                    if (mAdapter.getCount() == 0) {
                        tv_prompt.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(errorMsg)) {
                            tv_prompt.setText(errorMsg);
                        } else {
                            tv_prompt.setText(R.string.loading_fail);  
                        }
                    }
                    mAdapter.setNetError(true);
                } else if (result.size() == 0) {// 无更多
                    // For a cache-sourced result (0), the list is cleared and the no-data text is
                    // shown.
                    if (reqType == 0) {
                        if (list != null) {
                            initList();
                        }
                        mAdapter.notifyDataSetChanged();
                        tv_prompt.setVisibility(View.VISIBLE);
                        tv_prompt.setText(fragmentList.getNoDataResid());
                    } else {
                        // An empty load-more means nothing older is left: the footer says so, and
                        // redraws of the last row stop asking again.
                        if (reqType == 2) {
                            mAdapter.setLoadAll(true);
                        }
                        mAdapter.setAutoLoading(false);
                    }
                } else {
                    if (tv_prompt.getVisibility() == View.VISIBLE) {
                        tv_prompt.setVisibility(View.GONE);
                    }
                    if (reqType == 0 || reqType == 1) {
                        // 刷新只开启底部缓冲Item
                        mListView.setFooterDividersEnabled(true);
                        if (reqType == 1) {
                        	if (fragmentList.getPromptViewResid() == 0) {
                        		// The prompt template is formatted with the count of new rows, so
                        		// 5 rows insert 5. A prompt view id of 0 picks a plain toast; any
                        		// other id shows a banner in that view.
                        		ToastUtils.showShortToastOnUI(activity, String.format(FLPullToUpdateListFragment.this.getString(fragmentList.getPromptResid()), result.size()));
                        	} else {
                            	ToastUtils.showTextFromTop(activity, String.format(FLPullToUpdateListFragment.this.getString(fragmentList.getPromptResid()), result.size()), fragmentList.getPromptViewResid());
                        	}
                        }
                        if (list != null) {
                            if (reqType == 0) {
                                initList();
                            }
                            // A refresh puts the new rows on top at index 0. A cache-sourced 0 has
                            // cleared the list first, so it replaces the rows instead.
                            list.addAll(0, result);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (list != null) {
                            // Load-more appends the rows to the end.
                            list.addAll(result);
                        }
                        mAdapter.setLoading(false);
                    }
                    // A full page means more rows may exist. With a page size of 20, a result of
                    // 20 turns auto loading on, while a result of 12 leaves it unchanged.
                    if (result.size() >= fragmentList.getDataMaxCounts()) {
                        mAdapter.setAutoLoading(true);
                    } else if (reqType == 0 || reqType == 1) {
                        // 数量小于最大数量，初始加载或刷新时，通知一下插入底部栏
                        mAdapter.notifyDataSetChanged();
                    }
                    // Hides the bottom view once the last visible index reaches the adapter's last
                    // position; for example, with 8 items, this happens at index 7.
                    if (mListView.getLastItemIndex() >= mAdapter.getCount() - 1 && mListView.getBottomView() != null) {
                        mListView.getBottomView().setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Runs on the background thread. It returns the parsed rows, an empty list when the server
         * message signals no data, or null on any other failure or when logged out.
         */
        private List<T> queryDataFromNet() {
            List<T> tempList = null;
            if (mLoginInfo != null && mLoginInfo.getRoles() != null) {
                Map<String, String> netParamsMap = new HashMap<String, String>();
                // putExtraNetParams fills the request parameters and may return a different
                // request type, which the rest of the task then follows.
                reqType = putExtraNetParams(reqType, netParamsMap);
                String[] results = NetUtils.postRequest(activity.getApplicationContext(), fragmentList.getUrlResid(), netParamsMap);
                Log.d("TTT", "results--0-ffff-->" + results[0]);
                Log.d("TTT", "results--1-ffffttt-->" + results[1]);
                // Only the status 1001 is treated as success; results[1] then carries the list
                // JSON.
                if ("1001".equals(results[0])) {
                    System.out.println("refresh url:" + fragmentList.getUrlResid());
                    System.out.println("refresh result:" + results[1]);
                    tempList = parseData(results[1]);
                    
                    Log.d("TTT", "tempList--2-list-->" + (tempList == null ? null : tempList.size()));
                    // A refresh that gets rows caches the JSON, but only on the first request. For
                    // notification and track-record lists, it also stores the first row's
                    // created_at as the user's read time.
                    if (reqType == 1 || reqType == 0) {
                        if (tempList != null && tempList.size() > 0) {
                            if (isStart && getTableName() != null) {
                                FLParametersProxyFactory.getProxy().getDatabaseManager().insertJsonDataByTid(getTableName(), Long.toString(mLoginInfo.getUid()), results[1]);
                            }
                            switch (fragmentList) {
                            case TYPE_NOTIFICATION_RECEIVE:
                            	new FLUnReadMsgManager().updateNoticetime(mLoginInfo.getUid(), ((ICommonList)tempList.get(0)).getCreated_at());
                             break;
                            case TYPE_TRACK_RECORD:
                            	new FLUnReadMsgManager().updateGrowtime(mLoginInfo.getUid(), ((ICommonList)tempList.get(0)).getCreated_at());
	                        	 break;
                            default:
                            	 break;
                            }
                         }
                    }
                    
                } else {
                    if (!StringUtils.isEmpty(results[1])) {
                        // A message containing 没有 ("none") counts as an empty result. On the first
                        // request it also clears the cache, and an empty list is returned, so
                        // onPostExecute takes its no-more branch instead of the error branch.
                        errorMsg = results[1];
                    	
                    	if(results[1].contains("没有")){
                    		if((reqType == 1 || reqType == 0)){
                    			if(isStart && getTableName() != null){
                                    FLParametersProxyFactory.getProxy().getDatabaseManager().deleteJsonDataByTid(getTableName(), Long.toString(mLoginInfo.getUid()));
                                }
                    		}
                    		tempList = new ArrayList<T>();
                    	}else{
                    	 if (!isStart) { // 非初始打开界面，弹出非网络异常提示
                    		 if (fragmentList.getPromptViewResid() == 0) {
                    			 ToastUtils.showShortToastOnUI(activity, results[1]);
                    		 } else {
                    			 ToastUtils.showTextFromTopOnUI(activity, results[1], fragmentList.getPromptViewResid());
                    		 }
                  		    }
                    	}

                    }
                }
                // The first-request flag ends after any logged-in request, whatever the outcome.
                // Later refreshes therefore skip the first-open cache read and never write or
                // clear the cache.
                if (isStart) {
                    isStart = false;
                }
            } else { // 未登录，无网络访问权限
                // When logged out, a login prompt is shown and null is returned, which
                // onPostExecute handles as a load failure.
                if (fragmentList.getPromptViewResid() == 0) {
                	ToastUtils.showShortToastOnUI(activity, R.string.prompt_login_null);
                } else {
                	ToastUtils.showTextFromTopOnUI(activity, R.string.prompt_login_null, fragmentList.getPromptViewResid());
                }
            }
            return tempList;
        }
    }

}
