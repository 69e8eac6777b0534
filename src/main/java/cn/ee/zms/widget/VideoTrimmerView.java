/*
 * A FrameLayout that previews a video in a VideoView and lets two SeekBars pick a [startMs, endMs]
 * range in 100 ms steps. initVideoByURI loads the video. Once it is prepared, onVideoPrepared
 * enables the bars and starts a polling Runnable that loops playback inside the range. The bar
 * listeners clamp and push each other to keep the range within the length limits, and syncSeekBars
 * redraws both bars and the label. finishTrim either returns the source path for a full-length
 * selection or hands the range to VideoTrimmerUtil.trim; onDestroy stops polling and playback.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.ee.zms.R;
import cn.ee.zms.interfaces.IVideoTrimmerView;
import cn.ee.zms.interfaces.VideoTrimListener;

import java.io.File;
import java.util.Locale;

/**
 * 视频裁剪控件：预览视频，用"开始/结束"两个滑块选择要保留的时间段（最长 {@link VideoTrimmerUtil#MAX_SHOOT_DURATION}，
 * 最短 {@link VideoTrimmerUtil#MIN_SHOOT_DURATION}），只在选中区间内循环播放。
 * 点"完成"：选的是整段视频时直接返回原文件，否则截取后返回新文件；结果通过 VideoTrimListener 回调。
 */
public class VideoTrimmerView extends FrameLayout implements IVideoTrimmerView {
    /**
     * 滑块精度（毫秒）
     */
    private static final int SEEK_STEP_MS = 100;
    /**
     * 检查播放位置的间隔
     */
    private static final long CHECK_INTERVAL_MS = 100;

    private VideoView videoView;
    private TextView playTv;
    private TextView rangeTv;
    private TextView tipTv;
    private SeekBar startSb;
    private SeekBar endSb;

