/*
 * Lets the user compose a post of either up to nine images or one trimmed video, with optional
 * text, topics, a picked place and an article picked from browsing history, then uploads the media
 * and submits the post. A grid adapter holds the chosen media; in picture mode a trailing add tile
 * follows the images. shareType records which kind the latest pick switched to, and the release
 * button uses it to choose the upload path. Child screens return through onActivityResult, which
 * fills the shared fields poiItem, artId, mSelectTopicDatas and videoTrimCompressPath. The release
 * button uploads files first; submitShare then posts their URLs with the map from createParams and
 * closes the screen on success.
 */
package cn.ee.zms.business.share.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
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
import cn.ee.zms.business.community.activities.ChooseTopicActivity;
import cn.ee.zms.business.share.video.VideoTrimmerActivity;
import cn.ee.zms.business.user.activity.BrowsingHistoryActivity;
import cn.ee.zms.model.local.PicSelectListBean;
import cn.ee.zms.model.req.TopicReq;
import cn.ee.zms.model.response.TopicResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.plugins.GlideEngine;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.BitmapUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.FileUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTopicEditText;
import cn.ee.zms.widget.Loading;
import cn.ee.zms.widget.StorageUtil;
import cn.ee.zms.widget.VideoTrimmerUtil;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
 * description 发送动态
 */
public class SendShareActivityBack extends BaseToolBarActivity implements OnItemChildClickListener, OnItemClickListener {

