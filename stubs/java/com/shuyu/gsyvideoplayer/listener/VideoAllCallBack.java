/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.VideoAllCallBack): the player
 * events the stand-in StandardGSYVideoPlayer reports. Each gets the url, then the title and the
 * player as objects[0] and objects[1]. onAutoComplete exists for callers but is never reported,
 * since the stand-in does not play media to its end.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Playback was asked for and the player is preparing. */
    void onStartPrepared(String url, Object... objects);

    /** The player is prepared and playing. */
    void onPrepared(String url, Object... objects);

    /** The start button started playback from the idle state. */
    void onClickStartIcon(String url, Object... objects);

    /** The start button retried after an error. */
    void onClickStartError(String url, Object... objects);

    /** The start button paused playback. */
    void onClickStop(String url, Object... objects);

    /** The start button resumed playback. */
    void onClickResume(String url, Object... objects);

    /** The user moved the seek bar. */
    void onClickSeekbar(String url, Object... objects);

    /** Playback reached the end. */
    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    /** Playback could not start (for example no url). */
    void onPlayError(String url, Object... objects);
}
