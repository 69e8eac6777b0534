/*
 * Plays one video full screen on a loop, taking its path from the "path" extra that start() puts
 * in the intent. onCreate turns the path into a Uri with toUri, attaches a MediaController and
 * starts playback once the player is prepared. An empty path shows a toast and closes the page.
 * The lifecycle methods share resumePosition: onPause saves the current position, onResume seeks
 * back to it, and onDestroy releases the player.
 */
package cn.ee.zms.business.share.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.utils.ToastUtil;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

/**
 * 视频预览：全屏循环播放本地或网络视频（发布前查看已选/已裁剪的视频）
 */
public class VideoPreviewActivity extends BaseActivity {
    private VideoView videoView;
    /**
     * 暂停时的播放位置，回到页面后从这里继续
     */
    private int resumePosition;

    /**
     * @param path 本地路径或网络地址
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ImmersionBar.with(this).statusBarColor(R.color.colorBlack).navigationBarColor(R.color.colorBlack).init();
        videoView = findViewById(R.id.video_preview_video_view);
        findViewById(R.id.video_preview_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing or empty extra ends the page before any Uri is set, so the player is never
        // opened.
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showTextShort("视频不存在");
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(toUri(path));
        // Playback starts only after preparing finishes. Looping has to be set on the prepared
        // MediaPlayer because VideoView has no looping setter of its own.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call a completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showTextShort("视频播放失败");
                return true;
            }
        });
    }

    /**
     * 网络地址/content 等带 scheme 的直接解析，本地路径转成 file uri
     */
    private static Uri toUri(String path) {
        Uri uri = Uri.parse(path);
        if (TextUtils.isEmpty(uri.getScheme())) {
            return Uri.fromFile(new File(path));
        }
        return uri;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // The position is read before pausing so that onResume can continue from the same
            // point.
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume resumePosition is still 0, so nothing happens here and onPrepared
        // starts playback instead.
        if (videoView != null && resumePosition > 0) {
            videoView.seekTo(resumePosition);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the MediaPlayer behind the VideoView before the activity finishes its own
        // teardown.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
