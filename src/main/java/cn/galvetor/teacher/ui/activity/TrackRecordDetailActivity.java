/*
 * Shows one TrackRecord passed in through the intent and lets the user comment on it. initView
 * reads the record, the "position" and "Grow_id" extras, fills a TrackRecordHolder and lays out
 * the student avatar grid, date, text, images or video, and the voice clip. fillData then scrolls
 * to the top and puts a CommentFragment into the comment container. One shared click listener
 * routes taps by view id to back, share, media viewing, audio playback, reopening this screen for
 * one student, or the comment flow. When a launched screen returns RESULT_OK, SendCommentTask
 * reloads the comments and replaces the fragment.
 */
package cn.galvetor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.holder.TrackRecordHolder;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.CommentDetail;
import cn.galvetor.teacher.bean.Students;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.helper.VideoHelper;
import cn.galvetor.teacher.listener.IFLBindServiceListener;
import cn.galvetor.teacher.share.ShareViewClickHelper;
import cn.galvetor.teacher.ui.fragment.CommentFragment;
import cn.galvetor.teacher.ui.fragment.CommentListFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.view.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to VideoHelper as the bind listener, so onBindService runs once the video cache
 * service is bound.
 */
public class TrackRecordDetailActivity extends FLFragmentActivity implements IFLBindServiceListener {

	private static final String TAG = "<TrackRecordDetailActivity>";

	private int AtMe_tag;
	
	/**
	 * Built in initView only when a record was passed, otherwise null. It is read later by
	 * onBindService, the click handlers and the student grid methods.
	 */
	private TrackRecordHolder holder;
	
	/**
	 * Kept as a field so the anonymous listeners and helpers can use the activity as their
	 * Context.
	 */
	private Activity activity = TrackRecordDetailActivity.this;
	private AudioHelper audioUtils;// 播放\暂停 音频
	private VideoHelper videoUtils;// 播放\暂停 视频
	
	private TrackRecord bean;
	
	/**
	 * Taken from the record; onNormalShow, onAllShow and drawbleImage index into it by grid
	 * position.
	 */
	private List<Students> mStudents ;
	
	private CommentFragment commentFragment ;
	
	private LoginInfo loginInfo ;
	/**
	 * Layout params of holder.gl, resized according to how many images the record has.
	 */
	private LinearLayout.LayoutParams  gridLayoutParams; // GridLayout 的大小
	
	/**
	 * Number of image cells the layout loop visits: 1, 2, 3, 6 or 9, chosen by the image count
	 * switch.
	 */
	private int imageViewSize;
	
	/**
	 * Defaults to -1 when the extra is absent. A positive value hides the student grid and is
	 * handed to every CommentFragment.
	 */
	private Long Grow_id;
	private TrackRecord data;
	private String[] imgs;
	private CommentListFragment commetlist;
	/**
	 * Stays -1 when the "position" extra is absent; the comment click uses it to choose between
	 * the single-student and the student-list flow.
	 */
	private int poistion;

	private List<Integer> setupList = new ArrayList<Integer>();
	/**
	 * Sent as the "singleComment" extra when the comment screen is opened for a single student.
	 */
	private final int singleCommentCode = 9;

	@Override
	protected void onDestroy() {
		// The video helper exists only when a record was passed, hence the null check. Clearing
		// data afterwards makes any late onBindService callback do nothing.
		if (videoUtils != null) {
			videoUtils.unbindService();
		}
		data = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing the player on stop means audio does not keep playing while the screen is
		// hidden.
		if (audioUtils != null) {
			audioUtils.releaseMediaPlayer();
		}
	}

