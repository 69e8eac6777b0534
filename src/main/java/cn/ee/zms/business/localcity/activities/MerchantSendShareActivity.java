/*
 * Lets a user compose a share post for a merchant or an association, with up to nine images or one
 * trimmed video, then uploads the media and submits the post. A three-column grid holds the picked
 * media and, in picture mode, a trailing add tile. Tapping the tile opens a picture-or-video
 * dialog: image results are inserted before the tile by getPhotoPath, while a picked video goes to
 * VideoTrimmerActivity and comes back through onActivityResult. The shareType field records which
 * mode is active and steers onClick, createParams and deletion. On release, onClick uploads the
 * files, then submitShare builds the request from createParams, picks the merchant or association
 * endpoint, and finishes the activity on success.
 */
package cn.ee.zms.business.localcity.activities;

import android.content.Context;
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
import cn.ee.zms.business.share.video.VideoTrimmerActivity;
import cn.ee.zms.model.local.PicSelectListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.plugins.GlideEngine;
import cn.ee.zms.utils.BitmapUtils;
import cn.ee.zms.utils.DialogUtils;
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

import io.reactivex.Observable;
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
 * Registers itself as both the item-click and item-child-click listener of listAdapter in
 * initRecyclerView, so the two interface methods below drive picking, previewing and deleting
 * media.
 */
