/*
 * Runs the screen where a user builds a recipe from a cover image, a background story, ingredient
 * rows, tips and an ordered list of illustrated steps, and then saves it as a draft, previews it
 * or publishes it. On start it restores earlier content, either from a local Hawk draft or, for an
 * existing article id with no draft, from the server, and pushes it into the views through
 * setCacheData. Before every save, preview or publish, initParam copies the views back into the
 * shared recipesDataModel and can also validate it. Picked images are uploaded singly or in
 * batches, and the returned URLs go into the model or into step rows. Publishing saves the recipe
 * header first, then sends each step separately, and closes only once every step has reported
 * back.
 */
package cn.ee.zms.activities;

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
import cn.ee.zms.adapter.ugc.UGCAddFoodListAdapter;
import cn.ee.zms.adapter.ugc.UGCAddStepListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.entity.CookingModeEntity;
import cn.ee.zms.model.local.AddRecipesDataModel;
import cn.ee.zms.model.local.AddRecipesStepModel;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * getLayoutId and getBaseTitle override hooks of BaseToolBarActivity. The toolbar actions and the
 * showLoading/dismissLoading calls used throughout come from that base class.
 */
public class UGCStepActivity extends BaseToolBarActivity {


    /**
     * initParam copies the text of this view, not the intent extra, into the model's title, so a
     * title restored from a draft wins over the extra.
     */
    @BindView(R.id.recipes_name_tv)
    TextView recipesNameTv;

    /**
     * Hidden, with the preview icon shown instead, whenever a cover URL is set, either in
     * uploadFile or in setCacheData.
     */
    @BindView(R.id.cover_pic_lly)
    LinearLayout coverPicLly;


    /**
     * Receives the cover image through GlideUtils after an upload or when a draft is restored.
     */
    @BindView(R.id.cover_pic_iv)
    AppCompatImageView coverPicIv;

    /**
     * Bound to onClick, which opens the cover in ImagePreviewActivity only when the model already
     * holds a cover URL.
     */
    @BindView(R.id.preview_iv)
    ImageView coverPicPreviewIv;
    /**
     * Becomes the "story" attribute, which must not be empty when publishing.
     */
    @BindView(R.id.recipes_story_et)
    EditText recipesStoryEt;

    @BindView(R.id.add_food_btn)
    Button addFoodBtn;
    @BindView(R.id.adjust_order_btn)
    Button adjustOrderBtn;
    @BindView(R.id.batch_upload_images_tv)
    TextView batchUploadImagesTv;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    /**
     * Each row is one string, and publishing requires each to look like "name-amount".
     */
    @BindView(R.id.add_food_rv)
    RecyclerView addFoodRv;


