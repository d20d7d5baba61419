/*
 * Lists organizations for the role set through setRole_id, in single-select or multi-select mode.
 * In multi-select mode (mode 2), taps toggle dep ids in a sorted set that the adapter and
 * getSelectedSet share. In single-select mode, a tap opens SchoolListActivity with request code
 * 218. onActivityResult takes the StudentBean returned from that activity and passes it through
 * onChooseStudent to any registered listener. The mode and the set are set up inside
 * getFragmentType, which the adapter and click handling depend on.
 */
package cn.galvetor.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.control.OrganizationAdapter;
import cn.galvetor.teacher.adapter.holder.OrganizationHolder;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLChooseStudentListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.SchoolListActivity;
import cn.galvetor.teacher.ui.impl.FLListFragment;
import cn.galvetor.teacher.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class CityListFragment extends
        FLListFragment<OrganizationlBean> implements
        IFLChangeRoleListener, IFLChooseStudentListener {

    private static final String TAG = "<CityListFragment>";

    /**
     * Receives students picked in the school list; when it is null, a chosen student is only
     * logged.
     */
    private IFLChooseStudentListener chooseStudentListener;

    public void setChooseStudentListener(IFLChooseStudentListener chooseStudentListener) {
        this.chooseStudentListener = chooseStudentListener;
    }

    /**
     * 列表模式，2 为多选
     */
    private int mode;

    public void setRole_id(int role_id) {
        this.role_id = role_id;

        Log.d("TTT", "role_id--->" + role_id);
    }

    /**
     * Sent as role_id in each request, and stays 0 unless setRole_id is called first.
     */
    private int role_id;
    /**
     * 记录选中的 dep_id
     */
    private TreeSet<String> selectedList;

    /**
     * 选中项的 dep_id 集合
     */
    public TreeSet<String> getSelectedSet() {
        // Returns the live set that the click handler changes; it is null unless the mode is 2.
        return selectedList;
    }

    @Override
    public FRAGMENT_TYPE getFragmentType() {
        // The mode is read here rather than at construction, so newAdapter and the click handler
        // see it only after this method runs. Missing arguments or a missing key give mode 1.
        mode = getArguments() != null ? getArguments().getInt("INTENT_EXTRA_KEY_MODE",
                1) : 1;
        if (mode == 2) {
            // A TreeSet keeps each dep id once, in sorted order, so a second tap on the same item
            // removes it again.
            selectedList = new TreeSet<String>();
        }

        return FRAGMENT_TYPE.TYPE_CITY_LIST;
    }

    @Override
    public FLBaseAdapter<OrganizationlBean> newAdapter() {
        // In single-select mode, selectedList is still null when it is passed to the adapter.
        return new OrganizationAdapter(list, mode, selectedList);
    }

    @Override
    public Map<String, String> getNetParams() {
        Map<String, String> netParams = new HashMap<String, String>();
        FLParametersProxyFactory.getProxy().getAccountManager()
                .getLoginInfo();
        // A role_id of 0 is sent when setRole_id was never called.
        netParams.put("role_id", String.valueOf(role_id));
        return netParams;
    }

    @Override
    public Class<OrganizationlBean> getClazz() {
        return OrganizationlBean.class;
    }

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 多选模式：切换选中状态
                if (mode == 2) {
                    // The row's holder is needed to flip its status icon in place without
                    // redrawing the list; rows without an OrganizationHolder tag are ignored.
                    Object tag = view.getTag();
                    if (tag == null || !(tag instanceof OrganizationHolder)) {
                        return;
                    }

                    OrganizationHolder holder = (OrganizationHolder) tag;
                    // Toggle: a dep id already in the set is removed and its icon cleared; an
                    // absent one is added and its icon set.
                    if (selectedList.contains(list.get(position).getDep_id())) {

                        selectedList.remove(list.get(position).getDep_id());
                        holder.iv_status.setSelected(false);
                    } else {

                        selectedList.add(list.get(position).getDep_id());
                        holder.iv_status.setSelected(true);
                    }
                } else if (position >= 0 && list != null && position < list.size()) {
                    OrganizationlBean organizationlBean = list.get(position);


                    // 进入学校列表
                    Intent intent = new Intent(activity, SchoolListActivity.class);
                    intent.putExtra("INTENT_EXTRA_KEY_DATA", organizationlBean);
                    // Request code 218 links the reply to the check in onActivityResult.
                    startActivityForResult(intent, 218);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    @Override
    public void onChangeRoleSuccess() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to request 218 that carries data is handled; other results, and extras
        // that are not a StudentBean, are dropped.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 218
                && (data != null)) {
            Serializable studentSerializable = data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
            if (studentSerializable != null) {
                if (studentSerializable instanceof StudentBean) {
                    StudentBean studentBean = (StudentBean) studentSerializable;
                    onChooseStudent(studentBean);
                }
            }
        }
    }

    /**
     * 选择班内学生回调
     */
    @Override
    public void onChooseStudent(StudentBean studentBean) {
        // The bean is logged only when LogUtils.DEBUG is on, then passed on to the registered
        // listener if there is one.
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onChooseStudent=====>" + studentBean.toString());
        }
        if (chooseStudentListener != null) {
            chooseStudentListener.onChooseStudent(studentBean);
        }
    }
}
