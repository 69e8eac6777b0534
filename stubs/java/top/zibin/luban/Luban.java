/*
 * Stand-in for Luban 1.1.x (top.zibin.luban.Luban): image compression with the Luban builder API.
 * launch() handles each loaded file on a background thread: files the filter rejects, or not
 * larger than ignoreBy KB, come back as they are; the others are decoded with BitmapFactory
 * using an inSampleSize picked from the image size (Luban's rule of thumb: long side kept near
 * 1280-1664 px), turned upright from their EXIF orientation and written as JPEG (quality 60) to
 * a new file in the target directory (by default the cache dir's "luban_disk_cache").
 * onStart/onSuccess/onError are called on the main thread, once per file. It does not keep
 * PNG alpha (setFocusAlpha), renaming, or the synchronous get() API.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Luban {

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";
    private static final int JPEG_QUALITY = 60;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "luban-compress");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context mContext;
    private final List<String> mPaths;
    private final int mLeastCompressSize;
    private final String mTargetDir;
    private final CompressionPredicate mCompressionPredicate;
    private final OnCompressListener mCompressListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        mContext = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        mPaths = builder.mPaths;
        mLeastCompressSize = builder.mLeastCompressSize;
        mTargetDir = builder.mTargetDir;
        mCompressionPredicate = builder.mCompressionPredicate;
        mCompressListener = builder.mCompressListener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        if (mPaths.isEmpty() && mCompressListener != null) {
            // The empty-list error is posted to the main thread here, whereas Luban calls onError
            // directly on the thread that called launch().
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCompressListener.onError(new NullPointerException("image file cannot be null"));
                }
            });
            return;
        }
        for (final String path : mPaths) {
            // onStart for every file is queued at launch, before any compression begins, whereas
            // Luban sends it from the worker just before that file is compressed.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCompressListener != null) {
                        mCompressListener.onStart();
                    }
                }
            });
            // Files are compressed in parallel on a cached thread pool, so onSuccess can arrive in
            // a different order than load() was called; Luban runs them one at a time on
            // AsyncTask.SERIAL_EXECUTOR.
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress(path);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompressListener != null) {
                                    mCompressListener.onSuccess(result);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        // Any Throwable reaches onError here, including runtime and out-of-memory
                        // errors from decoding; Luban catches only IOException, so other errors
                        // are not passed to the listener.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompressListener != null) {
                                    mCompressListener.onError(e);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private File compress(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("image path is empty");
        }
        File source = new File(path);
        if (mCompressionPredicate != null && !mCompressionPredicate.apply(path)) {
            return source;
        }
        if (!source.exists()) {
            throw new IOException("image file does not exist: " + path);
        }
        if (mLeastCompressSize > 0 && source.length() <= ((long) mLeastCompressSize << 10)) {
            return source;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode image: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + path);
        }
        bitmap = rotateByExif(path, bitmap);

        File out = new File(targetDir(), System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                throw new IOException("cannot encode JPEG: " + out);
            }
            stream.flush();
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    /** Sample size that brings the long side of the picture near 1280-1664 px. */
    private static int computeSampleSize(int width, int height) {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale <= 0.5625 && scale > 0.5) {
            return Math.max(1, longSide / 1280);
        }
        return Math.max(1, (int) Math.ceil(longSide / (1280.0 / scale)));
    }

    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degrees;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        } catch (IOException | RuntimeException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private File targetDir() throws IOException {
        File dir;
        if (!TextUtils.isEmpty(mTargetDir)) {
            dir = new File(mTargetDir);
        } else {
            File cache = mContext.getExternalCacheDir();
            if (cache == null) {
                cache = mContext.getCacheDir();
            }
            dir = new File(cache, DEFAULT_DISK_CACHE_DIR);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create target directory: " + dir);
        }
        return dir;
    }

    public static class Builder {
        private final Context context;
        private final List<String> mPaths = new ArrayList<>();
        private int mLeastCompressSize = 100;
        private String mTargetDir;
        private CompressionPredicate mCompressionPredicate;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            mPaths.add(file == null ? null : file.getAbsolutePath());
            return this;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        /** Files not larger than this many KB are returned as they are. */
        public Builder ignoreBy(int size) {
            mLeastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            mCompressionPredicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}
