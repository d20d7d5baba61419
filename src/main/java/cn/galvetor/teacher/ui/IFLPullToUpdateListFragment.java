/*
 * States what a paged pull-to-refresh list fragment supplies: adapter, table name, per-page
 * request parameters, a parser from response text to a list of T, prompt-view setup, the class of
 * T, and its type.
 */
package cn.galvetor.teacher.ui;

import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;

import java.util.List;
import java.util.Map;

public interface IFLPullToUpdateListFragment<T> {

	AutoLoadingListAdapter<T> newAdapter();

	String getTableName();

	int putExtraNetParams(int pageIndex, Map<String, String> mapParams);

	List<T> parseData(String data);

	void initPromptView();

	Class<T> getClazz();

	FRAGMENT_TYPE getFragmentType();
}
