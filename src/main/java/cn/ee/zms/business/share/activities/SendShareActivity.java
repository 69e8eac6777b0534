/*
 * Composes a community share of picked images or one trimmed video, with text, topics, a location
 * and a related recipe, then publishes it or saves it as a draft. The launch type read in onCreate
 * decides whether the page starts empty, pre-fills a topic, or loads an existing share or draft
 * from the server through showOldData. The grid adapter, selectedPicData, shareType and the video
 * path fields together hold the current attachment; picker results, trimmer results and deletes
 * keep them in step. Publishing and draft saving both upload media first (startShareTextImage or
 * startShareTextVideo), then createParams builds the request map that submitShare or
 * saveShareDraft sends, and the page finishes once the server reports success.
 */
package cn.ee.zms.business.share.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import cn.ee.zms.business.community.activities.TopicActivity;
import cn.ee.zms.business.share.video.VideoTrimmerActivity;
import cn.ee.zms.business.user.activity.BrowsingHistoryActivity;
import cn.ee.zms.model.local.CloseShareDetailEvent;
import cn.ee.zms.model.local.PicSelectListBean;
import cn.ee.zms.model.local.event.RefreshShareDraftEvent;
import cn.ee.zms.model.local.event.RefreshShareInfoEvent;
import cn.ee.zms.model.req.TopicReq;
import cn.ee.zms.model.response.ShareDetailResp;
import cn.ee.zms.model.response.TopicResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.plugins.GlideEngine;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.BitmapUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.FileUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.Loading;
import cn.ee.zms.widget.StorageUtil;
import cn.ee.zms.widget.VideoTrimmerUtil;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity registers itself with the grid adapter for both plain item taps (add cell or media
 * preview) and child taps on a cell's delete icon.
 */
public class SendShareActivity extends BaseToolBarActivity implements OnItemChildClickListener, OnItemClickListener {
    private static final String TAG = SendShareActivity.class.getSimpleName();

    // 菜谱新建
    public static final int TYPE_NEW = 0;
    // 草稿编辑再发布
    public static final int TYPE_DRAFT_EDIT_AGAIN = 2;

    // 编辑
    public static final int TYPE_PUBLISH_EDIT_AGAIN = 1;
    // 复制菜谱
    public static final int TYPE_COPY_RECIPE = -1;

    // 话题
    public static final int TYPE_JOIN_TOPIC = 3;


