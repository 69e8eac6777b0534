/*
 * Resolves app storage directories and uploads files to the server through ApiManager, reporting
 * back through the listener interfaces declared at the end. Each upload builds an OkHttp multipart
 * part, subscribes on the io scheduler and observes on the main thread, so result callbacks arrive
 * on the main thread through a DefaultObserver bound to the given context. uploadVideo wraps its
 * body in FileRequestBody, whose counting sink feeds RetrofitCallback.onLoading, and a Handler
 * moves those progress ticks to the calling thread. uploadImages compresses each image with Luban
 * first and reassembles the per-file results in input order.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.ee.zms.model.response.UploadFileResponse;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.widget.StorageUtil;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * FileUtils
 */

public class FileUtils {
    /**
     * 获取app内部的文件文件夹
     *
     * @param context
     * @return
     */
    public static String getAppFileDir(Context context) {
        // Requires external storage to be available, because getExternalFilesDir returns null
        // otherwise and getPath would then throw; passing null asks for the root of the app's
        // external files directory.
        return context.getExternalFilesDir(null).getPath();
    }

    /**
     * 获取app内部的缓存文件夹
     *
     * @param context
     * @return
     */
    public static String getAppCacheDir(Context context) {
        // Same precondition as getAppFileDir, for the app's external cache directory.
        return context.getExternalCacheDir().getPath();
    }

