/*
 * Lets a user compose a post of either up to nine images or one short video and send it to the
 * server. The picker and camera buttons start other activities, and onActivityResult feeds their
 * results into sendTrackRecord, which holds the whole draft and is redrawn by setImage or
 * setVideo. Images and video exclude each other: when the other kind is on screen, a confirmation
 * dialog clears it before the new picker opens. The send button starts SendTrackRecordTask, which
 * uploads each local file (reusing remote paths already recorded by the database manager) and then
 * posts the remote paths with dep_id and the user's role id. The image grid and the video view are
 * looked up and sized only the first time they are needed, so their fields stay null until then.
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
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.anim.control.Effectstype;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.SendTrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.SystemDAO;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.CustomMultiPartEntity;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.ImageUtil;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * One onClick handles every click by view id: the nine tiles, the video view, the four media
 * buttons and both title-bar buttons.
 */
public class SendMaterialActivity extends FLActivity implements View.OnClickListener {
    private static final String TAG = "<SendMaterialActivity>";
    /**
     * Alias of this, used as the Context for intents and dialogs and for the isFinishing checks
     * around dialog calls.
     */
    private Activity activity = this;
    /**
     * Read from the launching intent in fillData, and -1 when the extra is absent. It is posted as
     * dep_id together with the media.
     */
    private int dep_id;
    /**
     * Holds every piece of draft state: local image paths, video path, thumbnail and duration in
     * seconds, and the remote paths once uploads finish. The UI thread and the background send
     * task both read and write it.
     */
    private SendTrackRecord sendTrackRecord = new SendTrackRecord();
    /**
     * Set by initImageView. setImage checks it so the grid is found and sized once, and only when
     * the first image arrives, which is why other code checks gv for null.
     */
    private boolean imageinItialized;
    private GridLayout gv;
    private ImageView[] iv_imgs;
    /**
     * One third of the grid width. It is used as both the width and the height of each square
     * tile, and as the height of one grid row.
     */
    private int imgWidth;

    /**
     * Set just before a capture is launched. Case 212 checks that the file exists because a
     * cancelled capture leaves no file.
     */
    private File cameraFile; // 拍照返回后，生成的图像文件
    /**
     * Keeps the most recently built dialog so its button handlers can dismiss it through
     * closeNiftyDialogBuilder.
     */
    private NiftyDialogBuilder niftyDialogBuilder;

