/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player.IjkPlayerManager): there is no
 * IjkPlayer (native) here; only the log level setting is kept, and nothing reads it.
 */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
