/*
 * Collects a recipe name before UGCStepActivity: the next button is enabled only while the name
 * field has text, and pressing it opens UGCStepActivity with that name and closes this screen. If
 * Hawk holds a saved draft under the UGC draft key, onCreate skips name entry and goes straight to
 * UGCStepActivity without a name.
 */
package cn.ee.zms.business.recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.AddRecipesDataModel;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;

public class UGCTitleActivity extends BaseToolBarActivity {

    AppCompatEditText nameEt;
    TextView nextBtn;

    public static void start(Context context) {
        Intent intent = new Intent(context, UGCTitleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .navigationBarColor(R.color.colorWhite)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
        // These two fields are looked up by hand after bind(), because the binding class wires
        // only the next_btn click and not these fields.
        nameEt=findViewById(R.id.name_et);
        nextBtn=findViewById(R.id.next_btn);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: typing "a" enables nextBtn and deleting back to "" disables
                // it; a lone space still counts as non-empty.
                nextBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监测草稿
        AddRecipesDataModel addRecipesDataModel= Hawk.get(Config.SPKey.UGC_DRAFT);
        // Any stored draft wins: UGCStepActivity starts with no recipesName extra and this
        // activity finishes, so the name entry is never shown.
        if(addRecipesDataModel!=null){
            startActivity(new Intent(UGCTitleActivity.this, UGCStepActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_g_c;
    }

    @Override
    public String getBaseTitle() {
        return "上传菜谱";
    }

    @OnClick({ R.id.next_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.next_btn) {
            Intent intent=new Intent(UGCTitleActivity.this, UGCStepActivity.class);
            // The typed name travels under the key "recipesName"; finish() removes this screen, so
            // going back does not return to it.
            intent.putExtra("recipesName",nameEt.getText().toString());
            startActivity(intent);
            finish();
        }
    }
}