    /**
     * Rows here are AddRecipesStepModel objects, whose list the model shares after initParam.
     */
    @BindView(R.id.cooking_steps_rv)
    RecyclerView cookingStepsRv;
    @BindView(R.id.tips_et)
    EditText tipsEt;
    @BindView(R.id.add_a_step_btn)
    Button addAStepBtn;
    @BindView(R.id.release_recipes_btn)
    Button releaseRecipesBtn;
    /**
     * Shown only while ingredient reorder mode is on; tapping it leaves that mode.
     */
    @BindView(R.id.adjust_compluted_btn)
    Button adjustComplutedBtn;
    @BindView(R.id.adjust_steps_btn)
    Button adjustStepsBtn;
    @BindView(R.id.adjust_steps_compluted_btn)
    Button adjustStepsComplutedBtn;
    /**
     * Swapped with adjustComplutedBtn, so exactly one of the two is visible at a time.
     */
    @BindView(R.id.adjust_food_order_btn_lly)
    LinearLayout adjustFoodOrderBtnLly;
    /**
     * Swapped with adjustStepsComplutedBtn in the same way for the step list.
     */
    @BindView(R.id.adjust_steps_order_btn_lly)
    LinearLayout adjustStepsOrderBtnLly;
    /**
     * Holds plain strings, one per ingredient row. Validation and the comma-joined mainMaterial
     * value are both built from its data list.
     */
    private UGCAddFoodListAdapter addFoodListAdapter;
    /**
     * initParam hands its data list straight to the model, so the step rows and recipesDataModel
     * refer to the same step objects.
     */
    private UGCAddStepListAdapter addStepListAdapter;
    /**
     * Long-press dragging is switched on only while the matching reorder mode is active (see
     * onClick).
     */
    private DragItemTouchHelper foodListDragItemTouchHelper;
    private DragItemTouchHelper stepListDragItemTouchHelper;
    private String recipesName;
    /**
     * Empty for a new recipe, which selects the UGC_DRAFT key. Otherwise the draft key is
     * UGC_DRAFT_2 with this id appended, and the server copy may be fetched.
     */
    private String artId;
    /**
     * These type values tell getPhotoPath and uploadFile where an uploaded URL goes: UPLOAD_COVER
     * writes to the model's cover, and anything else writes to the step at currentSelectStep.
     */
    private final int UPLOAD_COVER = 1;
    private final int UPLOAD_STEP = 2;
    private int uploadType = UPLOAD_COVER;
    /**
     * Index of the step whose picture slot was tapped. uploadFile writes the single-image result
     * into this row, so it must be set before the picker opens.
     */
    private int currentSelectStep;
    /**
     * setCacheData replaces this whole object when a draft or server data is loaded, so holding an
     * older reference elsewhere would go stale.
     */
    private AddRecipesDataModel recipesDataModel = new AddRecipesDataModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before init, which reads the bound views right away and would
        // otherwise find them null.
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        // A missing extra gives null here. TextUtils.isEmpty treats null as empty, so a missing
        // artId behaves like a new recipe.
        recipesName = getIntent().getStringExtra("recipesName");
        artId = getIntent().getStringExtra("artId");
        recipesNameTv.setText(recipesName);
        //修改状态栏字体颜色和背景色
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .navigationBarColor(R.color.colorWhite)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
        // Save-draft action. It builds the model without validation so incomplete work can be
        // stored, then writes it under the key chosen by artId.
        setAction1("存草稿", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initParam(false);
                if (TextUtils.isEmpty(artId)) {
                    Hawk.put(Config.SPKey.UGC_DRAFT, recipesDataModel);
                } else {
                    Hawk.put(Config.SPKey.UGC_DRAFT_2 + artId, recipesDataModel);
                }
                ToastUtil.showTextShort("已保存");
            }
        });
        // Preview action. The model is again built without validation, passed as an extra, and
        // started for a result so onActivityResult can react when the preview confirms.
        setAction2("预览", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initParam(false);
                Intent intent = new Intent(UGCStepActivity.this, UGCPreviewActivity.class);
                intent.putExtra("previewData", recipesDataModel);
                startActivityForResult(intent, PREVIEW_RECIPES_REQ_CODE);
            }
        });

        // The list starts empty, and the addData call below gives it one blank row to fill.
        addFoodListAdapter = new UGCAddFoodListAdapter(null);
        addFoodListAdapter.addChildClickViewIds(R.id.item_delete_iv);
        addFoodListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the row at the tapped adapter position, then refreshes the whole list.
                addFoodListAdapter.getData().remove(position);
                addFoodListAdapter.notifyDataSetChanged();
            }
        });
        foodListDragItemTouchHelper = new DragItemTouchHelper(new DragItemTouchHelper.DragItemCallBack(addFoodListAdapter));
        // The helper is attached once here; the reorder buttons in onClick only toggle whether
        // long-press starts a drag.
        foodListDragItemTouchHelper.attachToRecyclerView(addFoodRv);
        addFoodListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the holder returned by the adapter's getViewHolder to the drag helper.
                // Returning true consumes the long press.
                foodListDragItemTouchHelper.startDrag(addFoodListAdapter.getViewHolder());
                return true;
            }
        });
        // One empty string means the ingredient list opens with a single blank row.
        addFoodListAdapter.addData("");
        addFoodRv.setLayoutManager(new LinearLayoutManager(UGCStepActivity.this));
        addFoodRv.setAdapter(addFoodListAdapter);

        addStepListAdapter = new UGCAddStepListAdapter(null);
        AddRecipesStepModel addRecipesStepModel = new AddRecipesStepModel();
        // Likewise, the step list opens with one empty step.
        addStepListAdapter.addData(addRecipesStepModel);
        // Only these three child views raise onItemChildClick: the delete icon, the picture slot
        // and the preview icon.
        addStepListAdapter.addChildClickViewIds(R.id.item_delete_iv, R.id.item_step_pic_fly, R.id.preview_iv);
        addStepListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_delete_iv) {
                    String artPageId = addStepListAdapter.getData().get(position).getArtPageId();
                    // A step with an artPageId already exists on the server, so deleteStep removes
                    // it remotely and drops the row only on success. Unsaved steps are removed
                    // locally at once.
                    if (!TextUtils.isEmpty(artPageId)) {
                        deleteStep(artPageId, position);
                    } else {
                        addStepListAdapter.getData().remove(position);
                        addStepListAdapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.item_step_pic_fly) {
                    // Stored before the dialog opens so that the later upload result lands in this
                    // row.
                    currentSelectStep = position;
                    DialogUtils.showPicSelectDialog(UGCStepActivity.this, new DialogUtils.PicSelectDialogCallBack() {
                        @Override
                        public void onCamera() {
                            openCamera(UPLOAD_STEP);
                        }

                        @Override
                        public void onAlbum() {
                            // With a maximum of 1, openAlbum routes the result to getPhotoPath
                            // rather than to the batch path.
                            openAlbum(UPLOAD_STEP, 1);
                        }
                    });
                } else if (view.getId() == R.id.preview_iv) {
                    // Collects every step image URL in list order, skipping empty ones, so the
                    // previewer can page through all of them starting at the tapped image. For
                    // example, images [a, "", c] give the list [a, c].
                    ArrayList<String> iamgeUrlList = new ArrayList<>();
                    for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                        if (!TextUtils.isEmpty(addStepListAdapter.getData().get(i).getImageSrc())) {
                            iamgeUrlList.add(addStepListAdapter.getData().get(i).getImageSrc());
                        }
                    }
                    Intent intent = new Intent(UGCStepActivity.this, ImagePreviewActivity.class);
                    intent.putStringArrayListExtra("iamgeUrlList", iamgeUrlList);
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
        cookingStepsRv.setLayoutManager(new LinearLayoutManager(UGCStepActivity.this));
        cookingStepsRv.setAdapter(addStepListAdapter);

        // Runs last, after both adapters exist, because restoring content replaces their data.
        getDefaultData(artId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a preview that returns RESULT_OK for this request code clears the draft and closes
        // the screen. Backing out of the preview keeps the draft and stays here.
        if (resultCode == RESULT_OK && requestCode == PREVIEW_RECIPES_REQ_CODE) {
            if (TextUtils.isEmpty(artId)) {
                Hawk.delete(Config.SPKey.UGC_DRAFT);
            } else {
                Hawk.delete(Config.SPKey.UGC_DRAFT_2 + artId);
            }
            finish();
        }
    }

    /**
     * Counts how many uploads in the current batch have answered, whether they succeeded or
     * failed. It is reset at the start of each batch.
     */
    int count = 0;

    /**
     * A single handler for all the buttons bound by ButterKnife, dispatching on the view id.
     */
    @OnClick({R.id.add_food_btn, R.id.adjust_order_btn, R.id.cover_pic_fly, R.id.clear_tv, R.id.batch_upload_images_tv, R.id.release_recipes_btn, R.id.add_a_step_btn, R.id.adjust_compluted_btn, R.id.adjust_steps_btn, R.id.adjust_steps_compluted_btn, R.id.preview_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves step reorder mode: turns off editing and dragging, shows the adjust row again
            // and hides the done button.
            case R.id.adjust_steps_compluted_btn:
                addStepListAdapter.setEditing(false);
                stepListDragItemTouchHelper.setLongPressDragEnabled(false);
                ViewUtils.setViewVisible(adjustStepsOrderBtnLly);
                ViewUtils.setViewGone(adjustStepsComplutedBtn);
                break;
            // Enters step reorder mode, which is the exact inverse of the case above.
            case R.id.adjust_steps_btn:
                addStepListAdapter.setEditing(true);
                stepListDragItemTouchHelper.setLongPressDragEnabled(true);
                ViewUtils.setViewVisible(adjustStepsComplutedBtn);
                ViewUtils.setViewGone(adjustStepsOrderBtnLly);
                break;
            // Leaves ingredient reorder mode, mirroring the step case.
            case R.id.adjust_compluted_btn:
                addFoodListAdapter.setEditing(false);
                foodListDragItemTouchHelper.setLongPressDragEnabled(false);
                ViewUtils.setViewVisible(adjustFoodOrderBtnLly);
                ViewUtils.setViewGone(adjustComplutedBtn);
                break;
            case R.id.add_a_step_btn:
                // Appends a blank step at the end of the list.
                AddRecipesStepModel addRecipesStepModel = new AddRecipesStepModel();
                addStepListAdapter.addData(addRecipesStepModel);
                break;
            case R.id.release_recipes_btn:
                // Publishes only when validation passes. initParam also fills the model that
                // releaseRecipes reads, so it must run first.
                if (initParam(true)) {
                    releaseRecipes();
                }
                break;
            case R.id.add_food_btn:
                addFoodListAdapter.addData("");
                break;
            case R.id.batch_upload_images_tv:
                // Allows up to 9 images. Any maximum other than 1 makes openAlbum route the result
                // to batchUploadImages.
                openAlbum(UPLOAD_STEP, 9);
                break;
            case R.id.clear_tv:
                // Empties the ingredient list completely. Publishing then fails the ingredient
                // check until a row is added again.
                addFoodListAdapter.setNewInstance(null);
                break;
            case R.id.adjust_order_btn:
                addFoodListAdapter.setEditing(true);
                foodListDragItemTouchHelper.setLongPressDragEnabled(true);
                ViewUtils.setViewVisible(adjustComplutedBtn);
                ViewUtils.setViewGone(adjustFoodOrderBtnLly);
                break;
            // The cover picker passes UPLOAD_COVER so the upload result is stored as the cover
            // rather than on a step.
            case R.id.cover_pic_fly:
                DialogUtils.showPicSelectDialog(this, new DialogUtils.PicSelectDialogCallBack() {
                    @Override
                    public void onCamera() {
                        openCamera(UPLOAD_COVER);
                    }

                    @Override
                    public void onAlbum() {
                        openAlbum(UPLOAD_COVER, 1);
                    }
                });
                break;
            case R.id.preview_iv:
                // The cover preview receives a one-item list that holds only the cover URL.
                if (!TextUtils.isEmpty(recipesDataModel.getImageSrc())) {
                    ArrayList<String> iamgeUrlList = new ArrayList<>();
                    iamgeUrlList.add(recipesDataModel.getImageSrc());
                    Intent intent = new Intent(UGCStepActivity.this, ImagePreviewActivity.class);
                    intent.putStringArrayListExtra("iamgeUrlList", iamgeUrlList);
                    intent.putExtra("currentImageUrl", recipesDataModel.getImageSrc());
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    /**
     * The request code for the preview screen, matched in onActivityResult. Field initialisers run
     * before onCreate, so it is already set when first used.
     */
    private int PREVIEW_RECIPES_REQ_CODE = 300;

    /**
     * When isRelease is true, it checks the cover, story, ingredients and steps in that order, and
     * returns false with a toast at the first failure, leaving the model untouched. Otherwise, or
     * once every check passes, it rebuilds the attributes, title, step order strings and step list
     * of recipesDataModel and returns true.
     */
    private boolean initParam(boolean isRelease) {
        if (isRelease) {
            if (TextUtils.isEmpty(recipesDataModel.getImageSrc())) {
                ToastUtil.showTextShort("请上传菜谱封面图");
                return false;
            }
            if (TextUtils.isEmpty(recipesStoryEt.getText().toString())) {
                ToastUtil.showTextShort("请填写这道美食背后的故事");
                return false;
            }
            // An empty ingredient list fails immediately.
            if (addFoodListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加食材");
                return false;
            } else {
                // Each row needs a dash with text on both sides. "egg-2" passes, while "egg", "-2"
                // and "egg-" fail. The length check catches a lone "-", which would also fail the
                // startsWith check.
                for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
                    String s = addFoodListAdapter.getData().get(i);
                    if (!s.contains("-")) {
                        ToastUtil.showTextShort("请完善食材信息");
                        return false;
                    } else if (s.length() == 1) {
                        ToastUtil.showTextShort("请完善食材信息");
                        return false;
                    } else if (s.startsWith("-")) {
                        ToastUtil.showTextShort("请完善食材信息");
                        return false;
                    } else if (s.endsWith("-")) {
                        ToastUtil.showTextShort("请完善食材信息");
                        return false;
                    }
                }
            }
            if (addStepListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加烹饪步骤");
                return false;
            } else {
                // Every step needs both an image and text. The toast gives the 1-based step
                // number, so index 2 is reported as step 3.
                for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                    AddRecipesStepModel addRecipesStepModel = addStepListAdapter.getData().get(i);
                    if (TextUtils.isEmpty(addRecipesStepModel.getImageSrc())) {
                        ToastUtil.showTextShort("请上传第" + (i + 1) + "步步骤图");
                        return false;
                    }
                    if (TextUtils.isEmpty(addRecipesStepModel.getTextBody())) {
                        ToastUtil.showTextShort("请填写第" + (i + 1) + "步步骤说明");
                        return false;
                    }
                }
            }
        }
        //属性名
        List<AddRecipesDataModel.AttrContentBean> attrContentBeanList = new ArrayList<>();
        // Builds three attributes in a fixed order: story, mainMaterial and tips. setCacheData
        // reads them back by attrCode, so these codes must match there.
        AddRecipesDataModel.AttrContentBean attrContentBean1 = new AddRecipesDataModel.AttrContentBean();
        attrContentBean1.setAttrCode("story");
        attrContentBean1.setAttrName("背景故事");
        attrContentBean1.setAttrValue(recipesStoryEt.getText().toString());

        AddRecipesDataModel.AttrContentBean attrContentBean2 = new AddRecipesDataModel.AttrContentBean();
        attrContentBean2.setAttrCode("mainMaterial");
        attrContentBean2.setAttrName("主要食材");
        // Joins the rows with commas, so ["egg-2", "salt-1g"] becomes "egg-2,salt-1g".
        // setCacheData splits on commas when restoring, so a row that itself contains a comma
        // would come back as two rows.
        String mainMaterial = "";
        for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(mainMaterial)) {
                mainMaterial = addFoodListAdapter.getData().get(i);
            } else {
                mainMaterial = mainMaterial + "," + addFoodListAdapter.getData().get(i);
            }
        }
        attrContentBean2.setAttrValue(mainMaterial);

        AddRecipesDataModel.AttrContentBean attrContentBean3 = new AddRecipesDataModel.AttrContentBean();
        attrContentBean3.setAttrCode("tips");
        attrContentBean3.setAttrName("小贴士");
        attrContentBean3.setAttrValue(tipsEt.getText().toString());
        attrContentBeanList.add(attrContentBean1);
        attrContentBeanList.add(attrContentBean2);
        attrContentBeanList.add(attrContentBean3);
        // The title comes from the TextView, which may hold a title restored from a draft or from
        // the server.
        recipesDataModel.setTitle(recipesNameTv.getText().toString());
        recipesDataModel.setAttrContent(attrContentBeanList);
        // Each step's orderStr becomes "<prefix>/<total>", with the total zero-padded to two
        // digits: 3 steps give "03" and 12 give "12". The prefix is everything before an existing
        // "/", so running this again updates the total instead of stacking suffixes: "2/03" with 4
        // steps becomes "2/04". A null orderStr concatenates as "null".
        for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
            int size = addStepListAdapter.getData().size();
            String size1;
            if (size < 10) {
                size1 = "0" + size;
            } else {
                size1 = size + "";
            }
            String orderStr = addStepListAdapter.getData().get(i).getOrderStr();
            if (orderStr != null && orderStr.contains("/")) {
                orderStr = orderStr.substring(0, orderStr.indexOf("/"));
            }
            addStepListAdapter.getData().get(i).setOrderStr(orderStr + "/" + size1);
        }
        // The model takes the adapter's live list, so edits to rows after this call are also
        // visible through the model.
        recipesDataModel.setStepModelList(addStepListAdapter.getData());
        return true;
    }

    /**
     * 打开相机
     */
    private void openCamera(int type) {
        // Takes one photo with free-ratio cropping and no compression, then passes it to
        // getPhotoPath with the caller's type.
        PictureSelector.create(UGCStepActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .isEnableCrop(true)//裁剪
                .isCompress(false)//不压缩
                .freeStyleCropEnabled(true)//无固定裁剪比例
                .isOpenClickSound(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        getPhotoPath(type, result);
                    }

                    // Cancelling changes nothing; the dialog simply closes with no upload.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 从图库中打开图片
     */
    private void openAlbum(int type, int maxSelectNum) {
        // maxSelectNum decides the route. With 1, the result goes to getPhotoPath with the given
        // type. With any other value it goes to batchUploadImages, which always fills step images
        // whatever the type.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelectNum)
                .isEnableCrop(true)//裁剪
                .isCompress(false)//不压缩
                .freeStyleCropEnabled(true)//无固定裁剪比例
                .isOpenClickSound(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (maxSelectNum == 1) {
                            getPhotoPath(type, result);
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
     * Holds the outcome for each step index during one publish. It is cleared before the steps are
     * sent, and its size is compared with the step count to tell when every step has answered.
     */
    Map<Integer, Boolean> stepUploadStatus = new HashMap<>();

    /**
     * Holds one slot per selected image, in selection order. Responses can arrive in any order,
     * and each fills its own index.
     */
    List<String> imgUrls = new ArrayList<>();

    /**
     * 批量上传图片
     */
    private void batchUploadImages(List<LocalMedia> result) {
        // Loading stays visible for the whole batch and is dismissed only when the last response
        // arrives.
        showLoading();
        ToastUtil.showTextLong("批量传图可能需要一些时间，请您耐心等待~");
        count = 0;
        imgUrls.clear();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia localMedia = result.get(i);
            final int index = i;
            // Reserving a null slot first lets each response write to its own index with set,
            // which would throw if the list were shorter.
            imgUrls.add(null);
            String path = null;
            // Picks the file path: a cropped but uncompressed image uses the crop path, any other
            // uncompressed image uses the original path, and a compressed image uses the compress
            // path.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getCutPath();
            } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                path = localMedia.getPath();
            } else {
                path = localMedia.getCompressPath();
            }
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
            // Each image is a separate request started immediately. Callbacks run on the main
            // thread, so count and imgUrls are only updated there.
            ApiManager.getInstance().getApi()
                    .uploadSingleFile("tools_uploadFile", part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(UGCStepActivity.this) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onFail(String e) {
                            super.onFail(e);
                            // A failure is passed on as onSuccess(null), so it still counts toward
                            // completion. Its slot stays null and is dropped at the end.
                            onSuccess(null);
                        }

                        @Override
                        public void onSuccess(BaseResponse<List<UploadFileResponse>> listBaseResponse) {
                            count++;
                            if (listBaseResponse != null) {
                                // Only the first entry of the response list is used as the
                                // uploaded URL.
                                imgUrls.set(index, listBaseResponse.getData().get(0).getFileUrl());
                            }
                            if (count == result.size()) {
                                // Once the last response arrives, the null slots are removed and
                                // the order is kept. For example, with 3 images where the second
                                // failed, [u1, null, u3] becomes [u1, u3].
                                imgUrls.removeAll(Collections.singleton(null));
                                // With no steps at all, each URL becomes a new step of its own.
                                if (addStepListAdapter.getData().size() == 0) {
                                    List<AddRecipesStepModel> addRecipesStepModels = new ArrayList<>();
                                    for (int j = 0; j < imgUrls.size(); j++) {
                                        AddRecipesStepModel addRecipesStepModel = new AddRecipesStepModel();
                                        addRecipesStepModel.setImageSrc(imgUrls.get(j));
                                        addRecipesStepModels.add(addRecipesStepModel);
                                    }
                                    addStepListAdapter.addData(addRecipesStepModels);
                                } else {
                                    // 先填充没有图片的步骤，剩余的图片再新增步骤
                                    for (int j = 0; j < addStepListAdapter.getData().size(); j++) {
                                        // Fills empty picture slots from front to back. With steps
                                        // [a, "", ""] and URLs x and y, the result is [a, x, y]
                                        // with no new steps. A third URL z would instead become a
                                        // new step.
                                        if (TextUtils.isEmpty(addStepListAdapter.getData().get(j).getImageSrc()) && imgUrls.size() > 0) {
                                            addStepListAdapter.getData().get(j).setImageSrc(imgUrls.remove(0));
                                            addStepListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    if (imgUrls.size() > 0) {
                                        List<AddRecipesStepModel> addRecipesStepModels = new ArrayList<>();
                                        for (int j = 0; j < imgUrls.size(); j++) {
                                            AddRecipesStepModel addRecipesStepModel = new AddRecipesStepModel();
                                            addRecipesStepModel.setImageSrc(imgUrls.get(j));
                                            addRecipesStepModels.add(addRecipesStepModel);
                                        }
                                        addStepListAdapter.addData(addRecipesStepModels);
                                    }
                                }
                                // Dismissed only here, because the empty onFinish below would
                                // otherwise hide the loading after the first response.
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    /**
     * Only the first picked item is used. It goes through the same path rule as the batch code and
     * is then uploaded with the caller's type.
     */
    private void getPhotoPath(int type, List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        String path = null;
        if (localMedia.isCut() && !localMedia.isCompressed()) {
            path = localMedia.getCutPath();
        } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
            path = localMedia.getPath();
        } else {
            path = localMedia.getCompressPath();
        }
        uploadFile(type, path);
    }

    /**
     * Uploads one image and routes the returned URL by type. The loading shown in onSubscribe is
     * dismissed in onFinish.
     */
    private void uploadFile(int type, String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
        ApiManager.getInstance().getApi()
                .uploadSingleFile("tools_uploadFile", part)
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
                    public void onSuccess(BaseResponse<List<UploadFileResponse>> listBaseResponse) {
                        // A cover URL is stored in the model, loaded into the cover view, and
                        // swaps the placeholder layout for the preview icon.
                        if (type == UPLOAD_COVER) {
                            recipesDataModel.setImageSrc(listBaseResponse.getData().get(0).getFileUrl());
                            GlideUtils.loadDefault(UGCStepActivity.this, coverPicIv, listBaseResponse.getData().get(0).getFileUrl());
                            ViewUtils.setViewVisible(coverPicPreviewIv);
                            ViewUtils.setViewGone(coverPicLly);
                        } else {
                            // Uses currentSelectStep as it stands when the response arrives, then
                            // refreshes the list.
                            addStepListAdapter.getData().get(currentSelectStep).setImageSrc(listBaseResponse.getData().get(0).getFileUrl());
                            addStepListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 上传步骤
     */
    private void uploadStep(final int position, AddRecipesStepModel addRecipesStepModel, String artId) {
        // Saves one step against the article id returned by the header save. It sends the step's
        // artPageId, orderStr, image and text.
        ApiManager.getInstance().getApi()
                .addRecipesStep("op_pgc_cookbooks_page_save", artId, addRecipesStepModel.getArtPageId(), addRecipesStepModel.getOrderStr(), addRecipesStepModel.getImageSrc(), addRecipesStepModel.getTextBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(UGCStepActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Records success for this step index; onFinish below then checks whether
                        // the whole set is complete.
                        stepUploadStatus.put(position, true);
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        // Records failure for this index, so it still counts toward completion and
                        // marks the publish as failed.
                        stepUploadStatus.put(position, false);
                    }

                    @Override
                    public void onFinish() {
                        // Each step's onFinish checks whether every index has reported, so only
                        // the last one to answer goes further. Any false value shows the failure
                        // toast and keeps the screen open. Otherwise the draft is cleared under
                        // the key built from the activity's own artId field, not the
                        // server-returned id passed in, and the screen closes.
                        if (stepUploadStatus.size() == addStepListAdapter.getData().size()) {
                            if (stepUploadStatus.containsValue(false)) {
                                ToastUtil.showTextShort("菜谱发布失败，请重试");
                                dismissLoading();
                                return;
                            }
                            ToastUtil.showTextLong("菜谱发布成功~");
                            if (TextUtils.isEmpty(UGCStepActivity.this.artId)) {
                                Hawk.delete(Config.SPKey.UGC_DRAFT);
                            } else {
                                Hawk.delete(Config.SPKey.UGC_DRAFT_2 + UGCStepActivity.this.artId);
                            }
                            dismissLoading();
                            finish();
                        }
                    }
                });
    }

    private void generateVoiceFileByPage(AddRecipesStepModel addRecipesStepModel) {
        // Asks the server to build an audio file for one saved step page. The response is not
        // used, and the publish result does not wait for it.
        ApiManager.getInstance().getApi()
                .generateVoiceFileByPage("createCookbookMp3_byPage", addRecipesStepModel.getArtPageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(UGCStepActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 删除步骤
     */
    private void deleteStep(String artPageId, final int position) {
        // The row is removed only on success, at the position captured when it was tapped.
        ApiManager.getInstance().getApi()
                .deleteRecipesStep("op_pgc_cookbooks_page_del", artPageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(UGCStepActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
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
        // The attribute list is sent as a JSON string parameter. this.artId is empty for a new
        // recipe.
        Gson gson = new Gson();
        String attrContentBeanStr = gson.toJson(recipesDataModel.getAttrContent());
        ApiManager.getInstance().getApi()
                .addRecipes("op_pgc_cookbooks_save", this.artId, recipesDataModel.getTitle(), recipesDataModel.getImageSrc(), attrContentBeanStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ReleaseRecipesResponse>>>(UGCStepActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ReleaseRecipesResponse>> listBaseResponse) {
                        // Loading is dismissed here and shown again only if steps are about to be
                        // sent. With an empty data list, the publish stops here with no loading
                        // shown.
                        dismissLoading();
                        if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                            showLoading();
                            stepUploadStatus.clear();
                            for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                                // Every step is sent with the artId from the first response entry,
                                // which gives a new recipe its id for the step saves.
                                uploadStep(i, addStepListAdapter.getData().get(i), listBaseResponse.getData().get(0).getArtId());
                                // Audio is regenerated only for steps that already have a server
                                // page id and whose isIstextBodyModify flag is set. The request
                                // runs alongside uploadStep.
                                if (addStepListAdapter.getData().get(i).isIstextBodyModify() && !TextUtils.isEmpty(addStepListAdapter.getData().get(i).getArtPageId()))
                                    generateVoiceFileByPage(addStepListAdapter.getData().get(i));
                            }
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        // Both failure paths dismiss the loading shown in onSubscribe, because
                        // onFinish here does nothing.
                        super.onFail(e);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Checks sources in this order: for an empty artId, the new-recipe local draft; otherwise the
     * draft for this article; and failing that, the server copy. setCacheData ignores a null
     * model, so a missing draft leaves the blank starting rows in place.
     */
    private void getDefaultData(String artId) {
        if (TextUtils.isEmpty(artId)) {//本地草稿箱
            setCacheData(Hawk.get(Config.SPKey.UGC_DRAFT));
        } else {//草稿箱
            AddRecipesDataModel draft_2 = Hawk.get(Config.SPKey.UGC_DRAFT_2 + artId);
            if (draft_2 != null) {
                setCacheData(draft_2);
            } else {//数据库数据
                ApiManager.getInstance().getApi()
                        .getCookingMode("get_art_byCookbooks", artId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<BaseResponse<CookingModeEntity>>(UGCStepActivity.this) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                showLoading();
                            }

                            @Override
                            public void onSuccess(BaseResponse<CookingModeEntity> listBaseResponse) {
                                // The server entity is converted into the local model before the
                                // views are filled.
                                setNewData(listBaseResponse.getData());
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
     * Copies the entity's title and cover into the current model. Attributes and steps are
     * replaced only when the entity has a non-empty list of them. The result is then rendered
     * through setCacheData.
     */
    private void setNewData(CookingModeEntity data) {
        recipesDataModel.setTitle(data.getTitle());
        recipesDataModel.setImageSrc(data.getImageSrc());
        if (data.getAttrData() != null && data.getAttrData().size() > 0) {
            List<AddRecipesDataModel.AttrContentBean> attrContent = new ArrayList<>();
            for (int i = 0; i < data.getAttrData().size(); i++) {
                AddRecipesDataModel.AttrContentBean attrContentBean = new AddRecipesDataModel.AttrContentBean();
                attrContentBean.setAttrCode(data.getAttrData().get(i).getAttrcode());
                attrContentBean.setAttrName(data.getAttrData().get(i).getAttrName());
                attrContentBean.setAttrValue(data.getAttrData().get(i).getAttrValue());
                attrContent.add(attrContentBean);
            }
            recipesDataModel.setAttrContent(attrContent);
        }

        if (data.getPageData() != null && data.getPageData().size() > 0) {
            List<AddRecipesStepModel> stepModelList = new ArrayList<>();
            for (int i = 0; i < data.getPageData().size(); i++) {
                AddRecipesStepModel addRecipesStepModel = new AddRecipesStepModel();
                addRecipesStepModel.setOrderStr(data.getPageData().get(i).getOrderstr());
                addRecipesStepModel.setImageSrc(data.getPageData().get(i).getImageSrc());
                try {
                    // textBody is cast to String inside a try, so if the cast fails the step text
                    // is left unset and loading carries on.
                    addRecipesStepModel.setTextBody((String) data.getPageData().get(i).getTextBody());
                } catch (Exception e) {
                }
                addRecipesStepModel.setArtPageId(data.getPageData().get(i).getArtPageId());
                stepModelList.add(addRecipesStepModel);
            }
            recipesDataModel.setStepModelList(stepModelList);
        }
        setCacheData(recipesDataModel);
    }

    /**
     * The parameter shadows the field, and it becomes the screen's model. A null argument changes
     * nothing.
     */
    private void setCacheData(AddRecipesDataModel recipesDataModel) {
        if (recipesDataModel != null) {
            this.recipesDataModel = recipesDataModel;
            // The cover view is filled only when a URL exists, so the placeholder stays for models
            // without a cover.
            if (!TextUtils.isEmpty(this.recipesDataModel.getImageSrc())) {
                GlideUtils.loadDefault(UGCStepActivity.this, coverPicIv, this.recipesDataModel.getImageSrc());
                ViewUtils.setViewVisible(coverPicPreviewIv);
                ViewUtils.setViewGone(coverPicLly);
            }
            recipesNameTv.setText(this.recipesDataModel.getTitle());
            if (this.recipesDataModel.getAttrContent() != null) {
                for (int i = 0; i < this.recipesDataModel.getAttrContent().size(); i++) {
                    if (!TextUtils.isEmpty(this.recipesDataModel.getAttrContent().get(i).getAttrCode())) {
                        switch (this.recipesDataModel.getAttrContent().get(i).getAttrCode()) {
                            // These codes match the ones initParam writes, so attributes with any
                            // other code are ignored.
                            case "story":
                                recipesStoryEt.setText(this.recipesDataModel.getAttrContent().get(i).getAttrValue());
                                break;
                            case "mainMaterial":
                                String attrValue = this.recipesDataModel.getAttrContent().get(i).getAttrValue();
                                if (!TextUtils.isEmpty(attrValue)) {
                                    List<String> mainMaterialList = null;
                                    // Splits the stored ingredients on commas, so "egg-2,salt-1g"
                                    // becomes two rows. A value with no comma becomes a single
                                    // row.
                                    if (attrValue.contains(",")) {
                                        mainMaterialList = Arrays.asList(attrValue.split(","));
                                    } else {
                                        mainMaterialList = new ArrayList<>();
                                        mainMaterialList.add(attrValue);
                                    }
                                    // Clearing first makes the restored rows replace the initial
                                    // blank row rather than follow it.
                                    addFoodListAdapter.getData().clear();
                                    addFoodListAdapter.addData(mainMaterialList);
                                }
                                break;
                            case "tips":
                                tipsEt.setText(this.recipesDataModel.getAttrContent().get(i).getAttrValue());
                                break;
                        }
                    }
                }
            }
            if (this.recipesDataModel.getStepModelList() != null) {
                // In the same way, the restored steps replace the initial empty step.
                addStepListAdapter.getData().clear();
                addStepListAdapter.addData(this.recipesDataModel.getStepModelList());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout resource that the base class inflates for this screen.
        return R.layout.activity_u_g_c_step;
    }

    @Override
    public String getBaseTitle() {
        // The toolbar title shown for this screen, meaning "upload recipe".
        return "上传菜谱";
    }
}
