/*
 * Displays the recipient, the item and the shipment tracking for one points-mall order. start
 * passes the order id. onCreate binds views and stores the id, then initView sets up the list and
 * triggers an automatic refresh, which calls onRefresh and fetches the order's logistics over the
 * network. setData fills the header from the first returned record and hands its tracking entries
 * to the list adapter. Every path out of the fetch ends the refresh animation, whether data
 * arrives, comes back empty or the request fails.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.pointsmall.adapter.LogisticsInfoListAdapter;
import cn.ee.zms.business.pointsmall.model.LogisticsInfoRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.StringUtils;
import cn.ee.zms.utils.ViewUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseToolBarActivity implements OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.addr_tv)
    TextView addrTv;
    @BindView(R.id.commodity_img_url_iv)
    ImageView commodityImgUrlIv;
    @BindView(R.id.commodity_title_tv)
    TextView commodityTitleTv;
    @BindView(R.id.consume_points_tv)
    TextView consumePointsTv;
    @BindView(R.id.logistics_logo_iv)
    ImageView logisticsLogoIv;
    @BindView(R.id.logistics_name_no_tv)
    TextView logisticsNameNoTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    private Unbinder unbinder;
    /**
     * Read once in onCreate and reused for every pull-to-refresh.
     */
    String orderId;
    /**
     * Starts with an empty list. setData later replaces its contents or gives it an empty view.
     */
    LogisticsInfoListAdapter listAdapter;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the base class teardown runs.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public String getBaseTitle() {
        return "物流信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new LogisticsInfoListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used, because the whole record comes back in one response.
        refreshLayout.setEnableLoadMore(false);
        // autoRefresh fires onRefresh, so this call is also the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getLogisticsInfo();
    }

    /**
     * Requests on the io scheduler and delivers on the main thread, because both callbacks touch
     * views.
     */
    private void getLogisticsInfo() {
        ApiManager.getInstance().getPointsMallApi().getLogisticsInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<LogisticsInfoRes>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<LogisticsInfoRes>> baseResponse) {
                        setData(baseResponse);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Calls finishRefresh only while a refresh is active.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Only the first list element is used. With null or empty data the header keeps its previous
     * text and only the refresh ends. When the record has no express_info, the header is filled
     * but the carrier row and the copy action are left as they were, and the list shows its empty
     * view.
     */
    private void setData(BaseResponse<List<LogisticsInfoRes>> baseResponse) {
        if (baseResponse.getData() == null || baseResponse.getData().size() == 0) {
            refreshLayout.finishRefresh();
            return;
        }

        LogisticsInfoRes data = baseResponse.getData().get(0);
        nameTv.setText(data.getRealname());
        phoneTv.setText(data.getMobilephone());
        addrTv.setText(data.getAddress_info());
        GlideUtils.loadRoundCorner(this, commodityImgUrlIv, data.getImg_url(), 10);
        commodityTitleTv.setText(data.getTitle());
        consumePointsTv.setText(data.getScore());

        if (baseResponse.getData().get(0).getExpress_info() == null || baseResponse.getData().get(0).getExpress_info().size() == 0) {
            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无物流信息"));
            refreshLayout.finishRefresh();
            return;
        }

        GlideUtils.loadDefault(this, logisticsLogoIv, data.getImg_url());
        logisticsNameNoTv.setText(data.getExp_company() + "  " + data.getExpress_code());
        // The copy action is offered only when a tracking code exists. Otherwise it is hidden, so
        // a listener left over from an earlier refresh cannot be tapped.
        if (!TextUtils.isEmpty(data.getExpress_code())) {
            ViewUtils.setViewVisible(copyTv);
            copyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // data is captured from this refresh. A later refresh installs a new listener
                    // that holds its own record.
                    StringUtils.copyText(LogisticsActivity.this, data.getExpress_code());
                }
            });
        } else {
            ViewUtils.setViewGone(copyTv);
        }

        // setNewInstance replaces the adapter's whole list rather than appending to it, so
        // repeated refreshes do not duplicate entries.
        listAdapter.setNewInstance(baseResponse.getData().get(0).getExpress_info());

        refreshLayout.finishRefresh();
    }
}
