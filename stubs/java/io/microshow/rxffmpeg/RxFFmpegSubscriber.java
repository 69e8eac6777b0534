/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg.RxFFmpegSubscriber): subscriber of
 * runCommandRxJava that turns its events into onFinish / onProgress / onCancel, and a failure
 * into onError(String message).
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        if (progress == null) {
            return;
        }
        switch (progress.state) {
            case RxFFmpegProgress.STATE_FINISH:
                onFinish();
                break;
            case RxFFmpegProgress.STATE_PROGRESS:
                onProgress(progress.progress, progress.progressTime);
                break;
            case RxFFmpegProgress.STATE_CANCEL:
                onCancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t == null ? "unknown error" : t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
