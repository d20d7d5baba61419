/*
 * Shows the user's collected picture books in a pull-to-refresh list, with a total-count label.
 * onCreateView starts a full fetch, and that fetch's result becomes the shared list and attaches
 * the adapter. Pulling down reloads everything when the list is empty; otherwise it sends the
 * first item's created_at and puts the returned rows in front. Pulling up sends the last item's
 * created_at and appends. A tap opens the detail screen, and a confirmed long press posts an
 * uncollect request. The fetch, refresh, load-more and remove tasks all share list, adapter and
 * collectCounts, and each one rewrites the count label.
 */
package cn.galvetor.teacher.jewelbox.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxBookDetailsActivity;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxBookCollectAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxBookGridBean;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图册的收藏
 */
@SuppressLint("NewApi")
public class JewelBoxBookCollectFragment extends Fragment implements AdapterView.OnItemLongClickListener
        , AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * 图册 收藏
     */
    private List<JewelBoxBookGridBean> list;
    private JewelBoxBookCollectAdapter adapter;
    PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    private TextView collectCounts, playAll;
    /**
     * Row of the most recent long press.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jewelbox_collect, container, false);
        // The fetch is started before the views and adapter below are assigned, and its
        // onPostExecute uses all of them.
        new JewelBoxSongCollectFragmentTask().execute();

        playAll = (TextView) view.findViewById(R.id.play_all);
        playAll.setText("全部绘本");

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view_collect);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        mListView = (ListView) view.findViewById(R.id.swipemenulistview_collect);

        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);

        collectCounts = (TextView) view.findViewById(R.id.collect_counts);//收藏总数
        // The list is still null here; the fetch task later gives the adapter its list and calls
        // setAdapter, so the ListView has no adapter until a fetch returns a non-null result.
        adapter = new JewelBoxBookCollectAdapter(list, getActivity().getApplicationContext());
        return view;
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is checked only after the 500 ms delay. onHeaderRefreshComplete runs as soon as
        // a task is started, so the header closes before the response arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no rows there is no first item to use as a cursor, so a full fetch is made
                // instead. For example, after the last book is uncollected, pulling down reloads
                // everything.
                if (list == null || list.isEmpty()) {
                    new JewelBoxSongCollectFragmentTask().execute();
                } else {
                    new UpJewelBoxSongCollectFragmentTask().execute();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    /**
     * 上拉获取数据
     *
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loading more needs the last item as a cursor, so with no rows only a hint is
                // shown.
                if (list == null || list.isEmpty()) {//没数据不去刷新
                    ToastUtils.showShortToast("下拉获取数据~");
                } else {
                    new DownJewelBoxSongCollectFragmentTask().execute();
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    /**
     * 点击listview的item
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*--------图册传输 详情--------*/
        Intent intent = new Intent();
        intent.setClass(getActivity(), JewelBoxBookDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Position indexes list directly; this matches the rows shown, because every task points
        // adapter.list at the same list object.
        bundle.putInt("detailsId", list.get(position).getId());//图书id
        bundle.putString("detailsTitle", list.get(position).getTitle());//图书title
        bundle.putString("detailsAuthor", list.get(position).getAuthor());//图书author
        bundle.putString("detailsPic", list.get(position).getPic());//图书pic
        bundle.putInt("detailsViews", list.get(position).getViews());//图书views
        bundle.putString("content_imgs", list.get(position).getContent_imgs());//图书内容图片
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 长按listview的item获取数据弹出dialog
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // index is read by the dialog; CollectRemoveTask takes its row when it is created, so a
        // later long press does not change it.
        index = position;
        dialog();
        return true;
    }

    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认取消收藏吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The task is constructed here, so it captures list.get(index) at this moment.
                new CollectRemoveTask().execute();
                // The toast is shown as soon as the request starts, whatever its result.
                ToastUtils.showShortToast((list.get(index).getTitle() + "已取消收藏").toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /*接口 -- 取消收藏--数据*/
    private class CollectRemoveTask extends BaseTask<String, Void, String> {
        private final JewelBoxBookGridBean item = list.get(index);

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<>();
            // The book is identified by its id, and type 0 asks for it to be uncollected.
            map.put("id", String.valueOf((item.getId())));
            map.put("type", "0");//0 取消收藏
            String response[] = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxbook_iscollect, map);
            // Element 0 of the response holds the status code checked in onPostExecute.
            return response[0];
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The row is removed locally only when the request returned status "1001".
            if ("1001".equals(result)) {
                // The row is removed by the captured object rather than by position, so rows
                // prepended or appended in the meantime do not change which one goes.
                list.remove(item);//移除
            }
            // The adapter and label are refreshed even when the request failed, so the count
            // always matches the list.
            adapter.list = list;//添加list
            adapter.notifyDataSetChanged();//重新绘制
            // For example, 5 remaining books show "5本".
            collectCounts.setText(String.valueOf(String.valueOf(list.size()) + "本"));//收藏总数
        }
    }

    /*接口 -- 上拉加载更多*/
    private class DownJewelBoxSongCollectFragmentTask extends BaseTask<String, Void, List<JewelBoxBookGridBean>> {
        @Override
        protected List<JewelBoxBookGridBean> doInBackground(String... params) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "down");//type=down 上拉加载
            // The cursor is the last row's created_at; with 20 rows that is list.get(19). This
            // needs a non-empty list, which onFooterRefresh checks first.
            map.put("refreshTime", String.valueOf(list.get((list.size() - 1)).getCreated_at()));//created_at 数据库里创建时间
            String response[] = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_book_jewelboxcollect, map);
            // Any status other than "1001" yields null, which onPostExecute treats the same as an
            // empty page.
            return "1001".equals(response[0]) ? JsonUtils.parseDataToList(response[1], JewelBoxBookGridBean.class) : null;
        }

        @Override
        protected void onPostExecute(List<JewelBoxBookGridBean> result) {
            super.onPostExecute(result);
            if (result != null && !result.isEmpty()) {
                // Older rows go at the end, after those already shown.
                list.addAll(result);
                adapter.list = list;//添加list
                adapter.notifyDataSetChanged();//重新绘制
                collectCounts.setText(String.valueOf(String.valueOf(list.size()) + "本"));//收藏总数
            } else {
                adapter.list = list;//添加list
                adapter.notifyDataSetChanged();//重新绘制
                collectCounts.setText(String.valueOf(String.valueOf(list.size()) + "本"));//收藏总数
                // getActivity returns null when the fragment is no longer attached, so the toast
                // is skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.loading_no_more), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /*接口 -- 下拉刷新*/
    private class UpJewelBoxSongCollectFragmentTask extends BaseTask<String, Void, List<JewelBoxBookGridBean>> {
        @Override
        protected List<JewelBoxBookGridBean> doInBackground(String... params) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "up");//type=up 下拉刷新
            // The refresh cursor is the first item's created_at. A non-empty result is put in
            // front of the list.
            map.put("refreshTime", String.valueOf(list.get(0).getCreated_at()));//created_at 数据库里创建时间
            String response[] = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_book_jewelboxcollect, map);
            // This is handled the same way as the load-more task: any status other than "1001"
            // gives null.
            return "1001".equals(response[0]) ? JsonUtils.parseDataToList(response[1], JewelBoxBookGridBean.class) : null;
        }

        @Override
        protected void onPostExecute(List<JewelBoxBookGridBean> result) {
            super.onPostExecute(result);
            if (result != null && !result.isEmpty()) {
                // Inserting at index 0 keeps the result's order; for example, list [C, D] with
                // result [A, B] becomes [A, B, C, D].
                list.addAll(0, result);
                adapter.list = list;//添加集合
                adapter.notifyDataSetChanged();//重新绘制
                collectCounts.setText(String.valueOf(String.valueOf(list.size()) + "本"));//收藏总数
            } else {
                adapter.list = list;//添加集合
                adapter.notifyDataSetChanged();//重新绘制
                collectCounts.setText(String.valueOf(String.valueOf(list.size()) + "本"));//收藏总数
                // This runs both when the server had nothing newer and when the request failed.
                Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.loading_already_new), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*接口 -- 获取数据*/
    private class JewelBoxSongCollectFragmentTask extends BaseTask<String, Void, List<JewelBoxBookGridBean>> {
        @Override
        protected List<JewelBoxBookGridBean> doInBackground(String... params) {
            Map<String, String> map = new HashMap<>();
            // The map is empty, with no type or refreshTime, so the server is asked for the whole
            // first page.
            String response[] = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_book_jewelboxcollect, map);
            return "1001".equals(response[0]) ? JsonUtils.parseDataToList(response[1], JewelBoxBookGridBean.class) : null;
        }

        @Override
        protected void onPostExecute(List<JewelBoxBookGridBean> result) {
            super.onPostExecute(result);
            // Any non-null result, even an empty one, replaces the list; after an empty result,
            // the next pull down does another full fetch.
            if (result != null) {
                adapter.list = result;
                list = result;//存进去
                // The adapter is attached only here, so the list appears only after the first
                // successful fetch.
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();//重新绘制
                collectCounts.setText(String.valueOf(String.valueOf(list.size()) + "本"));//收藏总数
            } else {
                // On failure the list is left unchanged, which means null on the first load, so
                // the label falls back to zero.
                collectCounts.setText("0本");//收藏总数
            }
        }
    }
}
