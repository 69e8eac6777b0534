/*
 * Shows a read-only preview of a recipe passed in through the "previewData" intent extra: cover,
 * title, story, ingredient list, tips and steps, plus the current user's avatar and nickname from
 * a separate request. When the release button is pressed, initParam validates the preview and
 * rebuilds the model's attribute list from the views and adapters. Then uploadStep sends every
 * step at once, and stepUploadStatus collects the indexes of steps that succeeded. When that count
 * equals the step count, the map is cleared and releaseRecipes posts the recipe itself, closing
 * the screen with RESULT_OK on success. Each request runs on the io scheduler and delivers its
 * result on the main thread.
 */
package cn.ee.zms.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.adapter.ugc.UGCPreviewFoodListAdapter;
import cn.ee.zms.adapter.ugc.UGCPreviewStepListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.model.local.AddRecipesDataModel;
import cn.ee.zms.model.local.AddRecipesStepModel;
import cn.ee.zms.model.response.UserInfoResponse;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ToastUtil;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UGCPreviewActivity extends BaseToolBarActivity {
    @BindView(R.id.cover_pic_iv)
    AppCompatImageView coverPicIv;
    @BindView(R.id.author_head_pic_iv)
    CircleImageView headPicIv;
    @BindView(R.id.author_name_tv)
    TextView authorNameTv;
    @BindView(R.id.recipes_story_tv)
    TextView recipesStoryTv;
    @BindView(R.id.food_list_rv)
    RecyclerView foodListRv;
    @BindView(R.id.cooking_steps_rv)
    RecyclerView cookingStepsRv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;

    @BindView(R.id.release_recipes_btn)
    Button releaseRecipesBtn;

    /**
     * Taken from the intent extra. When the extra is missing it stays null and init leaves every
     * view empty.
     */
    private AddRecipesDataModel recipesDataModel;
    private UGCPreviewFoodListAdapter addFoodListAdapter;
    private UGCPreviewStepListAdapter addStepListAdapter;

    /**
     * Keys are step indexes and values are true, written only in onSuccess. A step that never
     * succeeds is never counted, and a repeated index does not raise the size.
     */
    Map<Integer,Boolean> stepUploadStatus = new HashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_g_c_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, because init writes into the bound views.
        ButterKnife.bind(this);
        init();
        getUserInfo();
    }

    private void init(){
        ImmersionBar.with(this).statusBarColor(R.color.colorWhite).navigationBarColor(R.color.colorWhite).autoDarkModeEnable(true).fitsSystemWindows(true).init();
        recipesDataModel = (AddRecipesDataModel) getIntent().getSerializableExtra("previewData");
        if (recipesDataModel != null) {
            setTitle(recipesDataModel.getTitle());
            GlideUtils.loadDefault(this, coverPicIv, recipesDataModel.getImageSrc());
            // Only the story, mainMaterial and tips codes are used; any other code is ignored. If
            // a code appears twice, the later entry overwrites the earlier text or adapter.
            if (recipesDataModel.getAttrContent() != null) {
                for (int i = 0; i < recipesDataModel.getAttrContent().size(); i++) {
                    switch (recipesDataModel.getAttrContent().get(i).getAttrCode()) {
                        case "story":
                            recipesStoryTv.setText(recipesDataModel.getAttrContent().get(i).getAttrValue());
                            break;
                        case "mainMaterial":
                            String foodList = recipesDataModel.getAttrContent().get(i).getAttrValue();
                            // When the ingredient string is empty, no food adapter is created and
                            // addFoodListAdapter stays null, which initParam rejects on submit.
                            if (!TextUtils.isEmpty(foodList)) {
                                List<String> data;
                                // For example, "egg-2,flour-100g" gives ["egg-2", "flour-100g"], a
                                // fixed-size list from Arrays.asList. A value without a comma
                                // becomes a one-item ArrayList.
                                if (foodList.contains(",")) {
                                    data = Arrays.asList(foodList.split(","));
                                } else {
                                    data = new ArrayList<>();
                                    data.add(foodList);
                                }
                                addFoodListAdapter = new UGCPreviewFoodListAdapter(data);
                                foodListRv.setLayoutManager(new LinearLayoutManager(this));
                                foodListRv.setAdapter(addFoodListAdapter);
                            }
                            break;
                        case "tips":
                            tipsTv.setText(recipesDataModel.getAttrContent().get(i).getAttrValue());
                            break;
                    }
                }
            }

            // A null step list leaves addStepListAdapter null, and initParam then refuses to
            // submit.
            if (recipesDataModel.getStepModelList() != null) {
                addStepListAdapter = new UGCPreviewStepListAdapter(recipesDataModel.getStepModelList());
                cookingStepsRv.setLayoutManager(new LinearLayoutManager(this));
                cookingStepsRv.setAdapter(addStepListAdapter);
            }
        }
    }

    @OnClick({R.id.release_recipes_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.release_recipes_btn:
                // Validation and model rebuilding must succeed before any upload. The steps are
                // then sent all at once with no ordering between them, and each upload carries its
                // index.
                if(initParam(true)){
                    for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                        uploadStep(i, addStepListAdapter.getData().get(i));
                    }
                }
                break;
        }
    }
    @Override
    public String getBaseTitle() {
        return "预览菜谱";
    }

    /**
     * With isSubmit true, the checks run in this order: cover, story, ingredients, each
     * ingredient's format, steps, then each step's image and text. The first failure shows a toast
     * and returns false. With isSubmit false, the null checks on both adapters are skipped, so
     * both must already exist.
     */
    private boolean initParam(boolean isSubmit) {
        if (isSubmit) {
            if (TextUtils.isEmpty(recipesDataModel.getImageSrc())) {
                ToastUtil.showTextShort("请上传菜谱封面图");
                return false;
            }
            if (TextUtils.isEmpty(recipesStoryTv.getText().toString())) {
                ToastUtil.showTextShort("请填写这道美食背后的故事");
                return false;
            }
            if (addFoodListAdapter == null || addFoodListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加食材");
                return false;
            } else {
                for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
                    // each item is "name-amount"
                    String[] foodItem = addFoodListAdapter.getData().get(i).split("-");
                    if (foodItem.length < 2 || TextUtils.isEmpty(foodItem[0]) || TextUtils.isEmpty(foodItem[1])) {
                        ToastUtil.showTextShort("请完善食材信息");
                        return false;
                    }
                }
            }
            if (addStepListAdapter == null || addStepListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加烹饪步骤");
                return false;
            } else {
                for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                    AddRecipesStepModel addRecipesStepModel = addStepListAdapter.getData().get(i);
                    if (TextUtils.isEmpty(addRecipesStepModel.getImageSrc())) {
                        // i + 1 turns the zero-based index into the step number shown to the user,
                        // so index 0 is step 1.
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
        // The attribute list is rebuilt in the fixed order story, mainMaterial, tips. It replaces
        // whatever the incoming model held.
        List<AddRecipesDataModel.AttrContentBean> attrContentBeans = new ArrayList<>();

        AddRecipesDataModel.AttrContentBean story = new AddRecipesDataModel.AttrContentBean();
        story.setAttrCode("story");
        story.setAttrName("背景故事");
        story.setAttrValue(recipesStoryTv.getText().toString());

        AddRecipesDataModel.AttrContentBean mainMaterial = new AddRecipesDataModel.AttrContentBean();
        mainMaterial.setAttrCode("mainMaterial");
        mainMaterial.setAttrName("主要食材");
        String foodList = "";
        // Joins the items back with commas, the reverse of the split in init: ["egg-2",
        // "flour-100g"] becomes "egg-2,flour-100g".
        for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(foodList)) {
                foodList = addFoodListAdapter.getData().get(i);
            } else {
                foodList = foodList + "," + addFoodListAdapter.getData().get(i);
            }
        }
        mainMaterial.setAttrValue(foodList);

        AddRecipesDataModel.AttrContentBean tips = new AddRecipesDataModel.AttrContentBean();
        tips.setAttrCode("tips");
        tips.setAttrName("小贴士");
        tips.setAttrValue(tipsTv.getText().toString());

        attrContentBeans.add(story);
        attrContentBeans.add(mainMaterial);
        attrContentBeans.add(tips);

        recipesDataModel.setTitle(recipesDataModel.getTitle());
        recipesDataModel.setAttrContent(attrContentBeans);
        // The step list sent later is whatever the step adapter currently holds.
        recipesDataModel.setStepModelList(addStepListAdapter.getData());
        return true;
    }

    /**
     * Sends one step's order string, image and text. The index i is captured so that onSuccess can
     * record which step finished.
     */
    private void uploadStep(int i, AddRecipesStepModel addRecipesStepModel) {
        ApiManager.getInstance().getApi()
                .addRecipesStep("op_pgc_cookbooks_page_save", "", "",
                        addRecipesStepModel.getOrderStr(), addRecipesStepModel.getImageSrc(), addRecipesStepModel.getTextBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each step request shows its own loading indicator, so n steps give n
                        // show and dismiss pairs.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        stepUploadStatus.put(i, true);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                        // publish the recipe once every step has been uploaded
                        if (stepUploadStatus.size() == addStepListAdapter.getData().size()) {
                            // Clearing before publishing makes the next button press count uploads
                            // from zero again.
                            stepUploadStatus.clear();
                            releaseRecipes();
                        }
                    }
                });
    }


    /**
     * Serializes the attribute list rebuilt by initParam to JSON as the description. It sends that
     * together with the title and cover image.
     */
    private void releaseRecipes() {
        Gson gson = new Gson();
        String recipesDesc = gson.toJson(recipesDataModel.getAttrContent());
        ApiManager.getInstance().getApi()
                .addRecipes("op_pgc_cookbooks_save", "", recipesDataModel.getTitle(),
                        recipesDataModel.getImageSrc(), recipesDesc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showTextLong("菜谱发布成功~");
                        // Lets the calling screen know the recipe was published before this one
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Only the first user entry is used. A null or empty list leaves the avatar and name views
     * unchanged.
     */
    private void getUserInfo() {
        ApiManager.getInstance().getApi().getUserInfo("sp_userInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UserInfoResponse>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UserInfoResponse>> listBaseResponse) {
                        if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                            UserInfoResponse userInfoResponse = listBaseResponse.getData().get(0);
                            GlideUtils.loadDefault(UGCPreviewActivity.this, headPicIv, userInfoResponse.getAvatarUrl());
                            authorNameTv.setText(userInfoResponse.getNickName());
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
