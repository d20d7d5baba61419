/*
 * Shows one week's parent-child homework (name, date, text, avatar, and an image grid, video or
 * voice clip), lists the feedback entries posted for that week with a load-more row, and lets the
 * user add text, voice, photo or video feedback. onCreateView starts QueryWeeklyDetailTask, whose
 * result fills the header and wires the feedback row to a chooser dialog. Each chooser option
 * starts an activity with its own request code, and onActivityResult turns the result into a
 * WeeklyFeedbackWrapper for SubmitFeedbackTask. That task uploads any media to UpYun, posts the
 * paths to the server and, on success, reruns QueryFeedbackTask so the list shows the new entry.
 * The week comes from weekly_id, data or lw_data, so the setters must run before onCreateView;
 * weeklyFeedbacks is shared by the query tasks, the adapter and the item click handlers.
 */
package cn.galvetor.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.adapter.MultimediaViewHolder;
import cn.galvetor.teacher.adapter.control.WeeklyFeedbackAdapter;
import cn.galvetor.teacher.adapter.holder.LearningWeeklyHolder;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.AdapterControl;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.bean.WeeklyFeedback;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.helper.VideoHelper;
import cn.galvetor.teacher.listener.IFLBindServiceListener;
import cn.galvetor.teacher.ui.IFLHomeFragment;
import cn.galvetor.teacher.ui.activity.PicturesActivity;
import cn.galvetor.teacher.ui.activity.RecordingActivity;
import cn.galvetor.teacher.ui.activity.SendCommentActivity;
import cn.galvetor.teacher.ui.activity.VideoPlayerActivityNew;
import cn.galvetor.teacher.ui.impl.FLFragment;
import cn.galvetor.teacher.upyun.UpYunException;
import cn.galvetor.teacher.upyun.UpYunUtils;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.CustomMultiPartEntity;
import cn.galvetor.teacher.utils.DateTimeUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 亲子活动Fragment
 */
public class FamilyActivitiesFragment extends FLFragment implements IFLHomeFragment, OnClickListener, IFLBindServiceListener {

    /**
     * Log tag; every use sits inside an if (LogUtils.DEBUG) block, so these messages appear only
     * in debug builds.
     */
    private static final String TAG = "<FamilyActivitiesFragment>";

    /**
     * The nine grid cell ids in reading order; initView maps index i to learningHolder.iv_imgs[i]
     * and loops over exactly nine, so the array must keep nine entries. The order is also the
     * index passed to PicturesActivity.
     */
    private final int[] imgResid = {R.id.family_record_item_iv_img1, R.id.family_record_item_iv_img2, R.id.family_record_item_iv_img3, R.id.family_record_item_iv_img4, R.id.family_record_item_iv_img5, R.id.family_record_item_iv_img6,
            R.id.family_record_item_iv_img7, R.id.family_record_item_iv_img8, R.id.family_record_item_iv_img9,};

    /**
     * Rebuilt from weeklyFeedbacks every time setWeeklyFeedbackAdapter runs, after both first-page
     * and load-more queries.
     */
    private WeeklyFeedbackAdapter weeklyFeedbackAdapter;

    /**
     * 100 dp converted to pixels for this screen; it is the base width of the header voice bubble,
     * widened by clip duration in initView.
     */
    private int defaultVoiceWidth;
    /**
     * Layout params of the voice bubble's parent; its width is set from the clip duration.
     */
    private ViewGroup.LayoutParams voiceLayoutParams;

    /**
     * Drives the header video; bound in onCreateView and unbound and set to null in onDestroyView,
     * so code reached after the view is gone sees null.
     */
    private VideoHelper videoUtils;
    /**
     * Plays the header voice clip only; the feedback list uses the separate audioHelper below.
     */
    private AudioHelper audioUtils;
    /**
     * Player shared by the list adapter and playVoice; created lazily in setWeeklyFeedbackAdapter
     * and released in onStop.
     */
    private AudioHelper audioHelper;
    /**
     * Scratch reference to the params of whichever grid cell's parent is being sized; it is
     * reassigned on every loop pass.
     */
    private ViewGroup.LayoutParams imgParentLayoutParams;
    /**
     * Params of the header grid, resized according to the number of homework images.
     */
    private ViewGroup.LayoutParams gridLayoutParams;

    /**
     * Camera-or-gallery chooser, built on first use and reused afterwards.
     */
    private CYListDialog imageListDialog;
    /**
     * Record-or-pick video chooser, built on first use and reused afterwards.
     */
    private CYListDialog videoListDialog;
    /**
     * Target file of the pending camera capture; it must be set before the capture starts, because
     * request 204 reads it back rather than using the result Intent.
     */
    private File imageFile;

    /**
     * Filled once the week detail arrives, in QueryWeeklyDetailTask.initView.
     */
    private LearningWeeklyHolder learningHolder;// 头部
    private MultimediaViewHolder multimediaViewHolder;

    private ListView lv_fb;// listview
    /**
     * Supplies the week id for fillData, load-more and the detail query; when both data and
     * lw_data are set, onClick uses data.
     */
    private Learninglist data;// 数据：亲子作业
    /**
     * Second source of the week id; it is also the object handed to SendCommentActivity.
     */
    private LearningWeekly lw_data;// 数据：亲子作业
    /**
     * One third of the screen width minus the item padding on both sides, in pixels; e.g. 1080 px
     * wide with 20 px padding gives (1080 - 40) / 3 = 346.
     */
    private int imgSize;// 图片尺寸
    /**
     * How many grid cells the fill loop in initView visits; chosen from the image count, so it can
     * exceed or fall short of str_imgs.length.
     */
    private int imageViewSize;
    private int widthPixels;
    /**
     * Homework image URLs split on commas; the grid click listeners read this field when clicked,
     * not when created.
     */
    private String[] str_imgs;
    private Uri imageUrl;
    /**
     * Text sent by type 4 submissions; SubmitFeedbackTask reads this field, not the wrapper's own
     * content.
     */
    private String getcontent;
    /**
     * When positive, overrides the week id of data or lw_data in every query and in weeklyId().
     */
    private long weekly_id;
    /**
     * Week id given to setContent; used only for the submission that setContent starts.
     */
    private long family_weekly_id;
    private String baby_id;
    /**
     * Feedback-type chooser, replaced by a new Dialog on each tap of the feedback row; the voice,
     * photo and video actions dismiss it when it is not null.
     */
    private Dialog dialog;
    private String content;
    private int tag;
    /**
     * Entries backing the list; null until a query returns a non-empty result, replaced by
     * QueryFeedbackTask and appended to by QueryFeedbackTaskMore.
     */
    private List<WeeklyFeedback> weeklyFeedbacks;
    /**
     * Its isShowImg() decides whether header thumbnails are loaded.
     */
    private AdapterControl adapterControl = new AdapterControl();
    /**
     * Load-more row; its label moves between loading, more and none as queries start and finish.
     */
    private RelativeLayout clickToMore;
    private TextView clickToMoreText;

    /**
     * Sets the main source of the week; call before the fragment creates its view, because the
     * detail query reads it then.
     */
    public void setData(Learninglist data) {
        this.data = data;
    }

    /**
     * Alternative source of the week, used when data is null.
     */
    public void setDatas(LearningWeekly lw_data) {
        this.lw_data = lw_data;
    }

    /**
     * Call before onCreateView: a positive value here replaces the week id of data or lw_data in
     * every query.
     */
    public void setweekly_id(long weekly_id) {
        this.weekly_id = weekly_id;
        Log.d("yhp", "familyactivityes   " + "weekly_id: " + weekly_id);
    }

    /** The week shown: weekly_id when positive, as in the queries, else data's; 0 with neither. */
    private long weeklyId() {
        return weekly_id > 0 ? weekly_id : data != null ? data.getWeekly_id() : 0;
    }