public class MerchantSendShareActivity extends BaseToolBarActivity implements OnItemChildClickListener,
        OnItemClickListener {

    @BindView(R.id.evaluation_content_et)
    CustomTopicEditText evaluationContentEt;
    @BindView(R.id.evaluation_pic_rv)
    RecyclerView evaluationPicRv;
    /**
     * Not injected by ButterKnife but built in initRecyclerView; in picture mode its last element
     * is the add tile, so the image count is getData().size() - 1.
     */
    PicSelectDraggableAdapter listAdapter;
    @BindView(R.id.release_btn)
    AppCompatButton releaseBtn;

    private Unbinder unbinder;
    /**
     * Read from the launching intent; when both ids are non-empty, submitShare and createParams
     * use merchantId and ignore associationId.
     */
    private String merchantId;
    private String associationId;
    /**
     * Duration of the picked video as returned by the picker, handed to the trimmer together with
     * its path.
     */
    private long videoLength;
    /**
     * Path of the untrimmed picked video, used as the image of the single grid item shown after
     * trimming.
     */
    private String videoThumbPath;//视频截图
    /**
     * Empty or null means no video is ready; onClick then refuses to submit in video mode, and
     * deleting the video clears it.
     */
    private String videoTrimCompressPath;//裁剪后压缩的视频
    private final int VIDOE_TYPE = 0;
    private final int PIC_TYPE = 1;
    /**
     * Starts in picture mode; onActivityResult switches it to video mode and a picture picker
     * result switches it back.
     */
    private int shareType = PIC_TYPE;

    @Override
    public String getBaseTitle() {
        return "分享";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_merchant;
    }

    /**
     * Either id may be null or empty; the one that is non-empty decides which endpoint submitShare
     * calls, with merchantId checked first.
     */
    public static void start(Context context, String merchantId, String associationId) {
        Intent intent = new Intent(context, MerchantSendShareActivity.class);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("associationId", associationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initRecyclerView because evaluationPicRv is only assigned by
        // ButterKnife.bind.
        unbinder = ButterKnife.bind(this);
        merchantId = getIntent().getStringExtra("merchantId");
        associationId = getIntent().getStringExtra("associationId");
        // The grid is built here rather than in a field initializer so the injected RecyclerView
        // exists.
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // Releases the injected views and the release-button listener before the base class tears
        // the activity down.
        unbinder.unbind();
        super.onDestroy();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MerchantSendShareActivity.this, 3);
        evaluationPicRv.setLayoutManager(gridLayoutManager);

        List<PicSelectListBean> data = new ArrayList<>();
        // Seeds the grid with a single add tile so there is always something to tap to start
        // picking.
        data.add(new PicSelectListBean(PicSelectListBean.itemType1, ""));

        listAdapter = new PicSelectDraggableAdapter(data);
        // Child clicks are delivered only for registered ids, so without this the delete icon
        // would never reach onItemChildClick.
        listAdapter.addChildClickViewIds(R.id.delete_iv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);

        evaluationPicRv.setAdapter(listAdapter);
    }

    @OnClick({R.id.release_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.release_btn) {
            if (shareType == PIC_TYPE) {
                // A size of 1 means only the add tile is present, so no image has been picked.
                if (listAdapter.getData().size() == 1) {
                    ToastUtil.showTextShort("请选择图片或视频");
                    return;
                }

                showLoading();

                List<String> pathList = new ArrayList<>();
                // Stops one short of the end to skip the trailing add tile; with three images the
                // size is 4 and indices 0 to 2 are collected.
                for (int i = 0; i < listAdapter.getData().size() - 1; i++) {
                    pathList.add(listAdapter.getData().get(i).getImgPath());
                }

                // On success the uploaded URLs become the image list and the video list is null;
                // the loading dialog stays up until submitShare's observer finishes.
                FileUtils.uploadImages(this, pathList, new FileUtils.MultipleFileUploadListener() {
                    @Override
                    public void onSuccess(List<String> fileUrlList) {
                        submitShare(fileUrlList, null);
                    }

                    @Override
                    public void onFail(int index, String errMsg) {
                        dismissLoading();
                        // The toast code carries the index of the file that failed to upload.
                        ToastUtil.showTextShort("发布失败，请重试(1000-" + index + ")");
                    }
                });

            } else {

                // Video mode needs the trimmed file path set by onActivityResult; it is cleared
                // when the video is deleted.
                if (TextUtils.isEmpty(videoTrimCompressPath)) {
                    ToastUtil.showTextShort("请选择图片或视频");
                    return;
                }

                showLoading();

                // The first frame of the trimmed video becomes the post's cover image.
                VideoTrimmerUtil.getTrimVideoFirstFrame(MerchantSendShareActivity.this, Uri.parse(videoTrimCompressPath), new SingleCallback<Bitmap, Integer>() {
                    @Override
                    public void onSingleCallback(Bitmap bitmap, Integer interval) {
                        if (bitmap == null) {
                            dismissLoading();
                            ToastUtil.showTextShort("发布失败，请重试(2001)");
                            return;
                        }

                        // The frame is written under a fixed file name, so each attempt reuses the
                        // same cover file before compressing it.
                        File shotFile = BitmapUtils.saveBitmap("videoCover.jpg", bitmap);
                        if (shotFile != null && shotFile.exists()) {
                            // Luban skips compression for files under the ignoreBy threshold of
                            // 100, which it measures in KB, and writes output to the storage cache
                            // directory.
                            Luban.with(MerchantSendShareActivity.this)
                                    .load(shotFile)
                                    .ignoreBy(100)
                                    .setTargetDir(StorageUtil.getCacheDir())
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            // Only non-empty paths that are not GIFs are
                                            // compressed.
                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                        }
                                    })
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            //封面和视频分别上传，两者都成功后再提交
                                            List<String> videoFirstFrameUrl = new ArrayList<>();
                                            List<String> videoUrl = new ArrayList<>();

                                            // Cover and video upload in parallel, and each list
                                            // doubles as a done flag: the success handler that
                                            // runs second finds the other list non-empty and calls
                                            // submitShare with both.
                                            FileUtils.uploadFile(MerchantSendShareActivity.this, file, new FileUtils.SingleFileUploadListener() {
                                                @Override
                                                public void onSuccess(String fileUrl) {
                                                    videoFirstFrameUrl.add(fileUrl);
                                                    if (videoUrl.size() > 0) {
                                                        submitShare(videoFirstFrameUrl, videoUrl);
                                                    }
                                                }

                                                @Override
                                                public void onFail(String errMsg) {
                                                    dismissLoading();
                                                    ToastUtil.showTextShort("发布失败，请重试(2020)");
                                                }
                                            });

                                            // The progress callback is left empty, so the loading
                                            // dialog is the only feedback during the video upload.
                                            FileUtils.uploadVideo(MerchantSendShareActivity.this, videoTrimCompressPath, new FileUtils.SingleFileUploadProgressListener() {

                                                @Override
                                                public void onSuccess(String fileUrl) {
                                                    videoUrl.add(fileUrl);
                                                    if (videoFirstFrameUrl.size() > 0) {
                                                        submitShare(videoFirstFrameUrl, videoUrl);
                                                    }
                                                }

                                                @Override
                                                public void onFail(String errMsg) {
                                                    dismissLoading();
                                                    ToastUtil.showTextShort("发布失败，请重试(2030)");
                                                }

                                                @Override
                                                public void onProgress(long progress, long totalSize) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Each failure step shows a different numeric code
                                            // (2001, 2010, 2011, 2020, 2030), so the toast
                                            // identifies where publishing stopped.
                                            dismissLoading();
                                            ToastUtil.showTextShort("发布失败，请重试(2010)");
                                        }
                                    }).launch();
                        } else {
                            dismissLoading();
                            ToastUtil.showTextShort("发布失败，请重试(2011)");
                        }
                    }
                });


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //单个视频，从裁剪视频页面返回
                    if (intent != null) {
                        shareType = VIDOE_TYPE;
                        videoTrimCompressPath = intent.getStringExtra("videoTrimCompressPath");
                        // Clearing the data also drops the add tile, so video mode shows one video
                        // item and nothing to tap for more media until it is deleted.
                        listAdapter.setNewInstance(null);
                        List<PicSelectListBean> list = new ArrayList<>();
                        // The extra true argument builds the entry that onItemClick recognises
                        // through isVideo and plays from videoTrimCompressPath.
                        list.add(new PicSelectListBean(PicSelectListBean.itemType0, videoThumbPath, true));
                        listAdapter.addData(list);
                    }
                    break;
            }
        }
    }

    /**
     * 提交帖子
     *
     * @param imgUrlList   图片地址列表
     * @param videoUrlList 视频地址列表
     */
    private void submitShare(List<String> imgUrlList, List<String> videoUrlList) {
        // Stays null when both merchantId and associationId are empty, in which case nothing is
        // sent.
        Observable<BaseResponse> submitApi = null;
        HashMap<String, Object> params = createParams(imgUrlList, videoUrlList);
        if (!TextUtils.isEmpty(merchantId)) {
            //是商家
            submitApi = ApiManager.getInstance().getCommunityApi().sendShareByMerchant(params);
        } else if (!TextUtils.isEmpty(associationId)) {
            //是圈子
            submitApi = ApiManager.getInstance().getCommunityApi().sendShareByAssociation(params);
        }

        if (submitApi != null) {
            // The request runs on the io scheduler and its result is observed on the main thread;
            // on success a toast is shown and the activity finishes, and onFinish dismisses the
            // loading dialog opened in onClick.
            submitApi.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse>(this) {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            super.onSubscribe(disposable);

                        }

                        @Override
                        public void onSuccess(BaseResponse object) {
                            ToastUtil.showTextShort("分享成功，请耐心等待审核~");
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoading();
                        }
                    });
        }

    }

    /**
     * Lists are sent as JSON array strings produced by Gson. For example, picture mode with URLs
     * u1 and u2, comment "hi" and merchantId m1 yields type=image, imageUrl=["u1","u2"],
     * comment=hi, merchantId=m1. In video mode the cover goes under imageUrl and the clip under
     * videoUrl.
     */
    private HashMap<String, Object> createParams(List<String> fileUrlList, List<String> videoUrlList) {
        HashMap<String, Object> params = new HashMap<>();
        if (shareType == PIC_TYPE) {
            //图片
            params.put("type", "image");
            if (fileUrlList != null && fileUrlList.size() > 0) {
                params.put("imageUrl", new Gson().toJson(fileUrlList));
            }
        } else {
            //视频
            params.put("type", "video");
            if (videoUrlList != null && videoUrlList.size() > 0) {
                params.put("videoUrl", new Gson().toJson(videoUrlList));
            }
            if (fileUrlList != null && fileUrlList.size() > 0) {
                //视频封面
                params.put("imageUrl", new Gson().toJson(fileUrlList));
            }
        }

        String comment = evaluationContentEt.getNormalText();
        // An empty comment is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(comment)) {
            params.put("comment", comment);
        }
        // At most one owner key is added, merchantId taking precedence, matching the endpoint
        // choice in submitShare.
        if (!TextUtils.isEmpty(merchantId)) {
            //是商家
            params.put("merchantId", merchantId);
        } else if (!TextUtils.isEmpty(associationId)) {
            //是圈子
            params.put("associationId", associationId);
        }
        return params;
    }

    /**
     * 获取图片地址
     */
    private void getPhotoPath(List<LocalMedia> images) {
        // Per item, a cropped but uncompressed image uses its crop path, any other uncompressed
        // image uses its original path, and a compressed image uses its compress path.
        if (images == null) return;
        //压缩/原图地址
        List<PicSelectListBean> picList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            LocalMedia media = images.get(i);
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                // 未压缩
                path = media.getPath();
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            }
            picList.add(new PicSelectListBean(PicSelectListBean.itemType0, path));
        }
        // Removes the trailing add tile, appends the new images, then re-adds the tile so it stays
        // last; [a, tile] plus picks b and c becomes [a, b, c, tile].
        if (listAdapter.getData().size() > 0) {
            listAdapter.removeAt(listAdapter.getData().size() - 1);
        }
        listAdapter.addData(picList);
        listAdapter.addData(new PicSelectListBean(PicSelectListBean.itemType1, ""));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.delete_iv) {
            if (shareType == PIC_TYPE) {
                listAdapter.removeAt(position);
            } else {
                listAdapter.removeAt(position);
                videoTrimCompressPath = null;
                if (listAdapter.getData().size() == 0) {
                    listAdapter.addData(new PicSelectListBean(PicSelectListBean.itemType1, ""));
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType1) {

            DialogUtils.showPicVideoDialog(MerchantSendShareActivity.this, new DialogUtils.PicVideoSelectDialogCallBack() {
                @Override
                public void onPicSelect() {
                    // Caps images at nine; size - 1 counts images already picked, and maxSelectNum
                    // gets the remaining slots, so four picked images leave five.
                    int pictureCount = 9;
                    if (listAdapter.getData().size() - 1 == pictureCount) {
                        ToastUtil.showTextShort("最多只能选择" + pictureCount + "张图哦~");
                        return;
                    }

                    PictureSelector.create(MerchantSendShareActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(pictureCount - (listAdapter.getData().size() - 1))
                            .isEnableCrop(false)
                            .maxVideoSelectNum(9)
                            .isCompress(true)
                            .freeStyleCropEnabled(true)
                            .isOpenClickSound(false)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // Picking images puts the activity back in picture mode before
                                    // the results are added to the grid.
                                    shareType = PIC_TYPE;
                                    getPhotoPath(result);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }

                @Override
                public void onVideoSelect() {
                    PictureSelector.create(MerchantSendShareActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .maxVideoSelectNum(1)
                            .isCompress(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {

                                    if (result == null || result.size() == 0) {
                                        ToastUtil.showTextShort("未找到文件");
                                    } else {
                                        // Clips shorter than 5000 by the picker's duration are
                                        // rejected before trimming.
                                        if (result.get(0).getDuration() < 5000) {
                                            ToastUtil.showTextShort("请选择5秒以上的视频");
                                            return;
                                        }

                                        // The thumbnail path and length are kept here; the trimmer
                                        // gets the real file path, and its result is handled in
                                        // onActivityResult.
                                        videoThumbPath = result.get(0).getPath();
                                        videoLength = result.get(0).getDuration();
                                        VideoTrimmerActivity.start(MerchantSendShareActivity.this, result.get(0).getRealPath(), videoLength);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            });


        } else if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType0) {
            if (listAdapter.getData().get(position).isVideo()) {
                //播放视频
                VideoPreviewActivity.start(MerchantSendShareActivity.this, videoTrimCompressPath);
            } else {
                //图片列表
                ArrayList<String> list = new ArrayList<>();
                // Collects only media items, skipping the add tile, so the preview pages through
                // the images and opens at the tapped one.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).getItemType() == PicSelectListBean.itemType0) {
                        //不是view
                        list.add(listAdapter.getData().get(i).getImgPath());
                    }
                }
                //图片预览
                ImagePreviewActivity.start(MerchantSendShareActivity.this, list, listAdapter.getData().get(position).getImgPath());
            }
        }
    }
}
