/*
 * Lists the merchants the user follows, one per row, paged 20 at a time from the community API and
 * sending the user's coordinates when they are known. getData first starts a refresh without
 * coordinates. It then either asks for the fine location permission behind an explanatory dialog
 * or starts location right away, and a successful fix stores longitude and latitude and reloads
 * from page 1. onRefresh and onLoadMore call requestData, which passes results to setData to
 * replace, extend or empty the list and advance nextPage. Tapping a row opens the merchant page,
 * and the cancel button calls follow, which removes the row once the server reports success.
 */
package cn.ee.zms.business.user.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.user.adapter.FollowMerchantListAdapter;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.MyFollowMerchantBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.LocationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的 - (商家 页面)
 */
public class FollowMerchantFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private FollowMerchantListAdapter listAdapter;
    /**
     * Member id from the "tarMemId" argument; requestData fills it from the cached member id when
     * it is null or empty.
     */
    private String tarMemId;
    /**
     * Coordinates as strings; they stay null, and are sent as null, until a successful location
     * fix.
     */
    private String posLon = null;
    private String posLat = null;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission request.
     */
    private int PERMISSION_LOCATION_REQ_CODE = 100;
    /**
     * Page to request next; reset to 1 by a refresh or a new location fix, and increased by
     * setData after each non-empty page.
     */
    private int nextPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new FollowMerchantListAdapter(new ArrayList<>());
        listAdapter.addChildClickViewIds(R.id.cancel_follow_btn);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.cancel_follow_btn) {
                    // The merchant id is read from the adapter at the tapped position; the row is
                    // removed only when follow succeeds.
                    String merchantId = listAdapter.getData().get(position).getMerchantId();
                    follow("0", merchantId, position);
                }
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String merchantId = listAdapter.getData().get(position).getMerchantId();
                MerchantActivity.start(getContext(), merchantId, null);
            }
        });
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void getData() {
        if(getArguments() != null) {
            tarMemId = getArguments().getString("tarMemId");
        }
        // The list loads at once, before any location is known, so it appears even if location is
        // refused or fails.
        refreshLayout.autoRefresh();

        //定位
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没定位权限
            DialogUtils.showCenterDialog(getContext(), "权限申请", "为了向您展示您和商家的距离，我们需要获取您的设备位置权限。", "取消", "好的", new DialogUtils.DialogCallBack() {
                @Override
                public void onPositive() {
                    // The result arrives in onRequestPermissionsResult with this request code.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION_REQ_CODE);
                }

                @Override
                public void onNegative() {

                }
            });
        } else {
            location();
        }
    }

    /**
     * Starts the shared location helper; each successful fix replaces the stored coordinates and
     * reloads from page 1 so the list is fetched with them, while a failed fix is ignored and the
     * current list stays.
     */
    private void location() {
        LocationUtils utils = LocationUtils.getInstance();
        utils.initLocation().start(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Logger.e("---onLocationChanged:"+aMapLocation.toString());
                if(aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    return;
                }
                posLon = String.valueOf(aMapLocation.getLongitude());
                posLat = String.valueOf(aMapLocation.getLatitude());
                nextPage = 1;
                refreshLayout.resetNoMoreData();
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives an empty result array, so only a non-empty result for this
        // code is checked; just the first entry is read because one permission was requested.
        if(requestCode == PERMISSION_LOCATION_REQ_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限申请成功
                location();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last non-empty one.
        requestData(nextPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts from page 1 and clears the no-more-data state left by an earlier end of list.
        nextPage = 1;
        refreshLayout.resetNoMoreData();
        requestData(nextPage);
    }

    /**
     * Fetches one page of 20 followed merchants with the stored coordinates on the io scheduler
     * and handles the reply on the main thread; onFinish closes any running refresh or load more,
     * covering empty pages where setData does not.
     */
    private void requestData(int nextPage) {
        if(TextUtils.isEmpty(tarMemId)) {
            tarMemId = User.getCacheMemId();
        }
        ApiManager.getInstance().getCommunityApi()
                .getMerchantFollowList(nextPage, 20, posLon, posLat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MyFollowMerchantBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MyFollowMerchantBean>> response) {
                        setData(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if(refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Example: page 1 with rows replaces the list and moves nextPage to 2; an empty page 2 then
     * marks no more data and leaves nextPage at 2; an empty page 1 shows the empty view instead.
     */
    private void setData(List<MyFollowMerchantBean> list) {
        if(CommonUtils.listIsEmpty(list)) {
            if(nextPage == 1) {
                //第一页
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("还没有关注的商家~"));
            } else {
                // Load more stays disabled until the next refresh calls resetNoMoreData.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            if(nextPage == 1) {
                listAdapter.setNewInstance(list);
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            } else {
                if(refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                listAdapter.addData(list);
            }
            // Advanced only when rows arrived.
            this.nextPage++;
        }
    }

    /**
     * Sends the given follow status for one merchant and, on success, removes the row at the given
     * position, switching to the empty view when none remain; the loading dialog shows from
     * subscribe until onFinish.
     */
    private void follow(String followStatus, String merchantId, int position) {
        ApiManager.getInstance().getCommunityApi()
                .followMerchant(merchantId, followStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        listAdapter.removeAt(position);
                        if(listAdapter.getData().size() == 0) {
                            //移除没数据了，设置空布局
                            listAdapter.setNewInstance(null);
                            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("还没有关注的商家~"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
