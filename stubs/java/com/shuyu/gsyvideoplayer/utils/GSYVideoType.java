/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.GSYVideoType): the global display
 * ratio setting (0 default, 1 16:9, 2 4:3, 4 full, -4 match full). Kept and readable, but the
 * stand-in player draws no video frames, so it changes nothing on screen.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    public static final int SCREEN_TYPE_FULL = 4;
    public static final int SCREEN_MATCH_FULL = -4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getShowType() {
        return sShowType;
    }
}