    /**
     * Creates both media helpers before starting the detail query, because the query's initView
     * uses videoUtils and audioUtils. The query starts before the layout is returned, and its
     * result handler then finds the views through getView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing this as the listener routes the helper's bind callback to onBindService.
        videoUtils = new VideoHelper(activity, R.color.progress_start, R.color.progress_bkg, this);
        audioUtils = new AudioHelper(activity, R.drawable.voice3, R.anim.anim_playmusic, true);
        defaultVoiceWidth = DeviceUtils.dip2px(FLParametersProxyFactory.getProxy().getContext(), 100);

        // Paired with unbindService in onDestroyView.
        videoUtils.bindService();

        new QueryWeeklyDetailTask().execute();
        return inflater.inflate(R.layout.fragment_family_activities, null);
    }

    /**
     * Unbinds before clearing the reference so the service connection is dropped while the helper
     * still exists.
     */
    @Override
    public void onDestroyView() {
        if (videoUtils != null) {
            videoUtils.unbindService();
        }
        videoUtils = null;
        super.onDestroyView();
    }

    /**
     * Releases only the list player; the header player audioUtils is not touched here.
     */
    @Override
    public void onStop() {
        if (audioHelper != null) {
            audioHelper.releaseMediaPlayer();
        }
        super.onStop();
    }

    /**
     * Finds the list and the load-more views; setListener attaches handlers to clickToMore and
     * lv_fb, so this must run first.
     */
    @Override
    public void initView() {

        Log.d("yhp", "data?:" + data);
        Log.d("yhp", "data?---:");
        lv_fb = (ListView) getView().findViewById(R.id.family_activities_lv_fb);
        clickToMoreText = (TextView) getView().findViewById(R.id.click_to_more);
        clickToMore = (RelativeLayout) getView().findViewById(R.id.click_to_more_bg);
    }

