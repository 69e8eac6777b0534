/*
 * Lets the user write an evaluation of a merchant, attach either up to nine pictures or one
 * trimmed video, and post it, returning RESULT_OK to the caller on success. The grid adapter is
 * seeded with an add tile (itemType1), and while in picture mode the add tile is kept as the last
 * item. shareType picks the mode: a result for request code 1 switches to video mode and replaces
 * the whole list with one video item, while a picker result switches back to pictures. On release,
 * pictures are uploaded as one batch; a video instead has its first frame extracted, saved,
 * compressed and uploaded alongside the video, and submitEvaluation runs once both URLs are in.
 */
package cn.ee.zms.business.localcity.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.adapter.PicSelectDraggableAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.share.activities.VideoPreviewActivity;
import cn.ee.zms.model.local.PicSelectListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.plugins.GlideEngine;
import cn.ee.zms.utils.BitmapUtils;
import cn.ee.zms.utils.FileUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.widget.CustomTopicEditText;
import cn.ee.zms.widget.StorageUtil;
import cn.ee.zms.widget.VideoTrimmerUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import iknow.android.utils.callback.SingleCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Handles both the delete button inside a tile and taps on whole tiles of the picture grid.
 */
public class EvaluateMerchantActivity extends BaseToolBarActivity implements OnItemChildClickListener, OnItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.evaluation_content_et)
    CustomTopicEditText evaluationContentEt;
    @BindView(R.id.evaluation_pic_rv)
    RecyclerView evaluationPicRv;
    @BindView(R.id.release_btn)
    AppCompatButton releaseBtn;

    PicSelectDraggableAdapter listAdapter;
    /**
     * Path of the trimmed, compressed video taken from the request-code-1 result; an empty value
     * makes release return early, and deleting the video tile sets it back to null.
     */
    private String videoTrimCompressPath;
    private long videoLength;
    private String videoThumbPath;
    private String merchantId;

    private final int VIDOE_TYPE = 0;
    private final int PIC_TYPE = 1;
    /**
     * Chooses the upload branch in onClick; starts in picture mode.
     */
    private int shareType = PIC_TYPE;


    /**
     * The merchantId extra is read back in onCreate and sent with the evaluation; the caller gets
     * RESULT_OK under this request code after a successful post.
     */
    public static void startForResult(Activity activity, String merchantId ,int requestCode) {
        Intent intent = new Intent(activity, EvaluateMerchantActivity.class);
        intent.putExtra("merchantId" ,merchantId);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initRecyclerView, which uses evaluationPicRv; the returned
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        merchantId = getIntent().getStringExtra("merchantId");
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }



    /**
     * Three-column grid seeded with only the add tile, so a data size of 1 means no picture has
     * been picked.
     */
    private void initRecyclerView() {
        evaluationPicRv.setLayoutManager(new GridLayoutManager(this, 3));

        List<PicSelectListBean> picSelectListBeans = new ArrayList<>();
        picSelectListBeans.add(new PicSelectListBean(PicSelectListBean.itemType1, ""));//添加
        listAdapter = new PicSelectDraggableAdapter(picSelectListBeans);
        // Taps on delete_iv go to onItemChildClick; taps anywhere else on a tile go to
        // onItemClick.
        listAdapter.addChildClickViewIds(R.id.delete_iv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        evaluationPicRv.setAdapter(listAdapter);
    }


    @OnClick({R.id.release_btn})
    public void onClick(View view){
        if(view.getId() == R.id.release_btn){
            if (shareType == PIC_TYPE){
                //请添加图片
                if (listAdapter.getData().size() == 1) {
                    return;
                }


                showLoading();
                List<String> pics = new ArrayList<>();
                // Stops one short of the end to skip the trailing add tile, e.g. three pictures
                // plus the tile give size 4 and indexes 0 to 2.
                for (int i = 0; i < listAdapter.getData().size() - 1; i++) {
                    pics.add(listAdapter.getData().get(i).getImgPath());
                }

                // On success, loading is dismissed later in submitEvaluation's onFinish; on
                // failure it is dismissed here.
                FileUtils.uploadImages(this, pics, new FileUtils.MultipleFileUploadListener() {
                    @Override
                    public void onSuccess(List<String> picUrls) {
                        submitEvaluation(picUrls,null);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                        // Each failure stage shows its own code: 1000 plus the upload code for
                        // pictures, then 2001 frame, 2011 save, 2010 compression, 2020 cover
                        // upload and 2030 video upload.
                        ToastUtil.showTextShort("发布失败，请重试(1000-" + code + ")");
                    }
                });

            }else {

                if (TextUtils.isEmpty(videoTrimCompressPath)) {
                    return;
                }

                showLoading();

                VideoTrimmerUtil.getTrimVideoFirstFrame(this, Uri.parse(videoTrimCompressPath), new SingleCallback<Bitmap, Integer>() {
                    @Override
                    public void onSingleCallback(Bitmap uri, Integer interval) {
                        if (uri == null) {
                            dismissLoading();
                            ToastUtil.showTextShort("发布失败，请重试(2001)");
                            return;
                        }


                        //压缩获取到的视频首帧图片
                        File coverOriginFile = BitmapUtils.saveBitmap("videoCover.jpg", uri);
                        // Saving the frame can fail or leave no file, and then there is nothing to
                        // compress or upload.
                        if (coverOriginFile == null || !coverOriginFile.exists()) {
                            dismissLoading();
                            ToastUtil.showTextShort("发布失败，请重试(2011)");
                            return;
                        }

                        // ignoreBy(100) leaves images under the 100 KB threshold uncompressed, and
                        // the filter excludes empty paths and GIFs from compression.
                        Luban.with(EvaluateMerchantActivity.this)
                                .load(coverOriginFile)
                                .ignoreBy(100)
                                .setTargetDir(StorageUtil.getCacheDir())                        // 设置压缩后文件存储位置
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                }).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // These two lists act as shared completion flags for the parallel
                                // cover and video uploads: whichever finishes second sees the
                                // other's list filled and submits. If one upload fails, the
                                // other's success never submits, because its partner list stays
                                // empty.
                                List<String> videoFirstFrameUrl = new ArrayList<>();
                                List<String> videoUrl = new ArrayList<>();

                                //上传封面图
                                FileUtils.uploadFile(EvaluateMerchantActivity.this, file, new FileUtils.SingleFileUploadListener() {
                                    @Override
                                    public void onSuccess(String picUrls) {
                                        videoFirstFrameUrl.add(picUrls);
                                        if (videoUrl.size() > 0) {//视频已上传好
                                            submitEvaluation(videoFirstFrameUrl, videoUrl);
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        dismissLoading();
                                        ToastUtil.showTextShort("发布失败，请重试(2020)");
                                    }
                                });

                                //上传视频
                                FileUtils.uploadVideo(EvaluateMerchantActivity.this, videoTrimCompressPath, new FileUtils.SingleFileUploadProgressListener() {
                                    @Override
                                    public void onProgress(long progress, long total) {

                                    }

                                    @Override
                                    public void onSuccess(String picUrls) {
                                        videoUrl.add(picUrls);
                                        if (videoFirstFrameUrl.size() > 0) {//封面已上传好
                                            submitEvaluation(videoFirstFrameUrl, videoUrl);
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        dismissLoading();
                                        ToastUtil.showTextShort("发布失败，请重试(2030)");
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                ToastUtil.showTextShort("发布失败，请重试(2010)");
                            }
                        }).launch();
                    }
                });

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //追加视频
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data == null) {
                return;
            }

            //视频
            shareType = VIDOE_TYPE;
            if (data != null) {//视频添加成功
                videoTrimCompressPath = data.getStringExtra("videoTrimCompressPath");
                // Clearing the list also removes the add tile and any picked pictures, so the
                // video becomes the only item and no picker can open until it is deleted.
                listAdapter.setNewInstance(null);
                List<PicSelectListBean> picSelectListBeans = new ArrayList<>();
                picSelectListBeans.add(new PicSelectListBean(PicSelectListBean.itemType0, videoThumbPath, true));
                listAdapter.addData(picSelectListBeans);
            }
        }
    }

    /**
     * In picture mode picUrls holds the picture URLs and videoUrl is null; in video mode picUrls
     * holds the single cover URL. The request runs on the io scheduler and the result is handled
     * on the main thread, where success shows the server message or a default text, sets RESULT_OK
     * and finishes.
     */
    private void submitEvaluation(List<String> picUrls, List<String> videoUrl) {
        HashMap<String, Object> paramsMap = createParams(picUrls,videoUrl);
        ApiManager.getInstance().getCommunityApi()
                .addEvaluation(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse entity) {
                        ToastUtil.showTextShort(TextUtils.isEmpty(entity.getMsg())?"评价成功~":entity.getMsg());
                        setResult(RESULT_OK);
                        EvaluateMerchantActivity.this.finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * Both lists are sent as JSON array strings, e.g. ["u1","u2"]. Each key is left out when its
     * list is null or empty, or when its text is empty.
     */
    private HashMap<String, Object> createParams(List<String> picUrls, List<String> videoUrl) {
        HashMap<String, Object> params = new HashMap<>();

        if (picUrls != null && picUrls.size() > 0) {
            params.put("imgs", new Gson().toJson(picUrls));
        }

        if (videoUrl != null && videoUrl.size() > 0) {
            params.put("videoUrl", new Gson().toJson(videoUrl));
        }

        // getNormalText is the value sent as the comment, rather than the field's raw text.
        String content = evaluationContentEt.getNormalText();
        if (!TextUtils.isEmpty(content)) {
            params.put("comment", content);
        }

        if (!TextUtils.isEmpty(merchantId)) {
            params.put("merchantId", merchantId);
        }

        return params;
    }

    /**
     * Chooses one path per picked item: the crop path if the item was cut but not compressed, the
     * compressed path if it was compressed, and the original path otherwise.
     */
    private void getPhotoPath(List<LocalMedia> selectedPhotos) {
        if (selectedPhotos == null) {
            return;
        }

        List<PicSelectListBean> picSelectListBeans = new ArrayList<>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            LocalMedia media = selectedPhotos.get(i);
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            picSelectListBeans.add(new PicSelectListBean(PicSelectListBean.itemType0, path));
        }

        // Drops the trailing add tile so that new pictures land before it; the size check avoids
        // removeAt on an empty list.
        if (listAdapter.getData().size() > 0) {
            listAdapter.removeAt(listAdapter.getData().size() - 1);
        }
        listAdapter.addData(picSelectListBeans);
        // Re-appends the add tile so it stays last.
        listAdapter.addData(new PicSelectListBean(PicSelectListBean.itemType1, ""));//添加


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.delete_iv) {
            // In picture mode only the tapped tile goes, and the add tile stays.
            if (shareType == PIC_TYPE) {
                listAdapter.removeAt(position);
            } else {
                listAdapter.removeAt(position);
                // Clearing the path makes release return early until a new video or pictures are
                // chosen.
                videoTrimCompressPath = null;
                // Once the video tile is gone the list is empty, so the add tile is restored and
                // the picker can open again; shareType stays VIDOE_TYPE until a picker result
                // arrives.
                if (listAdapter.getData().size() == 0) {
                    listAdapter.addData(new PicSelectListBean(PicSelectListBean.itemType1, ""));//添加
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType1) {//最后一个添加图标

            // size minus the add tile is the picture count, so nine pictures blocks further
            // picking.
            if (listAdapter.getData().size() - 1 == 9) {
                ToastUtil.showTextShort("最多只能选择9张图哦~");
                return;
            }

            // Asks only for the remaining room, e.g. four pictures plus the tile give size 5, so
            // maxSelectNum becomes 9 - 4 = 5.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(9 - (listAdapter.getData().size() - 1))
                    .isEnableCrop(false)
                    .maxVideoSelectNum(9)
                    .isCompress(true)
                    .freeStyleCropEnabled(true)
                    .isOpenClickSound(false)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Picking pictures puts the screen back into picture mode.
                            shareType = PIC_TYPE;
                            getPhotoPath(result);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            //item 的点击
            if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType0) {
                // A video tile previews the stored trimmed video path rather than the tile's image
                // path.
                if (listAdapter.getData().get(position).isVideo()) {
                    VideoPreviewActivity.start(this, videoTrimCompressPath);
                } else {
                    // Collects every non-tile path so the preview can page through all pictures,
                    // opening at the tapped one.
                    ArrayList<String> previewData = new ArrayList<String>();
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        if (listAdapter.getData().get(i).getItemType() == PicSelectListBean.itemType0)
                            previewData.add(listAdapter.getData().get(i).getImgPath());
                    }
                    ImagePreviewActivity.start(this, previewData, listAdapter.getData().get(position).getImgPath());
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        // The base toolbar activity inflates this layout.
        return R.layout.activity_evaluate_merchant;
    }

    @Override
    public String getBaseTitle() {
        return "写评价";
    }
}
