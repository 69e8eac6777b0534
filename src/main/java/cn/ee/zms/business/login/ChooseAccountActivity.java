/*
 * Shows the accounts returned for one phone number and logs in the one the user taps. A caller
 * starts it through start, which puts the phone and the account list into the Intent. onCreate
 * reads both back, fills the adapter and sets the tip text. The item click handler passes the
 * chosen memId to AppUtils.loginSuccess. The view fields are bound in onCreate and released in
 * onDestroy through the stored Unbinder.
 */
package cn.ee.zms.business.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.AccountListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.LoginRes;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 如果一个手机号绑定了多个账号，显示账号列表
 */
public class ChooseAccountActivity extends BaseToolBarActivity {
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.account_rv)
    RecyclerView accountRv;
    /**
     * Assigned by ButterKnife.bind in onCreate and unbound in onDestroy, so it must not be touched
     * before onCreate.
     */
    private Unbinder unbinder;

    public static void start(Context context, String phone, List<LoginRes> accounts){
        Intent intent = new Intent(context, ChooseAccountActivity.class);
        intent.putExtra("phone", phone);
        // The cast throws ClassCastException unless the list implementation is Serializable, and
        // each LoginRes must also be Serializable for the extra to be written.
        intent.putExtra("accountList", (Serializable) accounts);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorBg_f2f2f2)
                .navigationBarColor(R.color.colorBg_f2f2f2)
                .autoDarkModeEnable(true)
                .init();
        //View注入
        unbinder = ButterKnife.bind(this);
        //设置标题栏背景色
        setToolBarBgColor(R.color.colorBg_f2f2f2);
        accountRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows appear only when the Intent carries a non-empty list.
        AccountListAdapter adapter = new AccountListAdapter(new ArrayList<>());
        accountRv.setAdapter(adapter);
        //设置item点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //点击后直接登录账号
                String userId = User.getCacheMemId();
                String memId = ((AccountListAdapter)adapter).getData().get(position).getMemId();
                // An empty memId gives nothing to log in with, and a memId equal to the cached
                // logged-in id is already the current account, so both taps are ignored.
                if (TextUtils.isEmpty(memId)) return;
                if (!TextUtils.isEmpty(userId) && userId.equals(memId)) return;
                //登录
                AppUtils.loginSuccess(ChooseAccountActivity.this, memId);
            }
        });
        String phone = getIntent().getStringExtra("phone");
        List<LoginRes> accountList = (List<LoginRes>) getIntent().getSerializableExtra("accountList");
        if (CommonUtils.listIsNotEmpty(accountList)){
            // For example, a list of 3 accounts shows the phone followed by 已绑定以下3个账号. With a null
            // or empty list, the tip keeps its layout text and the list stays empty.
            tipsTv.setText(phone+"已绑定以下"+accountList.size()+"个账号");
            adapter.setNewInstance(accountList);
        }
    }

    @Override
    protected void onDestroy() {
        // The bound view fields are cleared before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_account;
    }

    @Override
    public String getBaseTitle() {
        return "选择账号";
    }

}
