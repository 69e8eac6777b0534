/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.OrientationUtils): turns the
 * Activity between portrait and landscape for the video player. resolveByClick switches
 * landscape <-> portrait; backToProtVideo goes back to portrait if needed (and returns the
 * delay, 500 ms, or 0); while enabled (setEnable(true)) an OrientationEventListener follows
 * the device's rotation (portrait near 0 degrees, landscape near 270, reverse landscape near
 * 90), except after a click until the device reaches that orientation itself. releaseListener
 * stops listening.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Sensor readings of 95 to 229 or 311 to 329 degrees fall in no band and change nothing. In a
 * band, the listener requests the new orientation only when mIsLand records a different one. After
 * resolveByClick or backToProtVideo it requests nothing and only records the band, once mClickLand
 * or mClickPort allows it. It also does nothing while the player's screen is locked.
 */
public class OrientationUtils {

    private static final int LAND_TYPE_NULL = 0;
    private static final int LAND_TYPE_NORMAL = 1;
    private static final int LAND_TYPE_REVERSE = 2;

    private final Activity mActivity;
    private final StandardGSYVideoPlayer mVideoPlayer;
    private OrientationEventListener mOrientationEventListener;

    private int mIsLand = LAND_TYPE_NULL;
    private boolean mClick;
    private boolean mClickLand;
    private boolean mClickPort;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mVideoPlayer = gsyVideoPlayer;
        init();
    }

    private void init() {
        mOrientationEventListener = new OrientationEventListener(mActivity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN || !mEnable) {
                    return;
                }
                if (mVideoPlayer != null && mVideoPlayer.isLockCurScreen()) {
                    return;
                }
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    // Upright.
                    if (mClick) {
                        if (mIsLand > LAND_TYPE_NULL && !mClickLand) {
                            return;
                        }
                        mClickPort = true;
                        mClick = false;
                        mIsLand = LAND_TYPE_NULL;
                    } else if (mIsLand > LAND_TYPE_NULL) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mIsLand = LAND_TYPE_NULL;
                        mClick = false;
                    }
                } else if (rotation >= 230 && rotation <= 310) {
                    // Turned left: landscape.
                    if (mClick) {
                        if (mIsLand != LAND_TYPE_NORMAL && !mClickPort) {
                            return;
                        }
                        mClickLand = true;
                        mClick = false;
                        mIsLand = LAND_TYPE_NORMAL;
                    } else if (mIsLand != LAND_TYPE_NORMAL) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mIsLand = LAND_TYPE_NORMAL;
                        mClick = false;
                    }
                } else if (rotation > 30 && rotation < 95) {
                    // Turned right: reverse landscape.
                    if (mClick) {
                        if (mIsLand != LAND_TYPE_REVERSE && !mClickPort) {
                            return;
                        }
                        mClickLand = true;
                        mClick = false;
                        mIsLand = LAND_TYPE_REVERSE;
                    } else if (mIsLand != LAND_TYPE_REVERSE) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        mIsLand = LAND_TYPE_REVERSE;
                        mClick = false;
                    }
                }
            }
        };
        mOrientationEventListener.enable();
    }

    private void setOrientation(int orientation) {
        mActivity.setRequestedOrientation(orientation);
    }

    /** Switches between landscape and portrait, as the full-screen button does. */
    public void resolveByClick() {
        mClick = true;
        if (mIsLand == LAND_TYPE_NULL) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsLand = LAND_TYPE_NORMAL;
            mClickLand = false;
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = LAND_TYPE_NULL;
            mClickPort = false;
        }
    }

    /** Goes back to portrait if turned; returns how long to wait for it (ms). */
    public int backToProtVideo() {
        if (mIsLand > LAND_TYPE_NULL) {
            mClick = true;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = LAND_TYPE_NULL;
            mClickPort = false;
            return 500;
        }
        return 0;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mOrientationEventListener == null) {
            return;
        }
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public void releaseListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }
}
