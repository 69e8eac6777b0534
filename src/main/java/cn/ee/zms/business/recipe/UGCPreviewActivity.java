/*
 * Shows a read-only preview of a recipe draft passed in through the intent and, when the release
 * button is tapped, validates the draft and publishes it to the server. init reads the serialized
 * AddRecipesDataModel and fills the cover, story, tips, ingredient list and step list from it,
 * while getUserInfo fills the author header with a separate request. A release tap runs initParam,
 * which checks every field and rebuilds the attribute list from what the views show, then uploads
 * each cooking step in its own request. Once the upload map has an entry for every step,
 * releaseRecipes sends the title, cover and JSON attributes, then closes with RESULT_OK.
 */
package cn.ee.zms.business.recipe;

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
import cn.ee.zms.adapter.UGCPreviewFoodListAdapter;
import cn.ee.zms.adapter.UGCPreviewStepListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.model.local.AddRecipesDataModel;
import cn.ee.zms.model.local.AddRecipesStepModel;
import cn.ee.zms.model.local.event.RefreshShareInfoEvent;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ToastUtil;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UGCPreviewActivity extends BaseToolBarActivity {

    /**
     * Built in init only when the mainMaterial attribute is non-empty, and null otherwise, which
     * initParam reports as no ingredients.
     */
    private UGCPreviewFoodListAdapter addFoodListAdapter;
    /**
     * Built only when the draft has a step list; initParam rejects a null or empty adapter before
     * any upload loop reads it.
     */
    private UGCPreviewStepListAdapter addStepListAdapter;
    /**
     * Draft read from the intent; initParam rewrites its attributes and steps in place before
     * releaseRecipes reads them.
     */
    private AddRecipesDataModel recipesDataModel;

    @BindView(R.id.cover_pic_iv)
    AppCompatImageView coverPicIv;
    @BindView(R.id.author_head_pic_iv)
    AppCompatImageView headPicIv;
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

    //保存每一步的上传状态，等所有步骤都上传成功后，才能允许发布
    Map<Integer, Boolean> stepUploadStatus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before init, because init writes into the bound views.
        ButterKnife.bind(this);
        init();
        // The author header comes from its own request and does not depend on the draft.
        getUserInfo();
    }

    private void init() {
        ImmersionBar.with(this).statusBarColor(R.color.colorWhite).
                navigationBarColor(R.color.colorWhite).
                autoDarkModeEnable(true).fitsSystemWindows(true).
                init();

        // Null when the extra is absent, in which case everything below is skipped and the views
        // stay empty.
        recipesDataModel = (AddRecipesDataModel) getIntent().getSerializableExtra("previewData");

        if (recipesDataModel != null) {
            setTitle(recipesDataModel.getTitle());
            GlideUtils.loadDefault(this, coverPicIv, recipesDataModel.getImageSrc());
            if (recipesDataModel.getAttrContent() != null) {
                for (int i = 0; i < recipesDataModel.getAttrContent().size(); i++) {
                    String code = recipesDataModel.getAttrContent().get(i).getAttrCode();
                    // A switch on a String throws NullPointerException for a null code; codes
                    // other than the three handled here are ignored.
                    switch (code) {
                        case "story":
                            recipesStoryTv.setText(recipesDataModel.getAttrContent().get(i).getAttrValue());
                            break;
                        case "mainMaterial":
                            String mainMaterial = recipesDataModel.getAttrContent().get(i).getAttrValue();
                            if (!TextUtils.isEmpty(mainMaterial)) {
                                List<String> datas;
                                // Example: "egg-2,flour-100g" becomes two rows, "egg-2" and
                                // "flour-100g"; a value with no comma becomes a single row.
                                if (mainMaterial.contains(",")) {
                                    datas = Arrays.asList(mainMaterial.split(","));
                                } else {
                                    datas = new ArrayList<>();
                                    datas.add(mainMaterial);
                                }

                                addFoodListAdapter = new UGCPreviewFoodListAdapter(datas);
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

            // Without a step list, the step adapter stays null and initParam refuses the release
            // tap.
            if (recipesDataModel.getStepModelList() != null){
                addStepListAdapter = new UGCPreviewStepListAdapter(recipesDataModel.getStepModelList());
                cookingStepsRv.setLayoutManager(new LinearLayoutManager(this));
                cookingStepsRv.setAdapter(addStepListAdapter);
            }
        }
    }

    @OnClick({R.id.release_recipes_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_recipes_btn: {
                // initParam(true) both validates the draft and writes the current values back into
                // recipesDataModel; nothing is uploaded if any check fails.
                if (initParam(true)) {
                    // Cleared so that a repeated tap counts successes afresh instead of reusing
                    // results from an earlier attempt.
                    stepUploadStatus.clear();
                    for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                        // All step requests start together and may finish in any order; the index
                        // is passed so that each success is recorded under its own step.
                        uploadStep(i, addStepListAdapter.getData().get(i));
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns false after a toast naming the first missing field; with checkValue false no checks
     * run and the attributes are rebuilt directly.
     */
    private boolean initParam(boolean checkValue) {
        if (checkValue) {
            if (TextUtils.isEmpty(recipesDataModel.getImageSrc())) {
                ToastUtil.showTextShort("请上传菜谱封面图");
                return false;
            }

            // The story is read back from the view, so it is empty when the draft had no story
            // attribute.
            if (TextUtils.isEmpty(recipesStoryTv.getText().toString())) {
                ToastUtil.showTextShort("请填写这道美食背后的故事");
                return false;
            }

            if (addFoodListAdapter == null || addFoodListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加食材");
                return false;
            }

            // Each ingredient must be name-dash-amount. "egg-2" passes, but "salt" (one part),
            // "-2" (empty name) and "egg-" (split drops the trailing empty part, leaving one) all
            // fail.
            for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
                String[] item = addFoodListAdapter.getData().get(i).split("-");
                if (item.length < 2 || TextUtils.isEmpty(item[0]) || TextUtils.isEmpty(item[1])) {
                    ToastUtil.showTextShort("请完善食材信息");
                    return false;
                }
            }

            if (addStepListAdapter == null || addStepListAdapter.getData().size() == 0) {
                ToastUtil.showTextShort("请添加烹饪步骤");
                return false;
            }

            for (int i = 0; i < addStepListAdapter.getData().size(); i++) {
                AddRecipesStepModel stepModel = addStepListAdapter.getData().get(i);
                if (TextUtils.isEmpty(stepModel.getImageSrc())) {
                    // Step numbers in these messages are 1-based, so index 0 is reported as step
                    // 1.
                    ToastUtil.showTextShort("请上传第" + (i + 1) + "步步骤图");
                    return false;
                }

                if (TextUtils.isEmpty(stepModel.getTextBody())) {
                    ToastUtil.showTextShort("请填写第" + (i + 1) + "步步骤说明");
                    return false;
                }
            }
        }

        // Rebuilt in the fixed order story, mainMaterial, tips, which replaces any other
        // attributes the draft held.
        List<AddRecipesDataModel.AttrContentBean> attrContentBeans = new ArrayList<>();
        AddRecipesDataModel.AttrContentBean storyBean = new AddRecipesDataModel.AttrContentBean();
        storyBean.setAttrCode("story");
        storyBean.setAttrName("背景故事");
        storyBean.setAttrValue(recipesStoryTv.getText().toString());

        AddRecipesDataModel.AttrContentBean mainMaterialBean = new AddRecipesDataModel.AttrContentBean();
        mainMaterialBean.setAttrCode("mainMaterial");
        mainMaterialBean.setAttrName("主要食材");
        String mainMaterial = "";
        // Rejoins the rows with commas, the inverse of the split in init: ["egg-2", "flour-100g"]
        // gives "egg-2,flour-100g".
        for (int i = 0; i < addFoodListAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(mainMaterial)) {
                mainMaterial = addFoodListAdapter.getData().get(i);
            } else {
                mainMaterial = mainMaterial + "," + addFoodListAdapter.getData().get(i);
            }
        }
        mainMaterialBean.setAttrValue(mainMaterial);

        AddRecipesDataModel.AttrContentBean tipsBean = new AddRecipesDataModel.AttrContentBean();
        tipsBean.setAttrCode("tips");
        tipsBean.setAttrName("小贴士");
        tipsBean.setAttrValue(tipsTv.getText().toString());

        attrContentBeans.add(storyBean);
        attrContentBeans.add(mainMaterialBean);
        attrContentBeans.add(tipsBean);

        recipesDataModel.setTitle(recipesDataModel.getTitle());
        recipesDataModel.setAttrContent(attrContentBeans);
        recipesDataModel.setStepModelList(addStepListAdapter.getData());

        return true;
    }

    /**
     * Only onSuccess records the step, so a step whose request does not succeed leaves the map
     * short and that attempt never reaches releaseRecipes.
     */
    private void uploadStep(int whichStep, AddRecipesStepModel step) {
        ApiManager.getInstance().getApi().addRecipesStep("", "",
                step.getOrderStr(), step.getImageSrc(), step.getTextBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Keyed by step index, so a step recorded twice still counts once.
                        stepUploadStatus.put(whichStep, true);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                        // Every finishing request compares the count with the step total; with
                        // three steps, a request finishing after all three have succeeded triggers
                        // releaseRecipes.
                        if (stepUploadStatus.size() == addStepListAdapter.getData().size()) {
                            releaseRecipes();
                        }
                    }
                });
    }

    private void releaseRecipes() {
        Gson gson = new Gson();
        // Only the attribute list is serialized to JSON here, because the steps were already sent
        // one by one.
        String model = gson.toJson(recipesDataModel.getAttrContent());
        ApiManager.getInstance().getApi().addRecipes("", recipesDataModel.getTitle(),
                recipesDataModel.getImageSrc(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showTextLong("菜谱发布成功~");
                        // Subscribers to RefreshShareInfoEvent are told to refresh, and RESULT_OK
                        // tells the caller the recipe was published.
                        EventBus.getDefault().post(new RefreshShareInfoEvent());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void getUserInfo() {
        ApiManager.getInstance().getApi().getUserInfo(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UserInfoBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UserInfoBean>> response) {
                        // Uses only the first entry; an empty or missing list leaves the header
                        // blank.
                        if (response.getData() != null && response.getData().size() > 0) {
                            UserInfoBean userInfoBean = response.getData().get(0);
                            GlideUtils.loadCircle(UGCPreviewActivity.this,
                                    headPicIv, userInfoBean.getAvatarUrl());
                            authorNameTv.setText(userInfoBean.getNickName());
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    @Override
    public String getBaseTitle() {
        return "预览菜谱";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_g_c_preview;
    }
}
