/*
 * Shows a searchable, paged merchant list that can be narrowed by two filter dimensions and, once
 * a location fix arrives, by the device's longitude and latitude. Every list load goes through
 * requestData, which sends the shared fields currentKey, type, area, currentPage and the position
 * strings. Refreshes reset the page to 1 and load-more increments it, and setData replaces or
 * appends depending on that page. Filter options are fetched into filterBeans, and each
 * dimension's chip list is built the first time its header is tapped. A chip tap sets type or
 * area, closes the panel and refreshes, and each successful location fix reloads page 1.
 */
package cn.ee.zms.business.localcity.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.localcity.adapter.MerchantRankingListAdapter;
import cn.ee.zms.business.recipe.adapter.RecipeFilterListAdapter;
import cn.ee.zms.business.recipe.bean.RecipeFilterBean;
import cn.ee.zms.model.response.IndexDataExtendResp;
import cn.ee.zms.model.response.MerchantRankListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.KeyBoardUtils;
import cn.ee.zms.utils.LocationUtils;
import cn.ee.zms.widget.CustomTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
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
 * 更多
 */
public class MoreActivity extends BaseToolBarActivity implements OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.filter1_tv)
    CustomTextView filter1Tv;
    @BindView(R.id.filter2_tv)
    CustomTextView filter2Tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.filter_lly)
    LinearLayout filterLly;
    @BindView(R.id.filter_rv)
    RecyclerView filterRv;
    @BindView(R.id.mask_view)
    View maskView;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    private MerchantRankingListAdapter listAdapter;
    private RecipeFilterListAdapter filterListAdapter;
    /**
     * One-based page index sent with every list request; setData treats the value 1 as "replace
     * the list" and any other value as "append".
     */
    private int currentPage = 1;

    /**
     * Search keyword and the selected type and area keys, all null until the user searches or
     * picks a chip; requestData passes them on unchanged.
     */
    private String currentKey, type, area;

    /**
     * Opens the screen without extras; all state starts from its defaults.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        // Empty title, because onCreate hides the toolbar and the layout supplies its own back
        // button and search box.
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView and the other calls below, since they all use the
        // bound views.
        unbinder = ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarColor(R.color.colorBg_fafafa)
                .navigationBarColor(R.color.colorBg_fafafa)
                .autoDarkModeEnable(true)
                .init();

        hideToolbar();
        initView();
        // Filter options load in parallel with the first list request, so the filter headers may
        // be tapped before they arrive; onClick handles that case by retrying.
        getFilterData();

        // Starts a refresh after 100 ms, which calls onRefresh and loads page 1 before any
        // location is known; a later fix triggers another page-1 load with coordinates.
        refreshLayout.autoRefresh(100);

        // Without the fine location permission, a dialog explaining the reason is shown first and
        // the system prompt is only raised on the positive button.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showCenterDialog(MoreActivity.this, "权限申请",
                    "为了向您展示您和商家的距离，我们需要获取您的设备位置权限。",
                    "取消", "好的", new DialogUtils.DialogCallBack() {
                        @Override
                        public void onPositive() {
                            // The request code here must match the one checked in
                            // onRequestPermissionsResult, or the grant is never acted on.
                            ActivityCompat.requestPermissions(MoreActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    PERMISSION_LOCATION_REQ_CODE);
                        }

                        // Declining leaves posLon and posLat null, so the list keeps loading
                        // without a position.
                        @Override
                        public void onNegative() {

                        }
                    });
        } else {
            location();
        }
    }

    /**
     * Longitude and latitude as strings, null until the first successful fix and then overwritten
     * by each later one.
     */
    private String posLon = null, posLat = null;
    private int PERMISSION_LOCATION_REQ_CODE = 100;

    private void location() {
        LocationUtils.getInstance().initLocation().start(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Logger.e("---onLocationChanged:" + aMapLocation.toString());
                // Failed fixes are ignored, so the previous coordinates (or null) stay in use.
                if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    return;
                }
                posLon = String.valueOf(aMapLocation.getLongitude());
                posLat = String.valueOf(aMapLocation.getLatitude());
                // A new position changes the result set, so paging restarts at 1 and the
                // no-more-data flag is cleared before requesting directly.
                currentPage = 1;
                refreshLayout.resetNoMoreData();
                requestData();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_LOCATION_REQ_CODE) {
            // The empty-array check covers a request the user dismissed, in which case no location
            // is started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location();
            }
        }
    }

    private void initView() {
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is captured only when the keyboard's search action fires; text
                    // typed without pressing search is not sent.
                    currentKey = searchEt.getText().toString();
                    // The refresh runs after 200 ms through onRefresh, so the new keyword starts
                    // again at page 1.
                    refreshLayout.autoRefresh(200);
                    closeFilterPop();
                    KeyBoardUtils.hideKeyboard(v);
                    // Returning true consumes the search action; any other action falls through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //数据适配器
        listAdapter = new MerchantRankingListAdapter(false, new ArrayList<>());
        listAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(listAdapter);
        // The activity itself receives both pull-to-refresh and load-more callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //筛选
        filterRv.setLayoutManager(new GridLayoutManager(this, 4));
        //数据适配器
        filterListAdapter = new RecipeFilterListAdapter(new ArrayList<>());
        filterListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // select updates the tapped chip's selection state first, so the isSelected checks
                // below read the new state.
                filterListAdapter.select(position);
                // Which header is selected tells which dimension the panel is showing, because
                // onClick marks only the opened header as selected.
                if (filter1Tv.isSelected()) {
                    if (filterListAdapter.getData().get(position).isSelected()) {
                        type = filterListAdapter.getData().get(position).getKey();
                        filter1Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    } else {
                        // Tapping the already chosen chip deselects it, which clears the filter
                        // and greys the header again.
                        type = null;
                        filter1Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
                    }
                } else {
                    if (filterListAdapter.getData().get(position).isSelected()) {
                        area = filterListAdapter.getData().get(position).getKey();
                        filter2Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    } else {
                        area = null;
                        filter2Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
                    }
                }
                // Closing runs after type or area are updated, because closeFilterPop colors each
                // header by whether its value is empty.
                closeFilterPop();
                // The refresh resets to page 1 with the new filter values.
                refreshLayout.autoRefresh();
            }
        });
        filterRv.setAdapter(filterListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; any callback arriving later would find them null.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Opens the merchant detail for the tapped row, passing an empty string as the third
        // argument.
        MerchantActivity.start(this, listAdapter.getData().get(position).getMerchantId(), "");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onFail rolls it back if the load fails.
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears the no-more-data state so load-more works again after an earlier page came back
        // empty.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    /**
     * Fills the search box and refreshes; it does not change currentKey, so the request uses the
     * keyword stored by the last search action.
     */
    private void startSearch(String name) {
        if (!TextUtils.isEmpty(name)) {
            searchEt.setText(name);
            searchEt.setSelection(name.length());
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Filter dimensions, null until getFilterData succeeds; index 0 holds the types and index 1
     * the areas.
     */
    private List<RecipeFilterBean> filterBeans;

    /**
     * 获取筛选条件
     */
    private void getFilterData() {
        ApiManager.getInstance().getApi().getIndexDataExtend().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<IndexDataExtendResp>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(IndexDataExtendResp indexDataExtendResp) {
                        // Only the first element of the extend list is read; an empty or null
                        // response leaves filterBeans unset so the next header tap retries.
                        if (indexDataExtendResp != null && CommonUtils.listIsNotEmpty(indexDataExtendResp.getExtend())) {
                            List<RecipeFilterBean> items = new ArrayList<>();
                            RecipeFilterBean item = new RecipeFilterBean();
                            item.setConName("类型");
                            item.setConVal(indexDataExtendResp.getExtend().get(0).getLc_merchantTypes());
                            items.add(item);

                            item = new RecipeFilterBean();
                            item.setConName("区域");
                            item.setConVal(indexDataExtendResp.getExtend().get(0).getLc_merchantAreas());
                            items.add(item);
                            // Always builds two dimensions, so setFilterData labels both headers.
                            setFilterData(items);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the loading indicator whether the request succeeded or failed.
                        dismissLoading();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // The list's refresh or load-more may still be running, so both indicators
                        // are stopped here as well.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setFilterData(List<RecipeFilterBean> beans) {
        filterBeans = beans;
        // The list is stored even when empty, but the header labels change only when at least one
        // dimension exists.
        if (CommonUtils.listIsEmpty(beans)) return;
        filter1Tv.setText(beans.get(0).getConName());
        if (beans.size() > 1) {
            filter2Tv.setText(beans.get(1).getConName());
        }
    }

    /**
     * Chip lists per dimension, built once and reused, so a chip's selection survives closing and
     * reopening the panel.
     */
    List<RecipeFilterListAdapter.FilterBean> filterBean1, filterBean2;

    @OnClick({R.id.filter1_rly, R.id.filter2_rly, R.id.mask_view})
    public void onClick(View view) {
        // Until filter options have loaded, a tap on either header or the mask only retries the
        // fetch and opens nothing.
        if (CommonUtils.listIsEmpty(filterBeans)) {
            getFilterData();
            return;
        }
        switch (view.getId()) {
            case R.id.filter1_rly: {
                // Opening one header deselects the other, which stays highlighted only while it
                // holds a chosen area.
                filter2Tv.setSelected(false);
                if (TextUtils.isEmpty(area)) {
                    filter2Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
                }
                // Tapping the header that is already open closes the panel instead, making each
                // header a toggle.
                if (!filter1Tv.isSelected()) {
                    filter1Tv.setSelected(true);
                    filter1Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    filterLly.setVisibility(View.VISIBLE);
                    if (filterBean1 == null) {
                        List<RecipeFilterListAdapter.FilterBean> items = new ArrayList<>();
                        List<String> values = filterBeans.get(0).getConVal();
                        for (int i = 0; i < values.size(); i++) {
                            items.add(new RecipeFilterListAdapter.FilterBean(values.get(i), false));
                        }
                        filterBean1 = items;
                    }
                    // Both dimensions share filterRv, so the adapter's data is swapped to this
                    // dimension's list.
                    filterListAdapter.setNewInstance(filterBean1);
                } else {
                    closeFilterPop();
                }
                break;
            }
            case R.id.filter2_rly: {
                filter1Tv.setSelected(false);
                if (TextUtils.isEmpty(type)) {
                    filter1Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
                }
                if (!filter2Tv.isSelected()) {
                    filter2Tv.setSelected(true);
                    filter2Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    filterLly.setVisibility(View.VISIBLE);
                    // The second list is built only when a second dimension exists.
                    if (filterBean2 == null && filterBeans.size() > 1) {
                        List<RecipeFilterListAdapter.FilterBean> items = new ArrayList<>();
                        List<String> values = filterBeans.get(1).getConVal();
                        for (int i = 0; i < values.size(); i++) {
                            items.add(new RecipeFilterListAdapter.FilterBean(values.get(i), false));
                        }
                        filterBean2 = items;
                    }
                    filterListAdapter.setNewInstance(filterBean2);
                } else {
                    closeFilterPop();
                }
                break;
            }
            // Tapping the dimmed area outside the panel closes it without changing any filter.
            case R.id.mask_view: {
                closeFilterPop();
                break;
            }
        }
    }

    /**
     * Deselects both headers and keeps the theme color only on headers whose filter value is set,
     * then hides the panel.
     */
    private void closeFilterPop() {
        filter1Tv.setSelected(false);
        filter2Tv.setSelected(false);
        if (TextUtils.isEmpty(type)) {
            filter1Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
        }
        if (TextUtils.isEmpty(area)) {
            filter2Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
        }
        filterLly.setVisibility(View.GONE);
    }

    private void requestData() {
        // Requests pages of 20, with null coordinates until a location fix arrives.
        ApiManager.getInstance().getCommunityApi()
                .getMerchantRankList(currentKey, type, area, currentPage, 20, posLon, posLat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MerchantRankListBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MerchantRankListBean>> listBaseResponse) {
                        setData(listBaseResponse);

                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            // A failed load-more restores the page so the next attempt asks for
                            // the same page: page 2 fails, currentPage drops from 2 to 1, and the
                            // next load-more requests 2 again.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(BaseResponse<List<MerchantRankListBean>> listBaseResponse) {
        // Page 1 replaces the list and ends the refresh; any later page appends and ends
        // load-more.
        if (currentPage == 1) {
            if (CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                listAdapter.setNewInstance(listBaseResponse.getData());
            } else {
                // An empty first page clears the list so the "no data" empty view is shown in its
                // place.
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
            }
            refreshLayout.finishRefresh();
        } else {
            if (CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                listAdapter.addData(listBaseResponse.getData());
                refreshLayout.finishLoadMore(true);
            } else {
                // An empty later page ends paging; only a refresh or a new location fix clears
                // this state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
