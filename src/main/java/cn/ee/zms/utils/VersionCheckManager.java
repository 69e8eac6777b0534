/*
 * Checks the server for a newer Android build and downloads and installs it. checkAppUpdate asks
 * for the version info on an IO thread and shows a dialog when the server's version code is
 * higher. Confirming starts a background-thread download into the cache directory, with progress
 * and the result posted back to the main thread. A finished download is handed to an
 * InstallApkEvent subscriber if one exists, and is otherwise installed directly. The isDownloading
 * flag stops overlapping downloads, and checks are skipped while a download runs.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.ee.zms.model.local.event.InstallApkEvent;
import cn.ee.zms.model.response.AppVersionRes;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.widget.Loading;
import cn.ee.zms.widget.StorageUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 版本更新检查：请求 sp_version，服务端版本号大于本地时弹窗提示，
 * 确认后下载 apk 到缓存目录，下载完成发出 InstallApkEvent（由订阅的页面负责安装；没有订阅者时自己调起安装）
 */
public class VersionCheckManager {
    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile VersionCheckManager instance;
    /**
     * The download thread posts progress and the final result through this handler, so the Loading
     * dialog, toasts and EventBus posting all happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 正在下载，避免重复下载
     */
    private volatile boolean isDownloading;

    private VersionCheckManager() {
    }

    public static VersionCheckManager getInstance() {
        if (instance == null) {
            synchronized (VersionCheckManager.class) {
                if (instance == null) {
                    instance = new VersionCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查更新
     *
     * @param context  页面
     * @param isManual 是否用户手动检查：手动检查时，已是最新版本也给出提示
     */
    public void checkAppUpdate(final Context context, final boolean isManual) {
        // While a download is running, checks are skipped, and only a manual check tells the user
        // why.
        if (isDownloading) {
            if (isManual) {
                ToastUtil.showTextShort("新版本正在下载中");
            }
            return;
        }
        ApiManager.getInstance().getApi().checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<AppVersionRes>(context) {
                    @Override
                    public void onSuccess(AppVersionRes res) {
                        int localVersionCode = AppUtils.getVersionCode(context);
                        // An update is offered only when the server's version code is strictly
                        // higher and the apk URL is not empty: local 12 against server 12 shows
                        // nothing.
                        if (res != null && res.getAndroidVersionCode() > localVersionCode && !TextUtils.isEmpty(res.getApkUrl())) {
                            showUpdateDialog(context, res);
                        } else if (isManual) {
                            ToastUtil.showTextShort("当前已是最新版本");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (isManual) {
                            // Automatic checks fail silently; manual ones let DefaultObserver's
                            // own onFail report the message.
                            super.onFail(msg);
                        }
                    }
                });
    }

    private void showUpdateDialog(final Context context, final AppVersionRes res) {
        // An AndroidVersion of "2.1" appends " V2.1" to the title, and an empty one leaves the
        // bare title.
        String title = "发现新版本" + (TextUtils.isEmpty(res.getAndroidVersion()) ? "" : " V" + res.getAndroidVersion());
        String content = TextUtils.isEmpty(res.getVersionContent()) ? "是否立即更新？" : res.getVersionContent();
        DialogUtils.showCenterDialog(context, title, content, "以后再说", "立即更新", new DialogUtils.DialogCallBack() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                downloadApk(context, res);
            }
        });
    }

    /**
     * 后台线程下载 apk，进度显示在进度框里
     */
    private void downloadApk(final Context context, final AppVersionRes res) {
        // Checked again because more than one dialog can be open if several checks ran before any
        // download started.
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        Loading.get().showProgress(context, "下载进度：0%");
        // The version code in the name keeps different builds apart, and FileOutputStream
        // overwrites an earlier file for the same build.
        final File apkFile = new File(StorageUtil.getCacheDir(), "zms_" + res.getAndroidVersionCode() + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    // execute() is the blocking Retrofit call, so it must stay on this worker
                    // thread.
                    Response<ResponseBody> response = ApiManager.getInstance().getApi().downloadFileByUrl(res.getApkUrl()).execute();
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        success = writeToFile(context, body, apkFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean result = success;
                // isDownloading is cleared only after the whole download, success or failure, has
                // finished.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isDownloading = false;
                        Loading.get().dismissProgress();
                        if (result) {
                            // If a page has subscribed, it does the install; otherwise this
                            // manager starts the installer itself.
                            if (EventBus.getDefault().hasSubscriberForEvent(InstallApkEvent.class)) {
                                EventBus.getDefault().post(new InstallApkEvent(apkFile.getAbsolutePath()));
                            } else {
                                installApk(context, apkFile);
                            }
                        } else {
                            // Deletes any partial file left by a failed or interrupted write.
                            if (apkFile.exists()) {
                                apkFile.delete();
                            }
                            ToastUtil.showTextShort("下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 没有页面处理 InstallApkEvent 时直接调起安装（需在清单中声明 authority 为 包名.fileprovider 的 FileProvider，
     * 并有 REQUEST_INSTALL_PACKAGES 权限）
     */
    private void installApk(Context context, File apkFile) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI, and NEW_TASK is required
            // because the context need not be an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the installer cannot be started, the user at least gets the saved file's path.
            ToastUtil.showTextShort("安装包已下载：" + apkFile.getAbsolutePath());
        }
    }

    private boolean writeToFile(final Context context, ResponseBody body, File file) {
        // contentLength is -1 when the server sends no length, and in that case no progress
        // updates are posted.
        long total = body.contentLength();
        long written = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        // try-with-resources closes both streams, even when a read or write throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                if (total > 0) {
                    // Having written 3,500,000 of 10,000,000 bytes gives 35; the multiplication is
                    // done in long, and a new message is posted only when the percentage changes.
                    final int percent = (int) (written * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the update once isDownloading has been cleared, so a late
                                // message cannot reopen the dismissed progress dialog.
                                if (isDownloading) {
                                    Loading.get().showProgress(context, "下载进度：" + percent + "%");
                                }
                            }
                        });
                    }
                }
            }
            out.flush();
            // A body that yielded no bytes counts as a failed download.
            return written > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
