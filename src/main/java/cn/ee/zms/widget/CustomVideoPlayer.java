/*
 * Subclasses the GSY standard video player, keeping the parent's layout by returning its layout id
 * unchanged.
 */
package cn.ee.zms.widget;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CustomVideoPlayer extends StandardGSYVideoPlayer {
    public CustomVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }
}
