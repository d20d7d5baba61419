/*
 * Plays a video from a URI or a file descriptor on this SurfaceView and serves as the control
 * target of a MediaController. mCurrentState is where the MediaPlayer is, and mTargetState is what
 * the caller asked for. This lets start, pause and seekTo calls made before preparation be
 * recorded and then carried out in onPrepared. The player exists only while a surface does:
 * surfaceCreated opens it and surfaceDestroyed releases it. Each new source releases the old
 * player before preparing the new one asynchronously.
 */
package cn.galvetor.teacher.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A VideoView that can also play from a file descriptor (setVideoFD). It follows VideoView's
 * rules: the player is opened once the surface exists, canPause is false until it is prepared,
 * and after an error that the listener does not handle the completion listener is called.
 */
public class CYVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	private static final String TAG = "CYVideoView";

	/**
	 * isInPlaybackState accepts PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED; the other states
	 * leave the player unusable for control calls.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	private Uri mUri;
	private FileDescriptor mFd;
	/**
	 * This is the duplicate made by setVideoFD; closeFd closes only this descriptor, never one
	 * passed in by the caller.
	 */
	private ParcelFileDescriptor mOwnedFd;

	private int mCurrentState = STATE_IDLE;
	/**
	 * It is kept across release(false), so a reopened player still starts when prepared if start
	 * was requested.
	 */
	private int mTargetState = STATE_IDLE;

	private SurfaceHolder mSurfaceHolder = null;
	private MediaPlayer mMediaPlayer = null;
	private int mVideoWidth;
	private int mVideoHeight;
	private MediaController mMediaController;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private int mCurrentBufferPercentage;
	/**
	 * Position in ms to seek to once the player is prepared; 0 means none.
	 */
	private int mSeekWhenPrepared;
	private boolean mCanPause;

	public CYVideoView(Context context) {
		super(context);
		init();
	}

	public CYVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CYVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getHolder().addCallback(mSHCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// keep the video's aspect ratio inside the given space
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			// Cross-multiplying compares the aspect ratios without division. A 1280x720 video in
			// 1000x1000 gives 1280000 > 720000, so the height becomes 1000*720/1280 = 562.
			if (mVideoWidth * height > width * mVideoHeight) {
				height = width * mVideoHeight / mVideoWidth;
			} else if (mVideoWidth * height < width * mVideoHeight) {
				// Otherwise the video is taller than the space and the width shrinks instead;
				// equal ratios leave both sizes unchanged.
				width = height * mVideoWidth / mVideoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		closeFd();
		mUri = uri;
		startNewSource();
	}

	/**
	 * Plays from an open file. The descriptor is duplicated at once, so the caller's stream may be
	 * closed or collected afterwards.
	 */
	public void setVideoFD(FileDescriptor fd) {
		closeFd();
		mUri = null;
		try {
			// dup gives a descriptor this view owns, so playback does not depend on the caller
			// keeping its stream open.
			mOwnedFd = ParcelFileDescriptor.dup(fd);
			mFd = mOwnedFd.getFileDescriptor();
		} catch (Exception e) {
			Log.w(TAG, "could not duplicate the descriptor", e);
			// If duplication fails, the caller's descriptor is used directly and must stay open
			// while the video plays.
			mFd = fd;
		}
		startNewSource();
	}

	private void startNewSource() {
		// A new source starts from the beginning, so a pending seek from the old one is dropped.
		mSeekWhenPrepared = 0;
		// openVideo returns early until a surface exists, and surfaceCreated then opens the
		// source.
		openVideo();
		requestLayout();
		invalidate();
	}

	private void closeFd() {
		mFd = null;
		if (mOwnedFd != null) {
			try {
				mOwnedFd.close();
			} catch (IOException e) {
				// already closed
			}
			mOwnedFd = null;
		}
	}

	public void stopPlayback() {
		if (mMediaPlayer != null) {
			// Both states return to IDLE, so a player prepared again later for a new surface waits
			// for start.
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			mTargetState = STATE_IDLE;
			mCanPause = false;
		}
	}

	private void openVideo() {
		if ((mUri == null && mFd == null) || mSurfaceHolder == null) {
			// opened later, from surfaceCreated
			return;
		}
		// Passing false keeps mTargetState, so a start requested before the surface existed still
		// runs in onPrepared.
		release(false);
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mCurrentBufferPercentage = 0;
			if (mFd != null) {
				mMediaPlayer.setDataSource(mFd);
			} else {
				mMediaPlayer.setDataSource(getContext(), mUri);
			}
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation runs in the background and mPreparedListener receives the result; until
			// then start and seekTo are only recorded.
			mMediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
			attachMediaController();
		} catch (IOException | IllegalArgumentException | IllegalStateException ex) {
			Log.w(TAG, "Unable to open content: " + (mUri != null ? mUri : "fd"), ex);
			// Opening failures go through the same path as playback errors, so state and listeners
			// are updated the same way.
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setMediaController(MediaController controller) {
		if (mMediaController != null) {
			mMediaController.hide();
		}
		mMediaController = controller;
		attachMediaController();
	}

	private void attachMediaController() {
		if (mMediaPlayer != null && mMediaController != null) {
			mMediaController.setMediaPlayer(this);
			// The controller anchors to the parent when it is a View and to this view otherwise;
			// it stays disabled until a playback state is reached.
			View anchorView = getParent() instanceof View ? (View) getParent() : this;
			mMediaController.setAnchorView(anchorView);
			mMediaController.setEnabled(isInPlaybackState());
		}
	}

	private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				// Fixing the surface buffer to the video size and requesting layout lets onMeasure
				// apply the new ratio.
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
				requestLayout();
			}
		}
	};

	private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;
			mCanPause = true;
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mMediaPlayer);
			}
			if (mMediaController != null) {
				mMediaController.setEnabled(true);
			}
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
				requestLayout();
			}
			// The recorded seek and start are applied after the caller's prepared listener has
			// run. Since the state is now PREPARED, seekTo goes straight to the player.
			int seekToPosition = mSeekWhenPrepared;
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
			if (mTargetState == STATE_PLAYING) {
				start();
			}
		}
	};

	private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			// The target is set too, so a later surfaceChanged does not restart the finished
			// video.
			mTargetState = STATE_PLAYBACK_COMPLETED;
			if (mMediaController != null) {
				mMediaController.hide();
			}
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	};

	private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Log.d(TAG, "Error: " + framework_err + "," + impl_err);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			mCanPause = false;
			if (mMediaController != null) {
				mMediaController.hide();
			}
			// A listener returning true ends handling here. Otherwise completion is reported, and
			// true is returned in both cases so MediaPlayer does not also call its own completion
			// listener.
			if (mOnErrorListener != null && mOnErrorListener.onError(mMediaPlayer, framework_err, impl_err)) {
				return true;
			}
			// not handled: playback is over, as VideoView reports it
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mMediaPlayer);
			}
			return true;
		}
	};

	private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mCurrentBufferPercentage = percent;
		}
	};

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			// When the surface changes while playback is wanted, playback resumes with any
			// recorded seek.
			if (mMediaPlayer != null && mTargetState == STATE_PLAYING && isInPlaybackState()) {
				if (mSeekWhenPrepared != 0) {
					seekTo(mSeekWhenPrepared);
				}
				start();
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			openVideo();
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// The player is released with its target cleared, so once a new surface exists the
			// video is prepared again but waits for start.
			mSurfaceHolder = null;
			if (mMediaController != null) {
				mMediaController.hide();
			}
			release(true);
		}
	};

	private void release(boolean clearTargetState) {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			mCanPause = false;
			if (clearTargetState) {
				mTargetState = STATE_IDLE;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the duplicated descriptor is closed here; the player goes away when the surface is
		// destroyed.
		closeFd();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A tap toggles the controller only once playback is possible.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mMediaController != null) {
			if (mMediaController.isShowing()) {
				mMediaController.hide();
			} else {
				mMediaController.show();
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void start() {
		// Before preparation only the target is set, and onPrepared then calls start again.
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		// If the player is not playing, only the target changes, which still stops onPrepared from
		// starting it.
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public int getDuration() {
		// -1 means the duration is not known yet.
		return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			// The position is stored and applied by onPrepared or surfaceChanged, e.g.
			// seekTo(5000) during preparation makes playback begin at 5 s.
			mSeekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
	}

	private boolean isInPlaybackState() {
		return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
				&& mCurrentState != STATE_PREPARING;
	}

	@Override
	public boolean canPause() {
		// This is true only from onPrepared until release, stopPlayback or an error.
		return mCanPause;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
	}
}
