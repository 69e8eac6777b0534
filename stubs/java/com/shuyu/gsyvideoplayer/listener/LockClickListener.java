/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.LockClickListener): told when
 * the full-screen lock button locks (true) or unlocks (false) the controls.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
