/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager): keeps the one player
 * that currently plays (starting another releases it, as in the library), and passes
 * pause/resume/release to it. backFromWindowFull leaves full screen if a player is shown full
 * screen in that Activity. No media engine is behind it.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> sCurrent;

    private GSYVideoManager() {
    }

    /** The player now in charge of playback, or null. */
    public static StandardGSYVideoPlayer listener() {
        return sCurrent == null ? null : sCurrent.get();
    }

    /** Makes player the one in charge; the previous one, if different, is released. */
    public static void setListener(StandardGSYVideoPlayer player, boolean releasePrevious) {
        StandardGSYVideoPlayer previous = listener();
        sCurrent = player == null ? null : new WeakReference<>(player);
        if (releasePrevious && previous != null && previous != player) {
            previous.onCompletion();
        }
    }

    /** Forgets player if it is the one in charge. */
    public static void clearListener(StandardGSYVideoPlayer player) {
        if (listener() == player) {
            sCurrent = null;
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = listener();
        sCurrent = null;
        if (player != null) {
            player.onCompletion();
        }
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = listener();
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        StandardGSYVideoPlayer player = listener();
        if (player != null) {
            player.onVideoResume();
        }
    }

    /** Leaves full screen if a player is full screen in context's Activity; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        StandardGSYVideoPlayer full = StandardGSYVideoPlayer.findFullPlayer(activity);
        if (full == null) {
            return false;
        }
        full.exitFullscreen();
        return true;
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
}
