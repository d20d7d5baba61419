/*
 * Shows a network-loaded, indexable list of organization entries and routes a tap on a row to a
 * student list, to MainActivity or to sending material, depending on flags the host sets before
 * display. The host sets up the fragment through its setters (role, school, bean, mode, tags,
 * listener), and getNetParams reads those fields to build the request. A student picked in
 * StudentListActivity comes back through onActivityResult under request 218 and is passed on to
 * the listener given in setChooseStudentListener. If a class id was set, fillData goes straight to
 * that class's student list after calling the base fillData.
 */
package cn.galvetor.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.control.OrganizationIndexableAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLChooseStudentListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.SendMaterialActivity;
import cn.galvetor.teacher.ui.activity.StudentListActivity;
import cn.galvetor.teacher.ui.impl.FLIndexableListFragments;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ClassListFragment extends FLIndexableListFragments<OrganizationlBean> implements IFLChangeRoleListener,
		IFLChooseStudentListener {
	/**
	 * Parent organization; when set, its dep_id is sent under the school_id key in place of the
	 * school_id field.
	 */
	private OrganizationlBean organizationlBean;
	private LoginInfo loginInfo;

	private int role_id;
	private int school_id;
	/**
	 * When non-empty, fillData opens this class's student list without waiting for a tap.
	 */
	private String classid;

	private int super_dep_id;
	private int mode;
	private int school_id_into;
	private IFLChooseStudentListener chooseStudentListener;
	private static final String TAG = "<ClassListFragment>";
	/**
	 * Together with tag, selects what a row tap does; the value 100 in either one sends material,
	 * 1 opens the student list.
	 */
	private int rb_2_tag;
	private int into;
	private int tag;
	private int and;
	private int title;

	public void setClassId(String classid) {
		this.classid = classid;
		Log.d("TTT", "classid==" + classid);
	}

	public void setAnd(int and) {
		this.and = and;
		Log.d("yhp", "classlist-----and:" + and);
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
		Log.d("yhp", "role_id==" + role_id);
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setSuper_dep_id(int super_dep_id) {
		this.super_dep_id = super_dep_id;
	}

	public void setChooseStudentListener(IFLChooseStudentListener chooseStudentListener, int rb_2_tag) {
		this.chooseStudentListener = chooseStudentListener;
		this.rb_2_tag = rb_2_tag;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}

	public void setData(OrganizationlBean organizationlBean) {
		this.organizationlBean = organizationlBean;
		Log.d("TTT", "OrganizationlBean--setdata:>" + organizationlBean);
	}

	@Override
	public FRAGMENT_TYPE getFragmentType() {
		return FRAGMENT_TYPE.TYPE_CLASS_LIST;
	}

	@Override
	public FLBaseAdapter<OrganizationlBean> newAdapter() {
		list.size();

		return new OrganizationIndexableAdapter(list, 1, null);

	}

	@Override
	public Map<String, String> getNetParams() {
		// Returns an empty map when there is no login info or no roles. Otherwise only positive
		// role_id and school_id values are sent. Example: role_id 3, school_id 0 and a bean with
		// dep_id "12" give role_id=3 and school_id=12.
		Map<String, String> netParams = new HashMap();
		loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
		if (loginInfo != null && loginInfo.getRoles() != null) {
			if (role_id > 0) {
				System.out.println("ClassListFragment===============>" + role_id);
				netParams.put("role_id", Integer.toString(role_id));
			}
			if (school_id > 0) {
				netParams.put("school_id", Integer.toString(school_id));
			}
			// Runs after the school_id put above, so a set bean's dep_id replaces that value under
			// the same key.
			if (organizationlBean != null) {
				netParams.put("school_id", organizationlBean.getDep_id());
			}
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("this is outside");
				// Ignores positions outside the loaded list, including every tap while the list is
				// empty.
				if (position < 0 || list == null || position >= list.size())
					return;
				System.out.println("this is inside");
				OrganizationlBean organizationlBean = list.get(position);
				System.out.println("----------dep_id------------" + organizationlBean.getDep_id());
				// Neither flag is 100: rb_2_tag 1 opens the class's students for result, any other
				// value opens MainActivity with this class.
				if (rb_2_tag != 100 && tag != 100) {
					if (rb_2_tag == 1) {
						Intent intent = new Intent(activity, StudentListActivity.class);
						intent.putExtra("super_dep_id", super_dep_id);
						intent.putExtra("INTENT_EXTRA_KEY_DATA", organizationlBean);
						intent.putExtra("INTENT_EXTRA_KEY_MODE", mode);
						if (title > 0)
							intent.putExtra("INTENT_EXTRA_KEY_TITLE", title);
						// Request 218 lets a student chosen there come back through
						// onActivityResult.
						startActivityForResult(intent, 218);
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						// dep_id must be a numeric string here, or Integer.valueOf throws
						// NumberFormatException.
						int class_id = Integer.valueOf(list.get(position).getDep_id());// 班级ID
						// When the host's "tag" extra is 0 (it defaults to -1 when absent),
						// MainActivity is started for result and the host is finished; any other
						// value starts it normally and keeps the host open.
						if (getActivity().getIntent().getIntExtra("tag", -1) == 0) {
							System.out.println("this is in1");
							Intent intent = new Intent(activity, MainActivity.class);
							intent.putExtra("role_id", role_id);
							intent.putExtra("class_id", class_id);
							Log.d("yhp", "class_id------->" + class_id);
							// The school_id extra carries the same class id as class_id.
							intent.putExtra("school_id", class_id);
							intent.putExtra("and", and);
							intent.putExtra("super_dep_id", organizationlBean.getSuper_dep_id());
							intent.putExtra("INTENT_EXTRA_KEY_MODE", mode);
							startActivityForResult(intent, 218);
							activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							activity.finish();
						} else {
							Intent intent = new Intent(activity, MainActivity.class);
							intent.putExtra("role_id", role_id);
							intent.putExtra("class_id", class_id);
							Log.d("yhp", "class_id------->" + class_id);
							intent.putExtra("school_id", class_id);
							intent.putExtra("and", and);
							intent.putExtra("super_dep_id", organizationlBean.getSuper_dep_id());
							intent.putExtra("INTENT_EXTRA_KEY_MODE", mode);
							System.out.println("this is in2");
							startActivity(intent);
							activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

						}
					}
				} else {
					// either tag is 100: send material to the chosen class
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(activity, SendMaterialActivity.class);
					// dep_id must parse as an int here as well.
					bundle.putInt("dep_id", Integer.valueOf(organizationlBean.getDep_id()));
					intent.putExtras(bundle);
					startActivity(intent);

				}
				// Runs after whichever branch above ran, so with rb_2_tag 2 a tap both starts
				// MainActivity and calls toPersion. The cast needs the host activity to be a
				// MainActivity.
				if (rb_2_tag == 2 || tag == 3) {
					System.out.println("this is here in");
					Intent intent = new Intent();
					// Here class_id is the raw dep_id string, not the int extra used above.
					intent.putExtra("class_id", organizationlBean.getDep_id());
					MainActivity mainActivity = ((MainActivity) ClassListFragment.this.getActivity());
					mainActivity.setIntent(intent);
					mainActivity.toPersion();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped; only request 218 carrying a StudentBean is
		// passed on.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 218:
			if (data == null)
				return;
			Serializable serializable = data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
			if (serializable == null)
				return;
			if (serializable instanceof StudentBean) {
				onChooseStudent((StudentBean) serializable);
			}
			break;
		}
	}

	@Override
	public void onChooseStudent(StudentBean studentBean) {
		if (LogUtils.DEBUG)
			LogUtils.d(TAG, "onChooseStudent=====>" + studentBean.toString());
		// Without a listener from setChooseStudentListener, the chosen student is dropped.
		if (chooseStudentListener != null) {
			if (organizationlBean != null) {
				organizationlBean.getDep_id();
			}
			chooseStudentListener.onChooseStudent(studentBean);
		}
	}

	@Override
	public void onChangeRoleSuccess() {
	}

	@Override
	public void fillData() {
		super.fillData();

		// The bean built here carries only the dep_id, and mode is fixed at 1 whatever setMode
		// stored.
		if (!StringUtils.isEmpty(classid)) {
			Intent intent = new Intent(activity, StudentListActivity.class);
			OrganizationlBean organizationlBean = new OrganizationlBean();
			organizationlBean.setDep_id(classid);
			intent.putExtra("INTENT_EXTRA_KEY_DATA", organizationlBean);
			intent.putExtra("INTENT_EXTRA_KEY_MODE", 1);
			startActivityForResult(intent, 218);
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

	}
}
