/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer): a
 * FrameLayout with a black cover ImageView, a start/pause button, a back button, a full-screen
 * button, a seek bar and (full screen only, with setNeedLockFull) a lock button, all built in
 * code. It decodes and shows no video: setUp/startPlayLogic/pause/resume/release move it
 * through the library's states (normal, preparing, playing, pause, error) and report the
 * matching VideoAllCallBack events, prepared straight after preparing (on the next main-loop
 * turn). There is no playback clock: video size is 0 x 0, the progress listener is never called
 * and playback never completes. startWindowFullscreen shows a copy of the player over the
 * Activity's content (hiding action bar / status bar as asked) until GSYVideoManager
 * .backFromWindowFull or its own back/full-screen button closes it. Touch gestures (volume,
 * brightness, seeking) and the library's XML attributes are not provided.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Every control and call goes through setStateAndUi, which sets mCurrentState and makes the
 * play/pause icon, cover and seek bar match it. The prepared step is the mPrepared runnable. It
 * acts only while the state is still preparing, so pausing, releasing or calling setUp before it
 * runs cancels it. While full screen is shown, mFullPlayer on the original and mSmallPlayer on the
 * copy link the two players. Entering or leaving full screen copies the state across and moves any
 * pending prepared step and the GSYVideoManager listener to the other player.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    /** View id of the full-screen copy inside the Activity's content view. */
    private static final int FULLSCREEN_ID = View.generateViewId();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected ImageView mCoverImageView;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected SeekBar mProgressBar;
    protected TextView mTitleTextView;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected boolean mLooping;
    protected boolean mLockCurScreen;
    protected int mDialogProgressHighLightColor = -11;
    protected int mDialogProgressNormalColor = -11;

    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;

    /** Set on the full-screen copy: the player it was made from. */
    private StandardGSYVideoPlayer mSmallPlayer;
    /** Set on the original while a full-screen copy is shown. */
    private StandardGSYVideoPlayer mFullPlayer;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PREPAREING) {
                return;
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Layout resource of the controls in the library. The stand-in builds its controls in code
     * and does not use it; it returns 0.
     */
    public int getLayoutId() {
        return 0;
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int dp8 = dp(8);
        int button = dp(40);

        mCoverImageView = new ImageView(context);
        mCoverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCoverImageView.setBackgroundColor(Color.BLACK);
        addView(mCoverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, button, Gravity.TOP | Gravity.START);
        titleLp.leftMargin = button + dp8;
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTitleTextView, titleLp);

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setPadding(dp8, dp8, dp8, dp8);
        addView(mBackButton, new LayoutParams(button, button, Gravity.TOP | Gravity.START));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });

        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        LayoutParams seekLp = new LayoutParams(LayoutParams.MATCH_PARENT, button, Gravity.BOTTOM);
        seekLp.rightMargin = button;
        addView(mProgressBar, seekLp);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb only reports onClickSeekbar and moves no playback position,
                // unlike the library, which seeks the video to the chosen point.
                if (mVideoAllCallBack != null && isInPlayingState()) {
                    mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setPadding(dp8, dp8, dp8, dp8);
        addView(mFullscreenButton, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.END));

        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_idle_lock);
        mLockScreen.setPadding(dp8, dp8, dp8, dp8);
        mLockScreen.setVisibility(GONE);
        addView(mLockScreen, new LayoutParams(button, button, Gravity.CENTER_VERTICAL | Gravity.START));
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lockTouchLogic();
            }
        });
    }

    // ---- playback ----

    /** Sets the media; returns false if the same url is already playing. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (isInPlayingState() && TextUtils.equals(url, mUrl)) {
            return false;
        }
        mHandler.removeCallbacks(mPrepared);
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        mHandler.removeCallbacks(mPrepared);
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.setListener(this, true);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        mHandler.post(mPrepared);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            mHandler.removeCallbacks(mPrepared);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * The seek flag is ignored here; in the library, true makes it seek back to the position saved
     * on pause before playing on.
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and goes back to the idle state. */
    public void release() {
        mHandler.removeCallbacks(mPrepared);
        GSYVideoManager.clearListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Called by GSYVideoManager when another player takes over or all are released. */
    public void onCompletion() {
        mHandler.removeCallbacks(mPrepared);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR;
    }

    /** Width of the video; always 0, as nothing is decoded. */
    public int getCurrentVideoWidth() {
        return 0;
    }

    /** Height of the video; always 0, as nothing is decoded. */
    public int getCurrentVideoHeight() {
        return 0;
    }

    /** The player to control: the full-screen copy while it is shown, otherwise this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    private void clickStartIcon() {
        if (mLockCurScreen) {
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                }
                prepareVideo();
                break;
            case CURRENT_STATE_ERROR:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                }
                prepareVideo();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PREPAREING:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
                onVideoResume();
                break;
            default:
                break;
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING;
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mCoverImageView.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR ? VISIBLE : INVISIBLE);
        if (state == CURRENT_STATE_NORMAL) {
            mProgressBar.setProgress(0);
        }
    }

    private void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        int controls = mLockCurScreen ? INVISIBLE : VISIBLE;
        mStartButton.setVisibility(controls);
        mProgressBar.setVisibility(controls);
        mFullscreenButton.setVisibility(controls);
        mBackButton.setVisibility(controls);
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, mLockCurScreen);
        }
    }

    public boolean isLockCurScreen() {
        return mLockCurScreen;
    }

    // ---- full screen ----

    /**
     * Shows a copy of this player over the Activity's content, hiding the action bar and/or
     * status bar as asked, and returns it.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        StandardGSYVideoPlayer existing = findFullPlayer(activity);
        if (existing != null) {
            return existing;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.setId(FULLSCREEN_ID);
        full.mSmallPlayer = this;
        full.mHidActionBar = actionBar;
        full.mHidStatusBar = statusBar;
        copyOptionsTo(full);
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mTitleTextView.setText(mTitle);
        full.mLockScreen.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        full.setStateAndUi(mCurrentState);
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mHandler.removeCallbacks(mPrepared);
            full.mHandler.post(full.mPrepared);
        }
        OnClickListener exit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                full.exitFullscreen();
            }
        };
        full.mBackButton.setOnClickListener(exit);
        full.mFullscreenButton.setOnClickListener(exit);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.setListener(full, false);
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** On the full-screen copy: removes it and hands the state back to the original player. */
    public void exitFullscreen() {
        StandardGSYVideoPlayer small = mSmallPlayer;
        if (small == null) {
            return;
        }
        Activity activity = findActivity(getContext());
        mHandler.removeCallbacks(mPrepared);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        small.mFullPlayer = null;
        mSmallPlayer = null;
        small.setStateAndUi(mCurrentState);
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            small.mHandler.post(small.mPrepared);
        }
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.setListener(small, false);
        }
        if (activity != null) {
            if (mHidActionBar && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    bar.show();
                }
            }
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (small.mVideoAllCallBack != null) {
            small.mVideoAllCallBack.onQuitFullscreen(small.mUrl, small.mTitle, small);
        }
    }

    /** The full-screen copy shown in activity, or null. */
    public static StandardGSYVideoPlayer findFullPlayer(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View full = content.findViewById(FULLSCREEN_ID);
        return full instanceof StandardGSYVideoPlayer ? (StandardGSYVideoPlayer) full : null;
    }

    private void copyOptionsTo(StandardGSYVideoPlayer to) {
        to.mIsTouchWiget = mIsTouchWiget;
        to.mRotateViewAuto = mRotateViewAuto;
        to.mLockLand = mLockLand;
        to.mAutoFullWithSize = mAutoFullWithSize;
        to.mShowFullAnimation = mShowFullAnimation;
        to.mNeedLockFull = mNeedLockFull;
        to.mLooping = mLooping;
        to.mDialogProgressHighLightColor = mDialogProgressHighLightColor;
        to.mDialogProgressNormalColor = mDialogProgressNormalColor;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mGSYVideoProgressListener = mGSYVideoProgressListener;
        to.mLockClickListener = mLockClickListener;
    }

    // ---- controls and options ----

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    /** Colours of the seek dialog's progress; kept, there is no seek dialog. */
    public void setDialogProgressColor(int highLightColor, int normalColor) {
        mDialogProgressHighLightColor = highLightColor;
        mDialogProgressNormalColor = normalColor;
    }

    /** Whether swipe gestures adjust volume/brightness/position; kept, no gestures here. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * This option, and the three setters after it, are only stored and copied to the full-screen
     * copy. Here startWindowFullscreen neither animates nor rotates the screen, whereas the
     * library uses them for its enter animation and for turning into landscape.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** Whether the full-screen copy shows the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLooping(boolean looping) {
        // Only stored and copied to the full-screen copy: with no playback end in this stub it
        // changes nothing, whereas the library starts the video again when it completes.
        mLooping = looping;
    }

    public void setCacheWithPlay(boolean cacheWithPlay) {
        // Only stored; nothing is downloaded or cached here, unlike the library, which caches the
        // media while playing when this is true.
        mCache = cacheWithPlay;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
