/*
 * Builds a post from typed text, up to five tags picked from a server-loaded list, up to nine
 * images or a video, and an optional voice clip. Camera, gallery, recorder, preview and
 * material-library screens return through onActivityResult, which writes into the shared
 * sendTrackRecord and then calls setImage, setVideo or setVoice; those create their views on first
 * use. Switching between images or voice and a video goes through a confirmation dialog that
 * clears the media being replaced first. Send validates in onClick and starts SendTrackRecordTask,
 * which uploads voice, then images or the video, reusing remote paths already mapped in the
 * database manager, and finally posts the form fields. The screen closes only when the reply
 * carries a non-empty "data" array.
 */
package cn.galvetor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.anim.control.Effectstype;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.MaterialBean;
import cn.galvetor.teacher.bean.SendTrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.helper.SystemDAO;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.CustomMultiPartEntity;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.ImageUtil;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.CYListDialog;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;

import com.way.ui.emoji.EmojiEditText;
import com.way.ui.emoji.EmojiKeyboard;
import com.way.ui.emoji.EmojiKeyboard.EventListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendTrackRecordActivity extends FLActivity implements
		OnClickListener {
	private static final String TAG = "<SendTrackRecordActivity>";
	/**
	 * Prefix that marks a path as already remote: such paths get a "!thumb" thumbnail key when
	 * shown and are never uploaded again, while any other string is treated as a local file. Only
	 * this exact prefix counts.
	 */
	private static final String SCHEMA = "http://";

	/**
	 * Alias of this activity for the anonymous listeners and dialogs below, which need the
	 * activity rather than the inner class instance.
	 */
	private Activity activity = this;

	private LinearLayout ll_tag;

	private EmojiKeyboard mFaceRoot;

	private EmojiEditText et_content;
	private ImageView iv_phiz;

	/**
	 * One mutable record shared by the UI callbacks and the background send task; it holds local
	 * paths while composing and gains the remote paths during sending.
	 */
	private SendTrackRecord sendTrackRecord = new SendTrackRecord();
	private AudioHelper audioUtils;
	private AudioViewHolder audioViewHolder;

	/**
	 * Flags for lazy view setup: until setVoice, setImage or setVideo runs once, audioViewHolder,
	 * gv with iv_imgs, and view_video are null, which is why click handlers null-check them.
	 */
	private boolean voiceinItialized;
	private GridLayout gv;
	private boolean imageinItialized;
	private ImageView[] iv_imgs;
	private int imgWidth;
	private View view_video;
	private ImageView iv_video;
	private boolean videoInitialized;
	private CYListDialog videoSelectDialog;
	private CYListDialog imageSelectDialog;
	/**
	 * Target file of a photo capture; it is set just before the camera is launched and checked in
	 * onActivityResult request 212.
	 */
	private File cameraFile;
	/**
	 * Selected tag strings in click order, capped at five by tagClickListener and joined with
	 * commas into the "tags" field when sending.
	 */
	private List<String> tagList = new ArrayList<String>();
	/**
	 * Comes from the intent, defaulting to 2. With 2 a student selection is required and the
	 * material button is shown; with 1 the "sids" field is never sent.
	 */
	private int selectType;
	private String dep_id;
	/**
	 * Defaults to -1 when the intent lacks it and is only passed on to the material screen.
	 */
	private int super_dep_id;
	/**
	 * Holds the most recently built confirmation dialog so closeNiftyDialogBuilder can dismiss it;
	 * each show method replaces it with a new instance.
	 */
	private NiftyDialogBuilder niftyDialogBuilder;

	/**
	 * Toggles a tag view: a second tap removes it and restores the normal background. A sixth
	 * selection is ignored without feedback, so with five chosen nothing changes until one is
	 * deselected.
	 */
	private OnClickListener tagClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if (tag != null) {
				if (tagList.contains(tag)) {
					tagList.remove(tag);
					v.setBackgroundResource(R.drawable.send_tag_normal);
				} else {
					if (tagList.size() < 5) {
						tagList.add((String) tag);
						v.setBackgroundResource(R.drawable.send_tag_pressed);
					}
				}
			}

		}
	};

	@Override
	protected void onStop() {
		super.onStop();

		// audioUtils exists only after a voice clip has been tapped once, so this is skipped when
		// nothing was played.
		if (audioUtils != null) {
			audioUtils.releaseMediaPlayer();
		}
	}

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_send_track_record);

		((TextView) findViewById(R.id.common_view_top_tv_title))
				.setText(R.string.title_publish);

		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(this);

		TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
		tv_right.setText(R.string.title_send);
		tv_right.setOnClickListener(this);

		// Read before the null check below; the value is only forwarded to MaterialclassActivity.
		super_dep_id = getIntent().getIntExtra("super_dep_id", -1);
		et_content = (EmojiEditText) findViewById(R.id.send_babynews_et_content);
		ll_tag = (LinearLayout) findViewById(R.id.send_babynews_ll_tag);
		iv_phiz = (ImageView) findViewById(R.id.send_babynews_btn_phiz);

		mFaceRoot = (EmojiKeyboard) findViewById(R.id.face_ll);
		mFaceRoot.setEventListener(new EventListener() {
			@Override
			public void onEmojiSelected(String res) {
				EmojiKeyboard.input(et_content, res);
			}

			@Override
			public void onBackspace() {
				EmojiKeyboard.backspace(et_content);
			}
		});

		if (getIntent() != null) {
			selectType = getIntent().getIntExtra("INTENT_EXTRA_KEY_TYPE", 2);
			dep_id = getIntent().getStringExtra("INTENT_EXTRA_KEY_DEP_ID");
			Serializable serializable = getIntent().getSerializableExtra(
					"INTENT_EXTRA_KEY_DATA");
			// Only a Set of student ids is accepted; any other extra leaves ids unset, and with
			// selectType 2 sending then stops at the choose-student prompt.
			if (serializable != null && serializable instanceof Set<?>) {
				sendTrackRecord.setIds((Set<String>) serializable);
			}
			if (LogUtils.DEBUG) {
				LogUtils.d(TAG, "getIntent=====>selectType=" + selectType
						+ "=dep_id=" + dep_id + "=serializable="
						+ serializable);
			}
		}
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		iv_phiz.setOnClickListener(this);
		findViewById(R.id.send_babynews_btn_camera).setOnClickListener(this);
		findViewById(R.id.send_babynews_btn_video).setOnClickListener(this);
		findViewById(R.id.send_babynews_btn_voice).setOnClickListener(this);
		findViewById(R.id.send_track_record_iv_videodel).setOnClickListener(
				this);

		// The material library is offered only in mode 2; other modes hide its button instead of
		// leaving it without a listener.
		if (selectType == 2) {
			findViewById(R.id.send_babynews_btn_material).setOnClickListener(
					this);
		} else {
			findViewById(R.id.send_babynews_btn_material).setVisibility(
					View.GONE);
		}

		// Returns false so the edit text still handles the touch itself, placing the cursor and
		// taking focus; on finger up the emoji panel is hidden and the keyboard shown.
		et_content.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					showInputMethod();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_view_top_tv_left:
			finish();
			break;
		case R.id.common_view_top_tv_right:
			// Checks run in order: the student selection in mode 2 first, then the empty check;
			// the text is copied into the record only after both pass, right before the task
			// starts.
			if (selectType == 2
					&& (sendTrackRecord.getIds() == null || sendTrackRecord
							.getIds().size() == 0)) {
				ToastUtils.showShortToast(R.string.prompt_choose_student);
				return;
			}
			if (checkMediaIsNull()) {
				ToastUtils.showShortToast(R.string.prompt_not_null);
				return;
			}
			sendTrackRecord.setContent(et_content.getText().toString());
			new SendTrackRecordTask().start();
			break;
		// Each tile carries its index 0 to 8 as its tag. An index below the image count opens the
		// preview for request 206; the index equal to the count is the add tile that setImage
		// draws, and it opens the picker. With no images the grid is hidden, so the outer check
		// only guards a stale tap.
		case R.id.babynews_item_iv_img1:
		case R.id.babynews_item_iv_img2:
		case R.id.babynews_item_iv_img3:
		case R.id.babynews_item_iv_img4:
		case R.id.babynews_item_iv_img5:
		case R.id.babynews_item_iv_img6:
		case R.id.babynews_item_iv_img7:
		case R.id.babynews_item_iv_img8:
		case R.id.babynews_item_iv_img9:
			if (sendTrackRecord.getImageList() != null
					&& sendTrackRecord.getImageList().size() != 0) {
				Object tag = v.getTag();
				if (tag != null) {
					int position = (Integer) tag;
					if (position < sendTrackRecord.getImageList().size()) {
						Intent intent = new Intent(this,
								PicturesActivity.class);
						intent.putExtra("INTENT_EXTRA_KEY_POSITION", position);
						intent.putStringArrayListExtra(
								"INTENT_EXTRA_KEY_IMAGE",
								sendTrackRecord.getImageList());
						IntentUtils.startActivityForResult(this, intent,
								206,
								ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
					} else if (position == sendTrackRecord.getImageList()
							.size()) {
						selectLocalPictures();
					}
				}
			}
			break;
		// Path, thumbnail and positive duration together mean a usable video; the same three-part
		// test recurs in the material branch, the send task and checkMediaIsNull.
		case R.id.send_track_record_view_video:
			if (!StringUtils.isEmpty(sendTrackRecord.getVideo_res())
					&& !StringUtils.isEmpty(sendTrackRecord.getVideo_thumb())
					&& sendTrackRecord.getVideo_duration() > 0) {
				Intent intent = new Intent(this, VideoPlayerActivityNew.class);
				intent.putExtra("videoUrl", sendTrackRecord.getVideo_res());
				IntentUtils.startActivity(this, intent,
						ANIMATION_TYPE.TYPE_NONE);
			}
			break;
		case R.id.send_track_record_iv_videodel:
			resetVideoView();
			break;
		case R.id.send_track_record_ll_voice:
			if (!StringUtils.isEmpty(sendTrackRecord.getVoice_res())
					&& sendTrackRecord.getVoice_duration() > 0) {
				// The player helper is created on the first tap and kept for later taps; onStop
				// and resetVoice release it.
				if (audioUtils == null) {
					audioUtils = new AudioHelper(getApplicationContext(),
							R.drawable.voice3, R.anim.anim_playmusic, false);
				}
				// The icon is tagged with the clip path before the path, duration and holder are
				// handed to the helper.
				audioViewHolder.iv_audio.setTag(sendTrackRecord.getVoice_res());
				audioUtils.onClick(sendTrackRecord.getVoice_res(),
						sendTrackRecord.getVoice_duration(), audioViewHolder);
			}
			break;
		case R.id.send_babynews_btn_phiz:
			// The keyboard is hidden first and the emoji panel is shown 100 ms later, letting the
			// keyboard leave the screen before the panel takes its place.
			if (mFaceRoot.getVisibility() == View.GONE) {
				iv_phiz.setImageResource(R.drawable.selector_btn_keyboard);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
				mFaceRoot.postDelayed(new Runnable() {
					@Override
					public void run() {
						mFaceRoot.setVisibility(View.VISIBLE);
					}
				}, 100L);
			} else {
				showInputMethod();
			}
			break;
		case R.id.send_babynews_btn_camera:
			// Adding images is refused with a toast at nine. With a video on screen the user must
			// confirm replacing it, since the swap dialog clears the video before the chooser
			// opens.
			if (!checkMediaCounts()) {
				if (view_video != null
						&& view_video.getVisibility() == View.VISIBLE) {
					showVideoToImageDialog();
				} else {
					showImageSelectDialog();
				}
			}
			break;
		case R.id.send_babynews_btn_video:
			// Either images or a voice clip on screen leads to a confirmation that clears both
			// before the video chooser opens.
			if ((gv != null && gv.getVisibility() == View.VISIBLE)
					|| (audioViewHolder != null && audioViewHolder.view_voice
							.getVisibility() == View.VISIBLE)) {
				showImageOrVoiceToVideoDialog();
			} else {
				showVideoSelectDialog();
			}
			break;
		case R.id.send_babynews_btn_voice:
			// A visible video must be cleared by confirmation before recording; otherwise the
			// recorder opens directly and returns under request 208.
			if (view_video != null && view_video.getVisibility() == View.VISIBLE) {
				showVideoToVoiceDialog();
			} else {
				IntentUtils.startActivityForResult(this, RecordingActivity.class,
						208, ANIMATION_TYPE.TYPE_LEFT_IN_RIGHT_OUT);
			}
			break;
		case R.id.send_babynews_btn_material:
			// Counts handed to the material screen; the video counts as 1 only when all three
			// video fields are usable.
			int imgSize = 0;
			int videoSize = 0; 
			if (sendTrackRecord.getImageList() != null) {
				imgSize = sendTrackRecord.getImageList().size();
			}
			if (!StringUtils.isEmpty(sendTrackRecord.getVideo_res())
					&& !StringUtils.isEmpty(sendTrackRecord.getVideo_thumb())
					&& sendTrackRecord.getVideo_duration() > 0) {
				videoSize = 1;
			}
			// Nothing opens when the nine image slots are full or a video is already attached.
			if (imgSize == 9 || videoSize == 1) {
				return;
			}
			Intent intent =  new Intent(activity,MaterialclassActivity.class);
			intent.putExtra("flag", 2);
			intent.putExtra("INTENT_EXTRA_KEY_DATA", dep_id);
			intent.putExtra("super_dep_id", super_dep_id);
			intent.putExtra("INTENT_EXTRA_KEY_IMG_SIZE", imgSize);
			intent.putExtra("INTENT_EXTRA_KEY_VIDEO_SIZE", videoSize);
			IntentUtils.startActivityForResult(this, intent,
					222,
					ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			break;
		default:
			break;
		}
	}

	@Override
	public void fillData() {
		// Tags load in the background while the keyboard is opened after 100 ms, once the edit
		// text has been laid out.
		new QueryTagsTask().start();

		mFaceRoot.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_content, 0);
			}
		}, 100L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; each branch relies on its own data or file check, so a
		// cancelled screen that returns no data changes nothing.
		switch (requestCode) {
		case 212:// 拍照结束
			// A cancelled capture leaves no file behind, so the exists check skips it; a taken
			// photo is added to the system gallery and, unless it duplicates an entry or the list
			// is full, to the grid.
			if (cameraFile != null && cameraFile.exists()) {
				SystemDAO.insertSystemPhotos(getApplicationContext(),
						cameraFile);// 插入到系统相册
				addImage(cameraFile.getAbsolutePath());
				setImage();// 刷新界面
			}
			break;
		case 207:// 选择后的图片
			// The picker was given the current list, and its non-empty answer replaces the whole
			// list; an empty answer leaves the current images untouched.
			if (data != null) {
				ArrayList<String> selected = data
						.getStringArrayListExtra("INTENT_EXTRA_KEY_DATA");
				if (selected != null && selected.size() > 0) {
					if (sendTrackRecord.getImageList() != null) {
						sendTrackRecord.getImageList().clear();
					}
					sendTrackRecord.setImageList(selected);
					setImage();// 刷新界面
				}
			}
			break;
		case 206:// 选择后的图片
			if (data != null) {
				ArrayList<String> selected = data
						.getStringArrayListExtra("INTENT_EXTRA_KEY_IMAGE_SELECTED");
				// The preview returns the images that remain. An empty or missing result only
				// blanks the nine tiles; the grid's visibility and height stay as they were.
				sendTrackRecord.setImageList(selected);
				if (selected == null || selected.size() == 0) {
					for (int i = 0; i < 9; i++) {
						iv_imgs[i].setImageBitmap(null);
					}
				} else {
					setImage();
				}
			}
			break;
		case 208:// 录音
			if (data != null) {
				// Path and duration are stored as returned; setVoice clears both again and hides
				// the clip if either is missing or not positive.
				sendTrackRecord
						.setVoice_res(data
								.getStringExtra("INTENT_EXTRA_KEY_VOICE_PATH"));
				sendTrackRecord.setVoice_duration(data.getIntExtra(
						"INTENT_EXTRA_KEY_VOICE_TIME", 0));
				setVoice();
			}
			break;
		case 213:// 选取图库中的一张图片
			if (LogUtils.DEBUG) {
				LogUtils.d(TAG, "图库=====>");
			}
			doSelectImages(data);
			break;
		case 217:// 录制视频
		// Recording and gallery picking both answer with a content URI, so both go through the
		// same cursor lookup.
		case 221:// 选择视频
			doSelectVideos(data);
			break;
		case 222:// 素材库
			if (data != null) {
				Serializable serializable = data
						.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
				if (serializable != null && serializable instanceof List<?>) {
					List<MaterialBean> materialList = (List<MaterialBean>) serializable;
					if (LogUtils.DEBUG) {
						LogUtils.d(TAG, "materialList=====>"
								+ materialList.toString());
					}
					// Material items are appended, not replacing existing images. The loop stops
					// at the first video item, so for [image, image, video, image] two images are
					// added, the video is set and shown, and the last image is dropped.
					if (sendTrackRecord.getImageList() == null) {
						sendTrackRecord.setImageList(new ArrayList<String>());
					}
					int imgSize = 0;
					for (MaterialBean bean : materialList) {
						if (!"video".equals(bean.getType())) {
							sendTrackRecord.getImageList().add(bean.getUrl());
							imgSize++;
						} else {
							sendTrackRecord.setVideo_res(bean.getUrl());
							sendTrackRecord.setVideo_thumb(bean.getVideo_thumb());
							sendTrackRecord.setVideo_duration(bean.getDuration());
							setVideo();
							break;
						}
					}
					// setImage runs after any setVideo above, so images added here make the grid
					// visible again.
					if (imgSize > 0) {
						setImage();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resolves a video URI to its file path and MediaStore duration in milliseconds, keeping whole
	 * seconds in the record.
	 */
	private void doSelectVideos(Intent data) {
		if (data != null && data.getData() != null) {
			if (LogUtils.DEBUG) {
				LogUtils.d(TAG, "data.getData()=====>" + data.getData());
			}
			Cursor cursor = activity.getContentResolver().query(data.getData(),
					null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				String videoUrl = cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.Media.DATA));
				int duration = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Video.Media.DURATION));
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "录像=====>" + videoUrl + "===" + duration
							+ "===" + new File(videoUrl).length());
				}
				// Integer seconds above 61 are refused: 61999 ms gives 61 and passes, while 62000
				// ms gives 62 and is rejected. The cursor is closed here because this return skips
				// the close at the end.
				if (duration / 1000 > 61) {
					ToastUtils.showShortToast(
							R.string.prompt_video_max_duration);
					cursor.close();
					return;
				}
				if (!StringUtils.isEmpty(videoUrl) && duration > 0) {
					sendTrackRecord.setVideo_duration(duration / 1000);
					sendTrackRecord.setVideo_res(videoUrl);
					Bitmap imageBitmap = ThumbnailUtils
							.createVideoThumbnail(videoUrl,
									MediaStore.Video.Thumbnails.MINI_KIND);
					if (imageBitmap != null && !imageBitmap.isRecycled()) {
						if (LogUtils.DEBUG) {
							LogUtils.d(TAG, "视频缩略图=====>"
									+ imageBitmap.getWidth() + "==="
									+ imageBitmap.getHeight());
						}
						// The thumbnail goes into the "/photos" cache dir under the video's base
						// name, so "/x/VID_1.mp4" becomes "VID_1.jpg"; the name is taken between
						// the last slash and the last dot.
						File file = new File(SDcardUtils.getCachePath(
								activity, "/photos"),
								videoUrl.substring(
										videoUrl.lastIndexOf("/") + 1,
										videoUrl.lastIndexOf("."))
										+ ".jpg");
						ImageUtil.saveBitmap(imageBitmap, file, true);
						// If the thumbnail could not be written, path and duration are cleared so
						// no half-filled video remains. When no thumbnail bitmap is produced at
						// all, path and duration stay set without a thumbnail, and the three-part
						// test treats the video as absent.
						if (file.exists()) {
							sendTrackRecord.setVideo_thumb(file
									.getAbsolutePath());
							setVideo();
						} else {
							sendTrackRecord.setVideo_duration(0);
							sendTrackRecord.setVideo_res(null);
						}
					}
				}
			}
			// Closes the cursor on every path except the over-length return, which closed it
			// already.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	private void doSelectImages(Intent data) {
		if (data != null && data.getData() != null) {
			Cursor cursor = getContentResolver().query(data.getData(), null,
					null, null, null);
			// Only the first row is read; its file path goes through addImage, which ignores
			// duplicates and a full list.
			if (cursor != null && cursor.moveToFirst()) {
				String imgUrl = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				if (!StringUtils.isEmpty(imgUrl)) {
					addImage(imgUrl);
					setImage();
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	private boolean checkMediaCounts() {
		boolean isFull = false;
		// Full means exactly nine; this holds because addImage never grows the list past nine.
		if (sendTrackRecord.getImageList() != null
				&& sendTrackRecord.getImageList().size() == 9) {
			isFull = true;
		}

		if (isFull) {
			ToastUtils.showShortToast(R.string.prompt_img_max_counts);
		}
		return isFull;
	}

	private void selectLocalPictures() {
		Intent intent = new Intent(activity, LocalPictureListActivity.class);
		// The current list is passed only when it is non-empty; the picker's answer comes back
		// under request 207.
		if (sendTrackRecord.getImageList() != null
				&& sendTrackRecord.getImageList().size() > 0) {
			intent.putStringArrayListExtra("INTENT_EXTRA_KEY_DATA",
					sendTrackRecord.getImageList());
		}
		IntentUtils.startActivityForResult(activity, intent,
				207,
				ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
	}

	/**
	 * 调用系统相机拍照
	 */
	private void openCamera() {
		String photoCacheDir = SDcardUtils.checkSDcardAndGetCachePath(
				activity, "/photos");
		// An empty cache path means no storage is available; otherwise a millisecond-timestamp
		// name in that directory becomes cameraFile.
		if (StringUtils.isEmpty(photoCacheDir)) {
			ToastUtils.showShortToast(R.string.sdcard_no_exist);
		} else {
			cameraFile = new File(photoCacheDir, System.currentTimeMillis()
					+ ".jpg");// 图片会放在photoCacheDir
			IntentUtils.openCamera(activity, cameraFile);
		}
	}

	/**
	 * 显示键盘
	 */
	private void showInputMethod() {
		iv_phiz.setImageResource(R.drawable.selector_btn_phiz);
		mFaceRoot.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_content, 0);
	}

	/**
	 * 根据保存的路径和时长，设置录音显示
	 */
	private void setVoice() {
		// The voice views are looked up on first use only; later calls reuse the holder.
		if (!voiceinItialized) {
			initVoiceView();
		}

		if (!StringUtils.isEmpty(sendTrackRecord.getVoice_res())
				&& sendTrackRecord.getVoice_duration() > 0) {
			if (audioViewHolder.view_voice.getVisibility() == View.GONE) {
				audioViewHolder.view_voice.setVisibility(View.VISIBLE);
			}

			// The clip box width starts at 100 dp in pixels and grows by the duration above 100,
			// capped at 200 extra pixels. With a base of 300 px, a duration of 150 gives 350 px,
			// and 400 gives 500 px, the same as 300.
			int defaultVoiceWidth = DeviceUtils.dip2px(FLParametersProxyFactory
					.getProxy().getContext(),
					100.0F);
			ViewGroup.LayoutParams voiceLayoutParams = ((View) audioViewHolder.iv_audio
					.getParent()).getLayoutParams();
			if (voiceLayoutParams != null) {
				if (sendTrackRecord.getVoice_duration() > 300) {
					voiceLayoutParams.width = defaultVoiceWidth + 200;
				} else if (sendTrackRecord.getVoice_duration() > 100) {
					voiceLayoutParams.width = sendTrackRecord
							.getVoice_duration()
							- 100
							+ defaultVoiceWidth;
				} else {
					voiceLayoutParams.width = defaultVoiceWidth;
				}
			}

			audioViewHolder.tv_audio_time.setText(sendTrackRecord
					.getVoice_duration() + "''");
		} else {
			// A missing path or non-positive duration clears both fields, so the record never
			// keeps half a clip.
			sendTrackRecord.setVoice_res(null);
			sendTrackRecord.setVoice_duration(0);
			if (audioViewHolder.view_voice.getVisibility() == View.VISIBLE) {
				audioViewHolder.view_voice.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化录音相关布局
	 */
	private void initVoiceView() {
		audioViewHolder = new AudioViewHolder();
		audioViewHolder.view_voice = findViewById(R.id.send_track_record_ll_voice);
		audioViewHolder.pb_audio = (ProgressBar) findViewById(R.id.send_track_record_pb_progress);
		audioViewHolder.iv_audio = (ImageView) findViewById(R.id.send_track_record_iv_voice);
		audioViewHolder.tv_audio_time = (TextView) findViewById(R.id.send_track_record_tv_musictime);
		// Tapping the clip box reaches the voice branch of onClick, which plays it.
		audioViewHolder.view_voice.setOnClickListener(this);
		voiceinItialized = true;
	}

	/**
	 * 重置视频布局
	 */
	private void resetVideoView() {
		// Acts only while the video is visible, so a second call or one before initVideoView
		// changes nothing.
		if (view_video != null && view_video.getVisibility() == View.VISIBLE) {
			sendTrackRecord.setVideo_duration(0);
			sendTrackRecord.setVideo_res(null);
			sendTrackRecord.setVideo_thumb(null);
			iv_video.setImageBitmap(null);
			view_video.setVisibility(View.GONE);
		}
	}

	/**
	 * 重置录音布局
	 */
	private void resetVoice() {
		// The holder exists only after setVoice; this also stops any playback through the helper.
		if (audioViewHolder != null
				&& audioViewHolder.view_voice.getVisibility() == View.VISIBLE) {
			sendTrackRecord.setVoice_duration(0);
			sendTrackRecord.setVoice_res(null);
			audioViewHolder.tv_audio_time.setText(null);
			audioViewHolder.pb_audio.setVisibility(View.GONE);
			audioViewHolder.view_voice.setVisibility(View.GONE);
			if (audioUtils != null) {
				audioUtils.releaseMediaPlayer();
			}
		}
	}

	/**
	 * 重置图片
	 */
	private void resetImageView() {
		// Clears the image list in place and blanks all nine tiles; setImage later sets the height
		// again from the image count.
		if (gv != null && gv.getVisibility() == View.VISIBLE) {
			if (sendTrackRecord.getImageList() != null) {
				sendTrackRecord.getImageList().clear();
			}
			for (int i = 0; i < 9; i++) {
				iv_imgs[i].setImageBitmap(null);
			}
			// Zero height collapses the grid until setImage sizes it again.
			gv.getLayoutParams().height = 0;
			gv.setVisibility(View.GONE);
		}
	}

	private void initVideoView() {
		iv_video = (ImageView) findViewById(R.id.send_track_record_iv_video);
		view_video = findViewById(R.id.send_track_record_view_video);
		ViewGroup.LayoutParams layoutParams = view_video.getLayoutParams();
		// The video box is four fifths of the screen width at 4:3: a 1080 px wide screen gives 864
		// by 648.
		layoutParams.width = DeviceUtils
				.getScreenResolution(SendTrackRecordActivity.this).widthPixels * 4 / 5;
		layoutParams.height = layoutParams.width * 3 / 4;
		view_video.setOnClickListener(this);
		videoInitialized = true;
	}

	/**
	 * Shows the video box and hides the image grid. It expects video_thumb to be set, as every
	 * caller sets it first.
	 */
	private void setVideo() {
		if (!videoInitialized) {
			initVideoView();
		}

		if (gv != null && gv.getVisibility() == View.VISIBLE) {
			gv.setVisibility(View.GONE);
		}
		if (view_video.getVisibility() == View.GONE) {
			view_video.setVisibility(View.VISIBLE);
		}

		// A remote thumbnail is shown through its "!thumb" key; a local one is loaded as a file
		// URI with the disk-cache options.
		if (sendTrackRecord.getVideo_thumb().startsWith(SCHEMA)) {
			FLParametersProxyFactory
					.getProxy()
					.getImageManager()
					.displayImage(
							StringUtils.makeToUpyunKey_thumb(
									sendTrackRecord.getVideo_thumb(),
									"!thumb"), iv_video);
		} else {
			FLParametersProxyFactory
					.getProxy()
					.getImageManager()
					.displayImage(
							"file://" + sendTrackRecord.getVideo_thumb(),
							iv_video,
							FLParametersProxyFactory.getProxy()
									.getImageManager().getOptionsDisk());
		}
	}

	private void initImageView() {
		gv = (GridLayout) findViewById(R.id.babynews_item_gl);
		// Grid width is the screen minus padding on both sides, and each tile is a third of that:
		// 1080 px with 30 px padding gives 1020 and tiles of 340.
		int width = DeviceUtils.getScreenResolution(
				SendTrackRecordActivity.this).widthPixels
				- getResources().getDimensionPixelSize(
						R.dimen.baby_news_item_padding) * 2;
		imgWidth = width / 3;
		int imgHeight = imgWidth;
		int[] imgResid = { R.id.babynews_item_iv_img1,
				R.id.babynews_item_iv_img2, R.id.babynews_item_iv_img3,
				R.id.babynews_item_iv_img4, R.id.babynews_item_iv_img5,
				R.id.babynews_item_iv_img6, R.id.babynews_item_iv_img7,
				R.id.babynews_item_iv_img8, R.id.babynews_item_iv_img9 };
		iv_imgs = new ImageView[9];
		for (int i = 0; i < 9; i++) {
			iv_imgs[i] = (ImageView) findViewById(imgResid[i]);
			// Each tile's index becomes its tag, which onClick uses to choose between preview and
			// the add action.
			iv_imgs[i].setTag(i);
			iv_imgs[i].setOnClickListener(this);
			((ViewGroup) iv_imgs[i].getParent())
					.setLayoutParams(new GridLayout.LayoutParams(
							new android.view.ViewGroup.LayoutParams(imgWidth,
									imgHeight)));
		}
		// The grid starts with zero height; setImage gives it one, two or three tile heights.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				0);
		params.topMargin = 10;
		params.leftMargin = getResources().getDimensionPixelSize(
				R.dimen.baby_news_item_padding);
		params.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.baby_news_item_padding);

		gv.setLayoutParams(params);
		imageinItialized = true;
	}

	/**
	 * Creates the list on first use, then appends the URL unless the list already has nine entries
	 * or already contains it; both cases are ignored without feedback.
	 */
	private void addImage(String url) {
		if (sendTrackRecord.getImageList() == null) {
			sendTrackRecord.setImageList(new ArrayList<String>());
		}
		if (sendTrackRecord.getImageList().size() != 9
				&& !sendTrackRecord.getImageList().contains(url)) {
			sendTrackRecord.getImageList().add(url);
		}
	}

	private void setImage() {
		if (!imageinItialized) {
			initImageView();
		}

		if (sendTrackRecord.getImageList() != null
				&& sendTrackRecord.getImageList().size() > 0) {
			// Visibility only flips when the list is non-empty; an empty list hides the grid.
			if (gv.getVisibility() == View.GONE) {
				gv.setVisibility(View.VISIBLE);
			}
			// Grid height follows the image count: 1-3 images give one row, 4-6 give two, 7-9 give
			// three. Each row is one tile width high. The height alone limits the rows: once laid out,
			// the nine tiles sit in three rows and a row count below 3 throws.
			if (sendTrackRecord.getImageList().size() < 4) {
				gv.getLayoutParams().height = imgWidth;
				gv.setColumnCount(3);
			} else if (sendTrackRecord.getImageList().size() >= 4
					&& sendTrackRecord.getImageList().size() <= 6) {
				gv.getLayoutParams().height = imgWidth * 2;
				gv.setColumnCount(3);
			} else {
				gv.getLayoutParams().height = imgWidth * 3;
				gv.setRowCount(3);
				gv.setColumnCount(3);
			}
		} else {
			if (gv.getVisibility() == View.VISIBLE) {
				gv.setVisibility(View.GONE);
			}
		}

		// Reads the list size without a null check, so callers reach here only with a list set.
		// For four images, tiles 0 to 3 show images, tile 4 gets the add icon below and tiles 5 to
		// 8 are blanked.
		for (int i = 0; i < 9; i++) {
			if (i < sendTrackRecord.getImageList().size()) {
				if (sendTrackRecord.getImageList().get(i).startsWith(SCHEMA)) {
					FLParametersProxyFactory
							.getProxy()
							.getImageManager()
							.displayImage(
									StringUtils
											.makeToUpyunKey_thumb(
													sendTrackRecord
															.getImageList()
															.get(i),
													"!thumb"),
									iv_imgs[i]);
				} else {
					FLParametersProxyFactory
							.getProxy()
							.getImageManager()
							.displayImage(
									"file://"
											+ sendTrackRecord.getImageList()
													.get(i),
									iv_imgs[i],
									FLParametersProxyFactory.getProxy()
											.getImageManager().getOptionsDisk());
				}
			} else {
				iv_imgs[i].setImageBitmap(null);
			}
		}
		// The slot right after the last image shows the add icon, matching the onClick case where
		// the index equals the count; at nine no add tile is drawn.
		if (sendTrackRecord.getImageList().size() < 9) {
			iv_imgs[sendTrackRecord.getImageList().size()]
					.setImageResource(R.drawable.selector_bkg_pic_add);
		}
	}

	/**
	 * 查询常用标签
	 */
	private class QueryTagsTask extends BaseTask<Void, Void, List<String>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared load dialog stays up until onPostExecute closes it, whatever the outcome.
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> list = null;
			LoginInfo loginInfo = FLParametersProxyFactory.getProxy()
					.getAccountManager().getLoginInfo();
			// With no login the request is not made and null comes back, so no tags appear.
			if (loginInfo != null) {
				Map<String, String> netParams = new HashMap<String, String>();
				String[] results = NetUtils.postRequest(
						getApplicationContext(), R.string.url_tags, netParams);
				// "1001" is the success code; the second element is then parsed as a JSON list of
				// tag strings.
				if ("1001".equals(results[0])) {
					list = JsonUtils.parseDataToList(results[1], String.class);
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			if (result != null && result.size() > 0) {
				// One LayoutParams object is shared by every tag view, each spaced 10 px to its
				// right.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = 10;
				TextView tv;
				for (String tag : result) {
					tv = new TextView(getApplicationContext());
					tv.setLayoutParams(layoutParams);
					tv.setTextSize(12);
					tv.setTextColor(getResources().getColor(R.color.black));
					tv.setGravity(Gravity.CENTER);
					tv.setBackgroundResource(R.drawable.send_tag_normal);
					tv.setText(tag);
					// The tag string is stored as the view tag, which tagClickListener reads and
					// compares against tagList.
					tv.setTag(tag);
					tv.setOnClickListener(tagClickListener);
					ll_tag.addView(tv);
				}
			}
		}
	}

	private void showVideoSelectDialog() {
		// The dialog is built once and reused on later calls.
		if (videoSelectDialog == null) {
			videoSelectDialog = new CYListDialog(SendTrackRecordActivity.this,
					false, getString(R.string.dlg_tishi), null,
					new String[] { getString(R.string.video_from_camera),
							getString(R.string.video_from_photos) },
					new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							try {
								videoSelectDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							switch (position) {
							// Position 0 is the camera: recording is limited to 60 via
							// EXTRA_DURATION_LIMIT at the low quality setting 0 and returns under
							// request 217; any other position opens the gallery picker.
							case 0:
								if (!DeviceUtils
										.hasCamera(activity
												.getApplicationContext())) {
									ToastUtils
											.showShortToast(R.string.prompt_no_camera);
								} else {
									Intent intent = new Intent(
											MediaStore.ACTION_VIDEO_CAPTURE);
									intent.putExtra(
											MediaStore.EXTRA_DURATION_LIMIT, 60);
									intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
									startActivityForResult(intent, 217);
								}
								break;
							default:
								IntentUtils.selectVideoIntent(activity);
								break;
							}
						}
					});
		}
		// A finishing activity cannot show a dialog, and show errors are only printed.
		if (!SendTrackRecordActivity.this.isFinishing()) {
			try {
				videoSelectDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showImageSelectDialog() {
		if (imageSelectDialog == null) {
			imageSelectDialog = new CYListDialog(SendTrackRecordActivity.this,
					false, getString(R.string.dlg_tishi), null,
					new String[] { getString(R.string.image_from_camera),
							getString(R.string.image_from_photos) },
					new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							try {
								imageSelectDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							switch (position) {
							case 0:// 调用相机
								if (!DeviceUtils
										.hasCamera(getApplicationContext())) {
									ToastUtils
											.showShortToast(R.string.prompt_no_camera);
								} else {
									// The capture goes into the "/cacheImg" cache dir with a
									// timestamp name; passing it as EXTRA_OUTPUT makes the camera
									// write the full photo there, which request 212 then checks.
									cameraFile = new File(
											SDcardUtils
													.getCachePath(
															getApplicationContext(),
															"/cacheImg"), System
													.currentTimeMillis()
													+ ".jpg");
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(cameraFile));
									startActivityForResult(intent, 212);
								}
								break;
							default:
								selectLocalPictures();
								break;
							}
						}
					});
		}
		if (!SendTrackRecordActivity.this.isFinishing()) {
			try {
				imageSelectDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class SendTrackRecordTask extends BaseTask<Void, Long, String[]> {
		/**
		 * Byte size of the local video, used for the progress percentage; it stays 0 unless a
		 * video is being sent, so progress updates are then ignored.
		 */
		private double totalSize;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With a video attached the dialog starts at "1%", the same floor onProgressUpdate
			// keeps.
			if (!StringUtils.isEmpty(sendTrackRecord.getVideo_res())
					&& !StringUtils.isEmpty(sendTrackRecord.getVideo_thumb())
					&& sendTrackRecord.getVideo_duration() > 0) {
				mLoadDialogManager.setLoadText("1%");
			}
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected String[] doInBackground(Void... params) {
			// Stays "1002" unless a voice, image or video step succeeds. A failed voice upload
			// ends the task; otherwise the image or video outcome replaces the voice result.
			// Only a final "1001" goes on to saveDataToServer.
			String result = "1002";
			if (!StringUtils.isEmpty(sendTrackRecord.getVoice_res())
					&& sendTrackRecord.getVoice_duration() > 0) {
				// The local path is looked up first; a stored remote path is reused without
				// uploading.
				String voice_upyunPath = FLParametersProxyFactory.getProxy()
						.getDatabaseManager()
						.queryMultimediaData(sendTrackRecord.getVoice_res());
				if (!StringUtils.isEmpty(voice_upyunPath)) {
					sendTrackRecord.setVoice_upyunPath(voice_upyunPath);
					result = "1001";
				} else {
					String[] upyunResults = NetUtils.uploadVoice(
							getApplicationContext(),
							sendTrackRecord.getVoice_res());
					if ("1001"
							.equals(upyunResults[0])
							&& !StringUtils.isEmpty(upyunResults[1])) {
						// A new upload's remote path is stored under the local path, so later
						// sends find it in the lookup above.
						sendTrackRecord.setVoice_upyunPath(upyunResults[1]);
						FLParametersProxyFactory.getProxy()
								.getDatabaseManager()
								.insertMultimediaData(
										sendTrackRecord.getVoice_res(),
										upyunResults[1]);
						result = "1001";
					} else {
						return new String[] { result };
					}
				}
			}
			if (sendTrackRecord.getImageList() != null
					&& sendTrackRecord.getImageList().size() > 0) {
				// The upload list starts empty on each attempt. The image list is copied because
				// checkAndUploadImages removes entries as it goes; restoring the copy keeps the
				// on-screen list intact on success or failure.
				sendTrackRecord.setImage_upyunPathList(new ArrayList<String>());
				ArrayList<String> images = new ArrayList<String>(
						sendTrackRecord.getImageList());
				result = checkAndUploadImages();
				sendTrackRecord.setImageList(images);
			} else if (!StringUtils.isEmpty(sendTrackRecord.getVideo_res())
					&& !StringUtils.isEmpty(sendTrackRecord.getVideo_thumb())
					&& sendTrackRecord.getVideo_duration() > 0) {
				totalSize = new File(sendTrackRecord.getVideo_res()).length();
				// A remote thumbnail is used as is; a local one is looked up, and only when
				// unknown is it uploaded and its mapping stored before the video itself.
				if (sendTrackRecord.getVideo_thumb().startsWith(SCHEMA)) {
					sendTrackRecord.setVideo_thumb_upyunPath(sendTrackRecord
							.getVideo_thumb());
					result = uploadVideo();
				} else {
					String image_upyunPath = FLParametersProxyFactory
							.getProxy()
							.getDatabaseManager()
							.queryMultimediaData(
									sendTrackRecord.getVideo_thumb());
					if (!StringUtils.isEmpty(image_upyunPath)) {
						sendTrackRecord.setVideo_thumb_upyunPath(image_upyunPath);
						result = uploadVideo();
					} else {
						String[] upyunResults = NetUtils.uploadImage(
								getApplicationContext(),
								sendTrackRecord.getVideo_thumb(), false);
						if ("1001"
								.equals(upyunResults[0])
								&& !StringUtils.isEmpty(upyunResults[1])) {
							sendTrackRecord
									.setVideo_thumb_upyunPath(upyunResults[1]);
							FLParametersProxyFactory
									.getProxy()
									.getDatabaseManager()
									.insertMultimediaData(
											sendTrackRecord.getVideo_thumb(),
											upyunResults[1]);
							result = uploadVideo();
						}
					}
				}

			}
			// Only a final "1001" posts the record; otherwise the code alone becomes the result,
			// which onPostExecute reports as failure.
			return "1001".equals(result) ? saveDataToServer()
					: new String[] { result };
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			super.onProgressUpdate(values);
			// values[0] is the number of bytes sent so far: 2.5 MB of a 10 MB video gives 25%. A
			// zero result is shown as 1 so the text never goes below the starting 1%.
			if (totalSize != 0) {
				int progress = (int) (values[0] / totalSize * 100);
				if (progress == 0) {
					progress = 1;
				}
				mLoadDialogManager.setLoadText(progress + "%");
			}
		}

		private String uploadVideo() {
			String result;
			// A remote video path is used as is without uploading; a local one is looked up and
			// uploaded only if unknown, with transfer progress sent to onProgressUpdate.
			if (sendTrackRecord.getVideo_res().startsWith(SCHEMA)) {
				sendTrackRecord.setVideo_res_upyunPath(sendTrackRecord
						.getVideo_res());
				result = "1001";
			} else {
				String video_upyunPath = FLParametersProxyFactory.getProxy()
						.getDatabaseManager()
						.queryMultimediaData(sendTrackRecord.getVideo_res());
				if (!StringUtils.isEmpty(video_upyunPath)) {
					sendTrackRecord.setVideo_res_upyunPath(video_upyunPath);
					result = "1001";
				} else {
					String[] upyunResults = NetUtils.uploadVideo(
							getApplicationContext(),
							sendTrackRecord.getVideo_res(),
							new CustomMultiPartEntity.ProgressListener() {
								@Override
								public void transferred(long num) {
									publishProgress(num);
								}
							});
					if ("1001"
							.equals(upyunResults[0])
							&& !StringUtils.isEmpty(upyunResults[1])) {
						sendTrackRecord.setVideo_res_upyunPath(upyunResults[1]);
						FLParametersProxyFactory.getProxy()
								.getDatabaseManager()
								.insertMultimediaData(
										sendTrackRecord.getVideo_res(),
										upyunResults[1]);
						result = "1001";
					} else {
						result = "1002";
					}
				}
			}
			return result;
		}

		private String checkAndUploadImages() {
			String result;
			if (sendTrackRecord.getImageList().size() > 0) {
				if (sendTrackRecord.getImageList().get(0).startsWith(SCHEMA)) {
					sendTrackRecord.getImage_upyunPathList().add(
							sendTrackRecord.getImageList().get(0));
					sendTrackRecord.getImageList().remove(0);
					result = checkAndUploadImages();
				} else {
					String image_upyunPath = FLParametersProxyFactory
							.getProxy()
							.getDatabaseManager()
							.queryMultimediaData(
									sendTrackRecord.getImageList().get(0));
					if (!StringUtils.isEmpty(image_upyunPath)) {
						sendTrackRecord.getImage_upyunPathList().add(
								image_upyunPath);
						sendTrackRecord.getImageList().remove(0);
						result = checkAndUploadImages();
					} else {
						String[] upyunResults = NetUtils.uploadImage(
								getApplicationContext(),
								sendTrackRecord.getImageList().get(0), true);
						if ("1001"
								.equals(upyunResults[0])
								&& !StringUtils.isEmpty(upyunResults[1])) {
							sendTrackRecord.getImage_upyunPathList().add(
									upyunResults[1]);
							FLParametersProxyFactory
									.getProxy()
									.getDatabaseManager()
									.insertMultimediaData(
											sendTrackRecord.getImageList()
													.get(0), upyunResults[1]);
							sendTrackRecord.getImageList().remove(0);
							result = checkAndUploadImages();
						} else {
							sendTrackRecord.getImageList().remove(0);
							result = "1002";
						}
					}
				}
			} else {
				result = "1001";
			}
			return result;
		}

		private String[] saveDataToServer() {
			if (LogUtils.DEBUG) {
				LogUtils.d(TAG,
						"sendTrackRecord=====>" + sendTrackRecord.toString());
			}
			Map<String, String> netParams = new HashMap<String, String>();
			LoginInfo loginInfo = FLParametersProxyFactory.getProxy()
					.getAccountManager().getLoginInfo();
			String[] response;
			// With no login or no roles nothing is posted and "1002" is returned.
			if (loginInfo == null || loginInfo.getRoles() == null) {
				response = new String[] { "1002" };
			} else {
				// Only the first role's id is sent.
				netParams.put(
						"role_id",
						Integer.toString(loginInfo.getRoles().get(0)
								.getRole_id()));
				if (sendTrackRecord.getIds() != null
						&& sendTrackRecord.getIds().size() > 0) {
					// Ids are joined with a leading comma that substring(1) strips: ids 7 and 9
					// become ",7,9" and then "7,9", in the set's iteration order.
					StringBuilder ids = new StringBuilder();
					for (String babyid : sendTrackRecord.getIds()) {
						ids.append(",").append(babyid);
					}
					if (ids.length() > 0 && selectType != 1) {
						netParams.put("sids", ids.substring(1));
					}
				}
				if (tagList != null && tagList.size() > 0) {
					StringBuilder tags = new StringBuilder();
					for (String tag : tagList) {
						tags.append(",").append(tag);
					}
					if (tags.length() > 0) {
						netParams.put("tags", tags.substring(1));
					}
				}
				if (!StringUtils.isEmpty(sendTrackRecord.getContent())) {
					netParams.put("content", sendTrackRecord.getContent());
				}
				// The voice fields are sent alongside either images or the video.
				if (!StringUtils.isEmpty(sendTrackRecord.getVoice_upyunPath())
						&& sendTrackRecord.getVoice_duration() > 0) {
					netParams.put("voice_res",
							sendTrackRecord.getVoice_upyunPath());
					netParams.put("voice_duration",
							Integer.toString(sendTrackRecord
									.getVoice_duration()));
				}
				// Images take precedence; the video fields are sent only when no image paths were
				// collected.
				if (sendTrackRecord.getImage_upyunPathList() != null
						&& sendTrackRecord.getImage_upyunPathList().size() > 0) {
					StringBuilder img_res = new StringBuilder();
					for (String imgUrl : sendTrackRecord
							.getImage_upyunPathList()) {
						img_res.append(",").append(imgUrl);
					}
					if (img_res.length() > 0) {
						netParams.put("images", img_res.substring(1));
					}
				} else if (!StringUtils.isEmpty(sendTrackRecord
						.getVideo_res_upyunPath())
						&& !StringUtils.isEmpty(sendTrackRecord
								.getVideo_thumb_upyunPath())
						&& sendTrackRecord.getVideo_duration() > 0) {
					netParams.put("video_res",
							sendTrackRecord.getVideo_res_upyunPath());
					netParams.put("video_thumb",
							sendTrackRecord.getVideo_thumb_upyunPath());
					netParams.put("video_duration",
							Integer.toString(sendTrackRecord
									.getVideo_duration()));
					Log.d("TTT", "netParams-------->" + netParams);
				}
				response = NetUtils.postRequest(getApplicationContext(),
						R.string.url_pulish, netParams);
			}
			return response;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			// Success needs both the "1001" code and a non-empty "data" array in the reply; a
			// parse error counts as failure. On failure the screen stays open for another try, and
			// the path mappings stored during this attempt are looked up first on that retry.
			if ("1001".equals(result[0])) {
				try {
					JSONObject test = new JSONObject(result[1]);
					JSONArray test2 = test.getJSONArray("data");
					if (test2.length() > 0) {
						ToastUtils.showShortToast(R.string.prompt_send_success);

						finish();

					} else {
						ToastUtils.showShortToast(R.string.prompt_send_fail);
					}
				} catch (Exception e) {
					ToastUtils.showShortToast(R.string.prompt_send_fail);
				}
			} else {
				ToastUtils.showShortToast(R.string.prompt_send_fail);
			}
		}
	}

	private boolean checkMediaIsNull() {
		// Returns true whenever the text box is empty, so text is always required. With text
		// present it also returns true when the record has no content yet and holds no images, no
		// usable video and no voice; content is copied in only after this check passes, so on a
		// first send text alone does not get past it.
		return StringUtils.isEmpty(et_content.getText().toString())
				|| (sendTrackRecord.getContent() == null
						&& (sendTrackRecord.getImageList() == null || sendTrackRecord
								.getImageList().size() == 0)
						&& (StringUtils.isEmpty(sendTrackRecord.getVideo_res())
								|| StringUtils.isEmpty(sendTrackRecord
										.getVideo_thumb()) || sendTrackRecord
								.getVideo_duration() <= 0) && (StringUtils
							.isEmpty(sendTrackRecord.getVoice_res()) || sendTrackRecord
							.getVoice_duration() <= 0));
	}

	/**
	 * Dismisses the most recent confirmation dialog unless the activity is finishing; errors are
	 * only printed.
	 */
	private void closeNiftyDialogBuilder() {
		if (!activity.isFinishing()) {
			try {
				niftyDialogBuilder.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showImageOrVoiceToVideoDialog() {
		niftyDialogBuilder = new NiftyDialogBuilder(activity, R.style.dialog_untran).
				withTitle(R.string.dlg_tishi).isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.SlideBottom).withDuration(300)
				.withButton1Text(R.string.dialog_word_ok)
				.setCustomView(R.layout.custom_view, activity)
				.withButton2Text(R.string.dialog_word_cancle)
				.withMessage(R.string.prompt_image2video)
				.setButton1Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming clears the voice clip and all images, then opens the video
						// chooser.
						closeNiftyDialogBuilder();
						resetVoice();
						resetImageView();
						showVideoSelectDialog();
					}
				})
				.setButton2Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						closeNiftyDialogBuilder();
					}
				});
		if (!activity.isFinishing()) {
			try {
				niftyDialogBuilder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showVideoToImageDialog() {
		niftyDialogBuilder = new NiftyDialogBuilder(activity, R.style.dialog_untran).
				withTitle(R.string.dlg_tishi).isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.SlideBottom).withDuration(300)
				.withButton1Text(R.string.dialog_word_ok)
				.setCustomView(R.layout.custom_view, activity)
				.withButton2Text(R.string.dialog_word_cancle)
				.withMessage(R.string.prompt_video2image)
				.setButton1Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming clears the video, then opens the photo chooser.
						closeNiftyDialogBuilder();
						resetVideoView();
                        showImageSelectDialog();
					}
				})
				.setButton2Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						closeNiftyDialogBuilder();
					}
				});
		if (!activity.isFinishing()) {
			try {
				niftyDialogBuilder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showVideoToVoiceDialog() {
		niftyDialogBuilder = new NiftyDialogBuilder(activity, R.style.dialog_untran).
				withTitle(R.string.dlg_tishi).isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.SlideBottom).withDuration(300)
				.withButton1Text(R.string.dialog_word_ok)
				.setCustomView(R.layout.custom_view, activity)
				.withButton2Text(R.string.dialog_word_cancle)
				.withMessage(R.string.prompt_video2voice)
				.setButton1Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming clears the video, then opens the recorder under request 208,
						// as a direct voice tap does.
						closeNiftyDialogBuilder();
						resetVideoView();
						IntentUtils.startActivityForResult(activity,
								RecordingActivity.class,
								208, ANIMATION_TYPE.TYPE_LEFT_IN_RIGHT_OUT);
					}
				})
				.setButton2Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						closeNiftyDialogBuilder();
					}
				});
		if (!activity.isFinishing()) {
			try {
				niftyDialogBuilder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 测试用
	 */
	public void test() {
		String[] resut = NetUtils.postRequest(getApplicationContext(),
				R.string.url_pulish, null);
		if ("1001".equals(resut[0])) {
			try {
				JSONObject jsonObject = new JSONObject(resut[1]);
				int jobId = jsonObject.getInt("data");
			} catch (Exception e) {
			}
		}
	}
}
