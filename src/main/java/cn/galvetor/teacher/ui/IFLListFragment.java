/*
 * States what a generic list fragment supplies: table name, request parameters, an adapter for T,
 * the class of T, and its fragment type.
 */
package cn.galvetor.teacher.ui;

import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;

import java.util.Map;

public interface IFLListFragment<T> {

	String getTableName();

	Map<String, String> getNetParams();

	FLBaseAdapter<T> newAdapter();

	Class<T> getClazz();

	FRAGMENT_TYPE getFragmentType();
}
