/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener):
 * playback progress listener (percent played, percent buffered, position and duration in ms).
 * The stand-in player has no playback clock, so it never calls it.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
