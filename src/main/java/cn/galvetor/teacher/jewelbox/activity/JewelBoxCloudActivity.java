/*
 * Cloud classroom home screen: onCreate starts two background tasks. One fetches categories whose
 * first three entries name fixed buttons; the other fetches recommended items for an
 * auto-scrolling banner. When the recommended list arrives, coverByViewPager builds a ViewPager of
 * images with one dot per image, plus a worker thread that posts the next index to viewHandler on
 * the main thread every three seconds. atomicInteger is the page index shared by that thread and
 * the page-change listener, so swipes and auto-scroll continue from the same position. onDestroy
 * stops the thread loop, drops pending messages and stops the image queue.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxCloudListGridBean;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxCloudMainBean;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 云课堂主界面
 * 
 *
 */
public class JewelBoxCloudActivity extends Activity implements View.OnClickListener {
	private TextView title;
	private TextView btnBack;
	private RelativeLayout btnFirst;
	private RelativeLayout btnSecond;
	private RelativeLayout btnThird;
	//viewpager的布局
	private LinearLayout ad_viewpager;
	private ViewPager adViewPager;
	private ImageView points;
	private List<JewelBoxCloudMainBean> list;
	// 记录当前选中位置
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	// 轮播图片的集合
	private List<View> views;
	// 放圆点的View组
	private ViewGroup group;
	/**
	 * Loop flag for the banner thread. It is volatile so the write in onDestroy is seen by the
	 * worker thread.
	 */
	private volatile boolean isContinue = true;
	/**
	 * Dot indicators, one per banner image, in page order. atomicOption uses their count as the
	 * wrap point.
	 */
	private ImageView[] imageViews;
	/**
	 * Recommended items. Banner pages, their click targets and the banner titles all index this
	 * list by page position.
	 */
	private List<JewelBoxCloudListGridBean> recommentlist;
	private TextView cat_name1;
	private TextView cat_name2;
	private TextView cat_name3;
	//显示轮播图片的标题控件
	private TextView ad_title;
	/** 网络请求队列 */
	private RequestQueue mQueue;
	/** 网络图片缓存 */
	private ImageLoader mImageLoader;
	protected LoadDialogManager mLoadDialogManager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_box_cloud);
		findViewById();
		addOnClickListener();
		initView();
		new BoxFragmentCloudTask().execute();
		new BoxCloudAdvTask().execute();
	}

	@Override
	protected void onDestroy() {
		isContinue = false;
		// Setting isContinue first ends the loop after its current sleep. Clearing the handler
		// then drops page switches already queued.
		viewHandler.removeCallbacksAndMessages(null);
		// mQueue is created only when the recommended list arrives, so it can still be null here.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void findViewById() {
		btnBack = (TextView) findViewById(R.id.musicPlayer_backBtn);
		title = (TextView) findViewById(R.id.musicPlayer_title);
		ad_title = (TextView) findViewById(R.id.ad_title);
		btnFirst = (RelativeLayout) findViewById(R.id.language_first);
		btnSecond = (RelativeLayout) findViewById(R.id.language_second);
		btnThird = (RelativeLayout) findViewById(R.id.language_third);
		cat_name1 = (TextView) findViewById(R.id.cat_name1);
		cat_name2 = (TextView) findViewById(R.id.cat_name2);
		cat_name3 = (TextView) findViewById(R.id.cat_name3);
		ad_viewpager = (LinearLayout) findViewById(R.id.ad_viewpager);
	}

	private void coverByViewPager(final List<JewelBoxCloudListGridBean> recommentlist) {
		adViewPager = new ViewPager(this);
		views = new ArrayList<View>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Full width, and a height computed with integer math: a 1920-pixel-tall screen gives
		// 1920*950/3000 = 608 pixels.
		adViewPager.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels,
					dm.heightPixels*950/3000 ));
		ad_viewpager.addView(adViewPager);

		// One request queue and BitmapCache serve all images; onDestroy stops the queue.
		mQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		for (int i = 0; i < recommentlist.size(); i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// Passing 0 as both the default and the error image leaves the view blank until its
			// bitmap loads.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(img, 0, 0);
			String url = recommentlist.get(i).getPic();
			mImageLoader.get(url, listener);
			views.add(img);
		}
		 // The dots are built after views is filled, because initCirclePoint sizes the indicator
		 // array from views.
		 initCirclePoint();
		adViewPager.setAdapter(new PagerAdapter() {
			// Pages are reused from views rather than recreated. destroyItem only detaches the
			// view, and instantiateItem re-adds the same instance at index 0.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				((ViewPager) container).addView(views.get(position), 0);
				//这里将位置标记从广告位的view添加点击事件
				final int location = position;
				// The click listener is set again each time the page is instantiated. It opens the
				// detail screen with that item's id, title, pic and video_url.
				views.get(position).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent4 = new Intent();
						intent4.setClass(JewelBoxCloudActivity.this, JewelBoxCloudListDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", recommentlist.get(location).getId());
						bundle.putString("title", recommentlist.get(location).getTitle());
						bundle.putString("pic", recommentlist.get(location).getPic());
						bundle.putString("video_url", recommentlist.get(location).getVideo_url());
						intent4.putExtras(bundle);
						JewelBoxCloudActivity.this.startActivity(intent4);
					}
				});
				return views.get(position);
			}

			@Override
			public int getCount() {
				return views.size();
			}
		});
		adViewPager.setOnPageChangeListener(new AdPageChangeListener());
		// Each pass sends the current index as the message's what, then advances and sleeps. So
		// page 0 is posted at once, and later switches come about every three seconds.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isContinue) {
					viewHandler.sendEmptyMessage(atomicInteger.get());
					atomicOption();
				}
			}

		}).start();
	}

	/**
	 * 原子性的操作对ViewPager设置当前显示页面
	 * 
	 */
	private void atomicOption() {
		// Advances, then wraps: with four dots the index goes 0, 1, 2, 3; the step to 4 exceeds
		// length-1 = 3, so it resets to 0.
		atomicInteger.incrementAndGet();
		if (atomicInteger.get() > imageViews.length - 1) {
			atomicInteger.set(0);
		}
		try {
			// Runs on the worker thread. An interrupt only cuts the current wait short, and the
			// loop goes on while isContinue holds.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}
	/**
	 * 向ViewGroup中填加ImagView数据
	 */
	private void initCirclePoint() {
		group = (ViewGroup) findViewById(R.id.ad_viewgroup);
		imageViews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			points = new ImageView(this);
			// Each dot is 20 by 15 pixels. The first starts dark to match page 0, and the rest
			// start light.
			points.setLayoutParams(new ViewGroup.LayoutParams(20, 15));
			imageViews[i] = points;
			if (i == 0) {
				imageViews[i].setImageResource(R.drawable.dot_black);
			} else {
				imageViews[i].setImageResource(R.drawable.dot_white);
			}
			group.addView(imageViews[i]);
		}
	}
	
	/**
	 * 消息处理
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler, the activity's, so the worker thread
			// never touches the ViewPager directly. msg.what carries the page index.
			adViewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	
	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private final class AdPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Writes the selected page back into the shared index, so auto-scroll carries on from
			// a swiped-to page.
			atomicInteger.getAndSet(arg0);
			// Net effect: the selected dot is dark and every other dot is light. The banner title
			// then follows the selected item.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setImageResource(R.drawable.dot_black);
				if (arg0 != i) {
					imageViews[i].setImageResource(R.drawable.dot_white);
				}
			}
			ad_title.setText(recommentlist.get(arg0).getTitle());
		}
	}
	
	
	private void addOnClickListener() {
		btnBack.setOnClickListener(this);
		btnFirst.setOnClickListener(this);
		btnSecond.setOnClickListener(this);
		btnThird.setOnClickListener(this);
	}

	private void initView() {
		title.setText("CLOUD CLASSROOM");
		btnBack.setBackgroundResource(R.drawable.backbtn);
	}

	@Override
	public void onClick(View v) {
		// Until the category task has stored list, only the back button responds. The three
		// language buttons map to list positions 0, 1 and 2 and pass that entry's id.
		if (list == null && v.getId() != R.id.musicPlayer_backBtn) {
			return;
		}
		switch (v.getId()) {
		case R.id.language_first:
			Intent intent = new Intent(JewelBoxCloudActivity.this, JewelBoxCloudListActivity.class);
			intent.putExtra("id", list.get(0).getId());
			startActivity(intent);
			break;
		case R.id.language_second:
			Intent intent2 = new Intent(JewelBoxCloudActivity.this, JewelBoxCloudListActivity.class);
			intent2.putExtra("id", list.get(1).getId());
			startActivity(intent2);
			break;
		case R.id.language_third:
			Intent intent3 = new Intent(JewelBoxCloudActivity.this, JewelBoxCloudListActivity.class);
			intent3.putExtra("id", list.get(2).getId());
			startActivity(intent3);
			break;
		case R.id.musicPlayer_backBtn:
			JewelBoxCloudActivity.this.finish();
			break;
		}
	}

	private class BoxCloudAdvTask extends
			BaseTask<String, Void, List<JewelBoxCloudListGridBean>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<JewelBoxCloudListGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			// No parameters are posted. The code in element 0 decides whether element 1 is parsed;
			// otherwise null is returned and no banner is built.
			String[] results = NetUtils.postRequest(getApplicationContext(),
					R.string.url_jewelboxcloud_recommentlist, netParams);
			String resultCode = results[0];
			if ("1001".equals(resultCode)) {
				return JsonUtils.parseDataToList(results[1],
						JewelBoxCloudListGridBean.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxCloudListGridBean> result) {
			super.onPostExecute(result);
			if (result != null) {
			   // Building the banner here also creates mQueue and starts the worker thread, so
			   // neither exists before this list arrives.
			   recommentlist = result;
			   coverByViewPager(recommentlist);
			 }
		 }
	}	
	

	private class BoxFragmentCloudTask extends
			BaseTask<String, Void, List<JewelBoxCloudMainBean>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<JewelBoxCloudMainBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			String[] results = NetUtils.postRequest(getApplicationContext(),
					R.string.url_jewelboxcloud, netParams);
			String resultCode = results[0];
			if ("1001".equals(resultCode)) {
				return JsonUtils.parseDataToList(results[1],
						JewelBoxCloudMainBean.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxCloudMainBean> result) {
			super.onPostExecute(result);
			// Entries 0 to 2 name the three category buttons, in the same order onClick uses for
			// their ids.
			if (result != null) {
				list = result;
				cat_name1.setText(result.get(0).getCat_name().toString());
				cat_name2.setText(result.get(1).getCat_name().toString());
				cat_name3.setText(result.get(2).getCat_name().toString());
			}
		}
	}
}
