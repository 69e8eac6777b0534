/*
 * Plays one spoken clip at a time through a single shared MediaPlayer. init creates the player
 * lazily and attaches its prepared and error listeners. startPlay resets the player, sets the
 * source and prepares asynchronously, and playback actually begins in the prepared callback.
 * isPreparing covers the gap between prepareAsync and onPrepared so that isPlaying reports true
 * during it. destory releases the player, and the next init or startPlay builds a new one.
 */
package cn.ee.zms.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

/**
 * 语音播放管理（单例）：烹饪模式的步骤语音
 * 用法：getInstance().init().startPlay(url)；离开页面时 destory()
 */
public class MediaPlayerManager {
    private static final String TAG = "MediaPlayerManager";
    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile MediaPlayerManager instance;
    private MediaPlayer mediaPlayer;
    /**
     * 已调用 prepareAsync 但还没准备好
     */
    private boolean isPreparing;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建播放器（已创建则直接返回）
     */
    public MediaPlayerManager init() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            // Playback can only start here, because prepareAsync returns before the source is
            // ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPreparing = false;
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.e(TAG + ":播放出错 what=" + what + " extra=" + extra);
                    isPreparing = false;
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener. The reset puts the player back into the idle
                    // state that setDataSource requires.
                    mp.reset();
                    return true;
                }
            });
        }
        return this;
    }

    /**
     * 播放指定地址的音频，会先停止当前播放
     *
     * @param url 音频地址（网络地址或本地路径），为空时只停止
     */
    public void startPlay(String url) {
        // Calling init first lets startPlay work even after destory, or without an earlier init.
        init();
        // stopPlay ends with reset, which setDataSource needs; an empty url stops playback and
        // nothing more.
        stopPlay();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            isPreparing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            isPreparing = false;
            // After a failed setDataSource or prepareAsync, the reset returns the player to idle
            // so the next startPlay can set a source.
            mediaPlayer.reset();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // isPlaying can throw IllegalStateException in the error state; catching it lets the
            // reset below still run.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.reset();
        isPreparing = false;
    }

    /**
     * 是否正在播放（准备中也算）
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        // Counts preparation as playing, so callers treat a clip that is still buffering as
        // already active.
        if (isPreparing) {
            return true;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * 释放播放器
     */
    public void destory() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 未开始播放时 stop 会抛出，忽略
            }
            // release frees the native player, and clearing the field is what lets init build a
            // new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPreparing = false;
    }
}
