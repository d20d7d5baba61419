/*
 * Shows a swipeable, zoomable list of images and, when opened for local files, lets the user pick
 * which ones to keep. If the intent carries "urls" the entries are web addresses; otherwise local
 * paths are read from another key and selection mode is on. initView builds the adapter and opens
 * the start page, and each page change calls loadImage. loadImage fills that page's PhotoView
 * through the shared image manager and scales it to the screen width. Save, rotate and the select
 * button all act on currentPosition, and in local mode finish returns the selection and a rotation
 * flag with result code 206.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.SystemDAO;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.ImageUtil;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.photoview.PhotoView;
import cn.galvetor.teacher.view.photoview.PhotoViewAttacher;
import cn.galvetor.teacher.view.pieprogress.ProgressWheel;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 宝宝图片
 */
public class PicturesActivity extends FLActivity implements View.OnClickListener {
	
	private static final String TAG = "<BabyPicturesActivity>";
	
	private ViewPager vp;
	private TextView tv_counts;
	private BabyPicturesPagerAdapter babyPicturesPagerAdapter;//显示宝宝图片的适配器
	private ArrayList<String> list;//图片
	/**
	 * Page to open first: "index" in web mode, or INTENT_EXTRA_KEY_POSITION in local mode.
	 */
	private int index;
	/**
	 * Only created in local mode, as a copy of the whole list, so every image starts out selected.
	 */
	private ArrayList<String> selectedList;//多张图片选择
	/**
	 * Read from the intent with a default of true; in local mode false hides both bars and makes a
	 * tap close the screen instead of toggling them.
	 */
	private boolean showImageControlView;
	
	/**
	 * Set by the adapter constructor and cleared by the first instantiateItem call, so only that
	 * first page can reuse the view inflated in advance.
	 */
	private boolean firstload;
	/**
	 * Page that save, rotate and selection toggling act on, kept in step by onPageSelected.
	 */
	private int currentPosition;
	
