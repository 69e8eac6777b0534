/*
 * Saves a Bitmap as a JPEG file in the cache directory given by StorageUtil and returns that File,
 * or null on any failure.
 */
package cn.ee.zms.utils;

import android.graphics.Bitmap;

import cn.ee.zms.widget.StorageUtil;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * bitmap转文件相关
 *
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    public static File saveBitmap(String filename, Bitmap mBitmap) {
        String targetPath = StorageUtil.getCacheDir();
        Logger.d(TAG + "---targetPath:" + targetPath);
        File file = new File(targetPath, filename);
        // Quality 100 keeps the most detail; an existing file with the same name is overwritten
        // because FileOutputStream truncates it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Logger.d(TAG+"---图片已存入本地");
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