    /**
     * Views bound by ButterKnife in onCreate; they must not be touched before that call or after
     * onDestroy unbinds them.
     */
    @BindView(R.id.share_text_et)
    CustomTopicEditText shareTextEt;
    @BindView(R.id.share_pic_rv)
    RecyclerView sharePicRv;
    @BindView(R.id.location_lly)
    LinearLayout locationLly;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.location_tv)
    AppCompatTextView locationTv;
    @BindView(R.id.relate_recipe_bar_lly)
    LinearLayout relateRecipeBarLly;
    @BindView(R.id.recipe_name_tv)
    AppCompatTextView recipeNameTv;
    @BindView(R.id.topic_lly)
    LinearLayout topicLly;
    @BindView(R.id.topic_tfl)
    TagFlowLayout topicTfl;
    @BindView(R.id.release_btn)
    AppCompatButton releaseBtn;
    /**
     * Binding handle from onCreate, released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Place returned by the location screen; null until one is picked, and createParams then sends
     * no position keys.
     */
    PoiItem poiItem;
    /**
     * Holds the picked media. In picture mode the last entry is an itemType1 add tile; in video
     * mode the list holds a single video entry and no add tile.
     */
    PicSelectDraggableAdapter listAdapter;
    /**
     * Selected topics. The tag flow layout's adapter is built over this same list, so any removal
     * must be followed by notifyDataChanged. A topic-screen result replaces the whole reference.
     */
    ArrayList<TopicResp.TopicsBean> mSelectTopicDatas = new ArrayList<>();
    /**
     * Request code for the topic chooser, matched in onActivityResult.
     */
    private final int TOPIC_SELECT_REQ_CODE = 0x3E9;

    private final int PERMISSION_REQ_CODE = 100;
    /**
     * Request code for the browsing-history picker.
     */
    private final int HISTORY_PAGE_REQ_CODE = 300;
    private final int VIDOE_TYPE = 0;
    private final int PIC_TYPE = 1;
    /**
     * Article id sent as "artId"; set from the start intent and replaced by the history picker's
     * result.
     */
    private String artId;
    /**
     * Topic id passed by startWithTopic, used once by getTopicData to preselect that topic.
     */
    private String topicId;
    /**
     * Starts in picture mode; set to PIC_TYPE by an image pick and to VIDOE_TYPE by a trimmer
     * result.
     */
    private int shareType = PIC_TYPE;
    /**
     * Local path of the picked video, used only as the grid thumbnail.
     */
    private String videoThumbPath;
    /**
     * Duration of the picked video, handed to the trimmer.
     */
    private long videoLength;
    //裁剪、压缩后的视频路径
    private String videoTrimCompressPath;


    /**
     * Opens the composer with an article id. No topicId extra is set, so getTopicData preselects
     * nothing.
     */
    public static void start(Context context, String artId) {
        Intent intent = new Intent(context, SendShareActivityBack.class);
        intent.putExtra("artId", artId);
        context.startActivity(intent);
    }

    /**
     * Opens the composer with one topic preselected. artId then reads null and is left out of the
     * request unless the history picker sets it.
     */
    public static void startWithTopic(Context context, String topicId) {
        Intent intent = new Intent(context, SendShareActivityBack.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_share;
    }

    /**
     * Order matters: views are bound before the intent extras are read and the grid is built, and
     * the topic request runs last because its result writes into the bound edit text and tag
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        artId = getIntent().getStringExtra("artId");
        topicId = getIntent().getStringExtra("topicId");
        initRecyclerView();
        getTopicData();
    }

    /**
     * Loads the topic groups to resolve topicId into a topic object. The loading view is shown on
     * subscribe and hidden in onFinish.
     */
    private void getTopicData() {
        ApiManager.getInstance().getCommunityApi().getTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TopicResp>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TopicResp>> baseResponse) {
                        // A null or empty data list leaves the selection untouched.
                        if (baseResponse.getData() != null) {
                            if (baseResponse.getData().size() > 0) {
                                // Only the first group's topics are searched.
                                List<TopicResp.TopicsBean> topics = baseResponse.getData().get(0).getTopics();
                                // Without a topicId nothing is preselected. Otherwise the
                                // selection is reset and the first topic whose id equals topicId
                                // is kept; if none matches, the list stays empty and the views are
                                // left alone.
                                if (!TextUtils.isEmpty(topicId)) {
                                    mSelectTopicDatas.clear();
                                    for (int i = 0; i < topics.size(); i++) {
                                        if (topicId.equals(topics.get(i).getTopicId())) {
                                            mSelectTopicDatas.add(topics.get(i));
                                            break;
                                        }
                                    }
                                    if (mSelectTopicDatas.size() > 0) {
                                        setSelectTopicData(mSelectTopicDatas);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Three-column grid that starts with a single add tile with an empty path, so an empty post
     * shows only that tile.
     */
    private void initRecyclerView() {
        sharePicRv.setLayoutManager(new GridLayoutManager(this, 3));
        List<PicSelectListBean> listBeans = new ArrayList<>();
        listBeans.add(new PicSelectListBean(PicSelectListBean.itemType1, ""));
        listAdapter = new PicSelectDraggableAdapter(listBeans);
        // Registers the delete icon so its taps reach onItemChildClick instead of onItemClick.
        listAdapter.addChildClickViewIds(R.id.delete_iv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        sharePicRv.setAdapter(listAdapter);
    }

    /**
     * Shows the given topics in both the edit text and the tag row, or hides the topic views when
     * the list is empty. Callers pass mSelectTopicDatas itself, and the tag adapter always reads
     * that field.
     */
    private void setSelectTopicData(List<TopicResp.TopicsBean> data) {
        if (CommonUtils.listIsNotEmpty(data)) {
            //获取选择到的话题
            List<String> topicList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                topicList.add(data.get(i).getKeyWord());
            }
            // The edit text is given "#" as its topic marker and the topic objects, so it can
            // recognise the inserted topic words.
            shareTextEt.setTopicLogo("#");
            shareTextEt.setTopicList(data);
            shareTextEt.setOnTopicClickListener(new CustomTopicEditText.OnTopicClickListener() {
                @Override
                public void onTopicClick(TopicResp.TopicsBean topicsBean) {
                    ToastUtil.showTextShort(topicsBean.getKeyWord());
                }
            });

            // When the user deletes a topic word inside the text, the first topic whose keyword
            // equals the deleted text is dropped and the tag row is refreshed. The tag adapter is
            // set further down, before any deletion can happen.
            shareTextEt.setOnTopicDeleteListener(new CustomTopicEditText.OnTopicDeleteListener() {
                @Override
                public void onTopicDelete(String deleteText) {
                    for (int i = 0; i < mSelectTopicDatas.size(); i++) {
                        if (mSelectTopicDatas.get(i).getKeyWord().equals(deleteText)) {
                            mSelectTopicDatas.remove(i);
                            topicTfl.getAdapter().notifyDataChanged();
                            if (mSelectTopicDatas.size() == 0) {
                                ViewUtils.setViewGone(topicTfl);
                            }
                            break;
                        }
                    }
                }
            });

            // Appends "#keyword" for each topic not already in the text. For example, text "hello"
            // with topic "Food" becomes "hello#Food", while a second call with the same topic
            // changes nothing.
            for (int i = 0; i < data.size(); i++) {
                if (!shareTextEt.getText().toString().contains("#" + data.get(i).getKeyWord())) {
                    shareTextEt.setText(shareTextEt.getText().toString() + "#" + data.get(i).getKeyWord());
                }
            }

            ViewUtils.setViewVisible(topicLly);
            ViewUtils.setViewVisible(topicTfl);

            // Rebuilt on every call so the tags match the current list. Each tag's delete icon
            // reads the topic at its bound position.
            topicTfl.setAdapter(new TagAdapter<TopicResp.TopicsBean>(mSelectTopicDatas) {
                @Override
                public View getView(FlowLayout parent, final int position, TopicResp.TopicsBean s) {
                    View tagView = LayoutInflater.from(SendShareActivityBack.this).inflate(R.layout.layout_tag_select_topic, null);
                    TextView tag_tv = tagView.findViewById(R.id.tag_tv);
                    tag_tv.setText(s.getKeyWord());
                    ImageView delete_iv = tagView.findViewById(R.id.delete_iv);
                    delete_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes every "#keyword" occurrence from the text before the topic
                            // itself leaves the list, so the text and the tags stay in step.
                            shareTextEt.setText(shareTextEt.getText().toString()
                                    .replace("#" + mSelectTopicDatas.get(position).getKeyWord(), ""));
                            mSelectTopicDatas.remove(position);
                            topicTfl.getAdapter().notifyDataChanged();
                            if (mSelectTopicDatas.size() == 0) {
                                ViewUtils.setViewGone(topicTfl);
                            }
                        }
                    });
                    return tagView;
                }
            });
        } else {
            // An empty selection hides both the row and the tags.
            ViewUtils.setViewGone(topicLly);
            ViewUtils.setViewGone(topicTfl);
        }
    }

    @Override
    public String getBaseTitle() {
        return "分享";
    }

    /**
     * Handles the location row, the history row, the topic row and the release button.
     */
    @OnClick({R.id.location_lly, R.id.relate_recipe_bar_lly, R.id.release_btn, R.id.topic_lly})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_lly:
                checkLocationPermission();
                break;
            case R.id.relate_recipe_bar_lly:
                //启动关联食谱页面
                Intent intent = new Intent(this, BrowsingHistoryActivity.class);
                // Asks the history screen to return a pick; its artId and title arrive in
                // onActivityResult.
                intent.putExtra("type", BrowsingHistoryActivity.TYPE_START_FOR_RESULT);
                startActivityForResult(intent, HISTORY_PAGE_REQ_CODE);
                break;
            case R.id.topic_lly:
                // Passes the current selection so the chooser can start from it; the chosen list
                // comes back under TOPIC_SELECT_REQ_CODE.
                ChooseTopicActivity.startForResult(this, TOPIC_SELECT_REQ_CODE, mSelectTopicDatas);
                break;
            case R.id.release_btn:
                // Picture mode uploads all images at once; video mode first turns the trimmed
                // video's first frame into a cover, then uploads cover and video.
                if (shareType == PIC_TYPE) {
                    // A size of one means only the add tile is present, so no image was picked.
                    if (listAdapter.getData().size() == 1) {
                        ToastUtil.showTextShort("请选择图片或视频");
                        return;
                    }
                    showLoading();
                    List<String> list = new ArrayList<>();
                    // The loop stops one short to skip the trailing add tile; with three images
                    // the list has four entries and indices zero to two are read.
                    for (int i = 0; i < listAdapter.getData().size() - 1; i++) {
                        list.add(listAdapter.getData().get(i).getImgPath());
                    }
                    // The returned URLs become the imgIds of submitShare, with no video list.
                    FileUtils.uploadImages(this, list, new FileUtils.MultipleFileUploadListener() {
                        @Override
                        public void onSuccess(List<String> uploadUrl) {
                            submitShare(uploadUrl, null);
                        }

                        @Override
                        public void onFail(int position, String errMsg) {
                            dismissLoading();
                            // The failing file's position is appended after "1000-", so a failure
                            // at position 2 shows "(1000-2)".
                            ToastUtil.showTextShort(("发布失败，请重试(1000-").concat(String.valueOf(position) + ")"));
                        }
                    });
                } else {
                    // A null path means no trimmed video is ready, for example after the video
                    // tile was deleted.
                    if (TextUtils.isEmpty(videoTrimCompressPath)) {
                        ToastUtil.showTextShort("请选择图片或视频");
                        return;
                    }
                    //截取视频封面
                    showLoading();
                    // Reads the first frame of the trimmed file. A null bitmap or a failed save
                    // stops the flow, hides the loading view and shows a distinct error code.
                    VideoTrimmerUtil.getTrimVideoFirstFrame(this, Uri.parse(videoTrimCompressPath), new SingleCallback<Bitmap, Integer>() {
                        @Override
                        public void onSingleCallback(Bitmap bitmap, Integer integer) {
                            if (bitmap == null) {
                                dismissLoading();
                                ToastUtil.showTextShort("发布失败，请重试(2001)");
                                return;
                            }
                            // The frame is saved under the fixed name videoCover.jpg, then
                            // compressed with Luban into the cache dir; Luban's ignoreBy(100)
                            // leaves files under 100 KB uncompressed.
                            File file = BitmapUtils.saveBitmap("videoCover.jpg", bitmap);
                            if (file == null || !file.exists()) {
                                dismissLoading();
                                ToastUtil.showTextShort("发布失败，请重试(2011)");
                                return;
                            }
                            //对视频封面图片进行压缩
                            Luban.with(SendShareActivityBack.this)
                                    .load(file)
                                    .ignoreBy(100)
                                    .setTargetDir(StorageUtil.getCacheDir())
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            // Paths that are empty or end in ".gif" are not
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
                                            // The spinner gives way to a progress dialog. The
                                            // cover and the video upload at the same time, and the
                                            // two lists below join them: whichever success
                                            // callback runs second finds the other list non-empty
                                            // and calls submitShare with both.
                                            dismissLoading();
                                            Loading.get().showProgress(SendShareActivityBack.this, "上传进度：0%");
                                            //视频第一帧
                                            List<String> videoFirstFrameUrl = new ArrayList<>();
                                            //视频
                                            List<String> videoUrl = new ArrayList<>();
                                            //上传视频封面
                                            FileUtils.uploadFile(SendShareActivityBack.this, file, new FileUtils.SingleFileUploadListener() {
                                                @Override
                                                public void onSuccess(String uploadUrl) {
                                                    //第一帧上传成功
                                                    videoFirstFrameUrl.add(uploadUrl);
                                                    // If the video has not finished yet, only the cover
                                                    // URL is stored here.
                                                    if (videoUrl.size() > 0) {
                                                        Loading.get().dismissProgress();
                                                        submitShare(videoFirstFrameUrl, videoUrl);
                                                    }
                                                }

                                                @Override
                                                public void onFail(String errMsg) {
                                                    // A cover failure only dismisses the progress; the
                                                    // video upload still runs, but submitShare is never
                                                    // reached because the cover list stays empty.
                                                    Loading.get().dismissProgress();
                                                    ToastUtil.showTextShort("发布失败，请重试(2020)");
                                                }
                                            });
                                            //上传视频并显示进度
                                            FileUtils.uploadVideo(SendShareActivityBack.this, videoTrimCompressPath, new FileUtils.SingleFileUploadProgressListener() {
                                                @Override
                                                public void onSuccess(String uploadUrl) {
                                                    //视频上传成功
                                                    videoUrl.add(uploadUrl);
                                                    Loading.get().dismissProgress();
                                                    // When the cover is not done yet, this callback
                                                    // stores the URL and the cover's callback will
                                                    // submit.
                                                    if (videoFirstFrameUrl.size() > 0) {
                                                        submitShare(videoFirstFrameUrl, videoUrl);
                                                    }
                                                }

                                                @Override
                                                public void onProgress(long currSize, long totalSize) {
                                                    // Percentage from bytes, truncated by the int cast:
                                                    // 2,500,000 of 10,000,000 gives 25.
                                                    String str = "上传进度：" + (int) ((currSize * 1.0f / totalSize) * 100) + "%";
                                                    Logger.e("----onProgress---:" + currSize + "---total--:" + totalSize + "---text:" + str);
                                                    Loading.get().showProgress(SendShareActivityBack.this, str);
                                                }

                                                @Override
                                                public void onFail(String errMsg) {
                                                    Loading.get().dismissProgress();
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
                break;
        }
    }

    /**
     * Opens the place picker at once when fine location is granted. Otherwise it first shows an
     * explaining dialog, and only "continue" leads to the system request.
     */
    private void checkLocationPermission() {
        if (XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            LocationActivity.start(this);
        } else {
            String appName = AppUtils.getAppName(this);
            DialogUtils.showCenterDialog(this, appName + "APP将使用“位置”权限", "为了正常使用该服务，请允许" + appName + "使用定位。您可以通过系统”设置“进行权限的管理", "关闭", "继续", new DialogUtils.DialogCallBack() {
                @Override
                public void onPositive() {
                    requestLocationPermission();
                }

                @Override
                public void onNegative() {
                }
            });
        }
    }

    /**
     * Starts LocationActivity only when the callback reports every requested permission granted.
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            LocationActivity.start(SendShareActivityBack.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial offers a dialog that opens the app's permission
                        // settings; an ordinary denial does nothing.
                        if (never) {
                            DialogUtils.showCenterDialog(SendShareActivityBack.this, String.format("您已禁止%s使用位置权限", AppUtils.getAppName(SendShareActivityBack.this)),
                                    "请前往系统设置页面手动授予该权限", "取消", "好的", new DialogUtils.DialogCallBack() {
                                        @Override
                                        public void onPositive() {
                                            XXPermissions.startPermissionActivity(SendShareActivityBack.this, permissions);
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // A picked place updates the label, colour and icon. A result with no data resets
            // them, while poiItem keeps any earlier place.
            if (requestCode == LocationActivity.PAGE_REQUEST_CODE) {
                if (data != null) {
                    poiItem = data.getParcelableExtra("poiItem");
                    if (poiItem != null) {
                        locationTv.setText(poiItem.getTitle());
                        locationTv.setTextColor(getResources().getColor(R.color.colorTheme));
                        locationIv.setImageResource(R.mipmap.ic_location_success);
                    }
                } else {
                    // Restores the default "add place" text, colour and icon.
                    locationTv.setText("添加地点");
                    locationTv.setTextColor(getResources().getColor(R.color.colorTextBlack));
                    locationIv.setImageResource(R.mipmap.ic_location);
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    // A result under request code 1 with data switches to video mode using the
                    // trimmed, compressed path. Any picked images are cleared and replaced by one
                    // video tile, so the grid shows no add tile until the video is deleted.
                    shareType = VIDOE_TYPE;
                    videoTrimCompressPath = data.getStringExtra("videoTrimCompressPath");
                    listAdapter.setNewInstance(null);
                    List<PicSelectListBean> videoList = new ArrayList<>();
                    // The tile shows the untrimmed video's local path as its thumbnail and is
                    // flagged as a video for onItemClick.
                    videoList.add(new PicSelectListBean(PicSelectListBean.itemType0, videoThumbPath, true));
                    listAdapter.addData(videoList);
                }
            } else if (requestCode == HISTORY_PAGE_REQ_CODE) {
                if (data != null) {
                    // Replaces any artId from the start intent and shows the picked title.
                    artId = data.getStringExtra("artId");
                    String name = data.getStringExtra("shortTitle");
                    recipeNameTv.setText(name);
                }
            } else if (requestCode == TOPIC_SELECT_REQ_CODE) {
                if (data != null) {
                    // The chooser returns the whole new selection; the field is swapped for that
                    // list and both topic views are redrawn from it.
                    ArrayList<TopicResp.TopicsBean> selectDatas = (ArrayList<TopicResp.TopicsBean>) data.getSerializableExtra("SelectTopicDatas");
                    if (selectDatas != null) {
                        mSelectTopicDatas = selectDatas;
                        setSelectTopicData(mSelectTopicDatas);
                    }
                }
            } else if (requestCode == 1025) {
                //从设置页开启选择地点
                if (XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
                    // Opens the place picker only if the permission is now granted.
                    LocationActivity.start(this);
                }
            }
        }
    }

    /**
     * 提交分享
     */
    private void submitShare(List<String> imgIds, List<String> videoIds) {
        // Posts the share built from the given URLs. The button that started it is not disabled,
        // and on success a toast shows the server message or a default text before the screen
        // closes.
        HashMap<String, Object> params = createParams(imgIds, videoIds);
        ApiManager.getInstance().getApi().sendShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading("发布中");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // An empty server message falls back to the built-in success text.
                        ToastUtil.showTextShort(TextUtils.isEmpty(response.getMsg()) ? "分享成功，请耐心等待审核~" : response.getMsg());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Whether the call succeeds or fails, the loading view is hidden here.
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * 组装参数
     *
     * @param imgIds   图片地址
     * @param videoIds 视频地址
     */
    private HashMap<String, Object> createParams(List<String> imgIds, List<String> videoIds) {
        //位置信息
        String posLon = null;
        String posLat = null;
        String posName = null;
        // Latitude, longitude and title come only from a picked place; without one all three stay
        // null and are omitted below.
        if (poiItem != null) {
            // Doubles become strings by concatenation, so a latitude of 31.23 is sent as "31.23".
            posLat = poiItem.getLatLonPoint().getLatitude() + "";
            posLon = poiItem.getLatLonPoint().getLongitude() + "";
            posName = poiItem.getTitle();
        }

        HashMap<String, Object> map = new HashMap<>();
        // Each URL list is sent as a JSON array string, for example ["a.jpg","b.jpg"]; null or
        // empty lists are left out. In video mode imgIds holds the cover URL.
        if (shareType == PIC_TYPE) {
            //图片
            map.put("type", "image");
            if (imgIds != null && imgIds.size() > 0) {
                map.put("imageUrl", new Gson().toJson(imgIds));
            }
        } else {
            //视频
            map.put("type", "video");
            if (videoIds != null && videoIds.size() > 0) {
                map.put("videoUrl", new Gson().toJson(videoIds));
            }
            if (imgIds != null && imgIds.size() > 0) {
                map.put("imageUrl", new Gson().toJson(imgIds));
            }
        }
        //文字
        String shareText = shareTextEt.getNormalText();
        // getNormalText is the text sent as "comment"; an empty result omits the key.
        if (!TextUtils.isEmpty(shareText)) {
            map.put("comment", shareText);
        }
        //话题
        if (CommonUtils.listIsNotEmpty(mSelectTopicDatas)) {
            // Topics are sent as a JSON array of keyword and id pairs taken from the current
            // selection.
            List<TopicReq> topicReqs = new ArrayList<>();
            for (int i = 0; i < mSelectTopicDatas.size(); i++) {
                TopicReq topic = new TopicReq();
                topic.setKeyWord(mSelectTopicDatas.get(i).getKeyWord());
                topic.setTopicId(mSelectTopicDatas.get(i).getTopicId());
                topicReqs.add(topic);
            }
            if (topicReqs.size() > 0) {
                map.put("topics", new Gson().toJson(topicReqs));
            }
        }
        //经度
        if (!TextUtils.isEmpty(posLon)) {
            map.put("posLon", posLon);
        }
        //纬度
        if (!TextUtils.isEmpty(posLat)) {
            map.put("posLat", posLat);
        }
        //地址
        if (!TextUtils.isEmpty(posName)) {
            map.put("posName", posName);
        }
        // Sent only when an article was given at start or picked from history.
        if (!TextUtils.isEmpty(artId)) {
            map.put("artId", artId);
        }
        return map;
    }

    /**
     * Turns picker results into grid tiles and keeps the add tile last. A null list changes
     * nothing.
     */
    private void getPhotoPath(List<LocalMedia> selectList) {
        if (selectList == null) {
            return;
        }
        List<PicSelectListBean> imgData = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            //生成压缩图，原图或者裁剪图等等
            LocalMedia media = selectList.get(i);
            String path;
            // A cropped but uncompressed image uses the crop; any compressed image uses the
            // compressed file; otherwise the original path is used. Since the picker is opened
            // with compression on, most images take the compressed path.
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
            imgData.add(new PicSelectListBean(PicSelectListBean.itemType0, path));
        }
        // Removes the current last entry, the add tile in picture mode, so the new images go
        // before a fresh add tile.
        if (listAdapter.getData().size() > 0) {
            listAdapter.removeAt(listAdapter.getData().size() - 1);
        }
        listAdapter.addData(imgData);
        listAdapter.addData(new PicSelectListBean(PicSelectListBean.itemType1, ""));
    }

    /**
     * 删除图片
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete icon is registered as a child view, so other child clicks are ignored.
        if (view.getId() == R.id.delete_iv) {
            // In picture mode the add tile is never removed here, so the list keeps at least that
            // tile.
            if (shareType == PIC_TYPE) {
                listAdapter.removeAt(position);
            } else {
                listAdapter.removeAt(position);
                videoTrimCompressPath = null;
                // Deleting the video clears the path and puts back an add tile; shareType stays in
                // video mode until images are picked, so release then asks the user to choose
                // media.
                if (listAdapter.getData().size() == 0) {
                    listAdapter.addData(new PicSelectListBean(PicSelectListBean.itemType1, ""));
                }
            }
        }
    }

    /**
     * 选择图片
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A tap on the add tile asks whether to pick images or a video; a tap on a media tile
        // previews it.
        if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType1) {
            //点击选择视频或图片
            DialogUtils.showPicVideoDialog(this, new DialogUtils.PicVideoSelectDialogCallBack() {
                @Override
                public void onPicSelect() {
                    //点击选择图片
                    if (listAdapter.getData().size() - 1 == 9) {
                        ToastUtil.showTextShort("最多只能选择9张图哦~");
                        return;
                    }
                    // Picks only the remaining slots: with four images the list has five entries
                    // and at most five more can be chosen.
                    PictureSelector.create(SendShareActivityBack.this)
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
                                    // An image pick switches to picture mode before the tiles are
                                    // added.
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
                    // Picks one video and sends it to the trimmer, whose result returns to
                    // onActivityResult.
                    PictureSelector.create(SendShareActivityBack.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .maxVideoSelectNum(1)
                            .isCompress(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    //获取视频路径
                                    if (result == null || result.size() == 0) {
                                        ToastUtil.showTextShort("未找到文件");
                                        return;
                                    }
                                    // Videos shorter than 5000 ms are rejected before trimming.
                                    if (result.get(0).getDuration() < 5000) {
                                        ToastUtil.showTextShort("请选择5秒以上的视频");
                                        return;
                                    }
                                    // Stores the thumbnail path and duration for later use, then
                                    // starts the trimmer on the file's real path.
                                    videoThumbPath = result.get(0).getPath();
                                    videoLength = result.get(0).getDuration();
                                    VideoTrimmerActivity.start(SendShareActivityBack.this, result.get(0).getRealPath(), videoLength);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            });
        } else if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType0) {
            //点击图片和视频
            if (listAdapter.getData().get(position).isVideo()) {
                //视频预览
                VideoPreviewActivity.start(this, videoTrimCompressPath);
            } else {
                //图片预览
                ArrayList<String> imageUrl = new ArrayList<>();
                // Collects every media tile's path, skipping the add tile, so the preview can page
                // through all images starting at the tapped one.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).getItemType() == PicSelectListBean.itemType0) {
                        imageUrl.add(listAdapter.getData().get(i).getImgPath());
                    }
                }
                // The tapped tile's path marks where the preview starts.
                ImagePreviewActivity.start(this, imageUrl, listAdapter.getData().get(position).getImgPath());
            }
        }

    }
}
