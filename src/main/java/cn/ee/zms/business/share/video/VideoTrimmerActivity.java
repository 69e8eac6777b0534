/*
 * Hosts VideoTrimmerView for one local video and returns the outcome to the caller. start() passes
 * the path and duration and opens the page for a result. onCreate checks both, registers the
 * activity as the VideoTrimListener and loads the video. The listener callbacks drive the loading
 * dialog and decide how the page closes: onFinishTrim returns RESULT_OK with the output path,
 * onCancel returns RESULT_CANCELED, and onFail only shows the reason and keeps the page open.
 * onPause and onDestroy pass the lifecycle on to the trimmer view, and onDestroy also releases the
 * ButterKnife binding.
 */
package cn.ee.zms.business.share.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.interfaces.VideoTrimListener;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.widget.VideoTrimmerUtil;
import cn.ee.zms.widget.VideoTrimmerView;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 视频裁剪页：选择要发布的视频片段
 * 以 startActivityForResult(请求码 {@link #VIDEO_TRIM_REQUEST_CODE}) 打开，完成后 RESULT_OK，
 * data 中 "videoTrimCompressPath" 为裁剪后（或未裁剪的原）视频路径
 */
public class VideoTrimmerActivity extends BaseActivity implements VideoTrimListener {
    public static final int VIDEO_TRIM_REQUEST_CODE = 1;

    @BindView(R.id.trimmer_view)
    VideoTrimmerView trimmerView;
    private Unbinder unbinder;

    /**
     * @param path     本地视频路径
     * @param duration 视频时长（毫秒），短于可截取的最短时长时直接提示并关闭
     */
    public static void start(Activity activity, String path, long duration) {
        Intent intent = new Intent(activity, VideoTrimmerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("duration", duration);
        activity.startActivityForResult(intent, VIDEO_TRIM_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        ImmersionBar.with(this).statusBarColor(R.color.colorBlack).navigationBarColor(R.color.colorBlack).init();
        // Binding has to follow setContentView so that trimmerView can be found. It runs before
        // the path check so that onDestroy can still unbind when the page closes early.
        unbinder = ButterKnife.bind(this);

        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showTextShort("未找到视频文件");
            finish();
            return;
        }
        long duration = getIntent().getLongExtra("duration", 0);
        // A duration of 0, which is what a missing extra gives, skips this check. Only a known
        // positive duration below VideoTrimmerUtil.MIN_SHOOT_DURATION rejects the video. The toast
        // shows that minimum in whole seconds using integer division by 1000.
        if (duration > 0 && duration < VideoTrimmerUtil.MIN_SHOOT_DURATION) {
            ToastUtil.showTextShort("视频太短了，请选择" + VideoTrimmerUtil.MIN_SHOOT_DURATION / 1000 + "秒以上的视频");
            finish();
            return;
        }
        trimmerView.setOnTrimVideoListener(this);
        trimmerView.initVideoByURI(path);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trimmerView != null) {
            trimmerView.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (trimmerView != null) {
            trimmerView.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onStartTrim() {
        showLoading("正在处理视频…");
    }

    @Override
    public void onFinishTrim(String url) {
        dismissLoading();
        Intent data = new Intent();
        data.putExtra("videoTrimCompressPath", url);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCancel() {
        dismissLoading();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * No result is set here and the page stays open after the reason is shown.
     */
    @Override
    public void onFail(String failReason) {
        dismissLoading();
        ToastUtil.showTextShort(failReason);
    }

    /**
     * Each progress update calls showLoading again with the percentage appended, so 42 shows
     * "正在处理视频…42%".
     */
    @Override
    public void onProgress(Integer progress) {
        showLoading("正在处理视频…" + progress + "%");
    }
}
