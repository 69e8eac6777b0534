/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg.RxFFmpegCommandList): builds an FFmpeg command
 * line; it starts with "ffmpeg", append() adds one argument, build() returns the arguments.
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        super();
        add("ffmpeg");
    }

    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