    /**
     * Sizes the media block to four fifths of the screen width with a 3:4 height, then shows it;
     * e.g. 1080 px wide gives 864 x 648.
     */
    private void initMediaView() {
        // 宫格
        View view_media = getView().findViewById(R.id.family_activities_view_media);
        ViewGroup.LayoutParams layoutParams = view_media.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenResolution(activity).widthPixels * 4 / 5;
        layoutParams.height = layoutParams.width * 3 / 4;
        view_media.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the text and week id, then submits at once as a text entry.
     */
    public void setContent(int tag, String content, long weekly_id) {
        this.tag = tag;
        this.content = content;
        getcontent = content;
        this.family_weekly_id = weekly_id;
        if (content.toString() != null) {
            // The wrapper stays empty because type 4 copies getcontent into it in the background.
            WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
            // Submits under family_weekly_id instead of weeklyId(); the refresh after success
            // still uses weeklyId().
            new SubmitFeedbackTask(4, weeklyFeedback, String.valueOf(family_weekly_id)).start();
        }
    }

    @Override
    public void setListener() {
        clickToMore.setOnClickListener(this);
        // Row clicks try all three media actions in turn; each acts only when the entry holds that
        // kind of media.
        lv_fb.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are checked against the current list, because the list can be swapped
                // or grown between layout and click.
                if (position >= 0 && weeklyFeedbacks != null && position < weeklyFeedbacks.size()) {
                    Object tag = view.getTag();
                    previewImage(position);
                    playVideo(position);
                    // Voice playback needs the row's AudioViewHolder, so it runs only for rows
                    // whose view tag has that type.
                    if (tag != null && tag instanceof AudioViewHolder) {
                        playVoice(position, (AudioViewHolder) tag);
                    }
                }
            }
        });
    }

    /**
     * Starts a first-page query for each source that is set; with both set, two queries run and
     * the one that finishes last decides the list. Inside the task, a positive weekly_id replaces
     * the id passed here.
     */
    @Override
    public void fillData() {
        if (data != null) {
            new QueryFeedbackTask().start(Long.toString(data.getWeekly_id()));
        }
        if (lw_data != null) {
            new QueryFeedbackTask().start(Long.toString(lw_data.getWeekly_id()));
        }
    }

    /**
     * Handles the load-more row: it shows the loading label, then picks a first-page or next-page
     * query for the week from data or, failing that, lw_data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_to_more_bg:
                clickToMoreText.setText("努力加载中...");
                if (data != null) {
                    // With no entries yet there is no last created_at to page from, so the
                    // first-page query runs instead of QueryFeedbackTaskMore.
                    if (weeklyFeedbacks == null || weeklyFeedbacks.isEmpty()) {
                        new QueryFeedbackTask().start(Long.toString(data.getWeekly_id()));
                    } else {
                        new QueryFeedbackTaskMore().start(Long.toString(data.getWeekly_id()));
                    }
                } else if (lw_data != null) {
                    if (weeklyFeedbacks == null || weeklyFeedbacks.isEmpty()) {
                        new QueryFeedbackTask().start(Long.toString(lw_data.getWeekly_id()));
                    } else {
                        new QueryFeedbackTaskMore().start(Long.toString(lw_data.getWeekly_id()));
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Handles the requests this fragment starts: 204 camera photo, 213 gallery image, 208
     * recording, 217 video capture or pick, and 209 comment text. Each builds a
     * WeeklyFeedbackWrapper and starts SubmitFeedbackTask with type 1 image, 2 video, 3 voice or 4
     * text. Any result other than RESULT_OK is ignored. Inside this method, data is the result
     * Intent and hides the Learninglist field; weeklyId() still reads the field.
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to imageFile through EXTRA_OUTPUT, so the result Intent is not
                // read here.
                case 204:
                    if (imageFile != null && imageFile.exists()) {
                        if (LogUtils.DEBUG) {
                            LogUtils.d(TAG, "拍照=====>" + imageFile.getAbsolutePath());
                        }
                        // Photo, voice and video submissions go out only when the fragment holds a
                        // week: from data, or from setweekly_id when opened with lw_data.
                        if (weeklyId() > 0) {
                            WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                            weeklyFeedback.setImg_res(imageFile.getAbsolutePath());
                            new SubmitFeedbackTask(1, weeklyFeedback, Long.toString(weeklyId())).start();
                        }
                    }
                    break;

                // Gallery image: below API 19 the picked URI is queried for its _data column; from
                // 19 on, the document id is resolved through MediaStore.
                case 213:
                    if (LogUtils.DEBUG) {
                        LogUtils.d(TAG, "图库=====>");
                    }
                    if (data != null && data.getData() != null) {
                        Uri imageUrl = data.getData();
                        if (Build.VERSION.SDK_INT < 19) {
                            // Queries the picked URI with all columns and reads the file path from
                            // its _data column.
                            Cursor cursor = activity.getContentResolver().query(data.getData(), null, null, null, null);
                            if (cursor.moveToFirst()) {
                                String imgUrl = cursor.getString(cursor.getColumnIndex("_data"));
                                if (!StringUtils.isEmpty(imgUrl)) {

                                    Log.d("TTT", "imgUrl->" + imgUrl);
                                    WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                                    weeklyFeedback.setImg_res(imgUrl);
                                    new SubmitFeedbackTask(1, weeklyFeedback, Long.toString(weeklyId())).start();
                                }
                            }
                            // Closes the cursor whether or not a row was found.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        } else {
                            // 4.4以上必须采用另一种方式
                            String wholeID = DocumentsContract.getDocumentId(imageUrl);
                            // The document id is expected in "kind:id" form. Only the part after
                            // the first colon is used as the MediaStore _ID; an id without a colon
                            // names no MediaStore row, so it matches none.
                            String id = wholeID.contains(":") ? wholeID.split(":")[1] : "";
                            String[] column = {MediaStore.Images.Media.DATA};
                            String sel = MediaStore.Images.Media._ID + "=?";
                            // For a document id such as image:42, this selects the row whose _ID
                            // is 42 and returns only its DATA column.
                            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                            int column_index = cursor.getColumnIndex(column[0]);

                            if (cursor.moveToFirst()) {
                                // The path is kept in the filePath field as well as being
                                // submitted.
                                filePath = cursor.getString(column_index);
                                if (!StringUtils.isEmpty(filePath)) {
                                    Log.d("TTT", "imgUrl->" + filePath);
                                    WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                                    weeklyFeedback.setImg_res(filePath);
                                    new SubmitFeedbackTask(1, weeklyFeedback, Long.toString(weeklyId())).start();
                                }
                            }
                            cursor.close();
                        }
                    }
                    break;
                // Voice recording from RecordingActivity, which returns the file path and duration
                // as extras.
                case 208:
                    if (LogUtils.DEBUG) {
                        LogUtils.d(TAG, "录音=====>");
                    }
                    if (data != null) {
                        System.out.println("手机系统版本：-----" + Build.VERSION.RELEASE);

                        String audioUrl = data.getStringExtra("INTENT_EXTRA_KEY_VOICE_PATH");
                        int voiceTime = data.getIntExtra("INTENT_EXTRA_KEY_VOICE_TIME", 0);
                        // Recordings with no path or a duration below 1 are dropped, and so are
                        // recordings made when no week is known.
                        if (!StringUtils.isEmpty(audioUrl) && voiceTime >= 1) {
                            if (weeklyId() > 0) {
                                WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                                weeklyFeedback.setVoice_res(audioUrl);
                                weeklyFeedback.setVoice_duration(voiceTime);
                                new SubmitFeedbackTask(3, weeklyFeedback, Long.toString(weeklyId())).start();
                            }
                        }
                    }
                    break;

                // Video from the camera or a picker. Below API 19 the URI is queried directly;
                // document URIs are resolved through MediaStore by id; other URIs on newer systems
                // are queried directly, like the old path.
                case 217:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            if (Build.VERSION.SDK_INT < 19) {
                                Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    String videoUrl = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                    // Both the path and the duration must come from the same row;
                                    // an entry with no path or a zero duration is skipped.
                                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                    if (LogUtils.DEBUG) {
                                        LogUtils.d(TAG, "录像=====>" + videoUrl + "===" + duration + "===" + new File(videoUrl).length());
                                    }
                                    if (!StringUtils.isEmpty(videoUrl) && duration > 0) {
                                        WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                                        // MediaStore gives the duration in milliseconds; integer
                                        // division turns it into whole seconds, e.g. 59999 ms
                                        // becomes 59.
                                        weeklyFeedback.setVideo_duration(duration / 1000);
                                        weeklyFeedback.setVideo_res(videoUrl);
                                        // A thumbnail is generated and saved to the photos cache;
                                        // the video is submitted only when that file exists,
                                        // because the server post needs the thumbnail path.
                                        Bitmap imageBitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                                        if (imageBitmap != null && !imageBitmap.isRecycled()) {
                                            if (LogUtils.DEBUG) {
                                                LogUtils.d(TAG, "视频缩略图=====>" + imageBitmap.getWidth() + "===" + imageBitmap.getHeight());
                                            }
                                            // A millisecond timestamp names the file, so each
                                            // thumbnail gets a new file.
                                            File file = new File(SDcardUtils.getCachePath(activity, "/photos"), System.currentTimeMillis() + ".jpg");
                                            ImageUtil.saveBitmap(imageBitmap, file, true);
                                            if (file.exists()) {
                                                weeklyFeedback.setVideo_thumb(file.getAbsolutePath());
                                                // The week is checked last, after the thumbnail file
                                                // has been written.
                                                if (weeklyId() > 0) {
                                                    new SubmitFeedbackTask(2, weeklyFeedback, Long.toString(weeklyId())).start();
                                                }
                                            }
                                        }
                                    }
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }

                            } else if (DocumentsContract.isDocumentUri(activity, uri)) {
                                // 4.4以上必须采用另一种方式
                                String wholeID = DocumentsContract.getDocumentId(uri);
                                String id = wholeID.contains(":") ? wholeID.split(":")[1] : "";
                                String[] column = {MediaStore.Video.Media.DATA};
                                String sel = MediaStore.Video.Media._ID + "=?";
                                // Uses a null projection because both DATA and DURATION are read
                                // from the row.
                                Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, sel, new String[]{id}, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    String videoUrl = cursor.getString(cursor.getColumnIndex(column[0]));
                                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));

                                    if (!StringUtils.isEmpty(videoUrl) && duration > 0) {
                                        WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                                        // Same seconds conversion as above.
                                        weeklyFeedback.setVideo_duration(duration / 1000);
                                        weeklyFeedback.setVideo_res(videoUrl);
                                        Bitmap imageBitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                                        if (imageBitmap != null && !imageBitmap.isRecycled()) {
                                            if (LogUtils.DEBUG) {
                                                LogUtils.d(TAG, "视频缩略图=====>" + imageBitmap.getWidth() + "===" + imageBitmap.getHeight());
                                            }
                                            // Thumbnail saved under a new timestamp name in the
                                            // photos cache.
                                            File file = new File(SDcardUtils.getCachePath(activity, "/photos"), System.currentTimeMillis() + ".jpg");
                                            ImageUtil.saveBitmap(imageBitmap, file, true);
                                            if (file.exists()) {
                                                weeklyFeedback.setVideo_thumb(file.getAbsolutePath());
                                                if (weeklyId() > 0) {
                                                    new SubmitFeedbackTask(2, weeklyFeedback, Long.toString(weeklyId())).start();
                                                }
                                            }
                                        }
                                    }
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }

                            } else {
                                // Used for non-document URIs on API 19 and later, such as the one
                                // returned by direct video capture.
                                Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    String videoUrl = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                    if (LogUtils.DEBUG) {
                                        LogUtils.d(TAG, "录像=====>" + videoUrl + "===" + duration + "===" + new File(videoUrl).length());
                                    }
                                    if (!StringUtils.isEmpty(videoUrl) && duration > 0) {
                                        WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                                        // Same seconds conversion as above.
                                        weeklyFeedback.setVideo_duration(duration / 1000);
                                        weeklyFeedback.setVideo_res(videoUrl);
                                        Bitmap imageBitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                                        if (imageBitmap != null && !imageBitmap.isRecycled()) {
                                            if (LogUtils.DEBUG) {
                                                LogUtils.d(TAG, "视频缩略图=====>" + imageBitmap.getWidth() + "===" + imageBitmap.getHeight());
                                            }
                                            File file = new File(SDcardUtils.getCachePath(activity, "/photos"), System.currentTimeMillis() + ".jpg");
                                            ImageUtil.saveBitmap(imageBitmap, file, true);
                                            if (file.exists()) {
                                                weeklyFeedback.setVideo_thumb(file.getAbsolutePath());
                                                if (weeklyId() > 0) {
                                                    new SubmitFeedbackTask(2, weeklyFeedback, Long.toString(weeklyId())).start();
                                                }
                                            }
                                        }
                                    }
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }

                                }
                            }
                        }
                    }
                    break;
                // Comment text from SendCommentActivity.
                case 209:
                    Log.d("yhp", "data:" + data);
                    if (data != null) {
                        // Storing the text in getcontent is the step that matters: in the
                        // background, type 4 overwrites the wrapper's content with this field.
                        getcontent = data.getStringExtra("INTENT_EXTRA_KEY_SENDCOMMENT_CONTENXT");
                        if (getcontent != null) {
                            WeeklyFeedbackWrapper weeklyFeedback = new WeeklyFeedbackWrapper();
                            weeklyFeedback.setContent(getcontent);
                            new SubmitFeedbackTask(4, weeklyFeedback, Long.toString(weeklyId())).start();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBindService() {
        if (data != null) {
            if (videoUtils != null) {
            }
        }
    }

    /**
     * Opens the player only when the entry has both a video and a thumbnail; only the video URL is
     * passed on.
     */
    private void playVideo(int position) {
        if (!StringUtils.isEmpty(weeklyFeedbacks.get(position).getVideo_res()) && !StringUtils.isEmpty(weeklyFeedbacks.get(position).getVideo_thumb())) {
            Intent intent = new Intent(activity, VideoPlayerActivityNew.class);
            intent.putExtra("videoUrl", weeklyFeedbacks.get(position).getVideo_res());
            IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
        }
    }

    /**
     * Opens the picture viewer with a one-item list holding this entry's image.
     */
    private void previewImage(int position) {
        if (!StringUtils.isEmpty(weeklyFeedbacks.get(position).getImg_res())) {
            Intent intent = new Intent(activity, PicturesActivity.class);
            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(weeklyFeedbacks.get(position).getImg_res());
            intent.putExtra("urls", imgList);
            intent.putExtra("INTENT_EXTRA_KEY_IMAGE_SHOW", false);
            IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
        }
    }

    /**
     * audioHelper is created in setWeeklyFeedbackAdapter before any rows exist, so it is set by
     * the time a row can be clicked. Entries with no voice or a zero duration are ignored.
     */
    private void playVoice(int position, AudioViewHolder holder) {
        if (!StringUtils.isEmpty(weeklyFeedbacks.get(position).getVoice_res()) && weeklyFeedbacks.get(position).getVoice_duration() > 0) {
            audioHelper.onClick(weeklyFeedbacks.get(position).getVoice_res(), weeklyFeedbacks.get(position).getVoice_duration(), holder);
        }
    }

    /**
     * EXTRA_DURATION_LIMIT is in seconds, and quality 0 requests low quality.
     */
    public void videoFeedback() {
        // Checks for a camera first and shows a prompt instead of starting capture.
        if (!DeviceUtils.hasCamera(activity.getApplicationContext())) {
            ToastUtils.showShortToast(R.string.prompt_no_camera);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // The result comes back as request 217, the same code as the video chooser's pick option;
        // onActivityResult tells them apart by the URI it receives.
        startActivityForResult(intent, 217);
        if (dialog != null) dialog.dismiss();
    }


    /**
     * Builds a new adapter over the current weeklyFeedbacks every time, whether or not one exists,
     * so the list rebinds after both replacement and append.
     */
    private void setWeeklyFeedbackAdapter() {
        if (audioHelper == null) {
            // Built with the application context and shared with the adapter, so playVoice and the
            // adapter's rows use one player.
            audioHelper = new AudioHelper(activity.getApplicationContext(), R.drawable.voice3, R.anim.anim_playmusic, false);
        }
        if (weeklyFeedbackAdapter == null) {
            weeklyFeedbackAdapter = new WeeklyFeedbackAdapter(weeklyFeedbacks, DeviceUtils.getScreenResolution(activity).widthPixels, audioHelper);
            lv_fb.setAdapter(weeklyFeedbackAdapter);
        } else {
            weeklyFeedbackAdapter = null;
            weeklyFeedbackAdapter = new WeeklyFeedbackAdapter(weeklyFeedbacks, DeviceUtils.getScreenResolution(activity).widthPixels, audioHelper);
            lv_fb.setAdapter(weeklyFeedbackAdapter);
        }

    }

    /**
     * The output file is created first so request 204 can read it back from imageFile.
     */
    public void photoFeedback() {
        // 拍摄
        if (!DeviceUtils.hasCamera(activity.getApplicationContext())) {
            ToastUtils.showShortToast(R.string.prompt_no_camera);
            return;
        }
        try {
            imageFile = null;
            // A new timestamped file in the photos cache; it must be assigned before the intent so
            // that request 204 finds the same path.
            imageFile = new File(SDcardUtils.getCachePath(activity.getApplicationContext(), "/photos"), System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(intent, 204);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chooser is dismissed even when starting the capture failed.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Path of the last gallery image found by request 213 on API 19 and later.
     */
    private String filePath;

    /**
     * Opens the picture viewer for a LearningWeekly taken from the view's tag_first, starting at
     * index. Other tag types and empty URL strings do nothing.
     */
    private void VideoOrImageClick(View v, int index) {
        Object tag = v.getTag(R.id.tag_first);
        if (tag != null && tag instanceof LearningWeekly) {
            LearningWeekly learningWeekly = (LearningWeekly) tag;
            if (!StringUtils.isEmpty(learningWeekly.getHomework_img_url())) {
                if (LogUtils.DEBUG) {
                    LogUtils.d(TAG, "img=====>" + learningWeekly.getHomework_img_url());
                }
                ArrayList<String> urls = new ArrayList<String>();
                // Splits comma-joined URLs; e.g. a,b gives [a, b], and a trailing comma adds
                // nothing, because String.split drops trailing empty strings. A value without a
                // comma becomes a one-item list.
                if (learningWeekly.getHomework_img_url().indexOf(",") != -1) {
                    String[] imgsArr = learningWeekly.getHomework_img_url().split(",");
                    if (imgsArr != null && imgsArr.length > 0) {
                        for (String img : imgsArr) {
                            urls.add(img);
                        }
                    }
                } else {
                    urls.add(learningWeekly.getHomework_img_url());
                }
                if (urls.size() > 0) {
                    Intent intent = new Intent(activity, PicturesActivity.class);
                    intent.putExtra("urls", urls);
                    intent.putExtra("index", index);
                    IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                }
            }
        }

    }

    /**
     * The recorder returns the path and duration as extras under request 208.
     */
    public void voiceFeedback() {
        // 录音反馈
        Intent intent = new Intent(activity, RecordingActivity.class);
        startActivityForResult(intent, 208);
        // Called after startActivityForResult so the slide animation applies to that transition.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        if (dialog != null) dialog.dismiss();
    }

    // 跳转到SendCommentActivity页面
    private void openCommentActivity(View v) {
        // Opens the comment screen with family set to 1 and lw_data; the text comes back under
        // request 209. dialog is dismissed without a null check, which relies on this being
        // reached only from the chooser that set it.
        Intent intent = new Intent(activity, SendCommentActivity.class);
        intent.putExtra("family", 1);
        intent.putExtra("INTENT_EXTRA_KEY_DATA", lw_data);
        startActivityForResult(intent, 209);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        dialog.dismiss();

    }

    /**
     * Built once: option 0 captures a photo under request 204, and option 1 opens an image picker
     * under request 213. The picker uses GET_CONTENT below API 19 and OPEN_DOCUMENT from 19 on,
     * which matches the two paths in onActivityResult.
     */
    private void showImageSelectDialog() {
        if (imageListDialog == null) {
            imageListDialog = new CYListDialog(activity, false, getString(R.string.dlg_tishi), null, new String[]{getString(R.string.image_from_camera), getString(R.string.image_from_photos)}, new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        imageListDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cacheImg path is replaced when option 0 captures a photo; request 213
                    // does not read imageFile at all.
                    imageFile = new File(SDcardUtils.getCachePath(activity, "/cacheImg"), System.currentTimeMillis() + ".jpg");
                    switch (position) {
                        case 0:
                            if (!DeviceUtils.hasCamera(activity.getApplicationContext())) {
                                ToastUtils.showShortToast(R.string.prompt_no_camera);
                                return;
                            }
                            try {
                                imageFile = null;
                                // The capture target is moved to the photos cache, where request
                                // 204 reads it back.
                                imageFile = new File(SDcardUtils.getCachePath(activity.getApplicationContext(), "/photos"), System.currentTimeMillis() + ".jpg");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                                startActivityForResult(intent, 204);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 1:

                            Intent intent2 = new Intent();
                            intent2.addCategory(Intent.CATEGORY_OPENABLE);
                            intent2.setType("image/*");
                            if (Build.VERSION.SDK_INT < 19) {
                                intent2.setAction(Intent.ACTION_GET_CONTENT);
                            } else {
                                intent2.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            }
                            startActivityForResult(intent2, 213);
                    }
                }
            });
        }
        // Not shown while the activity is finishing; an exception from show is printed instead of
        // being thrown.
        if (!activity.isFinishing()) {
            try {
                imageListDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built once; both options use request 217, recording with a 60-second limit at quality 0 or
     * picking with the same version split as images.
     */
    private void showVideoSelectDialog() {
        if (videoListDialog == null) {
            videoListDialog = new CYListDialog(activity, false, getString(R.string.dlg_tishi), null, new String[]{getString(R.string.video_from_camera), getString(R.string.video_from_photos)}, new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        videoListDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = null;
                    switch (position) {
                        case 0:
                            if (!DeviceUtils.hasCamera(activity.getApplicationContext())) {
                                ToastUtils.showShortToast(R.string.prompt_no_camera);
                                return;
                            }

                            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);// 录制时长
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);// 录制质量
                            startActivityForResult(intent, 217);
                            break;
                        case 1:
                            intent = new Intent();
                            intent.setType("video/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            if (Build.VERSION.SDK_INT < 19) {
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                            } else {
                                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            }
                            startActivityForResult(intent, 217);
                            break;
                    }
                }
            });
        }
        if (!activity.isFinishing()) {
            try {
                videoListDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page of feedback for a week and replaces the list with it.
     */
    private class QueryFeedbackTask extends BaseTask<String, Void, List<WeeklyFeedback>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected List<WeeklyFeedback> doInBackground(String... params) {
            // Without login info and roles, no request is made and the task returns null, which
            // shows the no-more label.
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            List<WeeklyFeedback> netList = null;
            if (loginInfo != null && loginInfo.getRoles() != null) {
                Map<String, String> netParams = new HashMap<String, String>();
                // A positive weekly_id field wins over the id passed to start.
                if (weekly_id > 0) {
                    netParams.put("weekly_id", String.valueOf(weekly_id));
                } else {
                    netParams.put("weekly_id", params[0]);
                }
                String[] results = NetUtils.postRequest(activity.getApplicationContext(), R.string.url_homework, netParams);
                Log.d("TTT", "FamilyActivity results[0]: " + results[0]);
                Log.d("TTT", "FamilyActivity results[1]: " + results[1]);
                // Only the code 1001 leads to parsing; other replies are shown as a toast unless
                // the message is empty or contains 没有.
                if ("1001".equals(results[0])) {
                    netList = JsonUtils.parseDataToList(results[1], WeeklyFeedback.class);
                    Log.d("TTT", "FamilyActivity netList: " + netList);
                } else if (!StringUtils.isEmpty(results[1]) && !results[1].contains("没有")) {
                    ToastUtils.showLongToastOnUI(activity, results[1]);
                }
            }
            return netList;
        }

        @Override
        protected void onPostExecute(List<WeeklyFeedback> result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();
            // A non-empty result replaces the list and rebuilds the adapter; null or empty leaves
            // the old list and shows the no-more label.
            if (result != null && result.size() > 0) {

                clickToMoreText.setText("点击加载更多");
                Log.d("TTT", "ffffbbbbb--->" + result);
                weeklyFeedbacks = result;
                setWeeklyFeedbackAdapter();
                System.out.println("这里是 请求了数据==================================" + result);
                Log.d("TTT", "result----->" + result);
                Log.d("TTT", "weeklyFeedbacks+===>" + weeklyFeedbacks);
            } else {
                clickToMoreText.setText("没有更多了...");
            }
        }
    }

    /**
     * Loads the next page, using the created_at of the last loaded entry as refreshTime with type
     * down, and appends the result.
     */
    private class QueryFeedbackTaskMore extends BaseTask<String, Void, List<WeeklyFeedback>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected List<WeeklyFeedback> doInBackground(String... params) {
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            List<WeeklyFeedback> netList = null;
            if (loginInfo != null && loginInfo.getRoles() != null) {
                Map<String, String> netParams = new HashMap<String, String>();
                if (weekly_id > 0) {
                    netParams.put("weekly_id", String.valueOf(weekly_id));
                    // Reads the last entry, so it needs a non-empty list; onClick starts this task
                    // only in that case.
                    netParams.put("refreshTime", weeklyFeedbacks.get(weeklyFeedbacks.size() - 1).getCreated_at().toString());
                    netParams.put("type", "down");
                } else {
                    netParams.put("weekly_id", params[0]);
                    netParams.put("refreshTime", weeklyFeedbacks.get(weeklyFeedbacks.size() - 1).getCreated_at().toString());
                    netParams.put("type", "down");
                }
                String[] results = NetUtils.postRequest(activity.getApplicationContext(), R.string.url_homework, netParams);
                Log.d("TTT", "FamilyActivity results[0]: " + results[0]);
                Log.d("TTT", "FamilyActivity results[1]: " + results[1]);
                if ("1001".equals(results[0])) {
                    netList = JsonUtils.parseDataToList(results[1], WeeklyFeedback.class);
                    Log.d("TTT", "FamilyActivity netList: " + netList);
                } else if (!StringUtils.isEmpty(results[1]) && !results[1].contains("没有")) {
                    ToastUtils.showLongToastOnUI(activity, results[1]);
                }
            }
            return netList;
        }

        @Override
        protected void onPostExecute(List<WeeklyFeedback> result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();
            if (result != null && result.size() > 0) {
                clickToMoreText.setText("点击加载更多");
                Log.d("TTT", "ffffbbbbb--->" + result);
                // Appends to the same list the adapter holds, then rebuilds the adapter over it
                // anyway.
                weeklyFeedbacks.addAll(result);
                setWeeklyFeedbackAdapter();
                Log.d("TTT", "result----->" + result);
                Log.d("TTT", "weeklyFeedbacks+===>" + weeklyFeedbacks);
            } else {
                clickToMoreText.setText("没有更多了...");
            }
        }
    }

    /**
     * Fetches one week's homework detail and, when it arrives, builds the header and wires the
     * feedback row.
     */
    private class QueryWeeklyDetailTask extends BaseTask<String, Void, LearningWeekly> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected LearningWeekly doInBackground(String... params) {
            Map<String, String> netParams = new HashMap<String, String>();
            // Uses weekly_id when positive, otherwise data's id; one of them must be set before
            // onCreateView starts this task.
            if (weekly_id > 0) {
                netParams.put("weekly_id", Long.toString(weekly_id));
            } else {
                netParams.put("weekly_id", Long.toString(data.getWeekly_id()));
            }

            String[] results = NetUtils.postRequest(activity.getApplicationContext(), R.string.url_singleweekly, netParams);
            Log.d("TTT", "results[0]--ffff-->" + results[0]);
            Log.d("TTT", "results[1]--ffff-->" + results[1]);

            LearningWeekly weekly = null;
            if ("1001".equals(results[0])) {
                Log.d("yhp", "weekly--111111------------>:");
                weekly = JsonUtils.parseDataToObject(results[1], LearningWeekly.class);
                Log.d("yhp", "weekly--111111-------weekly----->:" + weekly);
            }
            return weekly;
        }

        @Override
        protected void onPostExecute(LearningWeekly result) {
            super.onPostExecute(result);

            Log.d("TTT", "result--fmfmf1111-->" + result);
            mLoadDialogManager.closeLoadDialog();
            // A failed or non-1001 reply leaves the header unfilled, and the feedback row stays as
            // the layout has it, because only initView makes it visible.
            if (result != null) {
                initView(result);
            }
        }

        /**
         * Fills the header from the week detail: the text fields and avatar, then an image grid, a
         * video or neither, then the voice bubble. Images come first: when both image and video
         * URLs are present, only the grid is shown.
         */
        public void initView(LearningWeekly result) {

            Log.d("TTT", "result--fmfmfmfmffm-->" + result);
            learningHolder = new LearningWeeklyHolder();
            learningHolder.tv_name = (TextView) getView().findViewById(R.id.family_activities_tv_name);
            learningHolder.tv_date = (TextView) getView().findViewById(R.id.family_activities_tv_date);
            learningHolder.iv_avatar = (ImageView) getView().findViewById(R.id.family_activities_iv_avatar);
            learningHolder.tv_content = (TextView) getView().findViewById(R.id.family_activities_tv_content);

            RelativeLayout tv_feedback = (RelativeLayout) getView().findViewById(R.id.fragment_family_feedback);
            // Each tap builds a new chooser dialog and stores it in the shared dialog field that
            // the feedback actions dismiss.
            tv_feedback.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
                    dialog.setContentView(R.layout.dialog_feedback);
                    dialog.show();
                    Tv_feedback(dialog);
                }

                // Wires the four chooser rows: text to the comment screen, voice to the recorder,
                // and image or video to their second-level choosers. The chooser is closed right
                // after a second-level dialog opens.
                private void Tv_feedback(final Dialog dialog) {
                    RelativeLayout dialog_image_text = (RelativeLayout) dialog.findViewById(R.id.dialog_image_text);
                    RelativeLayout dialog_family_voice = (RelativeLayout) dialog.findViewById(R.id.dialog_family_voice);
                    RelativeLayout dialog_family_img = (RelativeLayout) dialog.findViewById(R.id.dialog_family_img);
                    RelativeLayout dialog_famlily_video = (RelativeLayout) dialog.findViewById(R.id.dialog_famlily_video);

                    dialog_image_text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openCommentActivity(v);
                        }
                    });
                    dialog_family_voice.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            voiceFeedback();
                        }
                    });
                    dialog_family_img.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            showImageSelectDialog();
                            dialog.dismiss();
                        }
                    });
                    dialog_famlily_video.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            showVideoSelectDialog();
                            dialog.dismiss();
                        }
                    });
                }
            });

            // 媒体数据块
            widthPixels = DeviceUtils.getScreenResolution(activity).widthPixels;
            // Usable width is the screen width less the item padding on each side; a third of it
            // is the side of one grid cell.
            int width = widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.baby_news_item_padding) * 2;
            imgSize = width / 3;
            tv_feedback.setVisibility(View.VISIBLE);
            // 音频
            learningHolder.view_voice = getView().findViewById(R.id.family_record_item_ll_voice);
            learningHolder.tv_audio_time = (TextView) getView().findViewById(R.id.family_record_item_tv_musictime);
            learningHolder.pb_audio = (ProgressBar) getView().findViewById(R.id.family_record_item_pb_progress);
            learningHolder.iv_audio = (ImageView) getView().findViewById(R.id.family_record_item_iv_voice);
            learningHolder.tv_downloadstatus = (TextView) getView().findViewById(R.id.family_activities_tv_downloadstatus);
            learningHolder.pb_downloadprogress = (ProgressBar) getView().findViewById(R.id.family_activities_pb_downloadprogress);
            learningHolder.iv_video = (ImageView) getView().findViewById(R.id.family_activities_iv_video);
            // 九宫格
            learningHolder.gv_view = (GridLayout) getView().findViewById(R.id.family_activities_view_media);
            learningHolder.iv_imgs = new ImageView[9];
            // Every cell first gets an imgSize square; the fill loop below resizes or collapses
            // the cells it visits.
            for (int i = 0; i < 9; i++) {
                learningHolder.iv_imgs[i] = (ImageView) getView().findViewById(imgResid[i]);
                imgParentLayoutParams = ((ViewGroup) learningHolder.iv_imgs[i].getParent()).getLayoutParams();
                imgParentLayoutParams.width = imgSize;
                imgParentLayoutParams.height = imgSize;
            }
            // 数据填充
            if (result != null) {
                learningHolder.tv_name.setText(result.getEn_name());
                // created_at holds seconds, so it is multiplied by 1000 before being turned into a
                // Date; zero or negative clears the date.
                if (Long.valueOf(result.getCreated_at()) > 0) {
                    learningHolder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.valueOf(result.getCreated_at()) * 1000)));
                } else {
                    learningHolder.tv_date.setText(null);
                }
                if (result.getHomework_content() != null) {
                    System.out.println("这是result.getHomework_content()：---" + result.getHomework_content());
                    learningHolder.tv_content.setText(result.getHomework_content());
                } else {
                    learningHolder.tv_content.setText(null);
                }

                if (!StringUtils.isEmpty(result.getAvator())) {
                    // The avatar key gets the !avatar suffix via makeToUpyunKey_thumb; with no
                    // avatar, the default drawable is loaded instead.
                    FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(result.getAvator(), "!avatar"), learningHolder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
                } else {
                    FLParametersProxyFactory.getProxy().getImageManager().displayImage("drawable://" + R.drawable.avatar_default_big, learningHolder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
                }
            }
            // 图片宫格
            if (!StringUtils.isEmpty(result.getHomework_img_url())) {
                videoUtils.initVideoView(learningHolder);
                // Comma-joined URLs become the image list; one URL without commas becomes a
                // one-item array.
                if (result.getHomework_img_url().indexOf(",") != -1) {
                    str_imgs = result.getHomework_img_url().split(",");
                } else {
                    str_imgs = new String[]{result.getHomework_img_url()};
                }
                if (str_imgs != null && str_imgs.length > 0) {
                    gridLayoutParams = learningHolder.gv_view.getLayoutParams();
                    learningHolder.gv_view.setVisibility(View.VISIBLE);
                    // Grid size by image count, with imgSize 346 as the example: 1 image takes 4/5
                    // of the screen width at 3:4, e.g. 864 x 648 on 1080 px. 2 images take 1038 x
                    // 519, and 3 take one row of 1038 x 346. 7 to 9 fill a 3 x 3 grid and visit 9
                    // cells. Any other count (5, 6, or more than 9) gets a two-row height and
                    // visits 6 cells, so 10 images show the first 6.
                    switch (str_imgs.length) {
                        case 1:
                            // 四分之三
                            gridLayoutParams.width = widthPixels * 4 / 5;
                            gridLayoutParams.height = gridLayoutParams.width * 3 / 4;
                            learningHolder.gv_view.setColumnCount(1);
                            learningHolder.gv_view.setRowCount(1);
                            imageViewSize = 1;
                            break;

                        case 2:
                            gridLayoutParams.width = imgSize * 3;
                            gridLayoutParams.height = imgSize * 3 / 2;
                            learningHolder.gv_view.setColumnCount(2);
                            learningHolder.gv_view.setRowCount(1);
                            learningHolder.gv_view.setLayoutParams(gridLayoutParams);
                            imageViewSize = 2;
                            break;
                        case 3:
                            gridLayoutParams.width = imgSize * 3;
                            gridLayoutParams.height = imgSize;
                            learningHolder.gv_view.setRowCount(1);
                            learningHolder.gv_view.setColumnCount(3);
                            learningHolder.gv_view.setLayoutParams(gridLayoutParams);
                            imageViewSize = 3;
                            break;
                        case 4:
                            gridLayoutParams.width = imgSize * 3;
                            gridLayoutParams.height = imgSize * 3;
                            learningHolder.gv_view.setColumnCount(2);
                            learningHolder.gv_view.setRowCount(1);
                            learningHolder.gv_view.setLayoutParams(gridLayoutParams);
                            imageViewSize = 4;
                            break;
                        case 7:
                        case 8:
                        case 9:
                            gridLayoutParams.width = imgSize * 3;
                            gridLayoutParams.height = imgSize * 3;
                            learningHolder.gv_view.setRowCount(3);
                            learningHolder.gv_view.setColumnCount(3);
                            imageViewSize = 9;
                            break;
                        default:
                            gridLayoutParams.width = imgSize * 3;
                            gridLayoutParams.height = imgSize * 2;
                            learningHolder.gv_view.setRowCount(3);
                            learningHolder.gv_view.setColumnCount(3);
                            learningHolder.gv_view.setLayoutParams(gridLayoutParams);
                            imageViewSize = 6;
                            break;
                    }
                    // Images are shown, so the video icon, its tags, listener and download
                    // indicators are cleared.
                    learningHolder.iv_video.setVisibility(View.GONE);
                    learningHolder.iv_video.setTag(R.id.tag_first, null);
                    learningHolder.iv_video.setTag(R.id.tag_second, null);
                    learningHolder.iv_video.setOnClickListener(null);
                    learningHolder.tv_downloadstatus.setVisibility(View.GONE);
                    learningHolder.pb_downloadprogress.setVisibility(View.GONE);

                    // Cells with an image are sized, shown and loaded; visited cells past the
                    // image count are collapsed to 0 x 0 and hidden. E.g. 7 images with 9 visited
                    // cells hide cells 7 and 8, and 5 images with 6 visited hide cell 5.
                    for (int i = 0; i < imageViewSize; i++) {
                        imgParentLayoutParams = ((ViewGroup) learningHolder.iv_imgs[i].getParent()).getLayoutParams();
                        if (i < str_imgs.length) {
                            // Per-cell size: one image fills the 4/5-width frame, two images get
                            // 1.5 x imgSize squares, and any other count gets imgSize. The
                            // position of the default label does not change which case matches.
                            switch (str_imgs.length) {
                                case 1:
                                    imgParentLayoutParams.width = widthPixels * 4 / 5;
                                    imgParentLayoutParams.height = imgParentLayoutParams.width * 3 / 4;
                                    break;
                                default:
                                    imgParentLayoutParams.width = imgSize;
                                    imgParentLayoutParams.height = imgSize;
                                    break;
                                case 2:
                                    imgParentLayoutParams.width = imgSize * 3 / 2;
                                    imgParentLayoutParams.height = imgSize * 3 / 2;
                                    break;
                            }
                            ((ViewGroup) learningHolder.iv_imgs[i].getParent()).setVisibility(View.VISIBLE);
                            if (adapterControl.isShowImg()) {
                                // Thumbnails load only when adapterControl allows images, using
                                // the !thumb key suffix.
                                FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(str_imgs[i], "!thumb"), learningHolder.iv_imgs[i], FLParametersProxyFactory.getProxy().getImageManager().getOptionsTransparent());
                            }
                            learningHolder.iv_imgs[i].setTag(R.id.tag_first, data);
                            learningHolder.iv_imgs[i].setTag(R.id.tag_second, null);
                            learningHolder.iv_imgs[i].setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // Built at click time from str_imgs; the clicked view's
                                    // position in iv_imgs is the start index, matching str_imgs
                                    // because cell i shows str_imgs[i].
                                    ArrayList<String> urls = new ArrayList<String>(Arrays.asList(str_imgs));
                                    Intent intent = new Intent(activity, PicturesActivity.class);
                                    intent.putExtra("urls", urls);
                                    intent.putExtra("index", Arrays.asList(learningHolder.iv_imgs).indexOf(arg0));
                                    IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                                }
                            });
                        } else {
                            imgParentLayoutParams.width = 0;
                            imgParentLayoutParams.height = 0;
                            learningHolder.iv_imgs[i].setTag(null);
                            learningHolder.iv_imgs[i].setTag(R.id.tag_first, null);
                            learningHolder.iv_imgs[i].setTag(R.id.tag_second, null);
                            ((ViewGroup) learningHolder.iv_imgs[i].getParent()).setVisibility(View.GONE);
                        }
                    }
                }
            } else if (!StringUtils.isEmpty(result.getHomework_video_url())) {// 视频
                // Video layout: a single 4/5-width cell at 3:4, with the video icon and download
                // indicators shown.
                learningHolder.gv_view.setVisibility(View.VISIBLE);
                learningHolder.iv_video.setVisibility(View.VISIBLE);
                learningHolder.tv_downloadstatus.setVisibility(View.VISIBLE);
                learningHolder.pb_downloadprogress.setVisibility(View.VISIBLE);
                learningHolder.gv_view.setRowCount(1);
                learningHolder.gv_view.setColumnCount(1);
                gridLayoutParams = learningHolder.gv_view.getLayoutParams();
                gridLayoutParams.width = widthPixels * 4 / 5;
                gridLayoutParams.height = gridLayoutParams.width * 3 / 4;
                videoUtils.onGetView(result.getHomework_img_url(), learningHolder);
                imgParentLayoutParams = ((ViewGroup) learningHolder.iv_imgs[0].getParent()).getLayoutParams();
                imgParentLayoutParams.width = widthPixels * 4 / 5;
                imgParentLayoutParams.height = imgParentLayoutParams.width * 3 / 4;
                learningHolder.iv_imgs[0].setVisibility(View.VISIBLE);
                if (adapterControl.isShowImg()) {
                    // Cell 0 shows the video's thumbnail instead of an image.
                    FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(result.getHomework_video_thumb(), "!thumb"), learningHolder.iv_imgs[0], FLParametersProxyFactory.getProxy().getImageManager().getOptionsTransparent());
                }
                learningHolder.iv_imgs[0].setTag(R.id.tag_first, data);
                learningHolder.iv_imgs[0].setTag(R.id.tag_second, learningHolder);
                learningHolder.iv_video.setTag(R.id.tag_first, data);
                learningHolder.iv_video.setTag(R.id.tag_second, learningHolder);
                // The click acts only when a video URL exists and tag_second is a
                // MultimediaViewHolder; that holder's progress bar and status text go to
                // videoUtils.onClick.
                learningHolder.iv_video.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(result.getHomework_video_url())) {
                            Object tag = v.getTag(R.id.tag_second);
                            if (tag != null && tag instanceof MultimediaViewHolder) {
                                MultimediaViewHolder viewHolder = (MultimediaViewHolder) tag;
                                videoUtils.onClick(result.getHomework_video_url(), viewHolder.pb_downloadprogress, viewHolder.tv_downloadstatus);
                            }
                        }
                    }
                });
            } else {
                // Neither images nor video: the video views are put back into their initial state.
                videoUtils.initVideoView(learningHolder);
            }
            // 音频播放
            if (!StringUtils.isEmpty(result.getHomework_voice_url()) && result.getHomework_voice_duration() > 0) {
                learningHolder.view_voice.setTag(R.id.tag_first, result);
                learningHolder.view_voice.setTag(R.id.tag_second, learningHolder);
                learningHolder.view_voice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click acts only when tag_first holds a LearningWeekly and tag_second
                        // an AudioViewHolder, and only if audioUtils still exists.
                        Object tag = v.getTag(R.id.tag_first);
                        if (tag != null && tag instanceof LearningWeekly) {
                            if (!StringUtils.isEmpty(result.getHomework_voice_url()) && result.getHomework_voice_duration() > 0) {
                                Object tag2 = v.getTag(R.id.tag_second);
                                if (tag2 != null && tag2 instanceof AudioViewHolder) {
                                    AudioViewHolder viewHolder = (AudioViewHolder) tag2;
                                    if (audioUtils != null) {
                                        audioUtils.onClick(result.getHomework_voice_url(), result.getHomework_voice_duration(), viewHolder);
                                    }
                                }
                            }
                        }
                    }
                });
                voiceLayoutParams = ((View) learningHolder.iv_audio.getParent()).getLayoutParams();
                if (voiceLayoutParams != null) {
                    // Bubble width grows one pixel per duration unit above 100, capped at 200
                    // extra; e.g. duration 250 gives defaultVoiceWidth + 150, and 400 gives
                    // defaultVoiceWidth + 200.
                    if (result.getHomework_voice_duration() > 300) {
                        voiceLayoutParams.width = defaultVoiceWidth + 200;
                    } else if (result.getHomework_voice_duration() > 100) {
                        voiceLayoutParams.width = defaultVoiceWidth + (result.getHomework_voice_duration() - 100);
                    } else {
                        voiceLayoutParams.width = defaultVoiceWidth;
                    }
                }
                learningHolder.view_voice.setVisibility(View.VISIBLE);
                // Binds the clip's URL and duration to the header holder so the player can show
                // its state.
                audioUtils.onGetView(result.getHomework_voice_url(), result.getHomework_voice_duration(), learningHolder);
            } else {
                // No voice: the tags and listener are cleared and the bubble is hidden.
                learningHolder.view_voice.setTag(R.id.tag_first, null);
                learningHolder.view_voice.setTag(R.id.tag_second, null);
                learningHolder.view_voice.setOnClickListener(null);
                learningHolder.view_voice.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void changeAccount() {
    }

    /**
     * Uploads one feedback entry's media to UpYun, then posts the resulting paths to the server.
     * Type 1 is an image, 2 a video with its thumbnail, 3 voice and 4 text. Only a server result
     * of 1 triggers the list refresh; any other outcome shows the failure toast.
     */
    private class SubmitFeedbackTask extends BaseTask<Void, Long, Integer> {

        private int type;
        private WeeklyFeedbackWrapper weeklyFeedback;
        /**
         * Week id as text; it hides the fragment's weekly_id field, and saveDataToServer posts
         * this one.
         */
        private String weekly_id;

        /**
         * Byte size of the video being uploaded; it stays 0 for other types, so progress updates
         * change nothing.
         */
        private double totalSize;

        public SubmitFeedbackTask(int type, WeeklyFeedbackWrapper weeklyFeedback, String weekly_id) {
            this.type = type;
            this.weeklyFeedback = weeklyFeedback;
            this.weekly_id = weekly_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A percentage label is shown only for a complete video wrapper, and it starts at 1%.
            if (!StringUtils.isEmpty(weeklyFeedback.getVideo_res()) && !StringUtils.isEmpty(weeklyFeedback.getVideo_thumb()) && weeklyFeedback.getVideo_duration() > 0) {
                mLoadDialogManager.setLoadText("1%");
            }
            mLoadDialogManager.showLoadDialog();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String policy = "";
            // Upload policy expiry in Unix seconds: now plus 5,000,000 s, about 58 days.
            long EXPIRATION = System.currentTimeMillis() / 1000 + 5000000;
            switch (type) {
                case 1:
                    // The rescaled copy goes to the photos cache, so a picked gallery image stays
                    // as it was; the copy is uploaded when one was written.
                    File zoomed = new File(SDcardUtils.getCachePath(activity, "/photos"), System.currentTimeMillis() + ".jpg");
                    if (ImageUtil.ZoomAndSave(zoomed.getAbsolutePath(), weeklyFeedback.getImg_res(), 768, 350 * 1024, 0)) {// 缩放并保存
                        weeklyFeedback.setImg_res(zoomed.getAbsolutePath());
                    }

                    try {
                        policy = UpYunUtils.makePolicy(StringUtils.makeToSAVE_KEY_IMG(), EXPIRATION, "YOUR_UPYUN_BUCKET_IMG");
                    } catch (UpYunException e) {
                        e.printStackTrace();
                    }
                    String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_API_KEY_IMG");
                    String[] upyunResults = NetUtils.upload(activity.getApplicationContext(), policy, signature, "YOUR_UPYUN_BUCKET_IMG", weeklyFeedback.getImg_res(), null);
                    // upload returns a code and a stored path; only code 1001 with a non-empty
                    // path continues, and any other reply ends the task with null and the failure
                    // toast.
                    if ("1001".equals(upyunResults[0])) {
                        if (!StringUtils.isEmpty(upyunResults[1])) {
                            weeklyFeedback.setImg_res_upyunPath(upyunResults[1]);
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                    break;
                case 2:
                    // Measured before any upload so the first progress update has a total to
                    // divide by.
                    totalSize = new File(weeklyFeedback.getVideo_res()).length();
                    // 上传缩略图
                    try {
                        policy = UpYunUtils.makePolicy(StringUtils.makeToSAVE_KEY_IMG(), EXPIRATION, "YOUR_UPYUN_BUCKET_IMG");
                    } catch (UpYunException e) {
                        e.printStackTrace();
                    }
                    signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_API_KEY_IMG");
                    // The thumbnail goes to the image bucket first; if it fails, the video is
                    // never uploaded.
                    upyunResults = NetUtils.upload(activity.getApplicationContext(), policy, signature, "YOUR_UPYUN_BUCKET_IMG", weeklyFeedback.getVideo_thumb(), null);
                    if ("1001".equals(upyunResults[0])) {
                        if (!StringUtils.isEmpty(upyunResults[1])) {
                            weeklyFeedback.setVideo_thumb_upyunPath(upyunResults[1]);
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                    // 上传视频
                    try {
                        policy = UpYunUtils.makePolicy(StringUtils.makeToSAVE_KEY_VIDEO(), EXPIRATION, "YOUR_UPYUN_BUCKET_FILE");
                    } catch (UpYunException e) {
                        e.printStackTrace();
                    }
                    signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_API_KEY_FILE");
                    // Reports bytes sent so far via publishProgress, which onProgressUpdate turns
                    // into a percentage.
                    upyunResults = NetUtils.upload(activity.getApplicationContext(), policy, signature, "YOUR_UPYUN_BUCKET_FILE", weeklyFeedback.getVideo_res(), new CustomMultiPartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                            publishProgress(num);
                        }
                    });
                    if ("1001".equals(upyunResults[0])) {
                        if (!StringUtils.isEmpty(upyunResults[1])) {
                            weeklyFeedback.setVideo_res_upyunPath(upyunResults[1]);
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                    break;
                case 3:
                    try {
                        policy = UpYunUtils.makePolicy(StringUtils.makeToSAVE_KEY_VOICE(), EXPIRATION, "YOUR_UPYUN_BUCKET_FILE");
                    } catch (UpYunException e) {
                        e.printStackTrace();
                    }
                    signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_API_KEY_FILE");
                    // The voice file goes to the file bucket; the duration is posted as is in
                    // saveDataToServer.
                    upyunResults = NetUtils.upload(activity.getApplicationContext(), policy, signature, "YOUR_UPYUN_BUCKET_FILE", weeklyFeedback.getVoice_res(), null);
                    if ("1001".equals(upyunResults[0])) {
                        if (!StringUtils.isEmpty(upyunResults[1])) {
                            weeklyFeedback.setVoice_res_upyunPath(upyunResults[1]);
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                    break;
                case 4:
                    // Text feedback always takes its content from getcontent, the text last
                    // returned by the comment screen or given to setContent, not from the wrapper
                    // passed in.
                    weeklyFeedback.setContent(getcontent);
                    break;
                default:
                    return null;
            }
            // Reached only when every upload for the type has succeeded; type 4 has no upload.
            return saveDataToServer();
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            if (totalSize != 0) {
                // Bytes sent over total, as a whole percentage; e.g. 5,242,880 of 10,485,760 gives
                // 50, and anything under 1% is shown as 1.
                int progress = (int) (values[0] / totalSize * 100);
                if (progress == 0) {
                    progress = 1;
                }
                mLoadDialogManager.setLoadText(progress + "%");
            }
        }

        /**
         * Posts weekly_id and the fields for this type to the homework endpoint. Returns the data
         * integer from a 1001 reply, the type number when that JSON cannot be parsed, or null
         * otherwise.
         */
        private Integer saveDataToServer() {
            Map<String, String> netParams = new HashMap<String, String>();
            netParams.put("weekly_id", weekly_id);
            switch (type) {
                case 1:
                    System.out.println("dkjhdfghdfljghfdjkhgdfjkgh:=-------" + weeklyFeedback.getImg_res_upyunPath());
                    netParams.put("img_res", weeklyFeedback.getImg_res_upyunPath());
                    break;
                case 2:
                    netParams.put("video_res", weeklyFeedback.getVideo_res_upyunPath());
                    netParams.put("video_thumb", weeklyFeedback.getVideo_thumb_upyunPath());
                    netParams.put("video_duration", Integer.toString(weeklyFeedback.getVideo_duration()));
                    break;
                case 3:
                    netParams.put("voice_res", weeklyFeedback.getVoice_res_upyunPath());
                    netParams.put("voice_duration", Integer.toString(weeklyFeedback.getVoice_duration()));
                    break;
                case 4:
                    netParams.put("content", weeklyFeedback.getContent());
                    break;
                default:
                    break;
            }
            String[] results = NetUtils.postRequest(activity.getApplicationContext(), R.string.url_hposthomework, netParams);
            Integer integer = null;
            if ("1001".equals(results[0])) {
                try {
                    integer = new JSONObject(results[1]).getInt("data");
                } catch (Exception e) {
                    // Falls back to the type number, so an unparsable 1001 reply counts as success
                    // only for type 1; e.g. type 2 yields 2 and the failure toast.
                    integer = type;
                }
            }
            return integer;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();
            // Success refreshes the first page for weeklyId(), replacing the shown list.
            if (result != null && result == 1) {
                new QueryFeedbackTask().start(Long.toString(weeklyId()));
            } else {
                ToastUtils.showLongToast(R.string.prompt_submit_fail);
            }
        }
    }
}
