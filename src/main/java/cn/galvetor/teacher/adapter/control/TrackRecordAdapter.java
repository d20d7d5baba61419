/*
 * Builds the rows of a growth-record feed: each TrackRecord row shows the logged-in user's name
 * and avatar, a creation time, text, a strip of student avatars, either an image grid, a video
 * preview or neither, and an optional voice clip. getMyView inflates fragment_track_record_item
 * with 15 avatar slots when no recycled row is given, caches the views in a TrackRecordHolder tag,
 * then rebinds the row's contents on each call. Comment, share, delete, media and avatar taps go
 * to the caller's listener with the record, and for media the holder, set as view tags; video and
 * voice binding is handed to VideoHelper and AudioHelper. setupList holds the positions whose
 * avatar strip is expanded; the two toggle listeners change it and call notifyDataSetChanged so
 * rows are rebound.
 */
package cn.galvetor.teacher.adapter.control;

import android.app.Activity;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.holder.TrackRecordHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.bean.AdapterControl;
import cn.galvetor.teacher.bean.Students;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.helper.VideoHelper;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @说明 成长记录列表适配器
 */
public class TrackRecordAdapter extends AutoLoadingListAdapter<TrackRecord> {
    /**
     * Source of the name and avatar in every row's header; the record itself supplies neither.
     */
    private LoginInfo loginInfo;
    /**
     * Holder of the row bound most recently; onAllShow, onNormalShow and drawbleImage work on
     * whatever holder this points at.
     */
    private TrackRecordHolder holder;
    /**
     * Ids of the nine image cells, in the same order as holder.iv_imgs; a grid of N cells uses the
     * first N of them.
     */
    private int[] imgResid = new int[]{
            R.id.babynews_item_iv_img1, R.id.track_record_item_iv_img2, R.id.track_record_item_iv_img3
            , R.id.track_record_item_iv_img4, R.id.track_record_item_iv_img5, R.id.track_record_item_iv_img6
            , R.id.track_record_item_iv_img7, R.id.track_record_item_iv_img8, R.id.track_record_item_iv_img9
    };
    private VideoHelper videoUtils;
    private TrackRecord data;
    /**
     * Image paths of the record being bound, split from its comma-separated img_res.
     */
    private String[] imgs;
    private AudioHelper audioUtils;
    private String formatStr;
    private Activity activity;
    private LinearLayout.LayoutParams gridLayoutParams;
    /**
     * Number of grid cells laid out for the current record: 1, 2, 3, 4, 6 or 9.
     */
    private int imageViewSize;
    private ViewGroup.LayoutParams imgParentLayoutParams;
    private ViewGroup.LayoutParams voiceLayoutParams;
    /**
     * widthPixels is the screen width, defaultVoiceWidth the base voice bubble width of 100dp, and
     * imgSize one third of the screen width less the item padding on both sides.
     */
    private int widthPixels, defaultVoiceWidth, imgSize;
    private AdapterControl adapterControl;
    private View.OnClickListener clickListener;
    private List<Students> stus;

    /**
     * Positions (boxed) whose student strip is expanded; getMyView chooses the strip layout by
     * whether the position is in here.
     */
    private List<Integer> setupList = new ArrayList<Integer>();
    /**
     * Used by onAllShow and onNormalShow only; getMyView declares its own local of the same name.
     */
    private int showCount = 0;

