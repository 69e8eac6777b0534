/*
 * Stand-in for Umeng Share (com.umeng.socialize.ShareAction): builds one share (media, platform,
 * callback) and "sends" it. Nothing is sent anywhere: share() records the request (see Request,
 * getShareHistory(), getLastShare(), clearShareHistory()) and then reports on the main thread:
 * onStart, then onResult when the platform's client app (WeChat "com.tencent.mm" for WEIXIN and
 * WEIXIN_CIRCLE, Weibo "com.sina.weibo" for SINA) is installed, or onError with the real SDK's
 * "2008 没有安装应用" (app not installed) message when it is not, as the real SDK does on a phone
 * without WeChat. Under Robolectric no app is installed unless a test installs the package (e.g.
 * with ShadowPackageManager.installPackage), so the default outcome is onError. It does not open
 * the client app, load thumbnails, or ever call onCancel. A share with no platform or no media
 * reports onError too.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Message of the real SDK's error 2008 (the platform's app is not installed). */
    public static final String ERROR_NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";

    private static final List<Request> HISTORY = Collections.synchronizedList(new ArrayList<Request>());

    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final Request request = new Request(platform, media);
        final Throwable error;
        if (platform == null || media == null) {
            error = new Throwable("错误码：2004 错误信息：" + (platform == null ? "没有指定分享平台" : "没有分享内容"));
        } else if (!isInstalled(activity, platform)) {
            error = new Throwable(ERROR_NOT_INSTALLED);
        } else {
            error = null;
        }
        request.succeeded = error == null;
        HISTORY.add(request);

        final UMShareListener callback = listener;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                if (error == null) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, error);
                }
            }
        });
    }

    static boolean isInstalled(Activity activity, SHARE_MEDIA platform) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Stand-in only: every share() call so far, oldest first (a copy). */
    public static List<Request> getShareHistory() {
        synchronized (HISTORY) {
            return new ArrayList<>(HISTORY);
        }
    }

    /** Stand-in only: the latest share() call, or null. */
    public static Request getLastShare() {
        synchronized (HISTORY) {
            return HISTORY.isEmpty() ? null : HISTORY.get(HISTORY.size() - 1);
        }
    }

    /** Stand-in only: forgets the recorded shares (for tests). */
    public static void clearShareHistory() {
        HISTORY.clear();
    }

    /** Stand-in only: what one share() was asked to send, and whether it was reported as a success. */
    public static final class Request {
        public final SHARE_MEDIA platform;
        public final BaseMediaObject media;
        public final String title;
        public final String description;
        public final String url;
        /** Thumbnail URL, or null when there is no thumbnail or it is a file. */
        public final String thumbUrl;
        /** Thumbnail file, or null when there is no thumbnail or it is a URL. */
        public final File thumbFile;
        /** Mini-program page path (UMMin only). */
        public final String path;
        /** Mini-program user name (UMMin only). */
        public final String userName;
        /** True when onResult was (to be) called, false for onError. */
        public boolean succeeded;

        Request(SHARE_MEDIA platform, BaseMediaObject media) {
            this.platform = platform;
            this.media = media;
            this.title = media == null ? null : media.getTitle();
            this.description = media == null ? null : media.getDescription();
            this.url = media == null ? null : media.toUrl();
            UMImage thumb = media == null ? null : media.getThumbImage();
            this.thumbUrl = thumb == null ? null : thumb.asUrlImage();
            this.thumbFile = thumb == null ? null : thumb.asFileImage();
            this.path = media instanceof UMMin ? ((UMMin) media).getPath() : null;
            this.userName = media instanceof UMMin ? ((UMMin) media).getUserName() : null;
        }

        @Override
        public String toString() {
            return "ShareRequest{platform=" + platform + ", type="
                    + (media == null ? null : media.getClass().getSimpleName()) + ", title=" + title
                    + ", url=" + url + ", path=" + path + ", succeeded=" + succeeded + "}";
        }
    }
}