    private VideoTrimListener onTrimVideoListener;
    private String sourcePath;
    private long durationMs;
    /**
     * The selected range in milliseconds. The bar listeners keep 0 <= startMs <= endMs <=
     * durationMs, and, for videos of at least MIN_SHOOT_DURATION, a length between the minimum and
     * maximum.
     */
    private long startMs;
    private long endMs;
    /**
     * 正在裁剪，避免重复点击
     */
    private boolean isTrimming;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs every CHECK_INTERVAL_MS on the main thread and jumps back to startMs once playback
     * reaches endMs, which loops the preview inside the range. It reschedules itself until
     * onDestroy removes it.
     */
    private final Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying() && videoView.getCurrentPosition() >= endMs) {
                videoView.seekTo((int) startMs);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and wires the clicks. Both bars stay disabled until onVideoPrepared
     * knows the duration, because their max and the range depend on it.
     */
    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);
        videoView = findViewById(R.id.trimmer_video_view);
        playTv = findViewById(R.id.trimmer_play_tv);
        rangeTv = findViewById(R.id.trimmer_range_tv);
        tipTv = findViewById(R.id.trimmer_tip_tv);
        startSb = findViewById(R.id.trimmer_start_sb);
        endSb = findViewById(R.id.trimmer_end_sb);
        startSb.setEnabled(false);
        endSb.setEnabled(false);
        tipTv.setText(String.format(Locale.CHINA, "可截取 %d~%d 秒", VideoTrimmerUtil.MIN_SHOOT_DURATION / 1000, VideoTrimmerUtil.MAX_SHOOT_DURATION / 1000));

        findViewById(R.id.trimmer_video_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        findViewById(R.id.trimmer_cancel_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.onCancel();
                }
            }
        });
        findViewById(R.id.trimmer_finish_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTrim();
            }
        });
        startSb.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Start is capped at duration minus MIN so that a minimum-length range still fits.
                // For example, on a 10,000 ms video, progress 90 gives 9,000, capped to 7,000, and
                // any end below 10,000 is pushed to 10,000.
                startMs = Math.min((long) progress * SEEK_STEP_MS, Math.max(durationMs - VideoTrimmerUtil.MIN_SHOOT_DURATION, 0));
                // 保证区间在最短、最长时长之间，必要时推动结束点
                if (endMs - startMs < VideoTrimmerUtil.MIN_SHOOT_DURATION) {
                    endMs = Math.min(durationMs, startMs + VideoTrimmerUtil.MIN_SHOOT_DURATION);
                } else if (endMs - startMs > VideoTrimmerUtil.MAX_SHOOT_DURATION) {
                    endMs = startMs + VideoTrimmerUtil.MAX_SHOOT_DURATION;
                }
                // Both bars are rewritten because the dragged value may have been clamped and the
                // other end may have moved.
                syncSeekBars();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preview seeks only when the drag ends, not on every progress step.
                seekToStart();
            }
        });
        endSb.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // End is at least MIN, or the whole duration when the video is shorter, and at
                // most the duration. For example, progress 10 gives 1,000, which is raised to
                // 3,000.
                endMs = Math.max((long) progress * SEEK_STEP_MS, Math.min(VideoTrimmerUtil.MIN_SHOOT_DURATION, durationMs));
                endMs = Math.min(endMs, durationMs);
                // Moving the end drags the start along; e.g. end 80,000 with start 0 exceeds MAX,
                // so start becomes 20,000.
                if (endMs - startMs < VideoTrimmerUtil.MIN_SHOOT_DURATION) {
                    startMs = Math.max(0, endMs - VideoTrimmerUtil.MIN_SHOOT_DURATION);
                } else if (endMs - startMs > VideoTrimmerUtil.MAX_SHOOT_DURATION) {
                    startMs = endMs - VideoTrimmerUtil.MAX_SHOOT_DURATION;
                }
                syncSeekBars();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekToStart();
            }
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    /**
     * 加载要裁剪的视频
     *
     * @param path 本地视频路径
     */
    public void initVideoByURI(final String path) {
        // sourcePath keeps the raw string for trimming. Only the player gets a file uri when the
        // path has no scheme.
        sourcePath = path;
        Uri uri = Uri.parse(path);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.fromFile(new File(path));
        }
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp.getDuration());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback restarts at startMs rather than 0, so the loop stays inside the range
                // when endMs is the full duration.
                seekToStart();
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.onFail("视频无法播放");
                }
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog.
                return true;
            }
        });
    }

    /**
     * 视频准备好后初始化选择区间：从头开始，最多 MAX_SHOOT_DURATION
     */
    private void onVideoPrepared(long duration) {
        durationMs = Math.max(duration, 0);
        startMs = 0;
        // The initial range is the first MAX ms, or the whole video when it is shorter; e.g. a
        // 90,000 ms video starts at 0-60,000.
        endMs = Math.min(durationMs, VideoTrimmerUtil.MAX_SHOOT_DURATION);
        // Bar units are SEEK_STEP_MS steps, so 90,000 ms gives a max of 900.
        int max = (int) (durationMs / SEEK_STEP_MS);
        startSb.setMax(max);
        endSb.setMax(max);
        startSb.setEnabled(true);
        endSb.setEnabled(true);
        syncSeekBars();
        videoView.seekTo(0);
        videoView.start();
        playTv.setVisibility(GONE);
        // Removing the checker before posting keeps a single one running if the video is prepared
        // again.
        handler.removeCallbacks(progressChecker);
        handler.post(progressChecker);
    }

    private void syncSeekBars() {
        startSb.setProgress((int) (startMs / SEEK_STEP_MS));
        endSb.setProgress((int) (endMs / SEEK_STEP_MS));
        // Shows both ends as mm:ss and the selected length with one decimal; e.g. start 5,000 and
        // end 12,000 show 00:05 - 00:12 and 7.0 seconds.
        rangeTv.setText(String.format(Locale.CHINA, "%s - %s    已选取 %.1f 秒", formatTime(startMs), formatTime(endMs), (endMs - startMs) / 1000f));
    }

    private void seekToStart() {
        if (videoView != null) {
            videoView.seekTo((int) startMs);
        }
    }

    /**
     * Ignored before preparation. Resuming from outside [startMs, endMs) first seeks to startMs.
     */
    private void togglePlay() {
        if (durationMs <= 0) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            playTv.setVisibility(VISIBLE);
        } else {
            if (videoView.getCurrentPosition() >= endMs || videoView.getCurrentPosition() < startMs) {
                seekToStart();
            }
            videoView.start();
            playTv.setVisibility(GONE);
        }
    }

    /**
     * isTrimming blocks repeated taps while a trim runs. Without a listener, the tap does nothing.
     */
    private void finishTrim() {
        if (isTrimming || onTrimVideoListener == null) {
            return;
        }
        if (durationMs <= 0 || TextUtils.isEmpty(sourcePath)) {
            onTrimVideoListener.onFail("视频还没有加载完成");
            return;
        }
        videoView.pause();
        playTv.setVisibility(VISIBLE);
        if (startMs <= 0 && endMs >= durationMs) {
            // 整段视频，无需截取
            onTrimVideoListener.onFinishTrim(sourcePath);
            return;
        }
        isTrimming = true;
        // 页面销毁后 onTrimVideoListener 会被清空，裁剪回调用这里记下的监听
        final VideoTrimListener listener = onTrimVideoListener;
        // Output goes to the cache directory under a millisecond timestamp, so trims started at
        // different milliseconds get different files.
        String outputPath = new File(StorageUtil.getCacheDir(), "trimmedVideo_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The wrapper clears isTrimming on finish, cancel or fail, then forwards the call to the
        // captured listener. Apart from onStartTrim, which runs synchronously here, the callbacks
        // arrive on the main thread.
        VideoTrimmerUtil.trim(sourcePath, outputPath, startMs, endMs, new VideoTrimListener() {
            @Override
            public void onStartTrim() {
                listener.onStartTrim();
            }

            @Override
            public void onFinishTrim(String url) {
                isTrimming = false;
                listener.onFinishTrim(url);
            }

            @Override
            public void onCancel() {
                isTrimming = false;
                listener.onCancel();
            }

            @Override
            public void onFail(String failReason) {
                isTrimming = false;
                listener.onFail(failReason);
            }

            @Override
            public void onProgress(Integer progress) {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * Truncates to whole seconds and prints minutes:seconds; e.g. 75,900 ms gives 01:15, and
     * minutes past 99 widen the field.
     */
    private static String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 页面暂停时暂停播放
     */
    public void onVideoPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playTv.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the polling loop, which would otherwise repost itself indefinitely. It then stops
        // playback and drops the listener, so a running trim still reports only to the listener
        // captured in finishTrim.
        handler.removeCallbacks(progressChecker);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        onTrimVideoListener = null;
    }

    /**
     * No-op touch callbacks, so each bar overrides only onProgressChanged and onStopTrackingTouch.
     */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
