/*
 * Lists organizations for the signed-in user's first role, and a tap on one opens a class list.
 * The base list fragment loads and shows items using getNetParams, getClazz and newAdapter. When a
 * parent organization has been set, its dep_id is also sent as city_id. A tap starts
 * ClassListActivity with the tag, and values, the role id and the chosen item under request code
 * 218. A StudentBean that comes back in the result goes to onChooseStudent, which forwards it to
 * the listener given to setChooseStudentListener.
 */
package cn.galvetor.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.control.OrganizationAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLChooseStudentListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.ClassListActivity;
import cn.galvetor.teacher.ui.impl.FLListFragment;
import cn.galvetor.teacher.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SchoolListFragment extends FLListFragment<OrganizationlBean> implements IFLChangeRoleListener,
        IFLChooseStudentListener {
    private static final String TAG = "<SchoolListFragment>";

    /**
     * Set on each tap, so the role id sent reflects the account at that moment.
     */
    private LoginInfo loginInfo;
    /**
     * Passed unchanged to ClassListActivity as the "and" extra. It is 0 if setAnd is never called.
     */
    private int and;
    /**
     * Passed unchanged as the "tag" extra, and is likewise 0 if unset.
     */
    private int tag;

    /**
     * Parent organization for the query. When it is null, no city_id is sent.
     */
    private OrganizationlBean organizationlBean;

    /**
     * Receives a student chosen further down. If it stays null, the choice is only logged.
     */
    private IFLChooseStudentListener chooseStudentListener;

    public void setChooseStudentListener(IFLChooseStudentListener chooseStudentListener) {
        this.chooseStudentListener = chooseStudentListener;
    }

    public void setData(OrganizationlBean organizationlBean) {
        this.organizationlBean = organizationlBean;
    }

    public void setAnd(int and) {
        this.and = and;
    }

    @Override
    public FRAGMENT_TYPE getFragmentType() {
        return FRAGMENT_TYPE.TYPE_SCHOOL_LIST;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public FLBaseAdapter<OrganizationlBean> newAdapter() {
        return new OrganizationAdapter(list, 1, null);
    }

    @Override
    public Map<String, String> getNetParams() {
        Map<String, String> netParams = new HashMap<String, String>();
        // Without login info or roles the map stays empty, so the request carries neither role nor
        // city.
        LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
        if (loginInfo != null && loginInfo.getRoles() != null) {
            netParams.put("role_id", Integer.toString(((Roles) loginInfo.getRoles().get(0)).getRole_id()));
            // The parent's dep_id goes out under the city_id key.
            if (null != organizationlBean)
                netParams.put("city_id", organizationlBean.getDep_id());
        }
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
                // The bounds check ignores positions outside the current list.
                if (position >= 0 && list != null && position < list.size()) {
                    OrganizationlBean organizationlBean = list.get(position);
                    loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
                    Intent intent = new Intent(activity, ClassListActivity.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("and", and);
                    intent.putExtra("role_id", ((Roles) loginInfo.getRoles().get(0)).getRole_id());
                    intent.putExtra("INTENT_EXTRA_KEY_DATA", organizationlBean);
                    // Request code 218 ties this launch to the check in onActivityResult, so both
                    // must change together.
                    startActivityForResult(intent, 218);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /**
     * Left empty, so a role change does not reload this list from here.
     */
    @Override
    public void onChangeRoleSuccess() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 218) {
            if (data != null) {
                Serializable serializable = data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
                // The instanceof test also rejects null, so results carrying any other type are
                // ignored.
                if (serializable != null && serializable instanceof StudentBean) {
                    onChooseStudent((StudentBean) serializable);
                }
            }
        }
    }

    @Override
    public void onChooseStudent(StudentBean studentBean) {
        if (LogUtils.DEBUG) {
            // When debug logging is on, studentBean must be non-null, because toString is called
            // on it.
            LogUtils.d(TAG, "onChooseStudent=====>" + studentBean.toString());
        }
        // Passing the choice up lets the host act on the student picked in ClassListActivity.
        if (chooseStudentListener != null) {
            chooseStudentListener.onChooseStudent(studentBean);
        }
    }
}
