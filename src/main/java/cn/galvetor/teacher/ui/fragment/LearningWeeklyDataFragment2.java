/*
 * Shows a grid of weekly learning entries for one class and opens detail or comment screens from
 * its cells. fillData attaches a GridItemAdapter over the shared list and starts QueryDataTask,
 * which posts class_id plus the paging parameters from putExtraNetParams, parses the reply and
 * merges it into the list on the UI thread. After a non-empty result the list is reset through
 * changeAccount, and QueryWeeklyDetailTask then fetches the Learninglist rows that the grid cells
 * show. setData_Class_id should run before fillData, because both requests send class_id.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.GridItemAdapter;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.AdapterControl;
import cn.galvetor.teacher.bean.ICommonList;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.jewelbox.tool.MyGridView;
import cn.galvetor.teacher.ui.activity.CommentListActivity;
import cn.galvetor.teacher.ui.activity.LearningWeeklyDetailActivity;
import cn.galvetor.teacher.ui.impl.FLPullToUpdateListFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.OnShowLast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类用于操作 学习 主页面Fragment
 *
 */
public class LearningWeeklyDataFragment2 extends
        FLPullToUpdateListFragment<LearningWeekly> implements View.OnClickListener,
        OnShowLast {

    private static final String TAG = "<LearningWeeklyDataFragment2>";

    /**
     * Holds LearningWeekly results and Learninglist rows together; the GridItemAdapter, both click
     * handlers and both tasks read and change this same list, and the changes are made on the UI
     * thread (runOnUiThread or onPostExecute).
     */
    protected List<ICommonList> list = new ArrayList<ICommonList>();
    /**
     * Display options shared with the adapter, so setShowImg changes them without rebuilding the
     * adapter.
     */
    private AdapterControl adapterControl = new AdapterControl();
    /**
     * Class whose entries are requested; both tasks send it as class_id, so it must be set through
     * setData_Class_id before fillData starts the first query.
     */
    private String class_id;

    protected GridItemAdapter mAdapter;
    private AbsListView.OnScrollListener OnScrollListener;

    /**
     * Grid position of the cell last opened in LearningWeeklyDetailActivity, recorded by the item
     * click.
     */
    private int currentIndex;

    private MyGridView mGridView;

    /**
     * Optional time window: the s and e parameters are sent only when both startTime and endTime
     * are non-empty.
     */
    private String startTime;
    private String endTime;

    /**
     * Set in onCreateView; initList, the query task and its prompts read it to choose the
     * placeholder row, the insert position, the prompt texts, the URL and the page size.
     */
    private FRAGMENT_TYPE fragmentList;

    private int firstItemIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set as the first step of view creation so that it is in place before initList or either
        // task reads it.
        fragmentList = getFragmentType();
        return inflater.inflate(R.layout.common_view_pull_gridview, null);
    }

    @Override
    public void initView() {
        initPromptView(getView());
        mGridView = (MyGridView) getView().findViewById(R.id.homework_lv);
    }

    public void setData_Class_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    public void setListener() {
        OnScrollListener = FLParametersProxyFactory.getProxy().getImageManager().getScrollListener();
        // Only Learninglist cells open the detail screen, and any other object at the position is
        // ignored; request code 220 tags the result coming back from LearningWeeklyDetailActivity.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (list != null && position <= list.size()) {
                    Object object = mGridView.getItemAtPosition(position);
                    Log.d("TAG", "object----->" + object);
                    if (object == null || !(object instanceof Learninglist)) {
                        return;
                    }
                    currentIndex = position;
                    Learninglist bean = (Learninglist) object;
                    Log.d("TAG", "bean----->" + bean);

                    Intent intent = new Intent(activity,
                            LearningWeeklyDetailActivity.class);
                    intent.putExtra("INTENT_EXTRA_KEY_DATA", bean);
                    startActivityForResult(intent, 220);
                    activity.overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            }
        });
    }

    @Override
    public void fillData() {

        // The grid uses the GridItemAdapter built here, not one from newAdapter; it wraps the same
        // list, so later list edits appear after notifyDataSetChanged.
        mAdapter = getAdapter();
        mGridView.setAdapter(mAdapter);
        // Type 2 asks for the next page ("down"), keyed on the last entry's created_at; with an
        // empty list no refreshTime is sent.
        new QueryDataTask(2).start();
    }

    private GridItemAdapter getAdapter() {
        return new GridItemAdapter(list, adapterControl, this);
    }

    @Override
    public AutoLoadingListAdapter<LearningWeekly> newAdapter() {
        // Returns null because this fragment builds its own adapter in fillData.
        return null;
    }

    /**
     * Clears the list and, for the learning-weekly type, puts one empty Learninglist first, so
     * after a reset the grid still has one cell; for example, five entries become a single blank
     * row.
     */
    @Override
    public void initList() {
        if (list != null) {
            list.clear();
            if (fragmentList == FRAGMENT_TYPE.TYPE_LEARNING_WEEKLY) {
                list.add(new Learninglist());
            }
        }
    }

    public void setShowImg(boolean isShowImg) {
        adapterControl.setShowImg(isShowImg);
    }


    /**
     * Resets the list to its initial state and redraws the grid; QueryDataTask also calls this
     * after every non-empty result, just before it fetches the weekly rows.
     */
    public void changeAccount() {
        if (list != null) {
            initList();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int putExtraNetParams(int type, Map<String, String> netParamsMap) {
        if (type == 2) {
            netParamsMap.put("type", "down");
            if (list != null && list.size() > 0) {
                netParamsMap.put("refreshTime", list.get(list.size() - 1)
                        .getCreated_at());
            }
            if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
                netParamsMap.put("s", startTime);
                netParamsMap.put("e", endTime);
            }
        } else {
            netParamsMap.put("type", "up");
            if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
                netParamsMap.put("s", startTime);
                netParamsMap.put("e", endTime);
            }
            if (!isStart && list != null && list.size() > 0) {
                netParamsMap.put("refreshTime", list.get(0).getCreated_at());
            } else {
                netParamsMap.put("refreshTime", "0");
                type = 0;
            }
        }
        return type;
    }

    @Override
    public List<LearningWeekly> parseData(String result) {
        List<LearningWeekly> tempList = JsonUtils.parseDataToList(result,
                LearningWeekly.class);
        if (tempList != null) {
            for (LearningWeekly bean : tempList) {
                bean.setId(bean.getWeekly_id());
            }
            return tempList;
        }
        return tempList;
    }

    @Override
    public FRAGMENT_TYPE getFragmentType() {
        return FRAGMENT_TYPE.TYPE_LEARNING_WEEKLY;
    }

    @Override
    public String getTableName() {
        // Local table that caches the raw JSON of a successful first load.
        return "v1_learning_weekly";
    }

    @Override
    public Class<LearningWeekly> getClazz() {
        return LearningWeekly.class;
    }

    @Override
    public void initPromptView() {
        initPromptView(getView());
    }

    @Override
    public void onClick(View v) {
        // A cell's comment count opens that week's comments.
        Object object = mGridView.getItemAtPosition(mGridView.getPositionForView(v));
        // Builds a minimal LearningWeekly carrying only the weekly_id, which is all that
        // CommentListActivity receives.
        if (object instanceof Learninglist) {
            LearningWeekly weekly = new LearningWeekly();
            weekly.setWeekly_id(((Learninglist) object).getWeekly_id());
            Intent intent = new Intent(activity, CommentListActivity.class);
            intent.putExtra("INTENT_EXTRA_KEY_DATA", weekly);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * type 1 is a refresh that may show cached rows first, and 2 is the next page;
     * queryDataFromNet can rewrite it to 0 (full reload) before onPostExecute reads it.
     */
    private class QueryDataTask extends
            BaseTask<Void, Void, List<ICommonList>> {

        private String errorMsg;
        private int type;

        public QueryDataTask(int type) {
            this.type = type;
        }

        @Override
        protected List<ICommonList> doInBackground(Void... params) {
            List<ICommonList> resultList = new ArrayList<ICommonList>();
            if (type == 1) {
                // isStart is read here, before queryDataFromNet clears it, so cached rows are
                // shown only on the first refresh.
                if (isStart && getTableName() != null) {
                    // 先查询数据库中的数据
                    String result = FLParametersProxyFactory.getProxy()
                            .getDatabaseManager()
                            .queryJsonDataByBid(getTableName());
                    if (!StringUtils.isEmpty(result)) {
                        final List<LearningWeekly> tempList = parseData(result);
                        if (tempList != null && tempList.size() > 0) {
                            // The cached rows are swapped in on the UI thread while the network
                            // request below continues on this background thread; isAdded skips the
                            // swap if the fragment has been detached by then.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (isAdded() && list != null) {
                                        initList();
                                        list.addAll(tempList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }
                List<LearningWeekly> netList = queryDataFromNet();
                if (netList == null) {
                    // A null return marks a failed request, which onPostExecute handles apart from
                    // an empty list.
                    return null;
                }
                resultList.addAll(netList);
            } else {
                List<LearningWeekly> list = queryDataFromNet();
                if (list == null) {
                    return null;
                }
                resultList.addAll(list);
            }
            return resultList;
        }

        @Override
        protected void onPostExecute(List<ICommonList> result) {
            super.onPostExecute(result);
            if (type != 0) {
            }

            // On failure the error prompt appears only when the grid is empty, showing the
            // server's message if there is one and otherwise the generic loading-failure text.
            if (isAdded()) {
                if (result == null) {
                    if (mAdapter.getCount() == 0) {
                        tv_prompt.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(errorMsg)) {
                            tv_prompt.setText(errorMsg);
                        } else {
                            tv_prompt.setText(R.string.loading_fail);
                        }
                    }
                } else if (result.size() == 0) {
                    // An empty result clears the grid only on a full reload (type 0); an empty
                    // next page or refresh leaves the shown rows in place.
                    if (type == 0) {
                        if (list != null) {
                            initList();
                        }
                        mAdapter.notifyDataSetChanged();
                        tv_prompt.setVisibility(View.VISIBLE);
                        tv_prompt.setText(fragmentList.getNoDataResid());
                    }
                } else {
                    // 实现界面隐藏和显示
                    if (tv_prompt.getVisibility() == View.VISIBLE) {
                        tv_prompt.setVisibility(View.GONE);
                    }
                    // Refresh and reload put new entries at the top (after the first row for the
                    // track-record type, at index 0 otherwise), and next pages are appended at the
                    // end; type 1 also shows the count, e.g. 5 formatted into the prompt string.
                    if (type == 0 || type == 1) {
                        if (type == 1) {
                            if (fragmentList.getPromptViewResid() == 0) {
                                ToastUtils.showShortToastOnUI(activity, String
                                        .format(getString(fragmentList
                                                        .getPromptResid()),
                                                result.size()));
                            } else {
                                ToastUtils.showTextFromTop(
                                        activity,
                                        String.format(getString(fragmentList
                                                        .getPromptResid()),
                                                result.size()),
                                        fragmentList.getPromptViewResid());
                            }
                        }

                        if (list != null) {

                            if (type == 0) {// 只有在第一次启动的时候
                                // 才将其初始化
                                initList();
                            }
                            if (fragmentList == FRAGMENT_TYPE.TYPE_TRACK_RECORD) {
                                list.addAll(1, result);
                            } else {
                                list.addAll(0, result);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (list != null) {
                            list.addAll(result);
                        }
                    }

                    // 当返回条数小于limit时,证明已经没有更多数据
                    if (result.size() < fragmentList.getDataMaxCounts()
                            && (type == 0 || type == 1)) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // changeAccount then resets the list to the placeholder row, so from here on
                    // the grid content comes from the rows that QueryWeeklyDetailTask appends.
                    changeAccount();

                    // 查询学习周记列表
                    new QueryWeeklyDetailTask().execute();
                }
            }
        }

        /**
         * Code "1001" in results[0] means success, with the JSON in results[1]; otherwise
         * results[1] holds the error text. A non-empty successful first load is written to the
         * cache table. An error containing the checked phrase clears that cache and yields an
         * empty list instead of null, and other errors keep null and show a toast unless this is
         * the first load.
         */
        private List<LearningWeekly> queryDataFromNet() {
            Map<String, String> netParamsMap = new HashMap<String, String>();
            netParamsMap.put("class_id", class_id);
            // The adjusted type is written back to the task field so that onPostExecute follows
            // the same branch as the request.
            type = putExtraNetParams(type, netParamsMap);
            String[] results = NetUtils.postRequest(activity
                    .getApplicationContext(), fragmentList.getUrlResid(),
                    netParamsMap);
            Log.d("TTT", "queryDataFromNet() results[0]" + results[0]
                    + " results[1]" + results[1]);
            List<LearningWeekly> tempList = null;
            if ("1001".equals(results[0])) {
                tempList = parseData(results[1]);
                if ((type == 1 || type == 0)
                        && tempList != null && tempList.size() > 0 && isStart
                        && getTableName() != null) {
                    FLParametersProxyFactory.getProxy().getDatabaseManager()
                            .insertJsonData(getTableName(), results[1]);
                }
            } else {
                if (!StringUtils.isEmpty(results[1])) {
                    errorMsg = results[1];
                    if (results[1].contains("没有")) {
                        // 删除数据库中的数据
                        if ((type == 1 || type == 0)
                                && isStart && getTableName() != null) {
                            FLParametersProxyFactory.getProxy()
                                    .getDatabaseManager()
                                    .deleteJsonDataByBid(getTableName());
                        }
                        tempList = new ArrayList<LearningWeekly>();

                    } else {
                        if (!isStart) {
                            if (fragmentList.getPromptViewResid() == 0) {
                                ToastUtils.showShortToastOnUI(activity,
                                        results[1]);
                            } else {
                                ToastUtils.showTextFromTopOnUI(activity,
                                        results[1],
                                        fragmentList.getPromptViewResid());
                            }
                        }
                    }
                }
            }

            // Cleared after every request, whether it succeeded or not, so only the very first
            // query counts as the start load.
            isStart = false;
            return tempList;
        }
    }


    /**
     * Fetches the class's Learninglist rows while a loading dialog is shown from onPreExecute to
     * onPostExecute. With code "1001" the rows go to the adapter and are appended to the shared
     * list; with a null result nothing changes.
     */
    private class QueryWeeklyDetailTask extends
            BaseTask<String, Void, List<Learninglist>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected List<Learninglist> doInBackground(String... params) {

            List<Learninglist> learninglists = null;
            Map<String, String> netParams = new HashMap<String, String>();
            netParams.put("class_id", class_id);
            String[] results = NetUtils.postRequest(activity
                    .getApplicationContext(), R.string.url_weeklylist,
                    netParams);
            if ("1001".equals(results[0])) {
                learninglists = JsonUtils.parseDataToList(results[1],
                        Learninglist.class);
            }
            return learninglists;
        }

        @Override
        protected void onPostExecute(List<Learninglist> result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();

            if (result != null) {
                mAdapter.setLearningWeekly(result);
                list.addAll(result);
            }
        }
    }

}
