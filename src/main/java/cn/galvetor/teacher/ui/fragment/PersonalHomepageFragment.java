/*
 * Shows the signed-in user's name, avatar and sex icon and, for some roles, fetches a list of
 * teachers into a grid whose items open a teacher page. fillData reads the login info and fills
 * the header through initInfo. When the first role's id is in a fixed set, it starts
 * QueryTeacherListTask. onChangeRoleSuccess clears the grid and repeats that query, while
 * onInfoChange only refreshes the header. The task posts the role id in the background, then on
 * the UI thread replaces the shared list field and builds a fresh adapter.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.TeacherAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.TeacherBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLInfoChangeListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.TeacherHomepageActivity;
import cn.galvetor.teacher.ui.impl.FLFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalHomepageFragment extends FLFragment implements
        IFLChangeRoleListener, IFLInfoChangeListener {

    private static final String TAG = "<PersonalHomepageFragment>";

    private GridView mGridView;
    /**
     * Backing data for the grid and for the click handler. It starts empty, is cleared on a role
     * change and is replaced, not appended to, when a query returns items.
     */
    private List<TeacherBean> list = new ArrayList<TeacherBean>();
    /**
     * Stays null until the first non-empty query result, hence the null check before notifying it.
     */
    private TeacherAdapter adapter;
    private ImageView iv_avatar;
    private TextView tv_name;
    /**
     * Re-read in fillData and onChangeRoleSuccess, so initInfo and the role switch see the current
     * account.
     */
    private LoginInfo loginInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.fragment_personal_homepage, null);
    }

    @Override
    public void initView() {
        // Looks up the views that initInfo, setListener and the task's onPostExecute reuse later.
        iv_avatar = (ImageView) getView().findViewById(R.id.personal_homepage_iv_avatar);
        tv_name = (TextView) getView().findViewById(R.id.personal_homepage_tv_name);
        mGridView = (GridView) getView().findViewById(R.id.personal_homepage_gv);
    }

    @Override
    public void setListener() {
        mGridView.setOnScrollListener(FLParametersProxyFactory.getProxy().getImageManager().getScrollListener());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The bounds check keeps a position from a cleared or swapped list from throwing.
                if (position >= 0 && list != null && position < list.size()) {
                    Intent intent = new Intent(activity, TeacherHomepageActivity.class);
                    // The chosen TeacherBean is passed whole; the cast to Serializable fails at
                    // runtime unless TeacherBean implements it.
                    intent.putExtra("INTENT_EXTRA_KEY_DATA", (Serializable) list.get(position));
                    IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                }
            }
        });
    }

    @Override
    public void fillData() {
        loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
        if (loginInfo != null) {
            // The header is filled for every signed-in user, whether or not the role loads a list.
            initInfo();
            if (loginInfo.getRoles() != null) {
                // only these roles load the teacher list
                switch (((Roles) loginInfo.getRoles().get(0)).getRole_id()) {
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // Each call starts a new task. With role id 5 the grid loads, but with
                        // role id 4 it stays as inflated.
                        new QueryTeacherListTask().start();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Refreshes the header. Name and avatar come from the account manager, and the sex icon is set
     * as a left compound drawable on its text view.
     */
    private void initInfo() {
        FLParametersProxyFactory.getProxy().getAccountManager().setName(activity.getApplicationContext(), tv_name);
        FLParametersProxyFactory.getProxy().getAccountManager().setAvatar(iv_avatar);
        TextView tv_sex = (TextView) getView().findViewById(R.id.personal_homepage_tv_sex);
        if ("女".equals(loginInfo.getSex())) {
            Drawable drawable = getResources().getDrawable(R.drawable.btn_female);
            // setCompoundDrawables draws nothing until bounds are set, so the bounds are taken
            // from the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_sex.setCompoundDrawables(drawable, null, null, null);
        } else if ("男".equals(loginInfo.getSex())) {
            Drawable drawable = getResources().getDrawable(R.drawable.btn_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_sex.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Any other or null sex value sets no icon and clears the text instead.
            tv_sex.setText(null);
        }
    }

    @Override
    public void onChangeRoleSuccess() {
        // Re-read so that the role id used below is the newly chosen one. The header is not
        // refreshed here.
        loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onChangeRoleSuccess=====>");
        }
        if (loginInfo.getRoles() != null) {
            if (this.list != null) {
                // Clearing and notifying first empties the grid, so a role that loads no teachers
                // shows nothing from the previous role.
                this.list.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // only these roles reload the teacher list
            switch (((Roles) loginInfo.getRoles().get(0)).getRole_id()) {
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                    // Uses the same role set as fillData.
                    new QueryTeacherListTask().start();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onInfoChange() {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "个人资料修改=====>");
        }
        // Profile edits only change the header; the teacher list is left as it is.
        initInfo();
    }

    /**
     * Loads teachers for the first role. It shows a load dialog, posts the request in the
     * background, then installs a non-empty result on the UI thread.
     */
    private class QueryTeacherListTask extends BaseTask<Void, Void, List<TeacherBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Closed again in onPostExecute, whatever the result.
            mLoadDialogManager.showLoadDialog();
            Log.d("yhp", "personalHomepage---->");
        }

        @Override
        protected List<TeacherBean> doInBackground(Void... params) {
            List<TeacherBean> list = null;
            // Reads the login info anew, so the request uses the role that is current when the
            // task runs.
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            if (loginInfo != null && loginInfo.getRoles() != null) {
                Map<String, String> netParams = new HashMap<String, String>();
                netParams.put("role_id", Integer.toString(((Roles) loginInfo.getRoles().get(0)).getRole_id()));
                // results[0] holds a status string and results[1] holds the body or a message, as
                // used below.
                String[] results = NetUtils.postRequest(activity.getApplicationContext(),
                        R.string.url_home, netParams);
                Log.d("yhp", "personalHomepage----results[0]>" + results[0]);
                Log.d("yhp", "personalHomepage----results[1]>" + results[1]);
                // Only status "1001" is parsed. Any other status leaves list null, so
                // onPostExecute keeps the old grid.
                if ("1001".equals(results[0])) {
                    list = JsonUtils.parseDataToList(results[1], TeacherBean.class);
                } else {
                    // Error text is shown unless it is empty or contains the given substring,
                    // which keeps that one message silent.
                    if (!StringUtils.isEmpty(results[1]) && !results[1].contains("没有")) {
                        // This runs on the background thread, hence the on-UI variant.
                        ToastUtils.showLongToastOnUI(activity, results[1]);
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<TeacherBean> result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();
            // A null or empty result keeps the previous list and adapter, as does a result that
            // arrives after the view is gone.
            if (result != null && result.size() > 0 && getView() != null) {
                list = result;
                DisplayMetrics metrics = DeviceUtils.getScreenResolution(activity);
                // A quarter of the screen width less 50dp. On a 1080px-wide screen where 50dp is
                // 150px, this gives (1080 - 150) / 4 = 232px per item.
                int itemWidth = (metrics.widthPixels - DeviceUtils.dip2px(activity.getApplicationContext(), 50.0F)) / 4;
                // A new adapter is built for each load and bound to the new list, so the grid and
                // the click handler read the same data.
                adapter = new TeacherAdapter(list, itemWidth);
                mGridView.setAdapter(adapter);
                ScrollView scrollView = (ScrollView) getView().findViewById(R.id.personal_homepage_sv);
                // Scrolls back to the top after the grid is replaced.
                scrollView.smoothScrollTo(0, 0);
            }
        }
    }
}
