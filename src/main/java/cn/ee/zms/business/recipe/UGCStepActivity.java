/*
 * Lets a user build a new recipe or re-edit an existing one: a cover image, a story, an ingredient
 * list, tips and an ordered list of cooking steps. The form can be saved as a local Hawk draft,
 * previewed, or published. On start, init reads the intent extras and wires the two RecyclerView
 * adapters with delete, picture and drag handlers. It then fills the form from the single stored
 * draft or, for a re-edit with no draft, from the server's edit data. initParam gathers the form
 * into the shared recipesDataModel, which draft saving, preview and release all read. Release
 * posts the recipe first, then posts every step against the returned artId, and finishes once
 * every step call has succeeded.
 */
package cn.ee.zms.business.recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.adapter.UGCAddFoodListAdapter;
import cn.ee.zms.adapter.UGCAddStepListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.entity.CookingModeEntity;
import cn.ee.zms.model.local.AddRecipesDataModel;
import cn.ee.zms.model.local.AddRecipesStepModel;
import cn.ee.zms.model.local.event.RefreshShareDraftEvent;
import cn.ee.zms.model.local.event.RefreshShareInfoEvent;
import cn.ee.zms.model.response.ReleaseRecipesResponse;
import cn.ee.zms.model.response.UploadFileResponse;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.plugins.DragItemTouchHelper;
import cn.ee.zms.plugins.GlideEngine;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.StorageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传步骤
 */
public class UGCStepActivity extends BaseToolBarActivity {


    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, which is why
     * init, which touches them, runs only after binding.
     */
    @BindView(R.id.add_food_btn)
    Button addFoodBtn;
    @BindView(R.id.adjust_order_btn)
    Button adjustOrderBtn;
    @BindView(R.id.cover_pic_iv)
    AppCompatImageView coverPicIv;
    @BindView(R.id.cover_pic_lly)
    LinearLayout coverPicLly;
    @BindView(R.id.preview_iv)
    ImageView coverPicPreviewIv;
    @BindView(R.id.recipes_name_tv)
    TextView recipesNameTv;
    @BindView(R.id.recipes_story_et)
    EditText recipesStoryEt;
    @BindView(R.id.adjust_compluted_btn)
    Button adjustComplutedBtn;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    @BindView(R.id.batch_upload_images_tv)
    TextView batchUploadImagesTv;
    @BindView(R.id.add_food_rv)
    RecyclerView addFoodRv;
    @BindView(R.id.adjust_food_order_btn_lly)
    LinearLayout adjustFoodOrderBtnLly;

    @BindView(R.id.tips_et)
    EditText tipsEt;
    @BindView(R.id.adjust_steps_btn)
    Button adjustStepsBtn;
    @BindView(R.id.cooking_steps_rv)
    RecyclerView cookingStepsRv;

    @BindView(R.id.add_a_step_btn)
    Button addAStepBtn;
    @BindView(R.id.adjust_steps_order_btn_lly)
    LinearLayout adjustStepsOrderBtnLly;
    @BindView(R.id.adjust_steps_compluted_btn)
    Button adjustStepsComplutedBtn;
    @BindView(R.id.release_recipes_btn)
    Button releaseRecipesBtn;

    /**
     * The adapters' getData() lists are the live ingredient strings and step models; initParam,
     * the batch upload and release read and change them directly rather than keeping separate
     * copies.
     */
    private UGCAddFoodListAdapter addFoodListAdapter;
    private UGCAddStepListAdapter addStepListAdapter;
    /**
     * Long-press drag is switched on and off by the adjust and completed buttons in onClick; the
     * long-click listeners in init start a drag through these helpers.
     */
    private DragItemTouchHelper foodListDragItemTouchHelper;
    private DragItemTouchHelper stepListDragItemTouchHelper;

    private String recipesName;
    private String artId;
    /**
     * Read from the intent in init; TYPE_NEW turns on the save-draft action and the
     * save-before-exit dialog for both back paths.
     */
    private int type;
    /**
     * Index of the step whose picture is being chosen; it is set before the picker opens and read
     * only when the single upload succeeds, so the URL lands on whatever step sits at that index
     * at response time.
     */
    private int currentSelectStep;
    /**
     * These values are passed through openCamera, openAlbum and getPhotoPath to uploadFile, where
     * UPLOAD_COVER makes the URL the recipe cover and anything else sets it on the step at
     * currentSelectStep.
     */
    private final int UPLOAD_COVER = 1;
    private final int UPLOAD_STEP = 2;
    private int uploadType = UPLOAD_COVER;
    /**
     * Replaced wholesale by setCacheData when a draft or server data loads, so code must always
     * reach it through this field rather than keep an older reference.
     */
    private AddRecipesDataModel recipesDataModel = new AddRecipesDataModel();