	@Override
	public void onBindService() {
		// Runs after the service bound in initView is ready. It repeats the video rendering, this
		// time with the service available. videoUtils is always set when data is non-null because
		// both are set in the same block.
		if (data != null) {
			if (holder != null) {
				videoUtils.onGetView(data.getVideo_res(), holder);
			}
		}
	}

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_track_record_detail);
		TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		tv_title.setText("详情");

		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(clickListener);// 返回键菜单监听

		ImageView tv_top_share = (ImageView) findViewById(R.id.common_view_top_tv_share);
		// 分享
		tv_top_share.setVisibility(View.VISIBLE);

		if (getIntent() != null) {

			// The boolean extra is read here, but the result is not kept.
			getIntent().getBooleanExtra("INTENT_EXTRA_KEY_BABY_SELECT", false);
			// 获取传递过来的值
			Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
			if (serializable != null && serializable instanceof TrackRecord) {
				data = (TrackRecord) serializable;
				// Defaults to -1 when the caller did not pass a position.
				poistion = getIntent().getIntExtra("position",-1);
				System.out.println("this is TrackRecordDetailActivity-----data----" + data.toString());
				System.out.println("这个是poistion" + poistion);
			}

			// Read even when no record was passed; the student click sets it to the chosen
			// student's grow id.
			Grow_id = getIntent().getLongExtra("Grow_id", -1L);

		}

		// All view setup below depends on the record. Without it the layout keeps its XML defaults
		// and holder stays null.
		if (data != null) {

			// 获取uti
			videoUtils = new VideoHelper(activity, R.color.progress_start, R.color.progress_bkg, this);
			// Binding starts here; completion arrives asynchronously in onBindService, which needs
			// holder to be assigned further down.
			videoUtils.bindService();// 绑定视频播放缓存服务
			audioUtils = new AudioHelper(getApplicationContext(), R.drawable.voice3, R.anim.anim_playmusic, false);

			// 数据
			if (data.getCommentDetail() == null) {
				// Guarantees a non-null comment list before the record is handed to
				// CommentFragment.
				data.setCommentDetail(new ArrayList<CommentDetail>());
			}

         holder	= new TrackRecordHolder();

			// 界面控件
			mStudents = data.getStudents();
			if (mStudents != null) {
				// Example: 8 students give 9 cells, 8 avatars plus an expand cell at index 6. 4
				// students give exactly 4 cells and no expand cell.
				int std = mStudents.size();
				holder.student_rl = (GridLayout) findViewById(R.id.track_record_student_rl_imgview);
				// One avatar cell per student, plus one for the expand button when there are more
				// than six, all added to the grid. onNormalShow then decides which cells are visible.
				holder.student_imgs = new RoundedImageView[std > 6 ? std + 1 : std];
				// 如果是个人大图 就不显示
				if (Grow_id > 0) {
					// A positive Grow_id means this screen was reopened from a student cell for
					// one student, so the group avatars are hidden.
					holder.student_rl.setVisibility(View.GONE);
				} else {
					holder.student_rl.setVisibility(View.VISIBLE);
				}
				// Cells are added in array order, so grid cell i shows student i. The student
				// click relies on this when it looks up the clicked view's index.
				for (int i = 0; i < holder.student_imgs.length; i++) {
					RelativeLayout rl = (RelativeLayout) View.inflate(this, R.layout.student_rl_detail_imgview, null);
					holder.student_imgs[i] = (RoundedImageView) rl.findViewById(R.id.student_item_iv_img_le);
					holder.student_rl.addView(rl);
					// 设置监听
					holder.student_imgs[i].setOnClickListener(clickListener);
				}

				// Needs both holder.student_imgs and mStudents assigned, which is why it runs
				// after the loop.
				onNormalShow();

			}
			// The name and avatar shown in the header come from the logged-in account, not from
			// the record.
			loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();

			holder.iv_avatar = (ImageView) findViewById(R.id.track_record_item_iv_avatar);
			holder.tv_name = (TextView) findViewById(R.id.track_record_item_tv_name);
			holder.tv_date = (TextView) findViewById(R.id.track_record_item_tv_date);
			holder.tv_content = (TextView) findViewById(R.id.track_record_item_tv_content);
			holder.comment_view = (RelativeLayout) findViewById(R.id.comment_view);

			// 信息
			holder.tv_name.setText(loginInfo.getEn_name());// 登录的老师姓名
			tv_top_share.setTag(data);
			tv_top_share.setOnClickListener(clickListener);
			holder.comment_view.setOnClickListener(clickListener);

			holder.tv_downloadstatus = (TextView) findViewById(R.id.track_record_item_tv_downloadstatus);
			holder.pb_downloadprogress = (ProgressBar) findViewById(R.id.track_record_item_pb_downloadprogress);
			holder.iv_video = (ImageView) findViewById(R.id.track_record_item_iv_video);
			// 存放图片的grid
			holder.gl = (GridLayout) findViewById(R.id.track_record_item_gl);
			// 图片
			holder.iv_imgs = new ImageView[9];
			int[] imgResid = { R.id.babynews_item_iv_img1, R.id.track_record_item_iv_img2,
					R.id.track_record_item_iv_img3, R.id.track_record_item_iv_img4, R.id.track_record_item_iv_img5,
					R.id.track_record_item_iv_img6, R.id.track_record_item_iv_img7, R.id.track_record_item_iv_img8,
					R.id.track_record_item_iv_img9 };
			// Example: a 1080 px screen with 30 px item padding gives width 1020 and imgSize 340,
			// so three cells fill one row.
			int widthPixels = DeviceUtils.getScreenResolution(activity).widthPixels;// 组件宽
																					// 通过屏幕宽得出
																					// 组件宽
			int width = widthPixels - (getResources().getDimensionPixelSize(R.dimen.baby_news_item_padding) * 2);// 组件宽减去边框
																													// 得到实际宽度
			int imgSize = width / 3;// 每个组件的大小
			// Every one of the nine cells first gets an imgSize square; the image and video
			// branches below override sizes per case.
			for (int i = 0; i < 9; i++) {
				holder.iv_imgs[i] = (ImageView) findViewById(imgResid[i]);// 每个组件
				// 图片缩放
				ViewGroup.LayoutParams imgParentLayoutParams = ((ViewGroup) holder.iv_imgs[i].getParent()).getLayoutParams();
				imgParentLayoutParams.width = imgSize;// 宽
				imgParentLayoutParams.height = imgSize;// 高
			}

			// 音频
			holder.view_voice = findViewById(R.id.track_record_item_ll_voice);
			holder.tv_audio_time = (TextView) findViewById(R.id.track_record_item_tv_musictime);
			holder.pb_audio = (ProgressBar) findViewById(R.id.track_record_item_pb_progress);
			holder.iv_audio = (ImageView) findViewById(R.id.track_record_item_iv_voice);
			// 设置长度
			int defaultVoiceWidth = DeviceUtils.dip2px(FLParametersProxyFactory.getProxy().getContext(), 100f);

			ViewGroup.LayoutParams layoutParams = ((View) holder.iv_audio.getParent()).getLayoutParams();
			if (layoutParams != null) {
				// The bubble grows 1 px per unit of duration above 100, capped at +200. For
				// example, duration 150 gives default+50, and 400 gives default+200.
				if (data.getVoice_duration() > 300) {
					layoutParams.width = defaultVoiceWidth + 200;
				} else if (data.getVoice_duration() > 100) {
					layoutParams.width = defaultVoiceWidth + (data.getVoice_duration() - 100);
				} else {
					layoutParams.width = defaultVoiceWidth;
				}
			}

			// 开始加载
			if (!StringUtils.isEmpty(data.getCreated_at())) {
				// created_at holds seconds as a string and is multiplied by 1000 for the
				// milliseconds Date expects. A non-numeric value makes Long.valueOf throw
				// NumberFormatException.
				holder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.valueOf(data.getCreated_at()) * 1000)));
			} else {
				holder.tv_date.setText(null);
			}

			if (!StringUtils.isEmpty(data.getContent())) {
				holder.tv_content.setText(data.getContent());
				holder.tv_content.setVisibility(View.VISIBLE);
			} else {
				holder.tv_content.setText(null);
				holder.tv_content.setVisibility(View.GONE);
			}

			// 头像
			FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(loginInfo.getAvator(), "!avatar"),
					holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());

			// 图片
			if (!StringUtils.isEmpty(data.getImg_res())) {

				videoUtils.initVideoView(holder);// 初始化

				holder.gl.setVisibility(View.VISIBLE);
				// Comma-separated URLs are split into separate entries. String.split drops
				// trailing empty entries, so "a,b," yields two.
				if (data.getImg_res().indexOf(",") != -1) {
					imgs = data.getImg_res().split(",");
				} else {
					imgs = new String[] { data.getImg_res() };
				}

				if (imgs != null && imgs.length > 0) {

					gridLayoutParams = (LinearLayout.LayoutParams) holder.gl.getLayoutParams();
					// Example: 5 images fall to the default case, a 2×3 grid with imageViewSize 6.
					// Cells 0–4 show images and cell 5 collapses. With 7 or 8 images, only the
					// first six cells are visited.
					switch (imgs.length) {
					case 1:// 只有一张图片
						// A single image takes 4/5 of the screen width with a 3:4 aspect. On a
						// 1080 px screen that is 864×648.
						gridLayoutParams.width = widthPixels * 4 / 5; // 宽 4/5
						gridLayoutParams.height = gridLayoutParams.width * 3 / 4; // 高
																					// 3/4
						holder.gl.setRowCount(1);
						holder.gl.setColumnCount(1);
						imageViewSize = 1;
						break;
					case 2: // 2张图片
						gridLayoutParams.width = imgSize * 3;
						gridLayoutParams.height = imgSize * 3 / 2;
						holder.gl.setRowCount(1);
						holder.gl.setColumnCount(2);
						imageViewSize = 2;
						break;
					case 3:// 3张图片
						gridLayoutParams.width = imgSize * 3;// 宽
						gridLayoutParams.height = imgSize;// 高
						holder.gl.setRowCount(1);
						holder.gl.setColumnCount(3);
						imageViewSize = 3;
						break;
					case 9:
						gridLayoutParams.width = imgSize * 3;// 宽
						gridLayoutParams.height = imgSize * 3;// 高
						holder.gl.setRowCount(3);
						holder.gl.setColumnCount(3);
						imageViewSize = 9;
						break;
					default: // 其他数量的图片
						gridLayoutParams.width = imgSize * 3;// 宽
						gridLayoutParams.height = imgSize * 2;// 高
						holder.gl.setRowCount(2);
						holder.gl.setColumnCount(3);
						imageViewSize = 6;
						break;
					}

					// The video views are hidden and their tags and listener cleared, so nothing
					// left on them from the layout is treated as video.
					holder.iv_video.setVisibility(View.GONE);
					holder.iv_video.setTag(R.id.tag_first, null);
					holder.iv_video.setTag(R.id.tag_second, null);
					holder.iv_video.setOnClickListener(null);
					holder.tv_downloadstatus.setVisibility(View.GONE);
					holder.pb_downloadprogress.setVisibility(View.GONE);
					for (int i = 0; i < imageViewSize; i++) {
						ViewGroup.LayoutParams imgParentLayoutParams = ((ViewGroup) holder.iv_imgs[i].getParent()).getLayoutParams();
						// Cells with an image get sized and loaded. Cells past the image count are
						// shrunk to 0×0, stripped of tags and hidden, so they neither take space
						// nor react.
						if ((i + 1) <= imgs.length) { // imgs.length 为GridView
														// 需要显示的图片
							switch (imgs.length) { // 内边自身修改
							case 1:
								imgParentLayoutParams.width = widthPixels * 4 / 5;// 宽
								imgParentLayoutParams.height = imgParentLayoutParams.width * 3 / 4;// 高
																									// 3/4
								break;
							case 2:
								imgParentLayoutParams.width = imgSize * 3 / 2;// 宽
								imgParentLayoutParams.height = imgSize * 3 / 2;// 高
								break;
							default:
								imgParentLayoutParams.width = imgSize;// 宽
								imgParentLayoutParams.height = imgSize;// 高
								break;
							}
							((ViewGroup) holder.iv_imgs[i].getParent()).setVisibility(View.VISIBLE);
							FLParametersProxyFactory.getProxy().getImageManager().displayImage(
									StringUtils.makeToUpyunKey_thumb(imgs[i], "!thumb"), holder.iv_imgs[i],
									FLParametersProxyFactory.getProxy().getImageManager().getOptionsTransparent());
							// tag_first carries the record so the click handler can rebuild the
							// URL list. The cell's index is supplied by the id switch, not by a
							// tag.
							holder.iv_imgs[i].setTag(R.id.tag_first, data);
							holder.iv_imgs[i].setTag(R.id.tag_second, null);// 图片的时候不需要这一个参数，所以设置为null
							holder.iv_imgs[i].setOnClickListener(clickListener);
						} else {
							imgParentLayoutParams.width = 0;// 宽
							imgParentLayoutParams.height = 0;// 高
							holder.iv_imgs[i].setTag(null);
							holder.iv_imgs[i].setTag(R.id.tag_first, null);
							holder.iv_imgs[i].setTag(R.id.tag_second, null);
							((ViewGroup) holder.iv_imgs[i].getParent()).setVisibility(View.GONE);
						}
					}
				}
			} else if (!StringUtils.isEmpty(data.getVideo_res())) {// 视频

				holder.gl.setVisibility(View.VISIBLE);
				holder.iv_video.setVisibility(View.VISIBLE);
				holder.tv_downloadstatus.setVisibility(View.VISIBLE);
				holder.pb_downloadprogress.setVisibility(View.VISIBLE);

				// 限制图片
				// 存放图片的grid
				holder.gl.setRowCount(1);
				holder.gl.setColumnCount(1);
				gridLayoutParams = (LinearLayout.LayoutParams) holder.gl.getLayoutParams();
				gridLayoutParams.width = widthPixels * 4 / 5; // 宽 4/5
				gridLayoutParams.height = gridLayoutParams.width * 3 / 4; // 高
																			// 3/4

				videoUtils.onGetView(data.getVideo_res(), holder);

				// 图片缩放 默认缩放
				ViewGroup.LayoutParams imgParentLayoutParams = ((ViewGroup) holder.iv_imgs[0].getParent()).getLayoutParams();
				imgParentLayoutParams.width = widthPixels * 4 / 5;// 宽
				imgParentLayoutParams.height = imgParentLayoutParams.width * 3 / 4;// 高
																					// 3/4

				holder.iv_imgs[0].setVisibility(View.VISIBLE);
				FLParametersProxyFactory.getProxy().getImageManager().displayImage(
						StringUtils.makeToUpyunKey_thumb(data.getVideo_thumb(), "!thumb"), holder.iv_imgs[0],
						FLParametersProxyFactory.getProxy().getImageManager().getOptionsTransparent());
				holder.iv_imgs[0].setTag(R.id.tag_first, data);
				// tag_second carries the holder so a tap can pass its progress bar and status text
				// to videoUtils.onClick.
				holder.iv_imgs[0].setTag(R.id.tag_second, holder);
				holder.iv_imgs[0].setOnClickListener(clickListener);

				holder.iv_video.setTag(R.id.tag_first, data);
				holder.iv_video.setTag(R.id.tag_second, holder);
				holder.iv_video.setOnClickListener(clickListener);
			} else {// 文本
				videoUtils.initVideoView(holder);// 初始化
				holder.gl.setVisibility(View.GONE);
			}

			// The voice row appears only with both a resource and a positive duration; otherwise
			// it is hidden and its click is removed.
			if (!StringUtils.isEmpty(data.getVoice_res()) && data.getVoice_duration() > 0) {
				holder.view_voice.setTag(R.id.tag_first, data);
				holder.view_voice.setTag(R.id.tag_second, holder);
				holder.view_voice.setOnClickListener(clickListener);
				holder.view_voice.setVisibility(View.VISIBLE);
				// Shows the duration followed by a double quote, e.g. 15 becomes 15".
				holder.tv_audio_time.setText(new StringBuilder(String.valueOf(data.getVoice_duration())).append("\"").toString());
				audioUtils.onGetView(data.getVoice_res(), data.getVoice_duration(), holder);
			} else {
				holder.view_voice.setTag(R.id.tag_first, null);
				holder.view_voice.setTag(R.id.tag_second, null);
				holder.view_voice.setOnClickListener(null);
				holder.view_voice.setVisibility(View.GONE);
			}
		}

		// The returned value tells the base activity which transition animation to use.
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {

	}

	@Override
	public void fillData() {

		ScrollView scrollview = (ScrollView) findViewById(R.id.track_record_detail_sv);
		// 将ScrollView滚动到0, 0位置
		 scrollview.smoothScrollTo(0, 0);

		if (data != null) {
			long growId = Grow_id.longValue();

			// The fragment receives the grow id and the record, including the comment list that
			// initView made non-null.
			commentFragment = new CommentFragment();
			commentFragment.setGrow_id(Grow_id);
			Bundle bundle = new Bundle();
			bundle.putSerializable("INTENT_EXTRA_KEY_DATA", data);
			commentFragment.setArguments(bundle);
			commitComment(commentFragment);
		}
	}
	
	// 提交评论
	public void commitComment(Fragment fragment){
		 getSupportFragmentManager()
		 .beginTransaction()
		 .replace(R.id.track_record_item_fl_comment,
		 fragment)
		 .commit();
	}
	
	@Override
	public void finish() {
		// The record is returned as the result only when the comment fragment reports a change;
		// otherwise the caller gets the default result.
		if (commentFragment != null && commentFragment.getModified()) {

			Intent intent = new Intent();
			intent.putExtra("INTENT_EXTRA_KEY_DATA", data);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	/**
	 * index is the picture to open first. If the record has a video resource, the tap goes to the
	 * video helper for download or playback; otherwise the image URLs are collected and
	 * PicturesActivity is opened.
	 */
	private void VideoOrImageClick(View v, int index) {

		Object tag = v.getTag(R.id.tag_first);
		if (tag != null) {
			TrackRecord bean = (TrackRecord) tag;
			if (!StringUtils.isEmpty(bean.getVideo_res())) {
				// video
				Object tag2 = v.getTag(R.id.tag_second);
				if (tag2 != null && tag2 instanceof TrackRecordHolder) {

					TrackRecordHolder vh = (TrackRecordHolder) tag2;
					// The progress bar and status text come from the holder stored in tag_second,
					// so the helper can update download progress on this screen.
					videoUtils.onClick(bean.getVideo_res(), vh.pb_downloadprogress, vh.tv_downloadstatus);

				}
			} else if (!StringUtils.isEmpty(bean.getImg_res())) {

				// 图片
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "img=====>" + bean.getImg_res());
				}

				ArrayList<String> urls = new ArrayList<String>();

				if (bean.getImg_res().indexOf(",") != -1) {
					String[] imgsArr = bean.getImg_res().split(",");
					if (imgsArr != null && imgsArr.length > 0) {
						for (String img : imgsArr) {
							urls.add(img);
						}
					}

				} else {
					urls.add(bean.getImg_res());
				}

				if (urls.size() > 0) {
					Intent intent = new Intent(activity, PicturesActivity.class);
					intent.putExtra("urls", urls);
					// Voice data is attached only when the record has a voice resource, so
					// PicturesActivity can play it alongside the pictures.
					if (!StringUtils.isEmpty(bean.getVoice_res())) {
						intent.putExtra("audioUrl", bean.getVoice_res());
						intent.putExtra("audioTime", bean.getVoice_duration());
					}

					intent.putExtra("index", index);
					IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				}

			}
		}
	}

	// 点击监听
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view id picks the action; each image id maps to its zero-based position in the
			// grid.
			switch (v.getId()) {
			case R.id.common_view_top_tv_left:// 返回键菜单
				finish();
				break;
			case R.id.common_view_top_tv_share:// 分享
				new ShareViewClickHelper(activity, mLoadDialogManager).shareBabyNewsClick(v);
				break;
			case R.id.track_record_item_iv_video:
				// The video icon opens the video, so index 0 is only used if the record turns out
				// to be images.
				VideoOrImageClick(v, 0);
				break;
			case R.id.babynews_item_iv_img1:
				VideoOrImageClick(v, 0);
				break;
			case R.id.track_record_item_iv_img2:
				VideoOrImageClick(v, 1);
				break;
			case R.id.track_record_item_iv_img3:
				VideoOrImageClick(v, 2);
				break;
			case R.id.track_record_item_iv_img4:
				VideoOrImageClick(v, 3);
				break;
			case R.id.track_record_item_iv_img5:
				VideoOrImageClick(v, 4);
				break;
			case R.id.track_record_item_iv_img6:
				VideoOrImageClick(v, 5);
				break;
			case R.id.track_record_item_iv_img7:
				VideoOrImageClick(v, 6);
				break;
			case R.id.track_record_item_iv_img8:
				VideoOrImageClick(v, 7);
				break;
			case R.id.track_record_item_iv_img9:
				VideoOrImageClick(v, 8);
				break;
			case R.id.track_record_item_ll_voice: {
				// 点击音频
				Object tag = v.getTag(R.id.tag_first);
				if (tag != null) {
					TrackRecord bean = (TrackRecord) tag;
					if (!StringUtils.isEmpty(bean.getVoice_res())) {
						Object tag2 = v.getTag(R.id.tag_second);
						if (tag2 != null && tag2 instanceof TrackRecordHolder) {
							TrackRecordHolder vh = (TrackRecordHolder) tag2;
							audioUtils.onClick(bean.getVoice_res(), bean.getVoice_duration(), vh);

						}

					}
				}
			}
				break;
			case R.id.student_item_iv_img_le:
				// Reopens this screen with the same record and the tapped student's grow id, which
				// hides the student grid in the new instance. Its result comes back under request
				// code 210.
				Intent commentlist = new Intent(activity,TrackRecordDetailActivity.class);
				Serializable serializable = data;

				commentlist.putExtra("INTENT_EXTRA_KEY_DATA", serializable);
				// The clicked view's position in student_imgs selects the matching student,
				// because cell i was built for student i.
				commentlist.putExtra("Grow_id", data.getStudents().get(Arrays.asList(holder.student_imgs).indexOf(v)).getPivots().getGrow_id());

				commentlist.putExtra("INTENT_EXTRA_KEY_BABY_SELECT", true);
				startActivityForResult(commentlist, REQUEST_CODE_ADD_BABY_DYNAMIC_RECORD);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			// 评论事件
			case R.id.comment_view:
				Log.d("TTT", "11111111");
				System.out.println("点击了");
				TrackRecord g_data = data;

				System.out.println("v.getTag" + v.getTag());
				if (g_data != null && g_data instanceof TrackRecord) {
					System.out.println("进来了");
					System.out.println(poistion);

					if (g_data != null && g_data instanceof TrackRecord) {
						g_data = (TrackRecord) g_data;
						Intent newIntent;

						// 判断如果是单独一页的
						if (poistion != -1) {
							System.out.println("返回的data数据"+data.toString());
							newIntent = new Intent(activity, SendCommentActivity.class);
							// 传递Grow_id
							newIntent.putExtra("length",1);
							int i = 0;
							newIntent.putExtra("grow_id"+i, getIntent().getLongExtra("Grow_id", 0)+"");
							;
							System.out.println("sid======"+getIntent().getLongExtra("sid",-1));

							// The "sid" extra wins when present. Otherwise the first student's sid
							// is used, which requires mStudents to be non-null and non-empty.
							if(getIntent().getLongExtra("sid",-1)!=-1){
								newIntent.putExtra("Sid"+i,getIntent().getLongExtra("sid",-1)+"");
								;
							}else{
								newIntent.putExtra("Sid"+i,mStudents.get(i).getSid()+"");
							}
							newIntent.putExtra("singleComment", singleCommentCode);
						} else {
							newIntent = new Intent(activity, StudentListActivity.class);
							newIntent.putExtra("INTENT_EXTRA_KEY_DATA", g_data);
						}
						newIntent.putExtra("track",1);

						startActivityForResult(newIntent, 209);
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					}
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Attached to the expand cell in the collapsed state; switches the grid to show every student.
	 */
	View.OnClickListener addlistenre = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			onAllShow();

		}
	};

	/**
	 * Attached to the last cell in the expanded state; collapses the grid back to six avatars.
	 */
	View.OnClickListener removelistenre = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			onNormalShow();
		}
	};
	
	/**
	 * Example with 8 students (9 cells): cells 0–5 show avatars, cell 6 becomes the expand icon,
	 * and cells 7–8 are hidden. With 4 students, all 4 cells show avatars and there is no expand
	 * icon.
	 */
	public void onNormalShow() {

		int showCount;// 显示张数
		if (mStudents.size() > 6) {
			showCount = 6;
		} else {
			showCount = mStudents.size();
		}
		for (int i = 0; i < holder.student_imgs.length; i++) {
			holder.student_imgs[i].setOnClickListener(clickListener);
			holder.student_imgs[i].setVisibility(View.VISIBLE);// 全部显示获取初始显示控制
			if (i == 6) {
				// 更多图标
				holder.student_imgs[i].setImageResource(R.drawable.track_commet);
				holder.student_imgs[i].setOnClickListener(addlistenre);
				holder.student_imgs[i].setBackgroundColor(0);
				holder.student_imgs[i].setTag(i);
			}
			// Hides every cell after the expand icon and any cell without a student.
			if (i > 6 || i >= mStudents.size()) {
				holder.student_imgs[i].setVisibility(View.GONE);// 不显示
			}
		}
		drawbleImage(showCount);
	}

	/**
	 * With 8 students (9 cells), showCount is 8. All cells are made visible, avatars 0–7 are
	 * loaded into cells 0–7, and cell 8 gets the collapse listener.
	 */
	private void onAllShow() {

		int showCount;// 显示张数
		if (mStudents.size() > holder.student_imgs.length - 1) {
			showCount = holder.student_imgs.length - 1;
		} else {
			showCount = mStudents.size();
		}
		for (int i = 0; i < holder.student_imgs.length; i++) {
			holder.student_imgs[i].setOnClickListener(clickListener);
			holder.student_imgs[i].setVisibility(View.VISIBLE);// 全部显示获取初始显示控制
			if (i == holder.student_imgs.length - 1) {
				// 更多图标
				holder.student_imgs[i].setBackgroundResource(R.drawable.track_commet);
				holder.student_imgs[i].setOnClickListener(removelistenre);
			}
		}

		drawbleImage(showCount);// 加载图片到控件当中

	}

	/**
	 * Loads the first count student avatars into the matching cells. The length check stops the
	 * loop from indexing past the cell array.
	 */
	private void drawbleImage(int count) {
		for (int i = 0; i < count; i++) {
			if (i < holder.student_imgs.length) {
				FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(mStudents.get(i).getAvator(), "!avatar"),
						holder.student_imgs[i], FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());

			}
		}
	}

	/**
	 * Request code used when reopening this screen for a single student.
	 */
	private static final int REQUEST_CODE_ADD_BABY_DYNAMIC_RECORD = 210; // 宝宝动态

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any RESULT_OK reloads comments, whether it came from the comment screens (209) or a
		// student detail (210). The grow id is read from the returned intent, which shadows the
		// data field here.
		if (resultCode == RESULT_OK) {
			new SendCommentTask(data.getStringExtra("grow_id")).execute();

		}
	}

	/**
	 * Fetches the comment list for one grow id in the background and, on success, rebuilds the
	 * comment fragment with it.
	 */
	private class SendCommentTask extends BaseTask<Long, Void, List<CommentDetail>> {

		String growId;

		public SendCommentTask(String growId) {
			this.growId = growId;
		}

		@Override
		protected List<CommentDetail> doInBackground(Long... arg0) {

			Map<String, String> netParamsMap = new HashMap<String, String>();
			netParamsMap.put("grow_id", growId);
			// The returned array holds a status code at index 0 and the response body at index 1.
			String[] result = NetUtils.postRequest(TrackRecordDetailActivity.this, R.string.url_gcommentlist,
					netParamsMap);
			System.out.println("result0//////////" + result[0].toString());
			System.out.println("result1//////////" + result[1].toString());

			// Only the "1001" status is parsed into CommentDetail objects; any other status yields
			// null.
			if ("1001".equals(result[0])) {
				return JsonUtils.parseDataToList(result[1], CommentDetail.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<CommentDetail> result) {
			super.onPostExecute(result);
			Log.i("TTT", "onPostExecute result :" + result);
			// An empty or failed result leaves the current fragment in place. Otherwise the
			// record's comment list is replaced and a new fragment is committed for the same grow
			// id.
			if (result != null && result.size() > 0 && data != null) {
				commentFragment = new CommentFragment();

				Bundle bundle = new Bundle();
				TrackRecord newData = data;
				List<CommentDetail> subData = result;
				newData.setCommentDetail(subData);
				bundle.putSerializable("INTENT_EXTRA_KEY_DATA", newData);
				commentFragment.setArguments(bundle);
				commentFragment.setGrow_id(Long.parseLong(growId));
				commitComment(commentFragment);
				subData.clear();

			}
		}

	}
}