    /**
     * Set by initVideoView. setVideo checks it so the video view is found and sized only on first
     * use.
     */
    private boolean videoInitialized;
    private View view_video;
    private ImageView iv_video;


    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_send_material);
        ((TextView) findViewById(R.id.common_view_top_tv_title)).setText(R.string.title_material);
        final TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        // 设置返回图标的显示宽度、高度
        Drawable drawableLeft = getResources().getDrawable(R.drawable.btn_back);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set to the drawable's own minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tv_left.setCompoundDrawables(drawableLeft, null, null, null);
        tv_left.setOnClickListener(this);

        final TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
        tv_right.setText(R.string.title_send);
        tv_right.setOnClickListener(this);
        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    @Override
    public void setListener() {
        findViewById(R.id.send_material_btn_img_camera).setOnClickListener(this);
        findViewById(R.id.send_material_btn_img_local).setOnClickListener(this);
        findViewById(R.id.send_material_btn_video_camera).setOnClickListener(this);
        findViewById(R.id.send_material_btn_video_local).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击图片
            case R.id.babynews_item_iv_img1:
            case R.id.babynews_item_iv_img2:
            case R.id.babynews_item_iv_img3:
            case R.id.babynews_item_iv_img4:
            case R.id.babynews_item_iv_img5:
            case R.id.babynews_item_iv_img6:
            case R.id.babynews_item_iv_img7:
            case R.id.babynews_item_iv_img8:
            case R.id.babynews_item_iv_img9:
                // With no images the grid is hidden and no tile holds anything to open, so the
                // click is ignored.
                if (sendTrackRecord.getImageList() == null || sendTrackRecord.getImageList().size() == 0) {
                    return;
                }
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                // With 4 images, tiles 0 to 3 open the viewer, tile 4 (which shows the add icon)
                // opens the picker, and tiles 5 to 8 do nothing.
                int position = (Integer) tag;
                if (position < sendTrackRecord.getImageList().size()) {
                    Intent intent = new Intent(this, PicturesActivity.class);
                    // 带过去的 position 是用户点击要查看的图片的位置
                    intent.putExtra("INTENT_EXTRA_KEY_POSITION", position);
                    // 带过去所有图片的位置
                    intent.putStringArrayListExtra("INTENT_EXTRA_KEY_IMAGE", sendTrackRecord.getImageList());
                    // Request 206 passes the full list to the viewer. Its result replaces the list
                    // in case 206 of onActivityResult.
                    IntentUtils.startActivityForResult(this, intent, 206, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                } else if (position == sendTrackRecord.getImageList().size()) {
                    if (checkMediaCounts()) {
                        return;
                    } else {
                        selectLocalPictures();
                    }
                }
                break;
            // Playback starts only for a complete video, meaning path, thumbnail and a duration
            // above zero.
            case R.id.send_track_record_view_video:// 视频缩略图
                if (StringUtils.isEmpty(sendTrackRecord.getVideo_res())
                        || StringUtils.isEmpty(sendTrackRecord.getVideo_thumb()) || sendTrackRecord.getVideo_duration() <= 0) {
                    return;
                }
                Intent intent = new Intent(this, VideoPlayerActivityNew.class);
                intent.putExtra("videoUrl", sendTrackRecord.getVideo_res());
                IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_NONE);
                break;
            // A visible video view means a video is in the draft, so the user must confirm
            // clearing it before taking a photo.
            case R.id.send_material_btn_img_camera:// 拍照
                if (checkMediaCounts()) {
                    return;
                }
                if (view_video != null && view_video.getVisibility() == View.VISIBLE) {
                    showVideoToImageOrVoiceDialog(0);
                } else {
                    openCameraForImage();
                }
                break;
            case R.id.send_material_btn_img_local:// 本地图片
                if (checkMediaCounts()) {
                    return;
                }
                if (view_video != null && view_video.getVisibility() == View.VISIBLE) {
                    showVideoToImageOrVoiceDialog(1);
                } else {
                    selectLocalPictures();
                }
                break;
            // A visible grid means images are in the draft, so the user must confirm clearing them
            // first. No count is checked here: a new video simply overwrites the old one in
            // doSelectVideos.
            case R.id.send_material_btn_video_camera:// 录制视频
                if (gv != null && gv.getVisibility() == View.VISIBLE) {
                    showImageToVideoDialog(0);
                } else {
                    openCameraForVideo();
                }
                break;
            case R.id.send_material_btn_video_local:// 本地视频
                if (gv != null && gv.getVisibility() == View.VISIBLE) {
                    showImageToVideoDialog(1);
                } else {
                    IntentUtils.selectVideoIntent(activity);
                }
                break;
            case R.id.common_view_top_tv_left:// 返回
                finish();
                break;
            // A draft needs at least one image or one complete video before the task runs.
            case R.id.common_view_top_tv_right:// 发送
                if (checkMediaIsNull()) {
                    ToastUtils.showShortToast(R.string.prompt_not_null);
                    return;
                }
                new SendTrackRecordTask().start();
                break;
            default:
                break;
        }
    }

    @Override
    public void fillData() {
        if (getIntent() != null) {
            // -1 is the fallback when the launching intent carries no dep_id.
            dep_id = getIntent().getIntExtra("dep_id", -1);
            System.out.println(dep_id);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The viewer returns the images the user kept. An empty or missing list clears all
            // nine tile bitmaps and returns without calling setImage.
            case 206: // 图片编辑后返回
                if (data == null) {
                    return;
                }
                ArrayList<String> selectedList = data.getStringArrayListExtra("INTENT_EXTRA_KEY_IMAGE_SELECTED");
                sendTrackRecord.setImageList(selectedList);
                if (selectedList == null || selectedList.size() == 0) {
                    for (int i = 0; i < 9; i++) {
                        iv_imgs[i].setImageBitmap(null);
                    }
                    return;
                }
                setImage();
                break;
            // The picker returns the whole selection, including the paths passed in by
            // selectLocalPictures, so it replaces the list rather than adding to it. An empty
            // result leaves the current draft unchanged.
            case 207: // 图片选择界面返回
                if (data == null) {
                    return;
                }
                ArrayList<String> imgs = data.getStringArrayListExtra("INTENT_EXTRA_KEY_DATA");
                if (imgs != null && imgs.size() > 0) {
                    if (sendTrackRecord.getImageList() != null) {
                        sendTrackRecord.getImageList().clear();
                    }
                    sendTrackRecord.setImageList(imgs);
                    setImage();
                }
                break;
            // The camera wrote the photo to cameraFile through EXTRA_OUTPUT, so the returned
            // intent is not used. The file is added to the system gallery and then appended to the
            // draft.
            case 212: // 拍照
                if (cameraFile != null && cameraFile.exists()) {
                    // 保存到系统相册
                    SystemDAO.insertSystemPhotos(getApplicationContext(), cameraFile);
                    addImage(cameraFile.getAbsolutePath());
                    setImage();
                }
                break;
            case 213:// 图库
                if (LogUtils.DEBUG) {
                    LogUtils.d(TAG, "图库=====>");
                }
                doSelectImages(data);
                break;
            // Both the camera and the local video picker deliver a content URI, which
            // doSelectVideos resolves the same way.
            case 217:// 摄像头录视频
            case 221:// 本地录像
                doSelectVideos(data);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true, after a toast, only when the list holds exactly nine images. A null list
     * counts as not full.
     */
    private boolean checkMediaCounts() {
        boolean isMaxed = sendTrackRecord.getImageList() != null && sendTrackRecord.getImageList().size() == 9;
        if (isMaxed) {
            ToastUtils.showShortToast(R.string.prompt_img_max_counts);
        }
        return isMaxed;
    }

    /**
     * The current paths are sent under INTENT_EXTRA_KEY_DATA, the same key that case 207 reads the
     * picker's answer from.
     */
    private void selectLocalPictures() {
        Intent intent = new Intent(activity, LocalPictureListActivity.class);
        if (sendTrackRecord.getImageList() != null && sendTrackRecord.getImageList().size() > 0) {
            intent.putStringArrayListExtra("INTENT_EXTRA_KEY_DATA", sendTrackRecord.getImageList());
        }
        IntentUtils.startActivityForResult(activity, intent, 207, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
    }

    private void openCamera() {
        String dirPath = SDcardUtils.checkSDcardAndGetCachePath(activity, "/photos");
        if (StringUtils.isEmpty(dirPath)) {
            ToastUtils.showShortToast(R.string.sdcard_no_exist);
            return;
        }
        cameraFile = new File(dirPath, System.currentTimeMillis() + ".jpg");
        IntentUtils.openCamera(activity, cameraFile);
    }

    /**
     * Resolves the picked content URI to a file path and a duration in milliseconds, then builds a
     * JPEG thumbnail and stores all three in the draft. Every cursor path ends with the cursor
     * closed.
     */
    private void doSelectVideos(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "data.getData()=====>" + data.getData());
        }
        // 查询所选视频的路径和时长
        Cursor cursor = activity.getContentResolver().query(data.getData(), null, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            String ret = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "录像=====>" + ret + "===" + duration + "===" + new File(ret).length());
            }
            // The integer division truncates: 61999 ms gives 61 and is accepted, while 62000 ms
            // gives 62 and is rejected. The cursor is closed here because this early return skips
            // the close at the end.
            if (duration / 1000 > 61) {
                ToastUtils.showShortToast(R.string.prompt_video_max_duration);
                cursor.close();
                return;
            }
            // The duration is stored in whole seconds: 45500 ms is stored as 45. A clip under 1000
            // ms is stored as 0, which checkMediaIsNull and the send task treat as no video.
            if (!StringUtils.isEmpty(ret) && duration > 0) {
                sendTrackRecord.setVideo_duration(duration / 1000);
                sendTrackRecord.setVideo_res(ret);
                //创建缩略图
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(ret, Thumbnails.MINI_KIND);
                if (bitmap != null && !bitmap.isRecycled()) {
                    if (LogUtils.DEBUG) {
                        LogUtils.d(TAG, "视频缩略图=====>" + bitmap.getWidth() + "===" + bitmap.getHeight());
                    }
                    // The thumbnail takes the video's base name: /dir/clip.mp4 becomes clip.jpg in
                    // the /photos cache directory.
                    File file = new File(SDcardUtils.getCachePath(activity, "/photos"), ret.substring(ret.lastIndexOf("/") + 1, ret.lastIndexOf(".")) + ".jpg");
                    ImageUtil.saveBitmap(bitmap, file, true);
                    // If the JPEG was not written, the path and duration are cleared so no
                    // half-set video remains in the draft.
                    if (file.exists()) {
                        sendTrackRecord.setVideo_thumb(file.getAbsolutePath());
                        setVideo();
                    } else {
                        sendTrackRecord.setVideo_duration(0);
                        sendTrackRecord.setVideo_res(null);
                    }
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 选择图库图片
     */
    @SuppressWarnings("deprecation")
    private void doSelectImages(Intent data) {
        // Only the first row's DATA column is read as the file path. addImage ignores a duplicate
        // path or an image beyond nine.
        if (data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(), null, null,
                null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String imgUrl = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
            if (!StringUtils.isEmpty(imgUrl)) {
                addImage(imgUrl);
                setImage();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Sizes the video view to four fifths of the screen width with a 4:3 ratio. For example, 1080
     * px gives 864 x 648. The layout params are changed in place and take effect at the next
     * layout pass.
     */
    private void initVideoView() {
        iv_video = (ImageView) findViewById(R.id.send_track_record_iv_video);
        view_video = findViewById(R.id.send_track_record_view_video);
        ViewGroup.LayoutParams layoutParams = view_video.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenResolution(this).widthPixels * 4 / 5;
        layoutParams.height = layoutParams.width * 3 / 4;

        view_video.setOnClickListener(this);
        videoInitialized = true;
    }

    /**
     * Because images and video exclude each other on screen, showing the video also hides the
     * grid. That visibility is what the onClick checks use to decide whether to ask first.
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
        if (sendTrackRecord.getVideo_thumb().startsWith("http://")) {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(sendTrackRecord.getVideo_thumb(), "!thumb"), iv_video);
        } else {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage("file://" + sendTrackRecord.getVideo_thumb(), iv_video, FLParametersProxyFactory.getProxy().getImageManager().getOptionsDisk());
        }
    }

    /**
     * Does nothing unless the video view is showing. Clearing all three local video fields makes
     * checkMediaIsNull and the send task treat the video as absent.
     */
    private void resetVideoView() {
        if (view_video == null || view_video.getVisibility() != View.VISIBLE) {
            return;
        }
        sendTrackRecord.setVideo_duration(0);
        sendTrackRecord.setVideo_res(null);
        sendTrackRecord.setVideo_thumb(null);
        iv_video.setImageBitmap(null);
        view_video.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the grid is showing. The list is cleared in place, so any other holder
     * of the same list object sees it empty.
     */
    private void resetImageView() {
        if (gv == null || gv.getVisibility() != View.VISIBLE) {
            return;
        }
        if (sendTrackRecord.getImageList() != null) {
            sendTrackRecord.getImageList().clear();
        }
        for (int i = 0; i < 9; i++) {
            iv_imgs[i].setImageBitmap(null);
        }
        // Height is set to zero so the hidden grid takes no space. setImage sets it again.
        gv.getLayoutParams().height = 0;
        gv.setVisibility(View.GONE);
    }

    /**
     * Finds the nine tiles, tags them with their index for onClick, and makes each tile's parent a
     * square cell. With a 1080 px screen and 24 px padding, the width is 1080 - 48 = 1032 and
     * imgWidth is 344.
     */
    private void initImageView() {
        gv = (GridLayout) findViewById(R.id.babynews_item_gl);
        int width = DeviceUtils.getScreenResolution(this).widthPixels - getResources().getDimensionPixelSize(R.dimen.baby_news_item_padding) * 2;// 图片显示宽度
        imgWidth = width / 3;
        int imgHeight = imgWidth;
        int[] imgResid = {R.id.babynews_item_iv_img1, R.id.babynews_item_iv_img2, R.id.babynews_item_iv_img3, R.id.babynews_item_iv_img4,
                R.id.babynews_item_iv_img5, R.id.babynews_item_iv_img6, R.id.babynews_item_iv_img7, R.id.babynews_item_iv_img8,
                R.id.babynews_item_iv_img9};
        iv_imgs = new ImageView[9];
        for (int i = 0; i < 9; i++) {
            iv_imgs[i] = (ImageView) findViewById(imgResid[i]);
            iv_imgs[i].setTag(Integer.valueOf(i));
            iv_imgs[i].setOnClickListener(this);
            ((ViewGroup) iv_imgs[i].getParent()).setLayoutParams(new GridLayout.LayoutParams(new ViewGroup.LayoutParams(imgWidth, imgHeight)));
        }

        // The grid starts at zero height, and setImage gives it its real height once images exist.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 0);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.baby_news_item_padding);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.baby_news_item_padding);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.baby_news_item_padding);
        gv.setLayoutParams(params);
        imageinItialized = true;
    }

    /**
     * Creates the list on first use. The image is dropped without notice if nine are already
     * present or the same path is already listed.
     */
    private void addImage(String url) {
        if (sendTrackRecord.getImageList() == null) {
            sendTrackRecord.setImageList(new ArrayList<String>());
        }
        if (sendTrackRecord.getImageList().size() == 9 || sendTrackRecord.getImageList().contains(url)) {
            return;
        }
        sendTrackRecord.getImageList().add(url);
    }

    @SuppressWarnings("deprecation")
    private void setImage() {
        if (!imageinItialized) {
            initImageView();
        }
        if (sendTrackRecord.getImageList() == null || sendTrackRecord.getImageList().size() <= 0) {
            if (gv.getVisibility() == View.VISIBLE) {
                gv.setVisibility(View.GONE);
            }
        } else {
            if (gv.getVisibility() == View.GONE) {
                gv.setVisibility(View.VISIBLE);
            }
            // Row count follows the image count in a 3-column grid. 1 to 3 images use one row, 4
            // to 6 use two, and 7 to 9 use three. The height is imgWidth times the number of rows.
            // The height alone limits the rows: once laid out, the nine tiles sit in three rows and
            // a row count below 3 throws.
            if (sendTrackRecord.getImageList().size() < 4) {
                gv.getLayoutParams().height = imgWidth;
                gv.setColumnCount(3);
            } else if (sendTrackRecord.getImageList().size() >= 4 && sendTrackRecord.getImageList().size() <= 6) {
                gv.getLayoutParams().height = imgWidth * 2;
                gv.setColumnCount(3);
            } else {
                gv.getLayoutParams().height = imgWidth * 3;
                gv.setRowCount(3);
                gv.setColumnCount(3);
            }
        }
        for (int i = 0; i < 9; i++) {

            if (i < sendTrackRecord.getImageList().size()) {
                if (sendTrackRecord.getImageList().get(i).startsWith("http://")) {
                    FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(sendTrackRecord.getImageList().get(i), "!thumb"), iv_imgs[i]);
                } else {
                    FLParametersProxyFactory.getProxy().getImageManager().displayImage("file://" + sendTrackRecord.getImageList().get(i), iv_imgs[i], FLParametersProxyFactory.getProxy().getImageManager().getOptionsDisk());
                }
            } else {
                iv_imgs[i].setImageBitmap(null);
            }
        }
        // The tile just after the last image shows the add icon, and onClick maps a tap on that
        // index to the picker. With nine images there is no add tile.
        if (sendTrackRecord.getImageList().size() < 9) {
            iv_imgs[sendTrackRecord.getImageList().size()].setImageResource(R.drawable.selector_bkg_pic_add);
        }
    }

    /**
     * The capture limit of 60 seconds sits within the 61-second check in doSelectVideos. A quality
     * of 0 asks for low-quality capture, and the result comes back as request 217.
     */
    private void openCameraForVideo() {
        if (!DeviceUtils.hasCamera(activity.getApplicationContext())) {
            ToastUtils.showShortToast(R.string.prompt_no_camera);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 217);
    }

    /**
     * A timestamped file in the /cacheImg cache directory is passed as EXTRA_OUTPUT, so the camera
     * writes there. Case 212 then reads cameraFile and not the returned intent.
     */
    private void openCameraForImage() {
        if (!DeviceUtils.hasCamera(getApplicationContext())) {
            ToastUtils.showShortToast(R.string.prompt_no_camera);
            return;
        }

        cameraFile = new File(SDcardUtils.getCachePath(getApplicationContext(), "/cacheImg"), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 212);
    }

    /**
     * Returns true only when there are no images and no complete video. A video needs all three
     * fields, and its duration must be above zero.
     */
    private boolean checkMediaIsNull() {
        //图片为空
        boolean imagesIsNull = sendTrackRecord.getImageList() == null || sendTrackRecord.getImageList().size() == 0;
        // 视频相关信息为空
        boolean videoInfoIsNull = StringUtils.isEmpty(sendTrackRecord.getVideo_res())
                || StringUtils.isEmpty(sendTrackRecord.getVideo_thumb())
                || sendTrackRecord.getVideo_duration() <= 0;
        boolean mediaIsNull = imagesIsNull && videoInfoIsNull;
        return mediaIsNull;
    }

    /**
     * Skips the dismiss while the activity is finishing. Any exception is printed and swallowed.
     * It relies on niftyDialogBuilder being set, which the dialog methods do before their buttons
     * can be pressed.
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

    /**
     * Builds a new dialog each call and replaces the stored one. Confirming clears the images and
     * then opens the video camera for type 0 or the local video picker for any other value.
     * Cancelling leaves the draft unchanged.
     */
    private void showImageToVideoDialog(final int type) {
        niftyDialogBuilder = new NiftyDialogBuilder(activity, R.style.dialog_untran)
                .withTitle(R.string.dlg_tishi)
                .isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.SlideBottom)
                .withDuration(300)
                .withButton1Text(R.string.dialog_word_ok)
                .setCustomView(R.layout.custom_view, activity)
                .withButton2Text(R.string.dialog_word_cancle)
                .withMessage(R.string.prompt_image2video)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeNiftyDialogBuilder();
                        resetImageView();
                        if (type == 0) {
                            openCameraForVideo();// 打开摄像头录制视频
                        } else {
                            IntentUtils.selectVideoIntent(activity);// 打开本地视频
                        }
                    }
                })
                .setButton2Click(new View.OnClickListener() {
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
     * Mirrors showImageToVideoDialog. Confirming clears the video and then opens the photo camera
     * for type 0 or the gallery for any other value.
     */
    private void showVideoToImageOrVoiceDialog(final int type) {
        niftyDialogBuilder = new NiftyDialogBuilder(activity, R.style.dialog_untran)
                .withTitle(R.string.dlg_tishi)
                .isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.SlideBottom)
                .withDuration(300)
                .withButton1Text(R.string.dialog_word_ok)
                .setCustomView(R.layout.custom_view, activity)
                .withButton2Text(R.string.dialog_word_cancle)
                .withMessage(R.string.prompt_video2image)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeNiftyDialogBuilder();
                        resetVideoView();
                        if (type == 0) {
                            openCameraForImage();// 打开摄像头拍照
                        } else {
                            IntentUtils.photoIntent(activity);// 打开图库
                        }
                    }
                })
                .setButton2Click(new View.OnClickListener() {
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
     * Runs the uploads and the post off the UI thread. Progress values are bytes sent, and the
     * result is the status code. The code treats "1001" as success and "1002" as failure.
     */
    private class SendTrackRecordTask extends BaseTask<Void, Long, String> {
        /**
         * The video file's size in bytes. It is set only for a video send, so image sends keep it
         * at 0 and onProgressUpdate shows no percentage.
         */
        private double totalSize;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!StringUtils.isEmpty(sendTrackRecord.getVideo_res())
                    && !StringUtils.isEmpty(sendTrackRecord.getVideo_thumb()) && sendTrackRecord.getVideo_duration() > 0) {
                mLoadDialogManager.setLoadText("1%");
            }
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected String doInBackground(Void... params) {
            String ret = "1002";
            //1.有图片信息
            if (sendTrackRecord.getImageList() != null && sendTrackRecord.getImageList().size() > 0) {
                //1.1上传
                sendTrackRecord.setImage_upyunPathList(new ArrayList<String>());
                // checkAndUploadImages consumes the list by removing its head, so a copy is taken
                // and restored. The draft then keeps its paths if the post fails.
                ArrayList<String> images = new ArrayList<String>(sendTrackRecord.getImageList());
                ret = checkAndUploadImages();
                sendTrackRecord.setImageList(images);
            } else if (!StringUtils.isEmpty(sendTrackRecord.getVideo_res())
                    && !StringUtils.isEmpty(sendTrackRecord.getVideo_thumb()) && sendTrackRecord.getVideo_duration() > 0) {
                totalSize = new File(sendTrackRecord.getVideo_res()).length();
                // 2.有视频信息
                // 2.1有一个上传失败，就直接返回
                String vthubUrl = FLParametersProxyFactory.getProxy().getDatabaseManager().queryMultimediaData(sendTrackRecord.getVideo_thumb());
                if (!StringUtils.isEmpty(vthubUrl)) {// 直接处理视频
                    sendTrackRecord.setVideo_thumb_upyunPath(vthubUrl);
                    ret = uploadVideo();
                } else {// 先上传缩略图
                    String[] result = NetUtils.uploadImage(getApplicationContext(), sendTrackRecord.getVideo_thumb(), false);
                    if ("1001".equals(result[0]) && !StringUtils.isEmpty(result[1])) {
                        sendTrackRecord.setVideo_thumb_upyunPath(result[1]);
                        FLParametersProxyFactory.getProxy().getDatabaseManager().insertMultimediaData(sendTrackRecord.getVideo_thumb(), result[1]);
                        // 再处理视频
                        ret = uploadVideo();
                    }
                }
            }
            if ("1001".equals(ret)) {
                ret = saveDataToServer();
            }
            return ret;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            // values[0] is the bytes sent so far: 2,500,000 of 10,000,000 shows 25%. A result of 0
            // is raised to 1 so the text never falls back to 0%.
            if (totalSize != 0) {
                int progress = (int) (values[0] / totalSize * 100);
                if (progress == 0) progress = 1;
                mLoadDialogManager.setLoadText(progress + "%");
            }

        }

        /**
         * A remote path recorded for this file returns "1001" without any network call. Otherwise
         * the upload reports bytes through publishProgress, and a success records the remote path
         * so later sends can reuse it.
         */
        private String uploadVideo() {
            String ret;
            String vresUrl = FLParametersProxyFactory.getProxy().getDatabaseManager().queryMultimediaData(sendTrackRecord.getVideo_res());
            if (!StringUtils.isEmpty(vresUrl)) {// 已经上传就直接返回成功
                sendTrackRecord.setVideo_res_upyunPath(vresUrl);
                ret = "1001";
            } else {
                String[] result = NetUtils.uploadVideo(getApplicationContext(), sendTrackRecord.getVideo_res(), new CustomMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        publishProgress(num);
                    }
                });
                if ("1001".equals(result[0]) && !StringUtils.isEmpty(result[1])) {
                    sendTrackRecord.setVideo_res_upyunPath(result[1]);
                    FLParametersProxyFactory.getProxy().getDatabaseManager().insertMultimediaData(sendTrackRecord.getVideo_res(), result[1]);
                    ret = "1001";
                } else {
                    ret = "1002";
                }
            }
            return ret;
        }

        /**
         * 1.循环检验并上传图片
         * 1.1从数据库中查找数据，存在就直接将地址保存，并从待上传列表中移除
         * 1.2未上传再上传
         */
        private String checkAndUploadImages() {
            String ret;
            if (sendTrackRecord.getImageList().size() > 0) {
                String imgUpYunPath = FLParametersProxyFactory.getProxy().getDatabaseManager().queryMultimediaData(sendTrackRecord.getImageList().get(0));
                if (!StringUtils.isEmpty(imgUpYunPath)) {// 从数据库中取出来
                    sendTrackRecord.getImage_upyunPathList().add(imgUpYunPath);
                    sendTrackRecord.getImageList().remove(0);
                    ret = checkAndUploadImages();
                } else {
                    String[] result = NetUtils.uploadImage(getApplicationContext(), sendTrackRecord.getImageList().get(0), true); // 先处理图片
                    if ("1001".equals(result[0]) && !StringUtils.isEmpty(result[1])) {
                        sendTrackRecord.getImage_upyunPathList().add(result[1]);
                        FLParametersProxyFactory.getProxy().getDatabaseManager().insertMultimediaData(sendTrackRecord.getImageList().get(0), result[1]);
                        sendTrackRecord.getImageList().remove(0);
                        ret = checkAndUploadImages();
                    } else {
                        // A failed image is dropped from the working copy and the recursion stops,
                        // so later images are never tried in this run.
                        sendTrackRecord.getImageList().remove(0);
                        ret = "1002";
                    }
                }
            } else {
                ret = "1001";
            }
            return ret;
        }


        /**
         * 2.保存数据到远程
         * 2.1判断字段是否为空，非空就添加
         * 2.2发送消息
         */
        private String saveDataToServer() {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "sendTrackRecord=====>" + sendTrackRecord.toString());
            }
            String ret;
            Map<String, String> netParams = new HashMap<String, String>();
            // Without login info or roles, the method returns "1002" and sends no request.
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            if (loginInfo == null || loginInfo.getRoles() == null) {
                ret = "1002";
            } else {
                // Only the first role's id is sent.
                netParams.put("role_id", Integer.toString(((Roles) loginInfo.getRoles().get(0)).getRole_id()));
                sendTrackRecord.setIds(new TreeSet<String>());
                if (sendTrackRecord.getIds() != null && sendTrackRecord.getIds().size() > 0) {
                    StringBuilder content = new StringBuilder();
                    Iterator<String> it = sendTrackRecord.getIds().iterator();
                    while (it.hasNext()) {
                        content.append(",").append(it.next());
                    }
                    if (content.length() > 0) {
                        netParams.put("dep_id", String.valueOf(dep_id));
                    }
                }
                StringBuilder content;
                Iterator<String> it;
                // Joins the remote paths with a leading comma and cuts it off: [A, B] becomes
                // ",A,B" and then "A,B".
                if (sendTrackRecord.getImage_upyunPathList() != null && sendTrackRecord.getImage_upyunPathList().size() > 0) {
                    content = new StringBuilder();
                    it = sendTrackRecord.getImage_upyunPathList().iterator();
                    while (it.hasNext()) {
                        content.append(",").append(it.next());
                    }
                    if (content.length() > 0) {
                        netParams.put("images", content.substring(1));
                        netParams.put("dep_id", String.valueOf(dep_id));
                    }
                } else if (!StringUtils.isEmpty(sendTrackRecord.getVideo_res_upyunPath())
                        && !StringUtils.isEmpty(sendTrackRecord.getVideo_thumb_upyunPath())
                        && sendTrackRecord.getVideo_duration() > 0) {

                    netParams.put("dep_id", String.valueOf(dep_id));

                    netParams.put("video_res", sendTrackRecord.getVideo_res_upyunPath());
                    netParams.put("video_thumb", sendTrackRecord.getVideo_thumb_upyunPath());
                    netParams.put("video_duration", Integer.toString(sendTrackRecord.getVideo_duration()));
                }
                // Only the first element of the response array, the status code, becomes the task
                // result.
                ret = NetUtils.postRequest(getApplicationContext(), R.string.url_addmedia, netParams)[0];

            }
            return ret;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();
            if ("1001".equals(result)) {
                ToastUtils.showShortToast(R.string.prompt_send_success);
                resetImageView();
                resetVideoView();
            } else {
                ToastUtils.showShortToast(R.string.prompt_send_fail);
            }
        }
    }
}
