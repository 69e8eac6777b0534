/*
 * Runs video work on a new background thread and reports results on the main thread through
 * MAIN_HANDLER. getTrimVideoFirstFrame reads the sync frame nearest time zero and hands it to a
 * callback. trim converts millisecond bounds to microseconds and calls trimSync. trimSync copies
 * audio and video samples from a MediaExtractor straight into an MP4 MediaMuxer, shifting
 * timestamps so the output starts at zero. Progress is posted as samples advance. On an exception
 * the partial output file is deleted and onFail is posted; otherwise onFinishTrim is posted.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ee.zms.interfaces.VideoTrimListener;

import iknow.android.utils.callback.SingleCallback;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 视频裁剪工具：取视频首帧；用 MediaExtractor + MediaMuxer 截取时间段（不重新编码，起点对齐到前一个关键帧）
 */
public class VideoTrimmerUtil {
    /**
     * 可截取的最长时长（毫秒）
     */
    public static final long MAX_SHOOT_DURATION = 60 * 1000L;
    /**
     * 可截取的最短时长（毫秒）
     */
    public static final long MIN_SHOOT_DURATION = 3 * 1000L;

    /**
     * Fallback sample buffer of 1 MiB, used when no selected track advertises KEY_MAX_INPUT_SIZE.
     * Every sample that readSampleData fills must fit in this buffer.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;
    /**
     * Shared main-looper handler. Every listener and callback call made from the background
     * threads goes through it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 后台取视频第一帧，在主线程回调；失败时 Bitmap 为 null
     *
     * @param uri      本地路径（Uri.parse(path)）或 file/content 等 uri
     * @param callback 回调 (首帧, 取帧的时间点毫秒)
     */
    public static void getTrimVideoFirstFrame(final Context context, final Uri uri, final SingleCallback<Bitmap, Integer> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // A uri with no scheme or a file scheme is read by path. Other schemes, such
                    // as content, go through the Context overload, which needs a non-null context.
                    String scheme = uri == null ? null : uri.getScheme();
                    if (uri == null) {
                        throw new IllegalArgumentException("uri is null");
                    } else if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
                        retriever.setDataSource(uri.getPath());
                    } else {
                        retriever.setDataSource(context, uri);
                    }
                    // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start. Any
                    // failure leaves bitmap null, and the callback's second argument is always 0.
                    bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final Bitmap result = bitmap;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSingleCallback(result, 0);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 后台截取视频 [startMs, endMs] 段写入 outputFile，进度、结果在主线程回调 listener
     */
    public static void trim(final String inputFile, final String outputFile, final long startMs, final long endMs,
                            final VideoTrimListener listener) {
        // onStartTrim fires synchronously on the calling thread, before the worker starts, unlike
        // the other callbacks, which arrive through the handler.
        if (listener != null) {
            listener.onStartTrim();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // Millisecond bounds become microseconds, the unit of MediaExtractor
                    // timestamps; e.g. 3000 ms becomes 3,000,000 us.
                    trimSync(inputFile, outputFile, startMs * 1000, endMs * 1000, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure text prefers the exception message and falls back to toString.
                    // The partly written output is deleted so no truncated file remains at
                    // outputFile.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                    new File(outputFile).delete();
                }
                final String failReason = error;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        // A null failReason is the success signal, so exactly one of onFinishTrim
                        // and onFail is called per trim.
                        if (failReason == null) {
                            listener.onFinishTrim(outputFile);
                        } else {
                            listener.onFail("视频裁剪失败：" + failReason);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies every audio and video sample from the sync frame at or before startUs up to endUs
     * into outputFile, without re-encoding. Any setup or muxing error propagates so that trim can
     * report it.
     */
    private static void trimSync(String inputFile, String outputFile, long startUs, long endUs, final VideoTrimListener listener) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean muxerStarted = false;
        try {
            extractor.setDataSource(inputFile);
            int trackCount = extractor.getTrackCount();
            muxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // indexMap maps each extractor track index to its muxer track index. Tracks that are
            // not audio or video get -1, so their samples are never written.
            int[] indexMap = new int[trackCount];
            int bufferSize = -1;
            boolean hasTrack = false;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    indexMap[i] = muxer.addTrack(format);
                    hasTrack = true;
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        // The buffer is sized by the largest max input size among the selected
                        // tracks, so the biggest advertised sample fits.
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    indexMap[i] = -1;
                }
            }
            if (!hasTrack) {
                throw new IllegalStateException("没有可用的音视频轨道");
            }
            // bufferSize stays -1 when no selected track has KEY_MAX_INPUT_SIZE, so the 1 MiB
            // default applies.
            if (bufferSize <= 0) {
                bufferSize = DEFAULT_BUFFER_SIZE;
            }
            // 保留视频方向
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The rotation must reach setOrientationHint before muxer.start(). A missing or
                // unparsable rotation is ignored, and the output keeps the default orientation.
                retriever.setDataSource(inputFile);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (!TextUtils.isEmpty(rotation)) {
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } catch (Exception ignored) {
            } finally {
                retriever.release();
            }

            // Seeking to the previous sync frame makes the output begin at a key frame, possibly
            // slightly before startUs. With startUs 0 or less, no seek is made.
            if (startUs > 0) {
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            // baseUs is the time of the first sample after the seek, clamped to 0 when
            // getSampleTime returns -1. It becomes output time zero; e.g. start 5,000,000 with the
            // previous sync frame at 4,200,000 gives baseUs 4,200,000.
            long baseUs = Math.max(extractor.getSampleTime(), 0);
            muxer.start();
            muxerStarted = true;

            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // totalUs is the span used for progress, at least 1 so the division never hits zero;
            // e.g. endUs 10,000,000 and baseUs 4,200,000 give 5,800,000.
            long totalUs = Math.max(endUs - baseUs, 1);
            int lastProgress = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                // A negative size means the extractor has no samples left.
                if (info.size < 0) {
                    break;
                }
                long sampleTime = extractor.getSampleTime();
                // Stops at the first sample of any track past endUs. An endUs of 0 or less means
                // there is no end bound and copying runs to the end of the file.
                if (endUs > 0 && sampleTime > endUs) {
                    break;
                }
                int trackIndex = extractor.getSampleTrackIndex();
                // Samples earlier than baseUs are skipped, so every written presentationTimeUs is
                // non-negative.
                if (sampleTime >= baseUs && trackIndex >= 0 && indexMap[trackIndex] >= 0) {
                    // Shifts time so the output starts at zero; e.g. a sample at 5,000,000 with
                    // baseUs 4,200,000 is written at 800,000.
                    info.presentationTimeUs = sampleTime - baseUs;
                    // Only the sync flag is carried over, mapped to the codec's key-frame flag.
                    // Other extractor flags are dropped.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(indexMap[trackIndex], buffer, info);
                }
                extractor.advance();
                // Progress uses the time of the sample just read, clamped to 0..100, and is posted
                // only when the integer percent changes. For example, (7,100,000 - 4,200,000) *
                // 100 / 5,800,000 = 50.
                final int progress = (int) Math.min(100, Math.max(0, (sampleTime - baseUs) * 100 / totalUs));
                if (listener != null && progress != lastProgress) {
                    lastProgress = progress;
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // stop is only valid after start, so it runs only if muxer.start() succeeded.
                    // release still runs when stop throws.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } finally {
                    muxer.release();
                }
            }
        }
    }
}