    // 判断sd卡中的文件夹是否存在，不存在则创建
    static boolean fileIsExist(String strFile) {
        // True when the path already exists, even as a plain file, or when mkdirs creates it with
        // any missing parents; false only when creation fails.
        File f = new File(strFile);
        if (!f.exists()) {
            if (f.mkdirs()) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public static String getPath() {
        // The path always ends with a slash so callers can append a file name, and it is returned
        // whether or not mkdirs succeeded, since mkdirs also returns false for a directory that
        // already exists.
        String path = Environment.getExternalStorageDirectory() + "/zxsg/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    public static String getPath(int index) {
        // The index is appended to the folder name, so index 2 gives .../zxsg/image2/.
        String path = Environment.getExternalStorageDirectory() + "/zxsg/image" + index + "/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 上传single-file视频文件
     *
     * @param context
     * @param videoFilePath
     */
    public static void uploadVideo(Context context, String videoFilePath, SingleFileUploadProgressListener singleFileUploadProgressListener) {
        // Bound to the calling thread's Looper, so this method must run on a thread that has one,
        // normally the main thread; progress ticks are posted back to it.
        Handler handler = new Handler();
        // Only onLoading of this callback is reached here, through FileRequestBody; the upload
        // result arrives at the Rx observer below, not at onSuccess or onFailure.
        FileUtils.RetrofitCallback<BaseResponse<List<UploadFileResponse>>> callback = new FileUtils.RetrofitCallback<BaseResponse<List<UploadFileResponse>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<UploadFileResponse>>> call, Response<BaseResponse<List<UploadFileResponse>>> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse<List<UploadFileResponse>>> call, Throwable t) {
                Logger.e("------onFailure---:" + t.toString());
            }

            @Override
            public void onLoading(final long total, final long progress) {
                super.onLoading(total, progress);
                Logger.e("------onLoading---progress:" + progress + "----total:" + total);
                // onLoading runs on the thread that writes the request body, not the main thread,
                // so the listener call is posted to the handler; the arguments are swapped into
                // the listener's (current, total) order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (singleFileUploadProgressListener != null) {
                            singleFileUploadProgressListener.onProgress(progress, total);
                        }

                    }
                });

            }
        };

        File file = new File(videoFilePath);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        // The progress wrapper sits inside the part, so only the video bytes are counted, not the
        // multipart headers around them.
        FileUtils.FileRequestBody<BaseResponse<List<UploadFileResponse>>> fileBody = new FileUtils.FileRequestBody<>(requestBody, callback);
        // Sent as the form field "video" with the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("video", file.getName(), fileBody);
        ApiManager.getInstance().getApi().uploadSingleFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(context) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UploadFileResponse>> response) {
                        // Only the first returned URL is passed on; a response with null or empty
                        // data is dropped here without notifying the listener.
                        if (response.getData() != null && response.getData().size() > 0) {
                            String url = response.getData().get(0).getFileUrl();
                            if (singleFileUploadProgressListener != null) {
                                singleFileUploadProgressListener.onSuccess(url);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (singleFileUploadProgressListener != null) {
                            singleFileUploadProgressListener.onFail(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 上传multiple-files图片列表(这里使用Luban)
     *
     * @param context
     * @param localImages
     */
    public static void uploadImages(Context context, List<String> localImages, MultipleFileUploadListener multipleFileUploadListener) {
        // Null or empty input returns at once with no callback.
        if (localImages == null || localImages.size() == 0) {
            return;
        }
        // Keys are list indexes and the TreeMap keeps them ascending, so results that arrive in
        // any order are read back in input order.
        final Map<Integer, String> urlMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                // 升序排列
                return obj1.compareTo(obj2);
            }
        });

        final List<String> urlListResponse = new ArrayList<>();

        for (int i = 0; i < localImages.size(); i++) {
            final int index = i;
            File f = new File(localImages.get(i));
            // A path with no local file is not uploaded; the string itself becomes the result at
            // its index, and if every path is like this, onSuccess fires synchronously inside the
            // loop.
            if (!f.exists()) {
                urlMap.put(i, localImages.get(i));
                // Completion is detected by the map holding one entry per input: with three paths
                // where index 1 is not a local file, the map first holds key 1, then fills to keys
                // 0, 1, 2 as the two uploads return, and only then is the ordered list built.
                if (urlMap.size() == localImages.size()) {
                    Set<Integer> sets = urlMap.keySet();
                    for (Integer key : sets) {
                        urlListResponse.add(urlMap.get(key));
                    }
                    multipleFileUploadListener.onSuccess(urlListResponse);
                }
            } else {
                Luban.with(context)
                        .load(f)
                        .ignoreBy(100)
                        .setTargetDir(StorageUtil.getCacheDir())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // GIFs and empty paths are excluded from compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                                // The input index is sent with the part as a string.
                                ApiManager.getInstance().getApi().uploadSingleFile(String.valueOf(index), part)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(context) {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                super.onSubscribe(disposable);
                                            }

                                            @Override
                                            public void onSuccess(BaseResponse<List<UploadFileResponse>> response) {
                                                if (response.getData() != null && response.getData().size() > 0) {
                                                    String url = response.getData().get(0).getFileUrl();
                                                    // The slot key is parsed from the response's order
                                                    // string, not taken from index, so a non-numeric
                                                    // value makes parseInt throw, and a repeated value
                                                    // overwrites a slot and leaves the map short of
                                                    // complete.
                                                    urlMap.put(Integer.parseInt(response.getData().get(0).getOrderStr()), url);
                                                    if (urlMap.size() == localImages.size()) {
                                                        Set<Integer> sets = urlMap.keySet();
                                                        for (Integer key : sets) {
                                                            String urlResponse = urlMap.get(key);
                                                            urlListResponse.add(urlResponse);
                                                        }
                                                        multipleFileUploadListener.onSuccess(urlListResponse);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                // A failed upload reports its index, and because its
                                                // slot stays empty, the combined onSuccess does not
                                                // fire for this batch.
                                                multipleFileUploadListener.onFail(index, message);
                                            }

                                            @Override
                                            public void onFinish() {
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                multipleFileUploadListener.onFail(index, e.getMessage());
                            }
                        }).launch();
            }

        }
    }

    /**
     * 上传multiple-files图片列表
     *
     * @param context
     * @param localPaths
     */
    public static void uploadMultipleFiles(Context context, List<String> localPaths, SingleFileUploadListener singleFileUploadListener) {
        if (localPaths == null || localPaths.size() == 0) {
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        //拼装list中的文件集合
        for (int i = 0; i < localPaths.size(); i++) {
            // Every file goes into one request as a separate part keyed file0, file1 and so on;
            // HashMap iteration means the parts need not be sent in list order.
            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data;charset=UTF-8"), new File(localPaths.get(i)));
            params.put("file" + i, requestBody);
        }
        ApiManager.getInstance().getApi().uploadMultipleFiles(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(context) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UploadFileResponse>> response) {
                        // Although several files go up, only the first URL in the response reaches
                        // the listener.
                        if (response.getData() != null && response.getData().size() > 0) {
                            String url = response.getData().get(0).getFileUrl();
                            singleFileUploadListener.onSuccess(url);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        singleFileUploadListener.onFail(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 上传single-file图片
     *
     * @param context
     * @param image
     */
    public static void uploadImage(Context context, String image, SingleFileUploadListener singleFileUploadListener) {
        File file = new File(image);
        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
        ApiManager.getInstance().getApi().uploadSingleFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(context) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UploadFileResponse>> response) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            String url = response.getData().get(0).getFileUrl();
                            singleFileUploadListener.onSuccess(url);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        singleFileUploadListener.onFail(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param context
     * @param file
     * @param singleFileUploadListener
     */
    public static void uploadFile(Context context, File file, SingleFileUploadListener singleFileUploadListener) {
        // A null or missing file fails synchronously, before any request is built.
        if (file == null || !file.exists()) {
            singleFileUploadListener.onFail("未找到文件");
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiManager.getInstance().getApi().uploadSingleFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(context) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UploadFileResponse>> response) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            String url = response.getData().get(0).getFileUrl();
                            singleFileUploadListener.onSuccess(url);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        singleFileUploadListener.onFail(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 附带进度监听的RequestBody
     *
     * @param <T>
     */
    public final static class FileRequestBody<T> extends RequestBody {
        /**
         * The wrapped body that supplies the bytes, the length and the media type.
         */
        private RequestBody requestBody;

        /**
         * Counting sink created anew on each writeTo call.
         */
        private BufferedSink bufferedSink;

        /**
         * Receives onLoading after every chunk written.
         */
        private RetrofitCallback<T> callback;

        public FileRequestBody(RequestBody requestBody, RetrofitCallback<T> callback) {
            this.requestBody = requestBody;
            this.callback = callback;
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The counting wrapper goes between the body and OkHttp's sink, so every write passes
            // through it.
            bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            // The wrapped body writes into this buffer, so it must be flushed, or the last bytes
            // stay behind and the final progress tick never comes.
            bufferedSink.flush();
        }

        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {
                long bytesWritten = 0L;
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is fetched lazily on the first write and kept; while it is 0 it
                    // is asked for again on each write, and contentLength() here is
                    // FileRequestBody's own, delegating to the wrapped body.
                    if (contentLength == 0L) {
                        contentLength = contentLength();
                    }
                    // Progress is cumulative: a 1000-byte body written as 600 then 400 bytes
                    // reports (1000, 600), then (1000, 1000).
                    bytesWritten += byteCount;
                    callback.onLoading(contentLength, bytesWritten);
                }
            };
        }
    }

    /**
     * 包含onLoading方法
     *
     * @param <T>
     */
    public abstract static class RetrofitCallback<T> implements Callback<T> {
        /**
         * @param total    总大小
         * @param progress 已上传
         */
        public void onLoading(long total, long progress) {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Any non-2xx response is turned into onFailure with a Throwable holding the HTTP
            // status message, so subclasses handle errors in one place.
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                onFailure(call, new Throwable(response.message()));
            }
        }

        /**
         * Called only for successful HTTP responses.
         */
        public abstract void onSuccess(Call<T> call, Response<T> response);
    }

    /**
     * Result of one upload request, reduced to a single URL.
     */
    public interface SingleFileUploadListener {
        void onSuccess(String url);

        void onFail(String error);

    }

    /**
     * Batch result: onSuccess gets the URLs in input order, onFail the index of the image that
     * failed.
     */
    public interface MultipleFileUploadListener {
        void onSuccess(List<String> urls);

        void onFail(int index, String error);

    }

    public interface SingleFileUploadProgressListener {
        void onSuccess(String url);

        void onFail(String error);

        /**
         * Called on the thread that started the upload, with the bytes written so far and the
         * body's total length.
         */
        void onProgress(long currentBytesCount, long totalBytesCount);
    }
}
