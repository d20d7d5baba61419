/*
 * Hosts three tabs over one content area, swapping in a fragment per tab and sliding an indicator
 * image under the chosen tab. onCreate builds the views, wires the clicks and shows the first
 * tab's fragment. On the first click the indicator is moved out of its tab layout into the root
 * tab layout at the same spot. Later clicks animate it by an offset from that spot, with current
 * and startLeft carrying the chosen tab and the last offset from one click to the next. Each tab's
 * fragment is created once and reused.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.fragment.JewelBoxBookCacheFragment;
import cn.galvetor.teacher.jewelbox.fragment.JewelBoxBookCollectFragment;
import cn.galvetor.teacher.jewelbox.fragment.JewelBoxBookGeongeFragment;

public class JewelBoxBookActivity extends Activity implements
		android.view.View.OnClickListener {
	// tab的容器
	private RelativeLayout layout;
	private RelativeLayout layout1, layout2, layout3;
	// 三个TAB
	private TextView title_left, title_collect, title_cache;
	private TextView tv_title, tv_left;
	/**
	 * Starts as a tab index (1 to 3) for initView, which then overwrites it with the matching tab
	 * view id; every later check compares against view ids.
	 */
	private int current = 1;
	// 动画效果的ImageView
	private ImageView first;
	// 指示图初始位置的左边距
	private int firstLeft;
	/**
	 * Offset from the indicator's first position where the last animation left it; each new
	 * animation starts from here.
	 */
	private int startLeft;
	// 选中范围的宽和高
	private int select_width, select_height;
	/**
	 * Becomes true once the first click has moved the indicator into the root layout, so the move
	 * happens only once.
	 */
	private boolean isAdd = false;
	private JewelBoxBookGeongeFragment jewelboxbookgeonge;
	private JewelBoxBookCollectFragment jewelboxbookcollect;
	private JewelBoxBookCacheFragment jewelboxbookcache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_jewelbox_song);
		initView();
		addListener();
		setDefaultFragment();
	}

	/**
	 * @Description 加载默认Fragment
	 * @return void
	 */

	@SuppressLint("NewApi")
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		jewelboxbookgeonge = new JewelBoxBookGeongeFragment();
		// The first tab's fragment is kept in its field, so later clicks on that tab reuse it.
		transaction.replace(R.id.id_content, jewelboxbookgeonge);
		transaction.commit();
	}

	private void addListener() {
		tv_left.setOnClickListener(this);
		title_left.setOnClickListener(this);
		title_collect.setOnClickListener(this);
		title_cache.setOnClickListener(this);
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.musicPlayer_title);
		tv_left = (TextView) findViewById(R.id.musicPlayer_backBtn);
		layout = (RelativeLayout) findViewById(R.id.root_tab);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		title_left = (TextView) findViewById(R.id.tab1);
		title_left.setOnClickListener(this);
		title_collect = (TextView) findViewById(R.id.tab2);
		title_collect.setOnClickListener(this);
		title_cache = (TextView) findViewById(R.id.tab3);
		title_cache.setOnClickListener(this);

		// 指示图在tab中居中
		LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// -1 is the RelativeLayout.TRUE value for the rule.
		rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		first = new ImageView(this);
		first.setTag("first");
		first.setImageResource(R.drawable.a);
		switch (current) {
		case 1:
			layout1.addView(first, rl);
			current = R.id.tab1;
			break;
		case 2:
			layout2.addView(first, rl);
			current = R.id.tab2;
			break;
		case 3:
			layout3.addView(first, rl);
			current = R.id.tab3;
			break;
		}

		tv_left.setBackgroundResource(R.drawable.backbtn);
		tv_title.setText("BOOK READING");
		title_left.setText("绘本");
		title_left.setTextColor(getResources().getColor(
				R.color.bkg_color_common_view_top));
		title_collect.setText("我的收藏");
		title_collect.setTextColor(getResources().getColor(R.color.gray1));
		title_cache.setText("我的缓存");
		title_cache.setTextColor(getResources().getColor(R.color.gray1));
	}

	/**
	 * 要进行移动的ImageView 首先移除原来的ImageView，然后在TAB线上重新添加
	 */

	private void replace() {
		switch (current) {
		case R.id.tab1:
			changeTop(layout1);
			break;
		case R.id.tab2:
			changeTop(layout2);
			break;
		case R.id.tab3:
			changeTop(layout3);
			break;
		default:
			break;
		}

	}

	/**
	 * 移除原来动态添加的ImageView 然后动态添加ImageView
	 */
	private void changeTop(RelativeLayout relativeLayout) {
		// 获取上一个Tab下的ImageView
		ImageView old = (ImageView) relativeLayout.findViewWithTag("first");
		// 获取ImageView的宽和高
		select_width = old.getWidth();
		select_height = old.getHeight();

		// The copy takes the old view's size and the old position in root terms, parent left plus
		// its own left. For example, a parent at 120 with the image at 30 gives a left margin of
		// 150.
		LayoutParams rl = new LayoutParams(select_width, select_height);
		// 设置左边距
		int left = old.getLeft();
		rl.leftMargin = ((RelativeLayout) old.getParent()).getLeft() + left;
		// 获取距上部的边距
		int top = old.getTop();
		rl.topMargin = ((RelativeLayout) old.getParent()).getTop() + top;
		int left1 = old.getLeft();
		// firstLeft keeps this same x as the base that all animation offsets are measured from.
		firstLeft = ((RelativeLayout) old.getParent()).getLeft() + left1;
		ImageView iv = new ImageView(JewelBoxBookActivity.this);
		iv.setTag("move");
		iv.setImageResource(R.drawable.a);
		layout.addView(iv, rl);

		// 移除原来的ImageView
		relativeLayout.removeView(old);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();

		// Doing the move here rather than in onCreate means the indicator has been laid out, so
		// its width and height are non-zero.
		if (!isAdd) {
			replace();
			isAdd = true;
		}
		// 重新获取添加的ImageView
		ImageView top_select = (ImageView) layout.findViewWithTag("move");
		// 动画的终点
		int endLeft = 0;
		// run stays false when the chosen tab is clicked again or for the back button, so no
		// animation starts.
		boolean run = false;

		switch (v.getId()) {

		case R.id.tab1:
			// 如果点击的Tab 不是上次点击的Tab，移动动画
			if (current != R.id.tab1) {
				// tabLeft is the tab's centre x (parent left plus tab left plus half its width).
				// Subtracting half the indicator width gives the left edge that centres the
				// indicator under the tab.
				int tabLeft = ((RelativeLayout) title_left.getParent())
						.getLeft()
						+ title_left.getLeft()
						+ title_left.getWidth()
						/ 2;
				// 获取点击的Tab的中点距左边的距离
				// 确定动画的终点
				endLeft = tabLeft - select_width / 2;
				// 让此Tab成为下次确定动画的初始位置 重新确定终点，保存此时显示的Tab
				current = R.id.tab1;
				run = true;
			}
			title_left.setTextColor(getResources().getColor(
					R.color.bkg_color_common_view_top));
			title_collect.setTextColor(getResources().getColor(R.color.gray1));
			title_cache.setTextColor(getResources().getColor(R.color.gray1));
			if (jewelboxbookgeonge == null) {
				jewelboxbookgeonge = new JewelBoxBookGeongeFragment();
			}
			transaction.replace(R.id.id_content, jewelboxbookgeonge);
			break;
		case R.id.tab2:
			if (current != R.id.tab2) {
				int tabLeft = ((RelativeLayout) title_collect.getParent())
						.getLeft()
						+ title_collect.getLeft()
						+ title_collect.getWidth()
						/ 2;

				endLeft = tabLeft - select_width / 2;
				current = R.id.tab2;
				run = true;
			}
			title_left.setTextColor(getResources().getColor(R.color.gray1));
			title_collect.setTextColor(getResources().getColor(
					R.color.bkg_color_common_view_top));
			title_cache.setTextColor(getResources().getColor(R.color.gray1));
			if (jewelboxbookcollect == null) {
				jewelboxbookcollect = new JewelBoxBookCollectFragment();
			}
			transaction.replace(R.id.id_content, jewelboxbookcollect);
			break;
		case R.id.tab3:
			if (current != R.id.tab3) {
				int tabLeft = ((RelativeLayout) title_cache.getParent())
						.getLeft()
						+ title_cache.getLeft()
						+ title_cache.getWidth()
						/ 2;

				endLeft = tabLeft - select_width / 2;
				current = R.id.tab3;
				run = true;
			}
			title_left.setTextColor(getResources().getColor(R.color.gray1));
			title_collect.setTextColor(getResources().getColor(R.color.gray1));
			title_cache.setTextColor(getResources().getColor(
					R.color.bkg_color_common_view_top));
			if (jewelboxbookcache == null) {
				jewelboxbookcache = new JewelBoxBookCacheFragment();
			}
			transaction.replace(R.id.id_content, jewelboxbookcache);
			break;
		case R.id.musicPlayer_backBtn:
			// There is no break after finish, but this is the last case, so flow reaches commit
			// with no fragment change.
			finish();
		}
		transaction.commit();
		// Offsets are relative to firstLeft because the animated view keeps its layout position.
		// For example, firstLeft 40, width 20 and tab2 centre 150 give endLeft 140 and a slide
		// from 0 to 100; tab1 centre 50 then gives endLeft 40 and a slide from 100 back to 0.
		if (run) {
			TranslateAnimation animation = new TranslateAnimation(startLeft,
					endLeft - firstLeft, 0, 0);
			// 设置下次开始动画的位置
			startLeft = endLeft - firstLeft;
			animation.setDuration(400);
			// fillAfter keeps the image drawn at the end offset, which is why the next animation
			// starts from startLeft rather than zero.
			animation.setFillAfter(true);
			// bringToFront keeps the indicator drawn above its sibling views in the root layout.
			top_select.bringToFront();
			top_select.startAnimation(animation);
		}
	}
}