	//本地图片的旋转角度
	private Map<String, Float> localRotationMap = new HashMap<String, Float>();
	/**
	 * Kept as a float so that screenWidth / bitmap width divides in floating point, e.g. 1080.0 /
	 * 540 = 2.0 rather than integer division.
	 */
	private float screenWidth;
	private boolean fromLocal;//是否是选择本地图片
	private View tv_top_left;
	private View tv_top_right;
	private View view_save;
	private View view_rotation;
	private View view_top;
	private View view_bottom;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_baby_pictures);
		
		screenWidth = DeviceUtils.getScreenResolution(this).widthPixels*1.0f;
		
		vp = (ViewPager) findViewById(R.id.baby_pictures_v);
		tv_counts = (TextView) findViewById(R.id.baby_pictures_tv_coun);
		
		list = getIntent().getStringArrayListExtra("urls");
		index = getIntent().getIntExtra("index", 0);
		showImageControlView = getIntent().getBooleanExtra("INTENT_EXTRA_KEY_IMAGE_SHOW", true);
		// No "urls" extra means local mode; the bars and buttons are only looked up here, so in
		// web mode they stay null and viewTapListener checks fromLocal before using them.
		if (list == null) {
			fromLocal = true;
			list = getIntent().getStringArrayListExtra("INTENT_EXTRA_KEY_IMAGE");
			
			view_top = findViewById(R.id.common_view_top_root);
			view_bottom = findViewById(R.id.baby_pictures_botto);
			if (showImageControlView) {
				view_top.setVisibility(View.VISIBLE);
				view_bottom.setVisibility(View.VISIBLE);
			}else {
				view_top.setVisibility(View.GONE);
				view_bottom.setVisibility(View.GONE);
			}
			
			tv_top_left = findViewById(R.id.common_view_top_tv_left);
			tv_top_right = findViewById(R.id.common_view_top_tv_right);
			view_save = findViewById(R.id.baby_pictures_sav);
			view_rotation = findViewById(R.id.baby_pictures_rotatio);
			tv_top_left.setOnClickListener(this);
			tv_top_right.setOnClickListener(this);
			
			selectedList = new ArrayList<String>();
			selectedList.addAll(list);
			// Local mode takes its start page from a separate key, replacing the value read from
			// "index" above.
			index = getIntent().getIntExtra("INTENT_EXTRA_KEY_POSITION", 0);
		}
		
		currentPosition = index;
		
		// With a null or empty list no adapter is set, and the save and rotate handlers skip their
		// work because the adapter is null.
		if (list!=null&&list.size() > 0) {
			//显示宝宝图片的计数
			tv_counts.setText((index + 1) + "/" + list.size());
			// The constructor inflates a page view for index ahead of time, so the
			// loadImage(index) call right after it finds a view even before the pager has built
			// any page.
			babyPicturesPagerAdapter = new BabyPicturesPagerAdapter();
			vp.setAdapter(babyPicturesPagerAdapter);
			vp.setCurrentItem(index, true);
			babyPicturesPagerAdapter.loadImage(index);
			// Runs the load for index again 50 ms later, against whatever view viewMap then holds
			// for index, which by then may be the one instantiateItem attached.
			vp.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					babyPicturesPagerAdapter.loadImage(index);
				}
			}, 50L);
		}
		
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	/**
	 * Uses vp and list, so it needs initView to have run first.
	 */
	@Override
	public void setListener() {
		(findViewById(R.id.baby_pictures_ll_voic)).setOnClickListener(this);
		(findViewById(R.id.baby_pictures_sav)).setOnClickListener(this);
		(findViewById(R.id.baby_pictures_rotatio)).setOnClickListener(this);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Updates the counter, e.g. position 2 of 5 shows "3/5", and loads the image every
				// time a page is selected, including pages seen before.
				currentPosition = position;
				tv_counts.setText((position + 1) + "/" + list.size());
				babyPicturesPagerAdapter.loadImage(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void fillData() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_view_top_tv_left:
			finish();
			break;
		// The background is s1_btn_selected while the image is in selectedList and
		// s1_btn_selected_pressed when it is not, the same mapping loadImage applies on page
		// change.
		case R.id.common_view_top_tv_right:
			//点击右上角,实现选中和未选中的切换
			if (selectedList!=null&&list!=null&&list.size() > 0) {
				if (selectedList.contains(list.get(currentPosition))) {
					selectedList.remove(list.get(currentPosition));
					tv_top_right.setBackgroundResource(R.drawable.s1_btn_selected_pressed);
				}else {
					selectedList.add(list.get(currentPosition));
					tv_top_right.setBackgroundResource(R.drawable.s1_btn_selected);
				}
			}
			break;
		case R.id.baby_pictures_sav:
			// saveImage runs on this click before returning, so the button is only disabled for
			// the duration of that call.
			v.setEnabled(false);
			if (babyPicturesPagerAdapter!=null) {
				babyPicturesPagerAdapter.saveImage();
			}
			v.setEnabled(true);
			break;
		case R.id.baby_pictures_rotatio:
			//旋转图片
			if (babyPicturesPagerAdapter!=null) {
				babyPicturesPagerAdapter.rotationImage();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void finish() {
		
		// A nonzero value in localRotationMap marks a rotated local image, and any one such entry
		// sets the flag; in web mode no result is set.
		if (fromLocal) {
			boolean hasRotationImage = false;
			for (String key : localRotationMap.keySet()) {
				if (localRotationMap.get(key)!=0) {
					hasRotationImage = true;
					break;
				}
			}
			Intent intent = new Intent();
			intent.putExtra("INTENT_EXTRA_KEY_HAS_ROTATION_IMAGE", hasRotationImage);
			intent.putStringArrayListExtra("INTENT_EXTRA_KEY_IMAGE_SELECTED", selectedList);
			setResult(206, intent);
		}
		super.finish();
	}
	
	
	///////vp的适配器////////////////////
	public class BabyPicturesPagerAdapter extends PagerAdapter {
		
		/**
		 * Page views by position. instantiateItem replaces an entry each time it builds that page,
		 * and destroyItem does not remove entries.
		 */
		private SparseArray<ViewGroup> viewMap = new SparseArray<ViewGroup>();
		
		public BabyPicturesPagerAdapter() {
			ViewGroup vg = (ViewGroup) View.inflate(PicturesActivity.this, R.layout.activity_baby_pictures_pageritem, null);
			viewMap.put(index, vg);
			firstload = true;
		}

		@Override
		public int getCount() {
			return list!=null?list.size():0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewGroup vg = null;
			// Example: start index 3 with the pager building page 3 first reuses the view inflated
			// in advance; any other first position finds nothing and inflates a fresh view.
			if (firstload) {
				firstload = false;
				vg = viewMap.get(position);
				if (vg == null) {
					vg = (ViewGroup) View.inflate(PicturesActivity.this, R.layout.activity_baby_pictures_pageritem, null);
					viewMap.put(position, vg);
				}
			}else {
				vg = (ViewGroup) View.inflate(PicturesActivity.this, R.layout.activity_baby_pictures_pageritem, null);
				viewMap.put(position, vg);
			}
			// The page layout is used as two children: child 0 is cast to PhotoView and child 1 to
			// ProgressWheel.
			container.addView(vg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return vg;
		}

		/**
		 * 保存图片
		 */
		public void saveImage() {
			ViewGroup vg = viewMap.get(currentPosition);
			if (vg==null) {
				return;
			}
			String systemPhotoPath = SDcardUtils.getSystemPhotoPath(getApplicationContext());
			if (StringUtils.isEmpty(systemPhotoPath)) {
				ToastUtils.showShortToast(R.string.sdcard_no_exist);
				return;
			}
			
			PhotoView photoView = (PhotoView) vg.getChildAt(0);
			if (photoView==null) {
				return;
			}
			
			if (list == null || currentPosition < 0 || currentPosition >= list.size()) {
				return;
			}
			
			String uri = list.get(currentPosition).startsWith("http://") ? list.get(currentPosition) : "file://" + list.get(currentPosition);
			Bitmap cacheBitmap = FLParametersProxyFactory.getProxy().getImageManager().getBitmapFromMemoryCache(uri);
			// Saving only works on a bitmap that is still in memory and not recycled; nothing is
			// downloaded or decoded again here.
			if (cacheBitmap!=null&&!cacheBitmap.isRecycled()) {
			}else {
				return;
			}
			String url = list.get(currentPosition);
			if (StringUtils.isEmpty(url)) {
				return;
			}
			
			//这里需要拿到当前的基于图片原始大小下的旋转度数
			float rotationDegree = photoView.getRotationDegree();
			LogUtils.d(TAG, "rotationDegree=====>" + rotationDegree);
			// A web image is written to the system photo folder under the text after its last
			// slash, e.g. ".../a/b.jpg" becomes "b.jpg".
			if (list.get(currentPosition).startsWith("http://")) {
				int lastIndexOf = url.lastIndexOf("/");
				if (lastIndexOf==-1) {
					return;
				}
				String imagePathName = url.substring(lastIndexOf+1);
				File file = new File(systemPhotoPath, imagePathName);
				// At zero degrees the cached bitmap is written as it is; otherwise ImageUtil
				// writes a copy rotated by rotationDegree.
				if (rotationDegree == 0) {
					ImageUtil.saveBitmap(cacheBitmap, file, false);
				}else {
					ImageUtil.rotationImage(cacheBitmap, rotationDegree, file);
				}
				// The photo record and the toast only happen if the file exists after the write.
				if (file.exists()) {
					/**
					 * 增加系统图片的记录
					 */
					SystemDAO.insertSystemPhotos(getApplicationContext(), file);
					ToastUtils.showLongToast(getString(R.string.save_to_sdcard_start) + new File(systemPhotoPath).getAbsolutePath()
									+ getString(R.string.save_to_sdcard_end));
				}
			}else {
				//如果是本地图片保存在原始图片,用于显示的时候,读原始图片并旋转,覆盖掉原来的图片
				File file = new File(url);
				// With zero rotation nothing is written and no toast is shown; a nonzero angle is
				// also stored in localRotationMap, which finish reads to set the rotation flag.
				if (rotationDegree!=0) {
					localRotationMap.put(url, rotationDegree);
					ImageUtil.rotationLocalImage(cacheBitmap, rotationDegree, file);
					ToastUtils.showShortToast(R.string.save_to_sdcard_ok);
				}
				
			}
		}

		/**
		 * 旋转图片
		 */
		public void rotationImage() {
			// Each call adds 90 degrees to the view's own rotation; saveImage later reads that
			// rotation back through getRotationDegree.
			ViewGroup vg = viewMap.get(currentPosition);
			if (vg==null) {
				return;
			}
			PhotoView photoView = (PhotoView) vg.getChildAt(0);
			//每次旋转90度
			photoView.setRotationBy(90);
		}

		/**
		 * 加载图片
		 * @param position
		 */
		public void loadImage(final int position) {
			ViewGroup vg = viewMap.get(position);
			// A position with no view in viewMap is skipped without loading anything.
			if (vg==null) {
				return;
			}
			final PhotoView photoView = (PhotoView) vg.getChildAt(0);
			photoView.setOnViewTapListener(viewTapListener);
			
			// Keeps the select button in step with the page being shown.
			if (fromLocal) {
				if (selectedList.contains(list.get(position))) {
					tv_top_right.setBackgroundResource(R.drawable.s1_btn_selected);
				}else {
					tv_top_right.setBackgroundResource(R.drawable.s1_btn_selected_pressed);
				}
			}
			
			if (LogUtils.DEBUG) {
				LogUtils.d(TAG, "loadImage=====>" + list.get(position));
			}
			if (list.get(position).startsWith("http://")) {
				FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_image(list.get(position)), 
					photoView
					, FLParametersProxyFactory.getProxy().getImageManager().getOptionsDefault()
					, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The wheel is the PhotoView's sibling at child 1; it is only shown
							// when the image is not already in the disk cache, that is, when it
							// has to be downloaded.
							if (view!=null) {
								View progressView = ((ViewGroup) view.getParent()).getChildAt(1);
								if (progressView != null) {
									((ProgressWheel) progressView).resetCount();
									File file = FLParametersProxyFactory.getProxy().getImageManager().getFileFromDiskCache(imageUri);
									if (file==null||!file.exists()) {
										progressView.setVisibility(View.VISIBLE);
									}else {
										progressView.setVisibility(View.GONE);
									}
						}
					}
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					if (view != null) {
						View progressView = ((ViewGroup) view.getParent()).getChildAt(1);
						if (progressView != null) {
							progressView.setVisibility(View.GONE);
						}
					}
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					if (view!=null) {
						if (loadedImage != null) {
							// Fits the image to the screen width: a 540 px bitmap on a 1080 px
							// screen gives 2.0, so the scales become min 2.0, medium 3.0, max 4.0
							// and start at 2.0.
							float offset = screenWidth/loadedImage.getWidth();
							LogUtils.d(TAG, "图片缩放比=====>" + offset);
							((PhotoView)view).setMaximumScale(2*offset);
							((PhotoView)view).setMediumScale(1.5f*offset);
							((PhotoView)view).setMinimumScale(offset);
							((PhotoView)view).setScale(offset, false);
						}
						View progressView = ((ViewGroup) view.getParent()).getChildAt(1);
						if (progressView != null) {
							((ProgressWheel) progressView).setProgress(100);
							progressView.setVisibility(View.GONE);
						}
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					if (view != null) {
						View progressView = ((ViewGroup) view.getParent()).getChildAt(1);
						if (progressView != null) {
							progressView.setVisibility(View.GONE);
						}
					}
				}
			}, new ImageLoadingProgressListener() {
				
				@Override
				public void onProgressUpdate(String imageUri, View view, int current,
						int total) {
					// An unknown or zero total would make the fraction meaningless, so such
					// updates are ignored.
					if (total <= 0 || view == null) {
						return;
					}
					// Example: 512 of 1024 bytes gives 180 degrees, and a finished load gives 360,
					// which is shown as 359.
					View progressView = ((ViewGroup) view.getParent()).getChildAt(1);
					if (progressView != null) {
						//进度按360度换算,满圈前停在359
						int progress = (int) (current*1.0f/total*360.0f);
						((ProgressWheel) progressView).setProgress(progress == 360 ? 359 : progress);
					}
				}
			});
			}else {
				FLParametersProxyFactory.getProxy().getImageManager().displayImage("file://" + list.get(position), 
					photoView
					, FLParametersProxyFactory.getProxy().getImageManager().getOptionsDisk()
					, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// Uses the same width-fit scaling as web images, without a progress
							// wheel.
							if (view!=null&&loadedImage != null) {
								float offset = screenWidth/loadedImage.getWidth();
								LogUtils.d(TAG, "图片缩放比=====>" + offset + "===" + screenWidth + "===" + loadedImage.getWidth());
								((PhotoView)view).setMaximumScale(2*offset);
								((PhotoView)view).setMediumScale(1.5f*offset);
								((PhotoView)view).setMinimumScale(offset);
								((PhotoView)view).setScale(offset, false);
							}
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
			}
		}
		
	}
	
	private PhotoViewAttacher.OnViewTapListener viewTapListener = new PhotoViewAttacher.OnViewTapListener() {
		
		@Override
		public void onViewTap(View view, float x, float y) {
			// Only local mode with controls shown toggles the bars; every other tap closes the
			// screen.
			if (fromLocal&&showImageControlView) {
				if (show) {
					// A view animation moves only the drawing and not the click area, so the
					// buttons are disabled before the bars slide out; setFillAfter keeps the bars
					// off-screen afterwards.
					tv_top_left.setEnabled(false);
					tv_top_right.setEnabled(false);
					view_save.setEnabled(false);
					view_rotation.setEnabled(false);
					
					Animation anim = AnimationUtils.loadAnimation(PicturesActivity.this, R.anim.translate_top_out);
					anim.setFillAfter(true);
					view_top.startAnimation(anim);
					
					Animation anim_bottom = AnimationUtils.loadAnimation(PicturesActivity.this, R.anim.translate_bottom_out);
					anim_bottom.setFillAfter(true);
					view_bottom.startAnimation(anim_bottom);
					
					show = false;
				}else {
					Animation anim = AnimationUtils.loadAnimation(PicturesActivity.this, R.anim.translate_top_in);
					anim.setFillAfter(true);
					view_top.startAnimation(anim);
					
					Animation anim_bottom = AnimationUtils.loadAnimation(PicturesActivity.this, R.anim.translate_bottom_in);
					anim_bottom.setFillAfter(true);
					view_bottom.startAnimation(anim_bottom);
					
					tv_top_left.setEnabled(true);
					tv_top_right.setEnabled(true);
					view_save.setEnabled(true);
					view_rotation.setEnabled(true);
					show = true;
				}
			}else {
				finish();
			}
		}
	};
	/**
	 * Starts true because the bars begin visible whenever they can be toggled.
	 */
	private boolean show = true;

}