    public TrackRecordAdapter(Activity activity, LoginInfo loginInfo, List<TrackRecord> list, VideoHelper videoUtils
            , AudioHelper audioUtils, AdapterControl adapterControl
            , View.OnClickListener clickListener) {
        this.loginInfo = loginInfo;
        this.list = list;
        this.activity = activity;
        this.videoUtils = videoUtils;
        this.audioUtils = audioUtils;
        this.adapterControl = adapterControl;
        this.clickListener = clickListener;
        formatStr = activity.getString(R.string.title_send_to);
        defaultVoiceWidth = DeviceUtils.dip2px(FLParametersProxyFactory.getProxy().getContext(), 100);
        widthPixels = DeviceUtils.getScreenResolution(activity).widthPixels;
        // For example, a 1080px screen with 30px padding gives width 1020 and imgSize 340.
        int width = widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.baby_news_item_padding) * 2;
        imgSize = width / 3;
    }

    @Override
    public void onDestory() {
        imgResid = null;
        imgs = null;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new TrackRecordHolder();
            // The layout and all holder views are built under view type 0.
            switch (getItemViewType(position)) {
                case 0: {
                    convertView = View.inflate(parent.getContext(), R.layout.fragment_track_record_item, null);
                    holder.student_rl = (GridLayout) convertView.findViewById(R.id.track_record_student_rl_imgview);
                    holder.student_imgs = new RoundedImageView[15];

                    holder.student_rl.setVisibility(View.VISIBLE);
                    // Each of the 15 slots is inflated from student_rl_imgview and appended to the
                    // GridLayout, so student_imgs[i] matches the i-th child.
                    for (int i = 0; i < 15; i++) {
                        RelativeLayout rl = (RelativeLayout) View.inflate(parent.getContext(), R.layout.student_rl_imgview, null);
                        holder.student_imgs[i] = (RoundedImageView) rl.findViewById(R.id.student_item_iv_img);
                        holder.student_rl.addView(rl);
                        holder.student_imgs[i].setOnClickListener(clickListener);
                    }


                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.track_record_item_iv_avatar);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.track_record_item_tv_name);
                    holder.tv_date = (TextView) convertView.findViewById(R.id.track_record_item_tv_date);
                    holder.tv_content = (TextView) convertView.findViewById(R.id.track_record_item_tv_content);
                    holder.track_record_item_im_delete = (ImageView) convertView.findViewById(R.id.track_record_item_im_delete);
                    holder.view_share = convertView.findViewById(R.id.track_record_item_iv_share);
                    holder.view_comment = convertView.findViewById(R.id.track_record_item_ll_comment);

                    holder.tv_downloadstatus = (TextView) convertView.findViewById(R.id.track_record_item_tv_downloadstatus);
                    holder.pb_downloadprogress = (ProgressBar) convertView.findViewById(R.id.track_record_item_pb_downloadprogress);
                    holder.iv_video = (ImageView) convertView.findViewById(R.id.track_record_item_iv_video);
                    holder.gl = (GridLayout) convertView.findViewById(R.id.track_record_item_gl);
                    holder.iv_imgs = new ImageView[9];
                    // Each image cell's parent starts as an imgSize square; the per-record sizes
                    // set further down overwrite these params.
                    for (int i = 0; i < 9; i++) {
                        holder.iv_imgs[i] = (ImageView) convertView.findViewById(imgResid[i]);
                        imgParentLayoutParams = ((ViewGroup) holder.iv_imgs[i].getParent()).getLayoutParams();
                        imgParentLayoutParams.width = imgSize;
                        imgParentLayoutParams.height = imgSize;
                    }
                    holder.view_voice = convertView.findViewById(R.id.track_record_item_ll_voice);
                    holder.tv_audio_time = (TextView) convertView.findViewById(R.id.track_record_item_tv_musictime);
                    holder.pb_audio = (ProgressBar) convertView.findViewById(R.id.track_record_item_pb_progress);
                    holder.iv_audio = (ImageView) convertView.findViewById(R.id.track_record_item_iv_voice);

                }
                break;
            }
            convertView.setTag(holder);
        } else {
            holder = (TrackRecordHolder) convertView.getTag();
            // GridLayout rejects counts below the cells it placed at the last layout, so a reused
            // row's cells are placed anew before the counts change.
            for (ImageView iv : holder.iv_imgs) {
                ((View) iv.getParent()).setLayoutParams(new GridLayout.LayoutParams(((View) iv.getParent()).getLayoutParams()));
            }
        }
        data = list.get(position);
        System.out.println(list.get(position).toString());
        stus = data.getStudents();
        int showCount;
        // Collapsed strip: at most 5 avatars, slot 5 becomes the expand toggle tagged with the
        // position, later slots hidden. With 3 students slots 0-2 show and slot 5 is hidden too,
        // since 5 >= 3; with 8 students slots 0-4 show avatars and slot 5 the toggle.
        if (!setupList.contains(position)) {
            System.out.println("到了这行" + position);
            showCount = stus.size() > 5 ? 5 : stus.size();
            for (int i = 0; i < holder.student_imgs.length; i++) {
                holder.student_imgs[i].setOnClickListener(clickListener);
                holder.student_imgs[i].setVisibility(View.VISIBLE);
                if (i == 5) {
                    holder.student_imgs[i].setImageResource(R.drawable.track_commet);
                    holder.student_imgs[i].setOnClickListener(addlistenre);
                    holder.student_imgs[i].setTag(position);
                    holder.student_imgs[i].setBackgroundColor(0);
                }
                if (i > 5 || i >= stus.size()) {
                    holder.student_imgs[i].setVisibility(View.GONE);
                }
            }
        } else {
            // Expanded: up to 14 avatars, slots past the student count hidden, and the last slot becomes the
            // collapse toggle tagged with the position.
            showCount = stus.size() > holder.student_imgs.length - 1 ? holder.student_imgs.length - 1 : stus.size();
            // Because the size check sits in the else branch, the toggle in slot 14 stays visible
            // even for 3 students; with 20 students showCount is 14, so slots 0-13 get avatars.
            for (int i = 0; i < holder.student_imgs.length; i++) {
                holder.student_imgs[i].setOnClickListener(clickListener);
                holder.student_imgs[i].setVisibility(View.VISIBLE);
                if (i == holder.student_imgs.length - 1) {
                    holder.student_imgs[i].setBackgroundResource(R.drawable.track_commet);
                    holder.student_imgs[i].setOnClickListener(removelistenre);
                    holder.student_imgs[i].setTag(position);
                } else if (i >= stus.size()) {
                    holder.student_imgs[i].setVisibility(View.GONE);
                }
            }
        }
        // Only the first showCount slots get avatar images, so the toggle slot keeps its icon;
        // each slot's parent is tagged with the record and the slot itself with the student's
        // grow_id, replacing the tag set above.
        for (int i = 0; i < showCount; i++) {
            if (i >= holder.student_imgs.length) {
                break;
            }
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(stus.get(i).getAvator(), "!avatar"), holder.student_imgs[i], FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
            ((View) (holder.student_imgs[i].getParent())).setTag(data);
            holder.student_imgs[i].setTag(stus.get(i).getPivots().getGrow_id());
        }


        // created_at is a string of seconds, multiplied by 1000 for a millisecond Date; zero or
        // negative clears the date, and a non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        if (Long.valueOf(data.getCreated_at()) > 0) {
            holder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.valueOf(data.getCreated_at()) * 1000)));
        } else {
            holder.tv_date.setText(null);
        }

        // Empty content hides the text view and clears its text, so a recycled row shows no old
        // text.
        if (!StringUtils.isEmpty(data.getContent())) {
            holder.tv_content.setText(data.getContent());
            holder.tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setText(null);
            holder.tv_content.setVisibility(View.GONE);
        }
        // Comment, share and delete carry the record as tag for the shared click listener.
        holder.view_comment.setTag(data);
        holder.view_comment.setOnClickListener(clickListener);
        holder.view_share.setTag(data);
        holder.view_share.setOnClickListener(clickListener);
        holder.track_record_item_im_delete.setTag(data);
        holder.track_record_item_im_delete.setOnClickListener(clickListener);
        holder.tv_name.setText(loginInfo.getEn_name());
        // The header avatar loads only when a path exists and adapterControl.isShowImg() is true;
        // otherwise the view keeps the image it already had.
        if (loginInfo.getAvator() != null && adapterControl.isShowImg()) {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(loginInfo.getAvator(), "!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        }
        // A recycled row shows the grid and the play icon only when this record has them.
        holder.gl.setVisibility(View.GONE);
        holder.iv_video.setVisibility(View.GONE);
        // Images take precedence: a record with img_res set never shows its video_res here.
        if (!StringUtils.isEmpty(data.getImg_res())) {
            videoUtils.initVideoView(holder);
            // A path without a comma becomes a one-element array; "a.jpg,b.jpg,c.jpg" gives 3
            // entries, and String.split drops trailing empty entries, so "a,b," gives 2.
            if (data.getImg_res().indexOf(",") != -1) {
                imgs = data.getImg_res().split(",");
            } else {
                imgs = new String[]{data.getImg_res()};
            }
            if (imgs != null && imgs.length > 0) {
                gridLayoutParams = (LinearLayout.LayoutParams) holder.gl.getLayoutParams();
                holder.gl.setVisibility(View.VISIBLE);
                // Layout by image count: 1 is one large cell, 2 and 3 a single row, 4 a 2x2 grid,
                // 7 to 9 a 3x3 grid, and any other count (5, 6, or more than 9) a 2x3 grid of 6
                // cells, so a tenth image is not shown.
                switch (imgs.length) {
                    case 1: {
                        // For one image on a 1080px screen: width 1080*4/5+20 = 884, height
                        // 884*3/4-10 = 653.
                        gridLayoutParams.width = widthPixels * 4 / 5 + 20;
                        gridLayoutParams.height = gridLayoutParams.width * 3 / 4 - 10;
                        holder.gl.setRowCount(1);
                        holder.gl.setColumnCount(1);
                        imageViewSize = 1;
                    }
                    break;
                    case 2: {
                        gridLayoutParams.width = imgSize * 3;
                        gridLayoutParams.height = imgSize * 3 / 2;
                        holder.gl.setRowCount(1);
                        holder.gl.setColumnCount(2);
                        imageViewSize = 2;
                    }
                    break;
                    case 3: {
                        gridLayoutParams.width = imgSize * 3;
                        gridLayoutParams.height = imgSize;
                        holder.gl.setRowCount(1);
                        holder.gl.setColumnCount(3);
                        imageViewSize = 3;
                    }
                    break;
                    case 4: {
                        gridLayoutParams.width = imgSize * 3;
                        gridLayoutParams.height = imgSize * 3;
                        holder.gl.setRowCount(2);
                        holder.gl.setColumnCount(2);
                        imageViewSize = 4;
                    }
                    break;
                    case 7:
                    case 8:
                    case 9: {
                        gridLayoutParams.width = imgSize * 3;
                        gridLayoutParams.height = imgSize * 3;
                        holder.gl.setRowCount(3);
                        holder.gl.setColumnCount(3);
                        imageViewSize = 9;
                    }
                    break;
                    default: {
                        gridLayoutParams.width = imgSize * 3;
                        gridLayoutParams.height = imgSize * 2;
                        holder.gl.setRowCount(2);
                        holder.gl.setColumnCount(3);
                        imageViewSize = 6;
                    }
                    break;
                }
                // The video controls are hidden and their tags and listener cleared, so an image
                // row reused from a video row does not react as a video.
                holder.iv_video.setVisibility(View.GONE);
                holder.iv_video.setTag(R.id.tag_first, null);
                holder.iv_video.setTag(R.id.tag_second, null);
                holder.iv_video.setOnClickListener(null);
                holder.tv_downloadstatus.setVisibility(View.GONE);
                holder.pb_downloadprogress.setVisibility(View.GONE);
                // Only the first imageViewSize cells are bound; a cell beyond the image count (the
                // sixth cell for 5 images) is shrunk to 0x0.
                for (int i = 0; i < imageViewSize; i++) {
                    imgParentLayoutParams = ((ViewGroup) holder.iv_imgs[i].getParent()).getLayoutParams();
                    if (i < imgs.length) {
                        switch (imgs.length) {
                            case 1: {
                                // One image fills 4/5 of the screen width at 4:3; two images get
                                // squares of imgSize*3/2; three or more get imgSize-20 by
                                // imgSize-10, e.g. 320 by 330 for imgSize 340.
                                imgParentLayoutParams.width = widthPixels * 4 / 5;
                                imgParentLayoutParams.height = imgParentLayoutParams.width * 3 / 4;
                            }
                            break;
                            case 2: {
                                imgParentLayoutParams.width = imgSize * 3 / 2;
                                imgParentLayoutParams.height = imgSize * 3 / 2;
                            }
                            break;
                            default: {
                                imgParentLayoutParams.width = imgSize - 20;
                                imgParentLayoutParams.height = imgSize - 10;
                            }
                            break;
                        }
                        ((ViewGroup) holder.iv_imgs[i].getParent()).setVisibility(View.VISIBLE);
                        if (adapterControl.isShowImg()) {
                            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(imgs[i], "!thumb"), holder.iv_imgs[i], FLParametersProxyFactory.getProxy().getImageManager().getOptionsTransparent());
                        }
                        // tag_second stays null for an image tap, while the video branch puts the
                        // holder there, so the listener receives different tags for the two cases.
                        holder.iv_imgs[i].setTag(R.id.tag_first, data);
                        holder.iv_imgs[i].setTag(R.id.tag_second, null);
                        holder.iv_imgs[i].setOnClickListener(clickListener);
                    } else {
                        // Unused cells keep their click listener but lose their tags, including
                        // the untagged default tag.
                        imgParentLayoutParams.width = 0;
                        imgParentLayoutParams.height = 0;
                        holder.iv_imgs[i].setTag(null);
                        holder.iv_imgs[i].setTag(R.id.tag_first, null);
                        holder.iv_imgs[i].setTag(R.id.tag_second, null);

                    }
                }
            }
        } else if (!StringUtils.isEmpty(data.getVideo_res())) {
            // Video rows use one cell: cell 0 shows video_thumb, the play icon and download status
            // become visible, and VideoHelper.onGetView gets the video path and the holder.
            holder.gl.setVisibility(View.VISIBLE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.tv_downloadstatus.setVisibility(View.VISIBLE);
            holder.pb_downloadprogress.setVisibility(View.VISIBLE);
            holder.gl.setRowCount(1);
            holder.gl.setColumnCount(1);
            gridLayoutParams = (LinearLayout.LayoutParams) holder.gl.getLayoutParams();
            // On a 1080px screen: width 864+90 = 954, height 954*3/4-70 = 715-70 = 645.
            gridLayoutParams.width = widthPixels * 4 / 5 + 90;
            gridLayoutParams.height = gridLayoutParams.width * 3 / 4 - 70;
            videoUtils.onGetView(data.getVideo_res(), holder);
            imgParentLayoutParams = ((ViewGroup) holder.iv_imgs[0].getParent()).getLayoutParams();
            imgParentLayoutParams.width = widthPixels * 4 / 5;
            imgParentLayoutParams.height = imgParentLayoutParams.width * 3 / 4;
            holder.iv_imgs[0].setVisibility(View.VISIBLE);
            if (adapterControl.isShowImg()) {
                FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(data.getVideo_thumb(), "!thumb"), holder.iv_imgs[0], FLParametersProxyFactory.getProxy().getImageManager().getOptionsTransparent());
            }
            // The thumbnail and the play icon carry the same record and holder tags, so either tap
            // reaches the listener with what it needs to play.
            holder.iv_imgs[0].setTag(R.id.tag_first, data);
            holder.iv_imgs[0].setTag(R.id.tag_second, holder);
            holder.iv_imgs[0].setOnClickListener(clickListener);
            holder.iv_video.setTag(R.id.tag_first, data);
            holder.iv_video.setTag(R.id.tag_second, holder);
            holder.iv_video.setOnClickListener(clickListener);
        } else {
            // With no images and no video, VideoHelper.initVideoView is called with the holder, as
            // it is at the start of the image branch.
            videoUtils.initVideoView(holder);
        }
        // The voice bubble shows only with a non-empty path and a positive duration.
        if (!StringUtils.isEmpty(data.getVoice_res()) && data.getVoice_duration() > 0) {
            holder.view_voice.setTag(R.id.tag_first, data);
            holder.view_voice.setTag(R.id.tag_second, holder);
            holder.view_voice.setOnClickListener(clickListener);
            voiceLayoutParams = ((View) holder.iv_audio.getParent()).getLayoutParams();
            // The width is set only if the bubble's parent already has layout params.
            if (voiceLayoutParams != null) {
                // Width grows one pixel per duration unit over 100 and caps at +200 from 300 on;
                // with a 300px base, duration 150 gives 350, and 400 gives 500.
                if (data.getVoice_duration() > 300) {
                    voiceLayoutParams.width = defaultVoiceWidth + 200;
                } else if (data.getVoice_duration() > 100) {
                    voiceLayoutParams.width = defaultVoiceWidth + (data.getVoice_duration() - 100);
                } else {
                    voiceLayoutParams.width = defaultVoiceWidth;
                }
            }
            holder.view_voice.setVisibility(View.VISIBLE);
            audioUtils.onGetView(data.getVoice_res(), data.getVoice_duration(), holder);
        } else {
            // A row without voice clears the tags and listener and hides the bubble, so a recycled
            // row keeps no old clip.
            holder.view_voice.setTag(R.id.tag_first, null);
            holder.view_voice.setTag(R.id.tag_second, null);
            holder.view_voice.setOnClickListener(null);
            holder.view_voice.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void onAllShow() {
        // Lays out the expanded strip on the holder and stus fields from the last bound row; the
        // toggle in slot 14 is tagged with the student count rather than a position, and up to 14
        // avatars are drawn.
        showCount = stus.size() > holder.student_imgs.length - 1 ? holder.student_imgs.length - 1 : stus.size();
        for (int i = 0; i < holder.student_imgs.length; i++) {
            holder.student_imgs[i].setOnClickListener(clickListener);
            holder.student_imgs[i].setVisibility(View.VISIBLE);
            if (i == holder.student_imgs.length - 1) {
                holder.student_imgs[i].setBackgroundResource(R.drawable.track_commet);
                holder.student_imgs[i].setOnClickListener(removelistenre);
                holder.student_imgs[i].setTag(stus.size());
            }
        }


        drawbleImage(showCount);
    }

    private void onNormalShow() {
        // Runs only when setupList does not contain the current student count as a value; then
        // slot 6 becomes the expand toggle and up to 6 avatars are drawn.
        if (!setupList.contains(stus.size())) {

            showCount = stus.size() > 6 ? 6 : stus.size();
            for (int i = 0; i < holder.student_imgs.length; i++) {
                holder.student_imgs[i].setOnClickListener(clickListener);
                holder.student_imgs[i].setVisibility(View.VISIBLE);
                if (i == 6) {
                    holder.student_imgs[i].setImageResource(R.drawable.track_commet);
                    holder.student_imgs[i].setOnClickListener(addlistenre);
                    holder.student_imgs[i].setTag(stus.size());
                    holder.student_imgs[i].setBackgroundColor(0);
                }
                // Slots past 6, and past the student count, are hidden; with 4 students slots 4-14
                // are hidden, the toggle included.
                if (i > 6 || i >= stus.size()) {
                    holder.student_imgs[i].setVisibility(View.GONE);
                }
                drawbleImage(showCount);

            }
        }
    }

    private void drawbleImage(int count) {
        // The length check stops the loop at 15 slots even if count is larger; each slot is tagged
        // with the student's sid.
        for (int i = 0; i < count; i++) {
            if (i >= holder.student_imgs.length) {
                break;
            }
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(stus.get(i).getAvator(), "!avatar"), holder.student_imgs[i], FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
            holder.student_imgs[i].setTag(stus.get(i).getSid());
        }

    }

    /*
     *点击展开全部孩子头像
     */
    View.OnClickListener addlistenre = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position set by getMyView, so adding it marks that row expanded,
            // and notifyDataSetChanged makes the list rebind its rows.
            setupList.add((Integer) v.getTag());
            notifyDataSetChanged();
        }
    };

    /*
    *点击收起孩子头像
    */
    View.OnClickListener removelistenre = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Integer cast makes List.remove(Object) drop that position value; remove(int)
            // would drop the entry at that index. onNormalShow then works on the holder and stus
            // fields.
            setupList.remove((Integer) v.getTag());
            notifyDataSetChanged();
            onNormalShow();
        }
    };


}
