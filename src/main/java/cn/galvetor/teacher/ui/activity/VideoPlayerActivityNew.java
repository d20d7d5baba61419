package cn.galvetor.teacher.ui.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.view.CYVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 视频播放
 */
public class VideoPlayerActivityNew extends FLActivity implements MediaPlayer.OnErrorListener {

    /**
     * 视频播放地址的Key
     */
    public static final String INTENT_KEY_VIDEO_URL = "videoUrl";
    /**
     * 视频播放地址
     */
    private String videoUrl;
    /**
     * 视频播放控件
     */
    private CYVideoView mVideoView;
    /**
     * 视频出错提示
     */
    private Button btn_prompt;
    /**
     * 视频开始播放按钮
     */
    private Button btn_play;
    /**
     * 视频加载进度bar
     */
    private ProgressBar pb;
    /**
     * 暂停时记录的位置
     */
    private int mPositionWhenPaused;
    /**
     * TAG
     */
    private String TAG = "<VideoPlayerActivity>";
    /**
     * 播放是否出错
     */
    private boolean isError = false;

    /**
     * Initialize the view.视频播放初始化界面
     */
    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_videoplayer_new);
        mVideoView = (CYVideoView) findViewById(R.id.videoplayer_vv);
        btn_prompt = (Button) findViewById(R.id.videoplayer_btn_prompt);
        btn_play = (Button) findViewById(R.id.videoplayer_btn_play);
        pb = (ProgressBar) findViewById(R.id.videoplayer_pb);

        return ANIMATION_TYPE.TYPE_NONE;
    }

    /**
     * Set listener.
     */
    @Override
    public void setListener() {
        // The play button reappears after a completion without error; pressing it starts playback
        // again through playVideo.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断本地缓存是否存在
                if (!StringUtils.isEmpty(videoUrl) && videoUrl.startsWith("http://")) {
                    // The cache file is named by the MD5 of the full URL plus .mp4, so the same
                    // address maps to the same file.
                    File file = new File(SDcardUtils.getCachePath(VideoPlayerActivityNew.this, "/cacheVideo"), MD5Utils.md5(videoUrl) + ".mp4");
                    if (file != null && file.exists()) {
                        //存在的话就播放本地的
                        LogUtils.d(TAG, "视频已经存在播放本地----->");
                        // Replacing videoUrl makes the check below take the local branch, and
                        // later presses and the lifecycle checks use the file path.
                        videoUrl = file.getAbsolutePath();
                    }
                }
                if (videoUrl.startsWith("http://")) {
                    playVideo(StringUtils.makeToUpyunKey_video(videoUrl), false);
                } else {
                    playVideo(videoUrl, true);
                }
            }
        });
    }

    /**
     * Fill the data.
     */
    @Override
    public void fillData() {
        videoUrl = getIntent().getStringExtra(INTENT_KEY_VIDEO_URL);
        LogUtils.d(TAG, "videoUrl----->" + videoUrl);
        // With an empty address the controller and error listener are never attached and only the
        // prompt is shown.
        if (!StringUtils.isEmpty(videoUrl)) {
            MediaController mc = new MediaController(this);
            mVideoView.setMediaController(mc);
            mVideoView.requestFocus();
            // Player errors go to onError, the same method used for local open failures.
            mVideoView.setOnErrorListener(this);
            if (videoUrl.startsWith("http://")) {
                playVideo(StringUtils.makeToUpyunKey_video(videoUrl), false);
            } else {
                playVideo(videoUrl, true);
            }
        } else {
            btn_prompt.setText("该视频不存在！");
            btn_prompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放视频
     *
     * @param url     视频路径
     * @param isLocal 是否是本地视频
     */
    private void playVideo(final String url, boolean isLocal) {
        pb.setVisibility(View.VISIBLE);
        // Any earlier error prompt is hidden while the new source loads.
        btn_prompt.setVisibility(View.GONE);
        if (isLocal) {
            try {
                // Local files are handed over as a file descriptor instead of a path. Open
                // failures are reported through onError, and no source is set.
                mVideoView.setVideoFD(new FileInputStream(url).getFD());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (IOException e) {
                e.printStackTrace();
                onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        } else {
            mVideoView.setVideoPath(url);
        }
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Preparation succeeded, so the flag from any earlier failed attempt is cleared
                // before playback starts.
                isError = false;
                LogUtils.d(TAG, "开始播放视频----->" + url);
                pb.setVisibility(View.GONE);
                btn_play.setVisibility(View.GONE);
                mVideoView.requestFocus();
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // onError returns false, which leaves the error unhandled, so a completion
                // callback can still follow; isError keeps the play button hidden in that case.
                if (!isError) {
                    btn_play.setVisibility(View.VISIBLE);
                    btn_play.requestFocus();
                }
            }
        });
    }

    /**
     * Pause.
     */
    @Override
    protected void onPause() {
        if (!StringUtils.isEmpty(videoUrl)) {
            //记录当前的播放位置
            mPositionWhenPaused = mVideoView.getCurrentPosition();
            if (mVideoView.canPause()) {
                mVideoView.pause();
            }
        }
        super.onPause();
    }

    /**
     * Resume.
     */
    @Override
    public void onResume() {
        // -1 marks no saved position, and the field starts at 0, which also passes. E.g. paused at
        // 12000 ms, resume seeks to 12000 if the view can seek either way, then resets to -1 even
        // when no seek was allowed, so the next resume without a pause does not seek.
        if (mPositionWhenPaused >= 0 && !StringUtils.isEmpty(videoUrl)) {
            if (mVideoView.canSeekBackward() || mVideoView.canSeekForward()) {
                mVideoView.seekTo(mPositionWhenPaused);
            }
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    /**
     * 加载出错回调方法
     *
     * @param mp  MediaPlayer
     * @param wht 标识
     * @param ext extra
     */
    @Override
    public boolean onError(MediaPlayer mp, int wht, int ext) {
        btn_prompt.setVisibility(View.VISIBLE);
        // isError is read by the completion listener; returning false reports the error as not
        // handled.
        isError = true;
        btn_prompt.setText("播放出错，请检查网络连接");
        btn_prompt.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        pb.setVisibility(View.GONE);
        return false;
    }

    /**
     * 销毁时停止和释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only when canPause reports true; with an empty address nothing was
        // started.
        if (!StringUtils.isEmpty(videoUrl)) {
            if (mVideoView.canPause()) {
                mVideoView.pause();
                mVideoView.stopPlayback();
            }
        }
    }

}
