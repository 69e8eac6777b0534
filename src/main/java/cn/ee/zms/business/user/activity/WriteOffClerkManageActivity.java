/*
 * Shows a merchant's managers and write-off clerks in two lists, lets the user add a clerk through
 * a dialog, and removes a clerk after a confirmation. onCreate binds the views, reads the merchant
 * id, builds both adapters and then loads the data. The add, load and delete requests all use that
 * merchant id. After an add, the whole list is reloaded without a second spinner. After a delete,
 * only the tapped row is removed, by its position.
 */
package cn.ee.zms.business.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.localcity.adapter.MerchantAdminListAdapter;
import cn.ee.zms.business.localcity.adapter.MerchantClerkListAdapter;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.ClerkBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 核销员管理
 */
public class WriteOffClerkManageActivity extends BaseToolBarActivity implements OnItemChildClickListener {
    /**
     * ButterKnife fills these fields from the generated binding class, which assigns them
     * directly, so they must not be private.
     */
    @BindView(R.id.add_clerk_tv)
    TextView addClerkTv;
    @BindView(R.id.admin_rv)
    RecyclerView cadminRv;
    @BindView(R.id.clerk_rv)
    RecyclerView clerkRv;
    /**
     * Kept so onDestroy can release the view bindings.
     */
    Unbinder unbinder;
    private MerchantAdminListAdapter adminListAdapter;
    private MerchantClerkListAdapter clerkListAdapter;
    /**
     * Read once in onCreate. The add, load and delete requests all pass it to the server.
     */
    private String merchantId;

    /**
     * Passes no extras, since the merchant is taken from User instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WriteOffClerkManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, because initView calls methods on the bound
        // RecyclerViews.
        unbinder = ButterKnife.bind(this);
        merchantId = User.getMerchantId();
        initView();
        // Passing true shows the loading indicator for the first load only.
        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public String getBaseTitle() {
        return "核销员管理";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_off_clerk_manage;
    }

    /**
     * Both lists start empty until getData fills them. Only the clerk list registers the delete
     * child view, so admin rows offer no removal here.
     */
    private void initView() {
        cadminRv.setLayoutManager(new LinearLayoutManager(this));
        adminListAdapter = new MerchantAdminListAdapter(new ArrayList<>());
        cadminRv.setAdapter(adminListAdapter);
        clerkRv.setLayoutManager(new LinearLayoutManager(this));
        clerkListAdapter = new MerchantClerkListAdapter(new ArrayList<>());
        clerkRv.setAdapter(clerkListAdapter);
        // Without registering delete_tv, onItemChildClick never fires for that view.
        clerkListAdapter.addChildClickViewIds(R.id.delete_tv);
        clerkListAdapter.setOnItemChildClickListener(this);
    }

    @OnClick(R.id.add_clerk_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_clerk_tv:
                showChangeInfoDialog();
                break;
        }
    }


    /**
     * The position is the row tapped in the clerk list. For a clerk with name A and phone 123, the
     * prompt reads 是否删除A(123)？.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        if (id == R.id.delete_tv) {
            DialogUtils.showCenterDialog(this, "", "是否删除" + clerkListAdapter.getData().get(position).getName() + "(" + clerkListAdapter.getData().get(position).getCellphone() + ")？", "取消", "删除", new DialogUtils.DialogCallBack() {
                @Override
                public void onPositive() {
                    // The member id is read when the user confirms, taking it from the row at the
                    // captured position.
                    String memberId = clerkListAdapter.getData().get(position).getMemId();
                    deleteClerk(position, memberId);
                }

                @Override
                public void onNegative() {

                }
            });
        }
    }


    /**
     * 添加人员
     */

    private void showChangeInfoDialog() {
        // The view is inflated with no parent because the Dialog supplies its own window.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_or_edit_clerk, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        EditText nameEt = view.findViewById(R.id.name_et);
        EditText phoneEt = view.findViewById(R.id.phone_et);
        TextView negativeTv = view.findViewById(R.id.negative_tv);
        TextView positiveTv = view.findViewById(R.id.positive_tv);
        titleTv.setText("添加人员");
        positiveTv.setText("确认");
        final Dialog logoutDialog = new Dialog(this, R.style.DialogStyle);
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(view);
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name or phone silently keeps the dialog open. The phone is not checked
                // for format.
                if (TextUtils.isEmpty(nameEt.getText())) {
                    return;
                }
                if (TextUtils.isEmpty(phoneEt.getText())) {
                    return;
                }
                // The dialog is closed before the request starts, so a failed add means retyping
                // both fields.
                logoutDialog.dismiss();
                addClerk(phoneEt.getText().toString(), nameEt.getText().toString());
            }
        });
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog spans the screen width minus 80dp. Centered, this leaves 40dp on each
            // side.
            params.width = DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 80);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(params);
        }
        logoutDialog.show();
    }

    /**
     * The argument order is phone then name, matching merchantAddClerk(merchantId, phone, name).
     * Requests run on the io scheduler and callbacks on the main thread, so the adapters can be
     * touched directly.
     */
    private void addClerk(String phone, String name) {
        ApiManager.getInstance().getLocalCityApi().merchantAddClerk(merchantId, phone, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(this) {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                showLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The refresh passes false because this observer already owns the visible spinner
                // and dismisses it in onFinish.
                getData(false);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            // The server's failure message is shown as a long toast.
            @Override
            public void onFail(String msg) {
                ToastUtil.showTextLong(msg);
            }
        });
    }

    /**
     * isShowLoading gates both showing and dismissing the indicator. That way a silent refresh
     * never closes a spinner opened by another request.
     */
    private void getData(boolean isShowLoading) {
        ApiManager.getInstance().getLocalCityApi().getMerchantAdminClerk(merchantId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<ClerkBean>>(this) {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(BaseResponse<ClerkBean> response) {
                // A null body or an empty managers list leaves the current rows untouched instead
                // of clearing them.
                if (response.getData() != null && CommonUtils.listIsNotEmpty(response.getData().getManagers())) {
                    List<ClerkBean.ManagersBean> adminList = new ArrayList<>();
                    List<ClerkBean.ManagersBean> clerkList = new ArrayList<>();
                    for (int i = 0; i < response.getData().getManagers().size(); i++) {
                        // Only a user_type exactly equal to "admin" goes to the admin list. Any
                        // other value, including null, lands in the clerk list.
                        if ("admin".equals(response.getData().getManagers().get(i).getUser_type())) {
                            adminList.add(response.getData().getManagers().get(i));
                        } else {
                            clerkList.add(response.getData().getManagers().get(i));
                        }
                    }
                    // setNewInstance replaces each adapter's data wholesale rather than appending.
                    adminListAdapter.setNewInstance(adminList);
                    clerkListAdapter.setNewInstance(clerkList);
                }
            }

            @Override
            public void onFinish() {
                if (isShowLoading) {
                    dismissLoading();
                }

            }
        });
    }

    /**
     * The row is removed locally instead of reloading. This relies on position still pointing at
     * the same clerk when the response arrives.
     */
    private void deleteClerk(int position, String memberId) {
        ApiManager.getInstance().getLocalCityApi().merchantDeleteClerk(merchantId, memberId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(this) {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                showLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The server's message is shown as a short toast before the row is removed.
                ToastUtil.showTextShort(response.getMsg());
                clerkListAdapter.removeAt(position);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

}
