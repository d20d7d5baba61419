/*
 * Contract a paging container offers to transition effects: child count and lookup, the left and
 * right visible screen indices, whether paging wraps, and child drawing.
 */
package cn.galvetor.teacher.view.screenview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 类描述：页面切换序列管理
 */
public interface TransitionSource {
	public Context getContext();

	public int getChildCount();

	public View getChildAt(int index);

	public boolean startDrawChild(Canvas canvas, View child, long drawingTime);

	public boolean isCircle();

	public int getLeftScreenIndex();

	public int getRightScreenIndex();
}