    /**
     * Its text length decides whether publishing first shows the hint dialog about 50 characters,
     * and whether it is empty feeds the unsaved-content check in onBackPressed and the draft check
     * in saveDraft.
     */
    @BindView(R.id.share_text_et)
    EditText shareTextEt;
    /**
     * Three-column grid holding media cells plus, in picture mode, a trailing add cell.
     */
    @BindView(R.id.share_pic_rv)
    RecyclerView sharePicRv;
    @BindView(R.id.topic_lly)
    LinearLayout topicLly;
    /**
     * Shows each selected topic as a chip with a delete icon; it reads the same list as
     * topicTextTfl, so both are refreshed together.
     */
    @BindView(R.id.topic_tfl)
    TagFlowLayout topicTfl;
    /**
     * Shows each selected topic as a "#keyword" text that opens that topic's page when tapped.
     */
    @BindView(R.id.topic_text_tfl)
    TagFlowLayout topicTextTfl;
    @BindView(R.id.relate_recipe_bar_lly)
    LinearLayout relateRecipeBarLly;
    @BindView(R.id.recipe_name_tv)
    AppCompatTextView recipeNameTv;
    @BindView(R.id.location_lly)
    LinearLayout locationLly;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.location_tv)
    AppCompatTextView locationTv;
    @BindView(R.id.release_btn)
    AppCompatButton releaseBtn;
    /**
     * Released in onDestroy so the bound views are not held after the activity goes away.
     */
    Unbinder unbinder;

    /**
     * Holds itemType0 media cells and the itemType1 add cell. In picture mode an empty selection
     * is the add cell alone, which is why several checks treat a data size of 1 as nothing picked.
     */
    PicSelectDraggableAdapter listAdapter;
    /**
     * Chosen location; null means none, and createParams then leaves out posLat, posLon and
     * posName. It is set from the location page's result or rebuilt from stored coordinates in
     * showOldData.
     */
    PoiItem poiItem;

    /**
     * Selected topics. The same list object is handed to both tag adapters, so deleting a chip
     * removes the topic from this list and therefore from what createParams sends.
     */
    ArrayList<TopicResp.TopicsBean> mSelectTopicDatas = new ArrayList<>();
    /**
     * Last result list from the image picker, null until the first pick. It seeds the picker's
     * preselection, maps grid positions back to picker entries on delete, and tells getPhotoPath
     * how many cells came from the previous pick.
     */
    List<LocalMedia> selectedPicData;
    /**
     * Launch mode from the intent; an absent extra reads as 0, which is TYPE_NEW.
     */
    private int type;
    /**
     * Id of the share or draft being edited; createParams sends it back so the server changes that
     * record.
     */
    private String copyId;
    /**
     * Id of the related recipe; set by the copy-recipe launch, by the history page result or by
     * loaded share data, and sent only when non-empty.
     */
    private String artId;
    private String topicId;
    private String topicName;

    /**
     * Local path of the trimmed video returned by the trimmer; non-empty means a new video is
     * waiting to be uploaded. Deleting the video cell sets it back to null.
     */
    private String videoTrimCompressPath; //当前选择的视频
    /**
     * Duration in milliseconds reported by the video picker, passed on to the trimmer.
     */
    private long videoLength;
    /**
     * Picker path of the chosen source video, used as the image path of the single video cell once
     * the trimmer returns.
     */
    private String videoThumbPath;

    /**
     * Request codes matched in onActivityResult to tell the topic picker's result from the history
     * page's.
     */
    private final int TOPIC_SELECT_REQ_CODE = 1001;

    private final int HISTORY_PAGE_REQ_CODE = 300;

    /**
     * The two values shareType can take.
     */
    private final int VIDOE_TYPE = 0, PIC_TYPE = 1; //0 表示 视频 ，1表示图片
    /**
     * Starts in picture mode; a trimmer result or a loaded video share switches it to video, and
     * only a later image pick switches it back, so deleting the video cell leaves it at video.
     */
    private int shareType = PIC_TYPE;

    /**
     * Cover URL of an already uploaded video loaded from the server; sent unchanged when the
     * loaded video is published or saved again.
     */
    private List<String> oldVideoFirstFrameImgUrl;
    /**
     * URL of an already uploaded video loaded from the server. While non-empty, publishing in
     * video mode sends these stored URLs straight away without uploading; deleting the video cell
     * empties it.
     */
    private List<String> oldVideoUrl;

    /**
     * Opens in copy-recipe mode with artId preset as the related recipe; draft saving is offered.
     */
    public static void start(Context context, String artId) {
        Intent intent = new Intent(context, SendShareActivity.class);
        intent.putExtra("artId", artId);
        intent.putExtra("type", TYPE_COPY_RECIPE);
        context.startActivity(intent);
    }

    /**
     * 草稿中心到发布
     *
     * @param context
     * @param copyId
     */
    public static void startFromDraft(Context context, String copyId, int type) {
        // The mode comes from the caller's type; copyId is only read in onCreate when that type is
        // TYPE_PUBLISH_EDIT_AGAIN or TYPE_DRAFT_EDIT_AGAIN.
        Intent intent = new Intent(context, SendShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("copyId", copyId);
        context.startActivity(intent);
    }

    /**
     * 分享详情到编辑
     *
     * @param context
     * @param copyId
     */
    public static void startFromDetail(Context context, String copyId, int type) {
        // Puts the same extras as startFromDraft, so only the type passed by the caller changes
        // what onCreate does.
        Intent intent = new Intent(context, SendShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("copyId", copyId);
        context.startActivity(intent);
    }


    /**
     * 话题
     *
     * @param context
     * @param topicId
     */
    public static void startWithTopic(Context context, String topicId, String topicName, int type) {
        // topicId and topicName are only read when type is TYPE_JOIN_TOPIC, and the topic is only
        // preset when both are non-empty.
        Intent intent = new Intent(context, SendShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_share;
    }

    @Override
    public String getBaseTitle() {
        return "分享";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initRecyclerView and the type switch below, since both
        // touch the bound views.
        unbinder = ButterKnife.bind(this);

        // Only the TYPE_PUBLISH_EDIT_AGAIN branch leaves this false, so editing a published share
        // gets no save-draft action; any unknown type falls to default and gets one.
        boolean canSaveDraft = false;
        type = getIntent().getIntExtra("type", 0);

        // The adapter must exist before the loads below, because their callbacks call showOldData,
        // which replaces the adapter's data.
        initRecyclerView();
        switch (type) {
            case TYPE_COPY_RECIPE:
                artId = getIntent().getStringExtra("artId");
                canSaveDraft = true;
                break;
            case TYPE_NEW:
                canSaveDraft = true;

                break;

            case TYPE_PUBLISH_EDIT_AGAIN:
                copyId = getIntent().getStringExtra("copyId");
                // Loads the published share; its content reaches the screen through showOldData
                // when the response arrives.
                getShareDetail(copyId);
                break;

            case TYPE_DRAFT_EDIT_AGAIN:
                copyId = getIntent().getStringExtra("copyId");
                // Loads the draft; as with the published case, showOldData fills the page, and
                // createParams later sends copyId so the same draft is updated.
                getDraft(copyId);
                canSaveDraft = true;
                break;

            case TYPE_JOIN_TOPIC:
                topicId = getIntent().getStringExtra("topicId");
                topicName = getIntent().getStringExtra("topicName");
                if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
                    // The preset topic replaces any selection and is shown through the same path
                    // the topic picker's result uses.
                    mSelectTopicDatas.clear();
                    TopicResp.TopicsBean topicsBean = new TopicResp.TopicsBean();
                    topicsBean.setKeyWord(topicName);
                    topicsBean.setTopicId(topicId);
                    mSelectTopicDatas.add(topicsBean);
                    setSelectTopicData(mSelectTopicDatas);
                }
                canSaveDraft = true;
                break;

            default:
                canSaveDraft = true;
                break;

        }

        if (canSaveDraft) {
            // Adds the toolbar save-draft action; saveDraft itself returns early when there is
            // nothing to save.
            setAction2("存草稿", R.color.colorGray_888888, R.drawable.shape_gray_round_f6f6f6, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDraft();
                }
            });
        }

        // Routing the toolbar back arrow through onBackPressed gives it the same unsaved-content
        // prompt as the system back key.
        baseBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Editing a published share leaves without any prompt, since no draft can be saved in that
        // mode.
        if (type == TYPE_PUBLISH_EDIT_AGAIN) {
            super.onBackPressed();
        } else {
            // Prompts when there is text, more than one grid cell, or a trimmed video. For
            // example, one picked image plus the add cell gives size 2, which prompts; the add
            // cell alone with empty text leaves at once.
            if (!TextUtils.isEmpty(shareTextEt.getText().toString()) || listAdapter.getData().size() > 1 || !TextUtils.isEmpty(videoTrimCompressPath)) {
                // onAction1 saves a draft, which finishes the page only after the server accepts
                // it; onAction2 closes without saving.
                DialogUtils.showSaveShareTipDialog(SendShareActivity.this, new DialogUtils.BottomDialogActionCallBack() {
                    @Override
                    public void onAction1() {
                        saveDraft();
                    }

                    @Override
                    public void onAction2() {
                        finish();
                    }
                });
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick({R.id.topic_lly, R.id.location_lly, R.id.relate_recipe_bar_lly, R.id.release_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_lly:
                // Passes the current selection so the topic picker can show what is already
                // chosen; the result comes back under TOPIC_SELECT_REQ_CODE.
                ChooseTopicActivity.startForResult(SendShareActivity.this, TOPIC_SELECT_REQ_CODE, mSelectTopicDatas);
                break;
            case R.id.location_lly:
                checkLocationPermission();
                break;
            case R.id.relate_recipe_bar_lly:
                Intent relateIntent = new Intent(SendShareActivity.this, BrowsingHistoryActivity.class);
                // Asks the browsing history page to return a picked recipe, handled under
                // HISTORY_PAGE_REQ_CODE.
                relateIntent.putExtra("type", BrowsingHistoryActivity.TYPE_START_FOR_RESULT);
                startActivityForResult(relateIntent, HISTORY_PAGE_REQ_CODE);
                break;
            case R.id.release_btn:
                if (shareType == PIC_TYPE) {
                    // In picture mode a size of 1 is the add cell alone, meaning no image was
                    // picked.
                    if (listAdapter.getData().size() == 1) {
                        ToastUtil.showTextShort("请选择图片或视频");
                        return;
                    }

                    // The hint shows when text is under 50 characters or there are fewer than
                    // three images. The add cell counts in the size, so three images give size 4
                    // and pass; two images give size 3 and trigger the hint.
                    if (TextUtils.isEmpty(shareTextEt.getText()) || shareTextEt.getText().length() < 50 || listAdapter.getData().size() < 4) {
                        // onPositive publishes anyway; onNegative does nothing, so the user stays
                        // on the page to keep editing.
                        DialogUtils.showCenterDialog(SendShareActivity.this, "", "发布50字并配有三图以上或视频内容就可以获得精选标签，具有更多流量和助力机会哦", "我再想想", "忽略继续", true, new DialogUtils.DialogCallBack() {
                            @Override
                            public void onPositive() {
                                startShareTextImage(false);
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    } else {
                        //没有视频分享
                        startShareTextImage(false);
                    }


                } else { //视频分享
                    // A video loaded from the server takes precedence: its stored cover and video
                    // URLs are submitted directly, skipping the text-length hint and any upload.
                    if (CommonUtils.listIsNotEmpty(oldVideoUrl)) { //编辑草稿再发布不判断
                        submitShare(oldVideoFirstFrameImgUrl, oldVideoUrl);
                        return;
                    }

                    // Video mode with neither a loaded video nor a trimmed one means nothing was
                    // picked.
                    if (TextUtils.isEmpty(videoTrimCompressPath)) {
                        ToastUtil.showTextShort("请选择图片或视频");
                        return;
                    }

                    // Video shares are checked only on text length, since the video already
                    // satisfies the media part of the hint.
                    if (TextUtils.isEmpty(shareTextEt.getText()) || shareTextEt.getText().length() < 50) {
                        DialogUtils.showCenterDialog(SendShareActivity.this, "", "发布50字并配有三图以上或视频内容就可以获得精选标签，具有更多流量和助力机会哦", "我再想想", "忽略继续", true, new DialogUtils.DialogCallBack() {
                            @Override
                            public void onPositive() {
                                startShareTextVideo(false);
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    } else {
                        startShareTextVideo(false);
                    }

                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled page leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            // A result without data resets the location row to its unset text, colour and icon and
            // clears poiItem.
            if (requestCode == LocationActivity.PAGE_REQUEST_CODE) { // 选择地址
                if (data != null) {
                    poiItem = data.getParcelableExtra("poiItem");
                    if (poiItem != null) {
                        locationTv.setText(poiItem.getTitle());
                        locationTv.setTextColor(getResources().getColor(R.color.colorTheme));
                        locationIv.setImageResource(R.mipmap.ic_location_success);
                    }
                } else {
                    poiItem = null;
                    locationTv.setText("添加地点");
                    locationTv.setTextColor(getResources().getColor(R.color.colorTextBlack));
                    locationIv.setImageResource(R.mipmap.ic_location);
                }
            } else if (requestCode == 1) { // 裁剪完毕页面
                // The trimmer's result switches to video mode and replaces the whole grid with one
                // video cell using the source path as its image. No add cell is added, so another
                // item cannot be picked until the video is deleted.
                if (data != null) {
                    shareType = VIDOE_TYPE;
                    videoTrimCompressPath = data.getStringExtra("videoTrimCompressPath");
                    List<PicSelectListBean> list = new ArrayList<>();
                    PicSelectListBean picSelectListBean = new PicSelectListBean(PicSelectListBean.itemType0, videoThumbPath, true);
                    list.add(picSelectListBean);
                    listAdapter.setNewInstance(list);
                }
            } else if (requestCode == HISTORY_PAGE_REQ_CODE) { // 历史页面
                if (data != null) {
                    // Stores the picked recipe id for createParams and shows its short title in
                    // the related-recipe bar.
                    artId = data.getStringExtra("artId");
                    String shortTitle = data.getStringExtra("shortTitle");
                    recipeNameTv.setText(shortTitle);
                }
            } else if (requestCode == TOPIC_SELECT_REQ_CODE) { // 话题
                if (data != null) {
                    // The selection is replaced only by a non-empty list, so an empty or missing
                    // result keeps the previous topics.
                    ArrayList<TopicResp.TopicsBean> selectTopicDatas = (ArrayList<TopicResp.TopicsBean>) data.getSerializableExtra("SelectTopicDatas");
                    if (selectTopicDatas != null && selectTopicDatas.size() > 0) {
                        mSelectTopicDatas = selectTopicDatas;
                        // 设置标签
                        setSelectTopicData(mSelectTopicDatas);
                    }
                }
            } else if (requestCode == 1025) {
                // Coming back under this code, location permission is checked again and the
                // location page opens only if it has now been granted.
                if (XXPermissions.isGranted(SendShareActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
                    // 有权限，更新位置
                    LocationActivity.start(SendShareActivity.this);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.delete_iv:
                if (shareType == PIC_TYPE) {
                    // Counts the image cells before removal; the count is needed to work out which
                    // picker entry the deleted cell came from.
                    int imgCount = 0;
                    for (PicSelectListBean bean : listAdapter.getData()) {
                        if (bean.getItemType() == PicSelectListBean.itemType0) {
                            imgCount++;
                        }
                    }
                    listAdapter.removeAt(position);
                    // The try block absorbs a null selectedPicData, as when only loaded images
                    // exist, and any out-of-range index.
                    try {
                        // Server-loaded images sit ahead of picked ones, so picked entries start
                        // at imgCount minus selectedPicData's size. With 2 loaded and 3 picked
                        // images (imgCount 5), deleting position 3 gives index 1, the second
                        // picked image; deleting position 1 gives -1 and selectedPicData is left
                        // alone.
                        int index = position - (imgCount - selectedPicData.size());
                        if (index >= 0) {
                            selectedPicData.remove(index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //判断显示最后一个+号
                    listAdapter.showAddButton();
                } else {
                    //分享视频时
                    listAdapter.removeAt(position);
                    // Clearing both the local path and the loaded URLs makes publishing report
                    // that nothing is picked, and makes a text-only draft carry no video.
                    videoTrimCompressPath = null;
                    if (oldVideoFirstFrameImgUrl != null) {
                        oldVideoFirstFrameImgUrl.clear();
                    }
                    if (oldVideoUrl != null) {
                        oldVideoUrl.clear();
                    }

                    //判断显示最后一个+号
                    listAdapter.showAddButton();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapping the add cell either picks more images or asks whether to pick images or a video.
        if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType1) {
            // Once images are already in the grid in picture mode, only more images may be added;
            // otherwise the dialog lets the user start an image or a video share.
            if (listAdapter.getData().size() > 1 && shareType == PIC_TYPE) {
                selectPic();
            } else {
                DialogUtils.showPicVideoDialog(SendShareActivity.this, new DialogUtils.PicVideoSelectDialogCallBack() {
                    @Override
                    public void onPicSelect() {
                        // Picked count is data size minus the add cell; at 9 the image picker is
                        // refused.
                        if (listAdapter.getData().size() - 1 == 9) {
                            ToastUtil.showTextShort("最多只能选择9张图哦~");
                        } else {
                            selectPic();
                        }
                    }

                    @Override
                    public void onVideoSelect() {
                        // Opens the gallery limited to one video; the result is checked for length
                        // before trimming.
                        PictureSelector.create(SendShareActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)
                                .maxVideoSelectNum(1)
                                .isCompress(true)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result != null && result.size() != 0) {
                                            // Durations are in milliseconds, so anything shorter
                                            // than 5000 ms, five seconds, is rejected.
                                            if (result.get(0).getDuration() < 5 * 1000) {
                                                ToastUtil.showTextShort("请选择5秒以上的视频");
                                            } else {
                                                // Keeps the source path as the later cover cell
                                                // image and the duration for the trimmer; the
                                                // trimmed path comes back through onActivityResult.
                                                videoThumbPath = result.get(0).getPath();
                                                videoLength = result.get(0).getDuration();
                                                VideoTrimmerActivity.start(SendShareActivity.this, result.get(0).getRealPath(), videoLength);
                                            }
                                        } else {
                                            ToastUtil.showTextShort("未找到文件");
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                    }
                });

            }
        } else if (listAdapter.getItemViewType(position) == PicSelectListBean.itemType0) {
            boolean isVideo = listAdapter.getData().get(position).isVideo();
            if (isVideo) {
                // Prefers the freshly trimmed local file; a video loaded from the server is
                // previewed from its stored URL instead.
                if (!TextUtils.isEmpty(videoTrimCompressPath)) {
                    VideoPreviewActivity.start(SendShareActivity.this, videoTrimCompressPath);
                } else {
                    //编辑草稿
                    if (CommonUtils.listIsNotEmpty(oldVideoUrl)) {
                        VideoPreviewActivity.start(SendShareActivity.this, oldVideoUrl.get(0));
                    }
                }
            } else {
                // Collects every image path in grid order so the preview can page through all of
                // them, opening at the tapped one.
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).getItemType() == PicSelectListBean.itemType0) {
                        imgList.add(listAdapter.getData().get(i).getImgPath());
                    }
                }
                ImagePreviewActivity.start(SendShareActivity.this, imgList, listAdapter.getData().get(position).getImgPath());
            }
        }
    }

    /**
     * Reopens the picker with the previous pick preselected. The limit is 9 minus the images
     * already in the grid; with 4 images plus the add cell (size 5) it allows 5, with only the add
     * cell it allows 9.
     */
    private void selectPic() {
        PictureSelector.create(SendShareActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionData(selectedPicData)
                .maxSelectNum(9 - (listAdapter.getData().size() - 1))
                .isEnableCrop(false)
                .isCompress(true)
                .freeStyleCropEnabled(true)
                .isOpenClickSound(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // getPhotoPath runs before selectedPicData is replaced, so it still sees
                        // the previous pick's size, which it needs to strip those cells from the
                        // loaded ones it keeps.
                        shareType = PIC_TYPE;
                        getPhotoPath(result);
                        selectedPicData = result;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Starts the grid with just the add cell; its empty path is why startShareTextImage skips
     * cells with empty paths.
     */
    private void initRecyclerView() {
        sharePicRv.setLayoutManager(new GridLayoutManager(SendShareActivity.this, 3));
        List<PicSelectListBean> list = new ArrayList<PicSelectListBean>();
        list.add(new PicSelectListBean(PicSelectListBean.itemType1, ""));
        listAdapter = new PicSelectDraggableAdapter(list);
        listAdapter.addChildClickViewIds(R.id.delete_iv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        // Dragging is enabled so cells can be reordered; the listener callbacks do nothing, and
        // uploads read image paths in the adapter's data order.
        listAdapter.getDraggableModule().setDragEnabled(true);
        listAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }

        });
        sharePicRv.setAdapter(listAdapter);
    }

    /**
     * Fills the page from a loaded share or draft: text, topics, media mode and cells, related
     * recipe and location.
     */
    private void showOldData(ShareDetailResp shareDetailResp) {
        shareTextEt.setText(shareDetailResp.getComment());

        if (CommonUtils.listIsNotEmpty(shareDetailResp.getTopics())) {
            mSelectTopicDatas.clear();
            mSelectTopicDatas.addAll(shareDetailResp.getTopics());
            setSelectTopicData(mSelectTopicDatas);
        }
        // The "video" type switches to video mode and keeps only the first image as the stored
        // cover and the first video URL as the stored video.
        if ("video".equals(shareDetailResp.getType())) {
            shareType = VIDOE_TYPE;
            oldVideoFirstFrameImgUrl = new ArrayList<>();
            if (CommonUtils.listIsNotEmpty(shareDetailResp.getImgUrl())) {
                oldVideoFirstFrameImgUrl.add(shareDetailResp.getImgUrl().get(0));
            }
            if (CommonUtils.listIsNotEmpty(shareDetailResp.getVideoUrl())) {
                oldVideoUrl = new ArrayList<>();
                oldVideoUrl.add(shareDetailResp.getVideoUrl().get(0));
            }
        } else {
            shareType = PIC_TYPE;
        }

        List<PicSelectListBean> list = new ArrayList<PicSelectListBean>();
        // Each image URL becomes a media cell, all flagged as video when the share is a video
        // share.
        for (int i = 0; i < shareDetailResp.getImgUrl().size(); i++) {
            list.add(new PicSelectListBean(PicSelectListBean.itemType0, shareDetailResp.getImgUrl().get(i), "video".equals(shareDetailResp.getType())));
        }
        // A single video cell gets no add cell; image lists get one appended when under 9, so 9
        // loaded images leave no add cell.
        if (list.size() == 1 && list.get(0).isVideo()) {
            listAdapter.setNewInstance(list);
        } else {
            listAdapter.setNewInstance(list);
            if (list.size() < 9) {
                listAdapter.showAddButton();
            }
        }
        // The related recipe id and title come from the loaded record, so republishing keeps the
        // link unless the user picks another.
        artId = shareDetailResp.getArtId();
        recipeNameTv.setText(shareDetailResp.getTitle());
        // Both coordinates must be present; a value that does not parse as a number leaves poiItem
        // unset and the location row unchanged.
        if (!TextUtils.isEmpty(shareDetailResp.getPosLat()) && !TextUtils.isEmpty(shareDetailResp.getPosLon())) {
            try {
                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(shareDetailResp.getPosLat()), Double.parseDouble(shareDetailResp.getPosLon()));
                // Built only to carry coordinates and name back out through createParams; the
                // location row's text is updated but not its colour or icon.
                poiItem = new PoiItem("", latLonPoint, shareDetailResp.getPosName(), "");
                locationTv.setText(shareDetailResp.getPosName());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void setSelectTopicData(List<TopicResp.TopicsBean> topicsBeanList) {
        // A non-empty list shows the topic row and both tag layouts; an empty one hides the row
        // and the chip layout.
        if (CommonUtils.listIsNotEmpty(topicsBeanList)) {
            ViewUtils.setViewVisible(topicLly);
            ViewUtils.setViewVisible(topicTfl);
            ViewUtils.setViewVisible(topicTextTfl);
            // Each text tag is a plain TextView with 5 dp margins on all sides, tinted with the
            // theme colour and prefixed with "#".
            topicTextTfl.setAdapter(new TagAdapter<TopicResp.TopicsBean>(topicsBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, TopicResp.TopicsBean topicsBean) {
                    final TextView topicTv = new TextView(SendShareActivity.this);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int dp5 = DisplayUtils.dp2px(SendShareActivity.this, 5);
                    params.setMargins(dp5, dp5, dp5, dp5);
                    topicTv.setLayoutParams(params);
                    topicTv.setTextSize(14);
                    topicTv.setTextColor(getResources().getColor(R.color.colorTheme));
                    topicTv.setText("#" + topicsBean.getKeyWord());
                    topicTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopicActivity.start(SendShareActivity.this, topicsBean.getTopicId());
                        }
                    });
                    return topicTv;
                }
            });
            // Each chip is inflated from layout_tag_select_topic; its delete icon removes that
            // topic from the shared list.
            topicTfl.setAdapter(new TagAdapter<TopicResp.TopicsBean>(topicsBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, TopicResp.TopicsBean topicsBean) {
                    View view = LayoutInflater.from(SendShareActivity.this).inflate(R.layout.layout_tag_select_topic, null);
                    TextView keyWordTv = view.findViewById(R.id.tag_tv);
                    keyWordTv.setText(topicsBean.getKeyWord());
                    ImageView deleteIv = view.findViewById(R.id.delete_iv);
                    deleteIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the position captured when the chip view was built, then
                            // notifies both adapters since both read this list; when it becomes
                            // empty both tag layouts are hidden.
                            topicsBeanList.remove(position);
                            topicTfl.getAdapter().notifyDataChanged();
                            topicTextTfl.getAdapter().notifyDataChanged();
                            if (topicsBeanList.size() == 0) {
                                ViewUtils.setViewGone(topicTfl);
                                ViewUtils.setViewGone(topicTextTfl);
                            }
                        }
                    });
                    return view;
                }
            });
        } else {
            ViewUtils.setViewGone(topicLly);
            ViewUtils.setViewGone(topicTfl);
        }
    }

    /**
     * For a new video it extracts the first frame, saves and compresses it as the cover, uploads
     * cover and video, then submits or saves the draft; isSaveDraft only changes the final call
     * and the failure texts.
     */
    private void startShareTextVideo(boolean isSaveDraft) {

        // A draft with no new local video skips all uploads and saves the stored URLs, which may
        // be null or empty; createParams then leaves out the empty lists.
        if (isSaveDraft && TextUtils.isEmpty(videoTrimCompressPath)) { //草稿中存文本
            saveShareDraft(oldVideoFirstFrameImgUrl, oldVideoUrl);
        } else {
            showLoading();
            // The first frame of the trimmed file becomes the cover; a null bitmap stops here with
            // the 2001 failure message.
            VideoTrimmerUtil.getTrimVideoFirstFrame(SendShareActivity.this, Uri.parse(videoTrimCompressPath), new SingleCallback<Bitmap, Integer>() {
                @Override
                public void onSingleCallback(Bitmap bmp, Integer val) {
                    if (bmp == null) {
                        dismissLoading();
                        if (isSaveDraft) {
                            ToastUtil.showTextShort("草稿保存失败，请重试(2001)");
                        } else {
                            ToastUtil.showTextShort("发布失败，请重试(2001)");
                        }
                        return;
                    } else {
                        // A missing or unsaved cover file stops with the 2011 failure message.
                        File file = BitmapUtils.saveBitmap("videoCover.jpg", bmp);

                        if (file != null && file.exists()) {
                            // Compresses the cover into the cache directory; ignoreBy(100) leaves
                            // files under 100 KB as they are, and the filter skips empty paths and
                            // GIFs.
                            Luban.with(SendShareActivity.this).load(file).ignoreBy(100).setTargetDir(StorageUtil.getCacheDir()).filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            }).setCompressListener(new OnCompressListener() {//启动压缩
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Cover and video upload at the same time; whichever finishes
                                    // second finds the other's list filled and goes on, so a
                                    // single success leaves nothing submitted.
                                    dismissLoading();
                                    Loading.get().showProgress(SendShareActivity.this, "上传进度：0%");
                                    List<String> imgUrls = new ArrayList<>();
                                    List<String> videoUrls = new ArrayList<>();
                                    // A one-element array lets the anonymous upload callbacks set
                                    // the flag; once the cover fails, later video progress no
                                    // longer reopens the progress dialog.
                                    final boolean[] coverFailed = {false};
                                    FileUtils.uploadFile(SendShareActivity.this, file, new FileUtils.SingleFileUploadListener() {
                                        @Override
                                        public void onSuccess(String imageUrl) {
                                            imgUrls.add(imageUrl);
                                            // Proceeds only when the video URL is already in;
                                            // otherwise the video callback will find this cover
                                            // URL and proceed.
                                            if (videoUrls.size() > 0) {
                                                Loading.get().dismissProgress();
                                                if (isSaveDraft) {
                                                    saveShareDraft(imgUrls, videoUrls);
                                                } else {
                                                    submitShare(imgUrls, videoUrls);
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            coverFailed[0] = true;
                                            Loading.get().dismissProgress();
                                            if (isSaveDraft) {
                                                ToastUtil.showTextShort("草稿保存失败，请重试(2020)");
                                            } else {
                                                ToastUtil.showTextShort("发布失败，请重试(2020)");
                                            }
                                        }
                                    });

                                    FileUtils.uploadVideo(SendShareActivity.this, videoTrimCompressPath, new FileUtils.SingleFileUploadProgressListener() {
                                        @Override
                                        public void onSuccess(String imageUrl) {
                                            videoUrls.add(imageUrl);
                                            // Mirror of the cover check: only once the cover URL
                                            // is also present does it dismiss progress and submit
                                            // or save.
                                            if (imgUrls.size() > 0) {
                                                Loading.get().dismissProgress();
                                                if (isSaveDraft) {
                                                    saveShareDraft(imgUrls, videoUrls);
                                                } else {
                                                    submitShare(imgUrls, videoUrls);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onProgress(long bytesWritten, long total) {
                                            if (coverFailed[0]) {
                                                return;
                                            }
                                            // Percentage of bytes sent, truncated to an int;
                                            // 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25,
                                            // shown as 25%.
                                            String tip = "上传进度：" + ((int) (bytesWritten * 1.0f / total * 100f)) + "%";
                                            Logger.e("----onProgress---:" + bytesWritten + "---total--:" + total + "---text:" + tip);
                                            Loading.get().showProgress(SendShareActivity.this, tip);
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            // A video upload failure dismisses progress and shows
                                            // the 2030 message; nothing is submitted.
                                            Loading.get().dismissProgress();
                                            if (isSaveDraft) {
                                                ToastUtil.showTextShort("草稿保存失败，请重试(2030)");
                                            } else {
                                                ToastUtil.showTextShort("发布失败，请重试(2030)");
                                            }
                                        }
                                    });


                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Cover compression failure stops here with the 2010 message.
                                    dismissLoading();
                                    if (isSaveDraft) {
                                        ToastUtil.showTextShort("草稿保存失败，请重试(2010)");
                                    } else {
                                        ToastUtil.showTextShort("发布失败，请重试(2010)");
                                    }
                                }
                            }).launch();
                        } else {
                            dismissLoading();
                            if (isSaveDraft) {
                                ToastUtil.showTextShort("草稿保存失败，请重试(2011)");
                            } else {
                                ToastUtil.showTextShort("发布失败，请重试(2011)");
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Collects every non-empty cell path, which skips the add cell and keeps grid order, then
     * uploads them all before submitting or saving.
     */
    private void startShareTextImage(boolean isSaveDraft) {
        showLoading();
        List<String> imgUrls = new ArrayList<>();
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            if (!TextUtils.isEmpty(listAdapter.getData().get(i).getImgPath())) {
                imgUrls.add(listAdapter.getData().get(i).getImgPath());
            }
        }
        // A draft with no images skips the upload and saves text and other fields alone.
        if (isSaveDraft && imgUrls.size() == 0) {
            saveShareDraft(null, null);
        } else {
            FileUtils.uploadImages(SendShareActivity.this, imgUrls, new FileUtils.MultipleFileUploadListener() {
                @Override
                public void onSuccess(List<String> imageUrls) {
                    // Loading stays shown here; the request's own observer dismisses it in
                    // onFinish.
                    if (isSaveDraft) {
                        saveShareDraft(imageUrls, null);
                    } else {
                        submitShare(imageUrls, null);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // Failure messages carry the upload's code after 1000-, so each failing code
                    // is shown.
                    dismissLoading();
                    if (isSaveDraft) {
                        ToastUtil.showTextShort("草稿保存失败，请重试(1000-" + code + ")");
                    } else {
                        ToastUtil.showTextShort("发布失败，请重试(1000-" + code + ")");
                    }
                }
            });
        }
    }

    private void checkLocationPermission() {
        // With permission already granted the location page opens at once; otherwise an
        // explanation dialog comes first and only its positive action requests the permission.
        if (XXPermissions.isGranted(SendShareActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
            LocationActivity.start(SendShareActivity.this);
        } else {
            String appName = AppUtils.getAppName(SendShareActivity.this);
            DialogUtils.showCenterDialog(SendShareActivity.this, appName + "APP将使用“位置”权限", "为了正常使用该服务，请允许" + appName + "使用定位。您可以通过系统”设置“进行权限的管理", "关闭", "继续", new DialogUtils.DialogCallBack() {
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

    private void requestLocationPermission() {
        XXPermissions.with(SendShareActivity.this).permission("android.permission.ACCESS_FINE_LOCATION").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The location page opens only if every requested permission was granted.
                if (all) {
                    LocationActivity.start(SendShareActivity.this);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Only when the permission is permanently denied does a dialog offer to open the
                // system permission page; an ordinary denial does nothing.
                if (never) {
                    DialogUtils.showCenterDialog(SendShareActivity.this, "您已禁止" + AppUtils.getAppName(SendShareActivity.this) + "使用相机权限", "请前往系统设置页面手动授予该权限", "取消", "好的", new DialogUtils.DialogCallBack() {
                        @Override
                        public void onPositive() {
                            XXPermissions.startPermissionActivity(SendShareActivity.this, permissions);
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }
            }
        });
    }

    private void saveDraft() {
        // Picture mode saves nothing when only the add cell is present and the text is empty;
        // video mode needs a trimmed video or some text.
        if (shareType == PIC_TYPE) {
            if (listAdapter.getData().size() == 1 && TextUtils.isEmpty(shareTextEt.getText())) {
                return;
            }
            startShareTextImage(true);
        } else {
            if (!TextUtils.isEmpty(videoTrimCompressPath) || !TextUtils.isEmpty(shareTextEt.getText())) {
                startShareTextVideo(true);
            }
        }
    }

    /**
     * Sends the draft request built with isDraft true; success shows the server message or a
     * default and finishes the page, and onFinish dismisses the loading shown at subscribe time.
     */
    private void saveShareDraft(List<String> imgUrls, List<String> videoUrls) {
        HashMap<String, Object> map = createParams(imgUrls, videoUrls, true);
        ApiManager.getInstance().getApi().saveDraft(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(SendShareActivity.this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoading("保存中");
            }

            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtil.showTextShort(TextUtils.isEmpty(data.getMsg()) ? "保存成功" : data.getMsg());
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * 获取分享草稿详情
     */
    private void getDraft(String copyId) {
        // Only the first record of the response list is shown; a null response or empty list
        // leaves the page as initialised.
        ApiManager.getInstance().getApi().getShareDraft(copyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<ShareDetailResp>>>(SendShareActivity.this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoading();
            }

            @Override
            public void onSuccess(BaseResponse<List<ShareDetailResp>> listBaseResponse) {
                if (listBaseResponse != null && CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                    ShareDetailResp shareDetailResp = listBaseResponse.getData().get(0);
                    showOldData(shareDetailResp);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * 获取分享详情
     */
    private void getShareDetail(String copyId) {
        // No loading is shown for this load, and onFinish and onPointDisplay are overridden with
        // empty bodies, so the base observer's handling for them does not run.
        ApiManager.getInstance().getApi().getShareDetail(copyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<ShareDetailResp>>>(SendShareActivity.this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<List<ShareDetailResp>> listBaseResponse) {
                if (CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                    ShareDetailResp shareDetailResp = listBaseResponse.getData().get(0);
                    showOldData(shareDetailResp);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onPointDisplay(BaseResponse response) {
            }
        });
    }

    /**
     * Sends the publish request built with isDraft false; on success it posts refresh or close
     * events for other pages, then finishes.
     */
    private void submitShare(List<String> imgUrls, List<String> videoUrls) {
        HashMap<String, Object> map = createParams(imgUrls, videoUrls, false);
        ApiManager.getInstance().getApi().sendShare(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(SendShareActivity.this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoading("发布中");
            }

            @Override
            public void onSuccess(BaseResponse data) {
                // Publishing a draft tells the draft center to reload, since the draft has now
                // been published.
                if (type == TYPE_DRAFT_EDIT_AGAIN) {
                    //通知草稿箱中心刷新数据
                    EventBus.getDefault().post(new RefreshShareDraftEvent());
                }
                // Republishing an edited share closes its detail page.
                if (type == TYPE_PUBLISH_EDIT_AGAIN) {
                    //关闭分享详情页面
                    EventBus.getDefault().post(new CloseShareDetailEvent());
                }

                //通知用户主页刷新数据
                EventBus.getDefault().post(new RefreshShareInfoEvent());


                ToastUtil.showTextShort(TextUtils.isEmpty(data.getMsg()) ? "分享成功，请耐心等待审核~" : data.getMsg());
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Builds the request fields: the command and copyId depend on isDraft and type, the media
     * fields on shareType, and the other fields are added only when set.
     */
    private HashMap<String, Object> createParams(List<String> imgUrls, List<String> videoUrls, boolean isDraft) {
        String posLon = null;
        String posLat = null;
        String posName = null;
        if (poiItem != null) {
            // Coordinates are turned into strings from the doubles, for example 31.23 becomes
            // "31.23".
            posLat = poiItem.getLatLonPoint().getLatitude() + "";
            posLon = poiItem.getLatLonPoint().getLongitude() + "";
            posName = poiItem.getTitle();
        }
        HashMap<String, Object> map = new HashMap<>();
        // Every draft save uses op_shareDraft_save with publishSts "0"; copyId is sent only when
        // editing an existing draft, so other drafts are created anew.
        if (isDraft) {
            map.put("cmd", "op_shareDraft_save");
            map.put("publishSts", "0");
            if (type == TYPE_DRAFT_EDIT_AGAIN && !TextUtils.isEmpty(copyId)) {
                map.put("copyId", copyId);
            }
        } else {
            // Publishing chooses op_shareSave with copyId for an edited share, op_shareDraft_save
            // with publishSts "1" and copyId for a draft, and op_shareAdd otherwise.
            if (type == TYPE_PUBLISH_EDIT_AGAIN) {
                map.put("cmd", "op_shareSave");
                if (!TextUtils.isEmpty(copyId)) {
                    map.put("copyId", copyId);
                }
            } else if (type == TYPE_DRAFT_EDIT_AGAIN) {
                map.put("cmd", "op_shareDraft_save");
                map.put("publishSts", "1");
                if (!TextUtils.isEmpty(copyId)) {
                    map.put("copyId", copyId);
                }
            } else {
                map.put("cmd", "op_shareAdd");
            }
        }
        if (shareType == PIC_TYPE) {
            map.put("type", "image");
            if (imgUrls != null && imgUrls.size() > 0) {
                // Lists are sent as JSON strings, for example two URLs become ["a.jpg","b.jpg"];
                // empty or null lists are left out.
                map.put("imageUrl", new Gson().toJson(imgUrls));
            }
        } else {
            // Video shares send the video URL list and, when present, the cover URL list as
            // imageUrl.
            map.put("type", "video");
            if (videoUrls != null && videoUrls.size() > 0) {
                map.put("videoUrl", new Gson().toJson(videoUrls));
            }
            if (imgUrls != null && imgUrls.size() > 0) {
                map.put("imageUrl", new Gson().toJson(imgUrls));
            }
        }
        String comment = shareTextEt.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            map.put("comment", comment);
        }
        if (CommonUtils.listIsNotEmpty(mSelectTopicDatas)) {
            // Each selected topic is copied into a TopicReq with only its keyword and id, then the
            // list is sent as JSON under "topics".
            List<TopicReq> topicReqList = new ArrayList<>();
            for (int i = 0; i < mSelectTopicDatas.size(); i++) {
                TopicReq topicReq = new TopicReq();
                topicReq.setKeyWord(mSelectTopicDatas.get(i).getKeyWord());
                topicReq.setTopicId(mSelectTopicDatas.get(i).getTopicId());
                topicReqList.add(topicReq);
            }
            if (topicReqList.size() > 0) {
                map.put("topics", new Gson().toJson(topicReqList));
            }
        }
        if (!TextUtils.isEmpty(posLon)) {
            map.put("posLon", posLon);
        }
        if (!TextUtils.isEmpty(posLat)) {
            map.put("posLat", posLat);
        }
        if (!TextUtils.isEmpty(posName)) {
            map.put("posName", posName);
        }
        if (!TextUtils.isEmpty(artId)) {
            map.put("artId", artId);
        }
        return map;
    }

    /**
     * Turns a picker result into media cells, then in edit modes keeps the loaded cells ahead of
     * the new ones.
     */
    private void getPhotoPath(List<LocalMedia> medias) {
        if (medias == null) return;
        List<PicSelectListBean> list = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            LocalMedia media = medias.get(i);
            String picPath;
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                picPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以压缩过的path为准
                picPath = media.getCompressPath();
            } else {
                // 原图
                picPath = media.getPath();
            }
            // The chosen path follows the rules above: compressed output wins, then the cut file,
            // then the original.
            list.add(new PicSelectListBean(PicSelectListBean.itemType0, picPath));
        }
        // In edit modes the last cell, the add cell when present, is removed from the adapter's
        // live list, and of what remains only the leading cells not from the previous pick are
        // kept.
        if ((type == TYPE_PUBLISH_EDIT_AGAIN || type == TYPE_DRAFT_EDIT_AGAIN) && listAdapter.getData().size() > 0) {
            List<PicSelectListBean> oldDatas = listAdapter.getData();
            oldDatas.remove(oldDatas.size() - 1);
            int pickedCount = selectedPicData == null ? 0 : selectedPicData.size();
            // With 2 loaded images, a previous pick of 3 and the add cell, removing the add cell
            // leaves 5 cells and pickedCount is 3, so 2 are kept. A new pick of 4 then yields 6
            // cells.
            list.addAll(0, oldDatas.subList(0, Math.max(0, oldDatas.size() - pickedCount)));
        }
        // Outside edit modes the picker result alone becomes the grid.
        listAdapter.setNewInstance(list);
        // The add cell is appended only below 9 cells, so a full grid of 9 images cannot grow
        // further.
        if (list.size() < 9) {
            listAdapter.showAddButton();
        }
    }

}
