/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg.RxFFmpegInvoke): there is no FFmpeg (native code)
 * in this build. runCommandRxJava runs nothing: the returned Flowable fails, on the main thread,
 * with an error saying so (subscribers get onError), unless exit() is called first, which
 * cancels it (subscribers get onCancel). getMediaInfo reads what Android's
 * MediaMetadataRetriever knows about the file and returns it in RxFFmpeg's "key=value;key=value"
 * form, with the keys videostream_codecpar_width, videostream_codecpar_height, duration (ms) and
 * bit_rate; it returns null when nothing can be read. setDebug only switches logging.
 */
package io.microshow.rxffmpeg;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final String TAG = "RxFFmpegInvoke";
    private static volatile RxFFmpegInvoke sInstance;

    private final AtomicReference<FlowableEmitter<RxFFmpegProgress>> mRunning = new AtomicReference<>();
    private volatile boolean mDebug;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        if (sInstance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (sInstance == null) {
                    sInstance = new RxFFmpegInvoke();
                }
            }
        }
        return sInstance;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) {
                FlowableEmitter<RxFFmpegProgress> serialized = emitter.serialize();
                mRunning.set(serialized);
                if (mDebug) {
                    Log.d(TAG, "not run (no FFmpeg): " + Arrays.toString(command));
                }
                serialized.tryOnError(new UnsupportedOperationException("FFmpeg is not available in this build; command not run"));
                mRunning.compareAndSet(serialized, null);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Cancels the command in progress, if any; its subscriber gets onCancel. */
    public void exit() {
        FlowableEmitter<RxFFmpegProgress> running = mRunning.getAndSet(null);
        if (running != null && !running.isCancelled()) {
            running.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
            running.onComplete();
        }
    }

    public String getMediaInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            StringBuilder info = new StringBuilder();
            appendInfo(info, "videostream_codecpar_width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            appendInfo(info, "videostream_codecpar_height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            appendInfo(info, "duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            appendInfo(info, "bit_rate", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            return info.length() == 0 ? null : info.toString();
        } catch (RuntimeException e) {
            if (mDebug) {
                Log.w(TAG, "getMediaInfo failed for " + path, e);
            }
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Already released.
            }
        }
    }

    private static void appendInfo(StringBuilder info, String key, String value) {
        if (TextUtils.isEmpty(value) || value.contains("=") || value.contains(";")) {
            return;
        }
        if (info.length() > 0) {
            info.append(';');
        }
        info.append(key).append('=').append(value);
    }
}
