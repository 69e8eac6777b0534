/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg.RxFFmpegProgress): one event of a running FFmpeg
 * command, as emitted by RxFFmpegInvoke.runCommandRxJava: finished, progress or cancelled.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public static final int STATE_FINISH = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_CANCEL = 3;

    public int state;
    /** Percent done, 0-100. */
    public int progress;
    /** Position reached in the input, in microseconds. */
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