    /**
     * Keyed by step position, with an entry added only when that step's upload succeeds; release
     * counts as complete when the map's size equals the number of steps.
     */
    Map<Integer, Boolean> stepUploadStatus = new HashMap<>();
    /**
     * Progress of a batch upload: both are reset at the start of each batch, count rises once per
     * finished upload, and imgUrls collects URLs in the order the uploads succeed, not the order
     * they were picked.
     */
    int count = 0;
    List<String> imgUrls = new ArrayList<>();

    /**
     * Values for the "type" extra; init falls back to TYPE_NEW when the extra is absent.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_REEDIT = 2;

    /**
     * Puts only artId and type; the recipesName extra that init reads is not set here, so when
     * launched this way the name view starts empty and is filled only by setCacheData.
     */
    public static void start(Context context, String artId, int type) {
        Intent intent = new Intent(context, UGCStepActivity.class);
        intent.putExtra("artId", artId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "上传菜谱";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_g_c_step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before init, because init sets text and adapters on the injected
        // views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The toolbar back button follows the same rule as onBackPressed; type is read when the
        // button is clicked, so it is already set by init.
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == TYPE_NEW) {
                    showExitDailog();
                } else {
                    finish();
                }
            }
        });
        init();
    }

    @Override
    public void onBackPressed() {
        // New recipes ask whether to save a draft before leaving; re-edits leave at once without
        // saving.
        if (type == TYPE_NEW) {
            showExitDailog();
        } else {
            super.onBackPressed();
        }
    }


    private void init() {
        recipesName = getIntent().getStringExtra("recipesName");
        artId = getIntent().getStringExtra("artId");
        // A missing extra counts as a new recipe, which enables the draft features.
        type = getIntent().getIntExtra("type", TYPE_NEW);
        recipesNameTv.setText(recipesName);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .navigationBarColor(R.color.colorWhite)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();

        //新建时显示存草稿按钮
        if (type == TYPE_NEW) {
            // initParam(false) skips validation so an unfinished form can still be saved; Hawk
            // keeps a single UGC_DRAFT key, so each save overwrites the only draft.
            setAction1("存草稿", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initParam(false);
                    Hawk.put(Config.SPKey.UGC_DRAFT, recipesDataModel);
                    ToastUtil.showTextShort("已保存");
                }
            });
        }
        // Starts the preview for a result; RESULT_OK under PREVIEW_RECIPES_REQ_CODE is taken in
        // onActivityResult as a successful publish.
        setAction2("预览", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initParam(false);
                Intent intent = new Intent(UGCStepActivity.this, UGCPreviewActivity.class);
                intent.putExtra("previewData", recipesDataModel);
                startActivityForResult(intent, PREVIEW_RECIPES_REQ_CODE);
            }
        });
        addFoodListAdapter = new UGCAddFoodListAdapter(null);
        addFoodListAdapter.addChildClickViewIds(R.id.item_delete_iv);
        addFoodListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the tapped ingredient row; notifyDataSetChanged rebinds every row so the
                // positions stay in step with the list.
                addFoodListAdapter.getData().remove(position);
                addFoodListAdapter.notifyDataSetChanged();
            }
        });
        foodListDragItemTouchHelper = new DragItemTouchHelper(new DragItemTouchHelper.DragItemCallBack(addFoodListAdapter));
        foodListDragItemTouchHelper.attachToRecyclerView(addFoodRv);
        addFoodListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long click, so no other click handling follows the
                // drag start.
                foodListDragItemTouchHelper.startDrag(addFoodListAdapter.getViewHolder());
                return true;
            }
        });
        // Starts with one empty ingredient row; an empty string fails the "-" check in initParam,
        // so publishing needs it filled in or removed.
        addFoodListAdapter.addData("");
        addFoodRv.setLayoutManager(new LinearLayoutManager(this));
        addFoodRv.setAdapter(addFoodListAdapter);
        addStepListAdapter = new UGCAddStepListAdapter(null);
        //默认添加一条
        AddRecipesStepModel stepModel = new AddRecipesStepModel();
        addStepListAdapter.addData(stepModel);
        addStepListAdapter.addChildClickViewIds(R.id.item_delete_iv, R.id.item_step_pic_fly, R.id.preview_iv);
        addStepListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_delete_iv) {
                    // A step with an artPageId already exists on the server, so it is removed
                    // locally only after the delete request succeeds; a step without one is
                    // removed at once.
                    String artPageId = addStepListAdapter.getData().get(position).getArtPageId();
                    if (!TextUtils.isEmpty(artPageId)) {
                        deleteStep(artPageId, position);
                    } else {
                        addStepListAdapter.getData().remove(position);
                        addStepListAdapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.item_step_pic_fly) {
                    // Remembered before the dialog opens because the upload result arrives later
                    // and needs to know which step to fill.
                    currentSelectStep = position;
                    DialogUtils.showPicSelectDialog(UGCStepActivity.this, new DialogUtils.BottomDialogActionCallBack() {
                        @Override
                        public void onAction1() {
                            openCamera(UPLOAD_STEP);
                        }

                        @Override
                        public void onAction2() {
                            openAlbum(UPLOAD_STEP, 1);
                        }
                    });
                } else if (view.getId() == R.id.preview_iv) {
                    // Collects every step image that has been set, in list order, and opens the
                    // viewer at the tapped step's URL; a step without an image adds nothing to the
                    // list.
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                        if (!TextUtils.isEmpty(addStepListAdapter.getData().get(i).getImageSrc())) {
                            urls.add(addStepListAdapter.getData().get(i).getImageSrc());
                        }
                    }
                    Intent intent = new Intent(UGCStepActivity.this, ImagePreviewActivity.class);
                    // The same extra key string is used for the cover preview in onClick.
                    intent.putStringArrayListExtra("iamgeUrlList", urls);
                    intent.putExtra("currentImageUrl", addStepListAdapter.getData().get(position).getImageSrc());
                    startActivity(intent);
                }
            }
        });
        stepListDragItemTouchHelper = new DragItemTouchHelper(new DragItemTouchHelper.DragItemCallBack(addStepListAdapter));
        stepListDragItemTouchHelper.attachToRecyclerView(cookingStepsRv);
        addStepListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                stepListDragItemTouchHelper.startDrag(addStepListAdapter.getViewHolder());
                return true;
            }
        });
        cookingStepsRv.setLayoutManager(new LinearLayoutManager(this));
        cookingStepsRv.setAdapter(addStepListAdapter);
        getDefaultData(artId);
    }

    /**
     * An instance field initializer, so it already holds 300 when init runs, even though it is
     * declared below init.
     */
    private int PREVIEW_RECIPES_REQ_CODE = 300;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen returning RESULT_OK is treated as a finished publish, so the draft is
        // dropped and this editor closes too.
        if (resultCode == RESULT_OK && requestCode == PREVIEW_RECIPES_REQ_CODE) {
            //发布成功同时 删除草稿数据 退出编辑
            deleteDraft();
            finish();
        }
    }

    /**
     * 清除草稿缓存数据
     * 同时发送EVENTBUS 通知草稿界面刷新数据
     */
    private void deleteDraft() {
        // Removing the key and posting RefreshShareDraftEvent go together, so any screen listing
        // the draft can refresh after it disappears.
        Hawk.delete(Config.SPKey.UGC_DRAFT);
        EventBus.getDefault().post(new RefreshShareDraftEvent());
    }

    @OnClick({R.id.add_a_step_btn, R.id.adjust_steps_compluted_btn, R.id.add_food_btn, R.id.adjust_order_btn,
            R.id.adjust_compluted_btn, R.id.adjust_steps_btn, R.id.clear_tv,
            R.id.batch_upload_images_tv, R.id.cover_pic_fly, R.id.preview_iv, R.id.release_recipes_btn})
    public void onClick(View view) {
        // ButterKnife routes each id listed in the annotation here; the ids are not exclusive to
        // one section, since preview_iv also appears as a child view id inside the step items.
        switch (view.getId()) {
            case R.id.add_a_step_btn:
                AddRecipesStepModel stepModel = new AddRecipesStepModel();
                addStepListAdapter.addData(stepModel);
                break;
            case R.id.add_food_btn:
                addFoodListAdapter.addData("");
                break;
            case R.id.adjust_compluted_btn:
                // Leaving adjust mode turns dragging off again and swaps the completed button back
                // for the adjust-order button row.
                addFoodListAdapter.setEditing(false);
                foodListDragItemTouchHelper.setLongPressDragEnabled(false);
                ViewUtils.setViewVisible(adjustFoodOrderBtnLly);
                ViewUtils.setViewGone(adjustComplutedBtn);
                break;
            case R.id.adjust_order_btn:
                addFoodListAdapter.setEditing(true);
                //拖拽
                foodListDragItemTouchHelper.setLongPressDragEnabled(true);
                ViewUtils.setViewVisible(adjustComplutedBtn);
                ViewUtils.setViewGone(adjustFoodOrderBtnLly);
                break;
            case R.id.adjust_steps_btn:
                addStepListAdapter.setEditing(true);
                //拖拽
                stepListDragItemTouchHelper.setLongPressDragEnabled(true);
                ViewUtils.setViewVisible(adjustStepsComplutedBtn);
                ViewUtils.setViewGone(adjustStepsOrderBtnLly);
                break;
            case R.id.adjust_steps_compluted_btn:
                addStepListAdapter.setEditing(false);
                stepListDragItemTouchHelper.setLongPressDragEnabled(false);
                ViewUtils.setViewVisible(adjustStepsOrderBtnLly);
                ViewUtils.setViewGone(adjustStepsComplutedBtn);
                break;
            case R.id.batch_upload_images_tv:
                // Picking up to 9 photos sends the result to batchUploadImages, because openAlbum
                // takes the batch path whenever maxSelectNum is not 1.
                openAlbum(UPLOAD_STEP, 9);
                break;
            case R.id.clear_tv:
                // Empties the ingredient list with no placeholder row; publishing is then blocked
                // by the empty-list check until a row is added.
                addFoodListAdapter.setNewInstance(null);
                break;
            case R.id.cover_pic_fly:
                DialogUtils.showPicSelectDialog(this, new DialogUtils.BottomDialogActionCallBack() {
                            @Override
                            public void onAction1() {
                                openCamera(UPLOAD_COVER);
                            }

                            @Override
                            public void onAction2() {
                                openAlbum(UPLOAD_COVER, 1);
                            }
                        }
                );
                break;
            case R.id.preview_iv:
                // The cover preview opens only after a cover URL exists, either uploaded here or
                // loaded from a draft or the server.
                if (!TextUtils.isEmpty(recipesDataModel.getImageSrc())) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(recipesDataModel.getImageSrc());
                    Intent intent = new Intent(this, ImagePreviewActivity.class);
                    intent.putStringArrayListExtra("iamgeUrlList", urls);
                    intent.putExtra("currentImageUrl", recipesDataModel.getImageSrc());
                    startActivity(intent);
                }
                break;
            case R.id.release_recipes_btn:
                // Publishing starts only if validation passes; initParam(true) also rebuilds
                // recipesDataModel, which releaseRecipes then reads.
                if (initParam(true)) {
                    releaseRecipes();
                }

                break;
            default:
                break;
        }
    }

    /**
     * With must true, it checks the form in order and stops at the first problem with a toast and
     * false; otherwise it always rebuilds recipesDataModel from the views and adapters and returns
     * true, so callers passing false can ignore the result.
     */
    private boolean initParam(boolean must) {
        if (must) {
            if (TextUtils.isEmpty(recipesDataModel.getImageSrc())) {
                ToastUtil.showTextShort("请上传菜谱封面图");
                return false;
            }
            if (TextUtils.isEmpty(recipesStoryEt.getText().toString())) {
                ToastUtil.showTextShort("请填写这道美食背后的故事");
                return false;
            }
            if (addFoodListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加食材");
                return false;
            }
            // Each ingredient must be "name-amount": it must contain "-", not be "-" alone, and
            // not start or end with it. For example "egg-2" passes, while "egg-", "-2" and ""
            // fail.
            for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
                String str = addFoodListAdapter.getData().get(i);
                if (!str.contains("-")) {
                    ToastUtil.showTextShort("请完善食材信息");
                    return false;
                }
                if (str.length() == 1) {
                    ToastUtil.showTextShort("请完善食材信息");
                    return false;
                }
                if (str.startsWith("-")) {
                    ToastUtil.showTextShort("请完善食材信息");
                    return false;
                }
                if (str.endsWith("-")) {
                    ToastUtil.showTextShort("请完善食材信息");
                    return false;
                }
            }
            if (addStepListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加烹饪步骤");
                return false;
            }
            // Steps are checked in list order, and the toast names the step number as position
            // plus one; for example, a missing picture on the third step reports step 3.
            for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                AddRecipesStepModel item = addStepListAdapter.getData().get(i);
                if (TextUtils.isEmpty(item.getImageSrc())) {
                    ToastUtil.showTextShort("请上传第" + (i + 1) + "步步骤图");
                    return false;
                }
                if (TextUtils.isEmpty(item.getTextBody())) {
                    ToastUtil.showTextShort("请填写第" + (i + 1) + "步步骤说明");
                    return false;
                }
            }
        }
        // Three attributes are built with the codes story, mainMaterial and tips; setCacheData
        // matches on these codes, so their order in the list does not matter when a draft is read
        // back.
        List<AddRecipesDataModel.AttrContentBean> attrList = new ArrayList<>();
        AddRecipesDataModel.AttrContentBean storyBean = new AddRecipesDataModel.AttrContentBean();
        storyBean.setAttrCode("story");
        storyBean.setAttrName("背景故事");
        storyBean.setAttrValue(recipesStoryEt.getText().toString());
        AddRecipesDataModel.AttrContentBean petsBean = new AddRecipesDataModel.AttrContentBean();
        petsBean.setAttrCode("mainMaterial");
        petsBean.setAttrName("主要食材");
        String foodText = "";
        // Rows are joined with commas: ["egg-2", "salt-1g"] becomes "egg-2,salt-1g". A leading
        // empty row is dropped, since ["", "egg-2"] gives "egg-2". setCacheData splits on commas,
        // so a comma inside one ingredient comes back as two rows.
        for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(foodText)) {
                foodText = addFoodListAdapter.getData().get(i);
            } else {
                foodText += "," + addFoodListAdapter.getData().get(i);
            }
        }
        petsBean.setAttrValue(foodText);
        AddRecipesDataModel.AttrContentBean tipsBean = new AddRecipesDataModel.AttrContentBean();
        tipsBean.setAttrCode("tips");
        tipsBean.setAttrName("小贴士");
        tipsBean.setAttrValue(tipsEt.getText().toString());
        attrList.add(storyBean);
        attrList.add(petsBean);
        attrList.add(tipsBean);
        recipesDataModel.setTitle(recipesNameTv.getText().toString());
        recipesDataModel.setAttrContent(attrList);
        // stepIndex is the total step count, padded to two digits, and follows the step's own
        // number. With 3 steps the first is "01/03"; with 12 steps it is "01/12".
        for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
            int stepIndex = addStepListAdapter.getData().size();
            String stepStr = "";
            if (stepIndex < 10) {
                stepStr = "0" + stepIndex;
            } else {
                stepStr = "" + stepIndex;
            }
            addStepListAdapter.getData().get(i).setOrderStr((i < 9 ? "0" + (i + 1) : "" + (i + 1)) + "/" + stepStr);
        }
        // The model is given the adapter's current step list, which is what gets saved as a draft,
        // sent to preview and read by the server mapping.
        recipesDataModel.setStepModelList(addStepListAdapter.getData());
        return true;
    }

    /**
     * 打开相机
     */
    private void openCamera(int upLoadType) {
        // One photo, with crop and compression turned on; the result always goes to getPhotoPath,
        // and a cancelled capture does nothing.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .isEnableCrop(true)
                .isCompress(true)
                .freeStyleCropEnabled(true)
                .isOpenClickSound(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        getPhotoPath(upLoadType, result);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 打开相册
     */
    private void openAlbum(int upLoadType, int maxSelectNum) {
        // maxSelectNum decides the path: 1 goes through getPhotoPath for a single cover or step
        // picture, and any other value goes through the batch upload that fills or creates steps.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .isEnableCrop(true)
                .isCompress(true)
                .freeStyleCropEnabled(true)
                .isOpenClickSound(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (maxSelectNum == 1) {
                            getPhotoPath(upLoadType, result);
                        } else {
                            batchUploadImages(result);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 批量上传
     */
    private void batchUploadImages(List<LocalMedia> result) {
        // Loading stays shown until every picked image has uploaded, or until a compression error
        // hides it.
        showLoading();
        ToastUtil.showTextLong("批量传图可能需要一些时间，请您耐心等待~");
        count = 0;
        imgUrls.clear();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            String path;
            // Picks the newest file from the picker: a crop that was not compressed uses the cut
            // path, any compressed result uses the compress path, and otherwise the original path
            // is used.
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
            File file = new File(path);
            // Luban compresses the file again into the cache dir, leaving files under 100 KB as
            // they are; the predicate returns false for empty paths and .gif names, which Luban
            // then leaves uncompressed.
            Luban.with(UGCStepActivity.this)
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(StorageUtil.getCacheDir())
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File compressFile) {
                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), compressFile);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("picture", compressFile.getName(), requestFile);
                            ApiManager.getInstance().getApi().uploadSingleFile(part)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(UGCStepActivity.this) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onSuccess(BaseResponse<List<UploadFileResponse>> data) {
                                            // Only successful uploads add a URL; every response
                                            // counts, and the images are handed out to steps once
                                            // the count reaches the number of picked images.
                                            imgUrls.add(data.getData().get(0).getFileUrl());
                                        }

                                        @Override
                                        public void onFinish() {
                                            count++;
                                            if (count == result.size()) {
                                                // With no steps, each URL becomes a new step.
                                                // Otherwise steps without an image are filled first,
                                                // in list order, from the front of imgUrls, and the
                                                // rest become new steps. For example, steps [A no
                                                // image, B image, C no image] with u1, u2, u3 give
                                                // A=u1, C=u2 and a new step u3.
                                                if (addStepListAdapter.getData().size() == 0) {
                                                    List<AddRecipesStepModel> stepList = new ArrayList<>();
                                                    for (int i = 0; i < imgUrls.size(); i++) {
                                                        AddRecipesStepModel recipesStepModel = new AddRecipesStepModel();
                                                        recipesStepModel.setImageSrc(imgUrls.get(i));
                                                        stepList.add(recipesStepModel);
                                                    }
                                                    addStepListAdapter.addData(stepList);
                                                } else {
                                                    for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                                                        AddRecipesStepModel stepModel = addStepListAdapter.getData().get(i);
                                                        if (TextUtils.isEmpty(stepModel.getImageSrc()) && !imgUrls.isEmpty()) {
                                                            stepModel.setImageSrc(imgUrls.remove(0));
                                                            addStepListAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                    if (imgUrls.size() > 0) {
                                                        List<AddRecipesStepModel> stepList = new ArrayList<>();
                                                        for (int i = 0; i < imgUrls.size(); i++) {
                                                            AddRecipesStepModel recipesStepModel = new AddRecipesStepModel();
                                                            recipesStepModel.setImageSrc(imgUrls.get(i));
                                                            stepList.add(recipesStepModel);
                                                        }
                                                        addStepListAdapter.addData(stepList);
                                                    }
                                                }
                                                dismissLoading();
                                            }

                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure hides the shared loading state at once, even
                            // if other images in the batch are still uploading.
                            dismissLoading();
                            ToastUtil.showTextShort("图片上传失败，请重试(2010)");
                        }
                    }).launch();
        }
    }

    /**
     * 获取图片路径
     */
    private void getPhotoPath(int upLoadType, List<LocalMedia> result) {
        // Only the first picked item is used, which matches the single-picture flows that call
        // this method.
        LocalMedia media = result.get(0);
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
        // upLoadType passes straight through so the upload result knows whether it belongs to the
        // cover or to a step.
        uploadFile(upLoadType, path);
    }

    /**
     * 上传文件
     *
     * @param upLoadType 封面  还是步骤
     * @param path       路径
     */
    private void uploadFile(int upLoadType, String path) {
        // Same compression and multipart steps as the batch upload, but for one file; loading
        // shows when the request subscribes and hides in onFinish.
        File file = new File(path);
        Luban.with(UGCStepActivity.this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(StorageUtil.getCacheDir())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), compressFile);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", compressFile.getName(), requestFile);
                        ApiManager.getInstance().getApi().uploadSingleFile(part)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(UGCStepActivity.this) {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                        ToastUtil.showTextLong("正在上传图片...");
                                        showLoading();
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse<List<UploadFileResponse>> data) {
                                        if (upLoadType == UPLOAD_COVER) {
                                            // The cover URL goes into the model and the image
                                            // view, and the preview icon replaces the empty cover
                                            // placeholder, just as setCacheData does for a loaded
                                            // cover.
                                            recipesDataModel.setImageSrc(data.getData().get(0).getFileUrl());
                                            GlideUtils.loadDefault(UGCStepActivity.this, coverPicIv, data.getData().get(0).getFileUrl());
                                            ViewUtils.setViewVisible(coverPicPreviewIv);
                                            ViewUtils.setViewGone(coverPicLly);
                                        } else {
                                            // currentSelectStep is read now, not when the picker
                                            // was opened, so the step list must not be reordered
                                            // or shortened during the upload.
                                            addStepListAdapter.getData().get(currentSelectStep).setImageSrc(data.getData().get(0).getFileUrl());
                                            addStepListAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        dismissLoading();
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showTextShort("图片上传失败，请重试(2010)");
                    }
                }).launch();
    }

    /**
     * 单个创建步骤
     */
    private void uploadStep(int position, AddRecipesStepModel stepModel, String artId) {
        // Sends one step's fields under the artId returned by addRecipes; release calls this for
        // every step at once, so the requests run in parallel.
        ApiManager.getInstance().getApi().addRecipesStep(artId, stepModel.getArtPageId(), stepModel.getOrderStr(), stepModel.getImageSrc(), stepModel.getTextBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The position key means each step counts once toward the completion
                        // check, whatever order the responses arrive in.
                        stepUploadStatus.put(position, true);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after every step response; only when successes cover every position
                        // does it post RefreshShareInfoEvent, drop the draft, hide loading and
                        // close the screen.
                        if (stepUploadStatus.size() == addStepListAdapter.getData().size()) {
                            ToastUtil.showTextLong("菜谱发布成功~");
                            EventBus.getDefault().post(new RefreshShareInfoEvent());
                            //上传完成以后 清除本地草稿中的数据
                            deleteDraft();
                            dismissLoading();
                            finish();
                        }

                    }
                });
    }

    /**
     * 文本变更后 调用生成声音文件
     */
    private void generateVoiceFileByPage(AddRecipesStepModel stepModel) {
        // The request result is not used, so publishing does not wait for it and does not depend
        // on it.
        ApiManager.getInstance().getApi().generateVoiceFileByPage(stepModel.getArtPageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 删除步骤
     */
    private void deleteStep(String artPageId, int position) {
        // position is captured when the delete icon is tapped; the row at that index is removed
        // only after the server confirms the delete.
        ApiManager.getInstance().getApi().deleteRecipesStep(artPageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        addStepListAdapter.getData().remove(position);
                        addStepListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 发布菜谱
     */
    private void releaseRecipes() {
        // Attributes are sent as one Gson JSON string, while title and cover go as separate
        // fields; the steps follow in a second phase.
        String attrStr = new Gson().toJson(recipesDataModel.getAttrContent());
        ApiManager.getInstance().getApi().addRecipes(artId, recipesDataModel.getTitle(), recipesDataModel.getImageSrc(), attrStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ReleaseRecipesResponse>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ReleaseRecipesResponse>> data) {
                        // Loading is hidden, then shown again only if the response carries an
                        // artId; with an empty result no steps are sent and the screen stays open.
                        dismissLoading();
                        if (data.getData() != null && data.getData().size() > 0) {
                            showLoading();
                            stepUploadStatus.clear();
                            for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                                // Every step uses the artId from the first response element, so
                                // the steps are posted to the recipe just created or updated.
                                uploadStep(i, addStepListAdapter.getData().get(i), data.getData().get(0).getArtId());
                                // Voice regeneration is requested only for steps that already
                                // exist on the server and whose text was changed in this session.
                                if (addStepListAdapter.getData().get(i).isIstextBodyModify() && !TextUtils.isEmpty(addStepListAdapter.getData().get(i).getArtPageId())) {
                                    generateVoiceFileByPage(addStepListAdapter.getData().get(i));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 准备初始数据
     */
    private void getDefaultData(String artId) {
        // New recipes load the stored draft if there is one. Re-edits never save a draft, so they
        // ignore the shared draft key and load the server's "edit" data.
        if (TextUtils.isEmpty(artId)) {
            //新建 查找缓存数据
            AddRecipesDataModel model = (AddRecipesDataModel) Hawk.get(Config.SPKey.UGC_DRAFT);
            setCacheData(model);
        } else {
            //重新编辑 优先使用草稿 否则获取服务器数据
            AddRecipesDataModel addRecipesDataModel = type == TYPE_NEW ? Hawk.get(Config.SPKey.UGC_DRAFT) : null;
            if (addRecipesDataModel != null) {
                setCacheData(addRecipesDataModel);
            } else {
                ApiManager.getInstance().getApi().getCookingMode(artId, "edit")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<BaseResponse<CookingModeEntity>>(this) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                showLoading();
                            }

                            @Override
                            public void onSuccess(BaseResponse<CookingModeEntity> data) {
                                setNewData(data.getData());
                            }

                            @Override
                            public void onFinish() {
                                dismissLoading();
                            }
                        });
            }
        }

    }

    /**
     * Maps the server entity into recipesDataModel, then fills the views through setCacheData.
     * Attributes and steps are replaced only when the server sends a non-empty list.
     */
    private void setNewData(CookingModeEntity data) {
        recipesDataModel.setTitle(data.getTitle());
        recipesDataModel.setImageSrc(data.getImageSrc());
        if (data.getAttrData() != null && data.getAttrData().size() > 0) {
            List<AddRecipesDataModel.AttrContentBean> attrContentBeans = new ArrayList<>();
            for (int i = 0; i < data.getAttrData().size(); i++) {
                AddRecipesDataModel.AttrContentBean attrContentBean = new AddRecipesDataModel.AttrContentBean();
                attrContentBean.setAttrCode(data.getAttrData().get(i).getAttrcode());
                attrContentBean.setAttrName(data.getAttrData().get(i).getAttrName());
                attrContentBean.setAttrValue(data.getAttrData().get(i).getAttrValue());
                attrContentBeans.add(attrContentBean);
            }
            recipesDataModel.setAttrContent(attrContentBeans);
        }
        if (data.getPageData() != null && data.getPageData().size() > 0) {
            List<AddRecipesStepModel> stepModels = new ArrayList<>();
            for (int i = 0; i < data.getPageData().size(); i++) {
                AddRecipesStepModel stepModel = new AddRecipesStepModel();
                stepModel.setOrderStr(data.getPageData().get(i).getOrderstr());
                stepModel.setImageSrc(data.getPageData().get(i).getImageSrc());
                // The text body is cast to String; if the cast throws, the step keeps no text and
                // the mapping carries on with the next fields.
                try {
                    stepModel.setTextBody((String) data.getPageData().get(i).getTextBody());
                } catch (Exception e) {
                }
                stepModel.setArtPageId(data.getPageData().get(i).getArtPageId());
                stepModels.add(stepModel);
            }
            recipesDataModel.setStepModelList(stepModels);
        }
        setCacheData(recipesDataModel);
    }

    /**
     * 分割数据
     */
    private void setCacheData(AddRecipesDataModel model) {
        // A null model, meaning no draft, leaves the default form as is: one empty ingredient row
        // and one blank step.
        if (model != null) {
            this.recipesDataModel = model;
            if (!TextUtils.isEmpty(recipesDataModel.getImageSrc())) {
                GlideUtils.loadDefault(this, coverPicIv, recipesDataModel.getImageSrc());
                ViewUtils.setViewVisible(coverPicPreviewIv);
                ViewUtils.setViewGone(coverPicLly);
            }
            recipesNameTv.setText(recipesDataModel.getTitle());
            if (recipesDataModel.getAttrContent() != null) {
                for (int i = 0; i < recipesDataModel.getAttrContent().size(); i++) {
                    if (!TextUtils.isEmpty(recipesDataModel.getAttrContent().get(i).getAttrCode())) {
                        // Attribute codes go back to their views; unknown codes and empty codes
                        // are skipped.
                        switch (recipesDataModel.getAttrContent().get(i).getAttrCode()) {
                            case "story":
                                recipesStoryEt.setText(recipesDataModel.getAttrContent().get(i).getAttrValue());
                                break;
                            case "mainMaterial":
                                // Splits the joined ingredient string back into rows:
                                // "egg-2,salt-1g" becomes two rows, and a text without a comma
                                // becomes one row. The default empty row is cleared first so it
                                // does not stay at the top.
                                String text = recipesDataModel.getAttrContent().get(i).getAttrValue();
                                if (!TextUtils.isEmpty(text)) {
                                    List<String> texts = new ArrayList<>();
                                    if (text.contains(",")) {
                                        texts = Arrays.asList(text.split(","));
                                    } else {
                                        texts.add(text);
                                    }
                                    addFoodListAdapter.getData().clear();
                                    addFoodListAdapter.addData(texts);
                                }
                                break;
                            case "tips":
                                tipsEt.setText(recipesDataModel.getAttrContent().get(i).getAttrValue());
                                break;
                        }
                    }
                }
            }
            if (recipesDataModel.getStepModelList() != null) {
                // The default blank step is replaced by the saved or server steps only when the
                // model has a step list.
                addStepListAdapter.getData().clear();
                addStepListAdapter.addData(recipesDataModel.getStepModelList());
            }
        }
    }

    /**
     * 显示退出确认窗口
     */
    private void showExitDailog() {
        // "No" closes without saving anything. "Yes" snapshots the form without validation,
        // through initParam(false), into the single draft key, then closes.
        DialogUtils.showCenterDialog(this, "是否保存编辑？", "",
                "否", "是",
                new DialogUtils.DialogCallBack() {
                    @Override
                    public void onNegative() {
                        finish();
                    }

                    @Override
                    public void onPositive() {
                        initParam(false);
                        Hawk.put(Config.SPKey.UGC_DRAFT, recipesDataModel);
                        finish();
                    }
                }
        );
    }
}
