/*
 * List fragment over String items whose adapter, parameters, class, table name and fragment type
 * overrides all return null and whose setListener is empty. Its only state is a StudentBean handed
 * in through setBaby.
 */
package cn.galvetor.teacher.ui.fragment;

import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.ui.impl.FLListFragment;

import java.util.Map;

public class ParentListFragment extends FLListFragment<String> {


	/**
	 * Set only through setBaby and not read anywhere in this class.
	 */
	private StudentBean studentBean;

	@Override
	public FRAGMENT_TYPE getFragmentType() {
		return null;
	}

	@Override
	public FLBaseAdapter<String> newAdapter() {
		return null;
	}

	@Override
	public Map<String, String> getNetParams() {
		return null;
	}

	@Override
	public Class<String> getClazz() {
		return null;
	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	public void setListener() {
		
	}

	public void setBaby(StudentBean studentBean) {
		this.studentBean = studentBean;
	}

}
