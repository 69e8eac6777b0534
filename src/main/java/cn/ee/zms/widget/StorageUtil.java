/*
 * Returns an absolute path for temporary files. It tries the app's external cache first, then the
 * internal cache, then the JVM temp directory, and creates the chosen directory when it is
 * missing.
 */
package cn.ee.zms.widget;

import android.content.Context;

import cn.ee.zms.App;

import java.io.File;

/**
 * 应用缓存目录（图片压缩、视频封面、视频裁剪等临时文件）
 */
public class StorageUtil {

    /**
     * 缓存目录的绝对路径：优先外部存储的应用缓存目录，不可用时用内部缓存目录
     */
    public static String getCacheDir() {
        Context context = App.sContext;
        File dir = null;
        if (context != null) {
            dir = context.getExternalCacheDir();
            // A non-null external cache that neither exists nor can be created falls back to the
            // internal cache. A null App.sContext skips both caches and lands on java.io.tmpdir.
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
