/*
 * Shared count, item and id logic for list adapters whose rows come from a subclass-held list; a
 * null list counts as empty, and each item id is simply its row position.
 */
package cn.galvetor.teacher.adapter;

import android.widget.BaseAdapter;

import cn.galvetor.teacher.core.ILifeCycleListener;

import java.util.List;

/**
 * 列表适配器基类; subclasses set list in their constructor.
 */
public abstract class FLBaseAdapter<T> extends BaseAdapter implements ILifeCycleListener {

	protected List<T> list;

	public FLBaseAdapter() {
		super();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
