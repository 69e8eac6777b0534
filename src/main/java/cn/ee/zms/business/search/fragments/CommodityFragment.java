/*
 * Shows the product results for one search keyword as a two-column grid with pull-to-refresh and
 * paged load-more. getData, onRefresh and onLoadMore all set currentPage and then call
 * requestData. requestData fetches 20 items of that page off the main thread and hands the
 * response to setData on the main thread. setData either replaces the list (page 1) or appends to
 * it (later pages). A sticky scroll-to-top event scrolls the list back to the top when its tab
 * index matches this fragment's.
 */
package cn.ee.zms.business.search.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.search.adapter.CommodityListAdapter;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.SearchListScrollToTopEvent;
import cn.ee.zms.model.response.CommoditySearchResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommodityFragment extends BaseEventFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = "CommodityFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    CommodityListAdapter listAdapter;
    private String key;
    /**
     * 1-based page number shared by every request path: reset to 1 on first load and refresh,
     * raised by load-more, and lowered again when a load-more fails; setData reads it to choose
     * between replacing and appending.
     */
    private int currentPage = 1;

    /**
     * Position of this fragment among the search tabs, compared with the tab index carried by
     * scroll-to-top events.
     */
    private int fragmentIndex;

    public CommodityFragment() {
    }

    /**
     * Both values also go into the arguments bundle, because Android recreates fragments through
     * the no-argument constructor and restores only the arguments, from which initView reads them
     * again.
     */
    public CommodityFragment(String key, int fragmentIndex) {
        this.key = key;
        this.fragmentIndex = fragmentIndex;
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("fragmentIndex", fragmentIndex);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSearchListScrollToTopEvent(SearchListScrollToTopEvent event) {
        // The event is removed below even when the index does not match, so only a fragment that
        // receives it while it is still sticky can act on it, and it is not delivered again to
        // later subscribers.
        if (event.getTabIndex() == fragmentIndex) {
            recyclerView.smoothScrollToPosition(0);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page duration covers only the time
        // this fragment is resumed.
        MobclickAgent.onPageStart("CommoditySearchFragment");
        Logger.d("CommodityFragment:onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommoditySearchFragment");
        Logger.d("CommodityFragment:onPause");
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // Requires arguments set by the two-argument constructor; getArguments() is dereferenced
        // directly.
        key = getArguments().getString("key");
        fragmentIndex = getArguments().getInt("fragmentIndex");
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        listAdapter = new CommodityListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items with an empty or null alias do nothing on tap; otherwise the alias is
                // appended to YZ_GOODS_DETAIL_PREFIX to form the detail URL.
                String alias = listAdapter.getData().get(position).getAlias();
                if (!TextUtils.isEmpty(alias)) {
                    String urlStr = Config.Link.YZ_GOODS_DETAIL_PREFIX + alias;
                    YouZanWebAct.start(getContext(), urlStr);
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears the no-more-data state that setData sets when a later page comes back empty, so
        // load-more works again after a refresh.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    protected void getData() {
        // Only the first load shows the host activity's blocking loader; refresh and load-more
        // rely on the refresh layout's own indicators.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
        currentPage = 1;
        requestData();
    }

    private void requestData() {
        // Requests page currentPage with a page size of 20 for the keyword.
        ApiManager.getInstance().getSearchApi()
                .commoditySearch(key, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<CommoditySearchResp>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CommoditySearchResp>> baseResponse) {
                        setData(baseResponse);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            // Rolling back the page counter makes the next load-more ask for the
                            // same page again, e.g. a failed page 3 leaves currentPage at 2 and
                            // the next swipe requests 3.
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the loader that getData may have shown; the call also runs
                        // after refresh and load-more requests.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissLoading();
                        }
                    }
                });
    }

    private void setData(BaseResponse<List<CommoditySearchResp>> baseResponse) {
        // Page 1 replaces the whole list, so a refresh drops results from earlier pages.
        if (currentPage == 1) {
            if (CommonUtils.listIsNotEmpty(baseResponse.getData())) {
                listAdapter.setNewInstance(baseResponse.getData());
            } else {
                // An empty or null first page clears the adapter and shows the empty-view message
                // instead of the grid.
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("未搜索到商品~"));
            }
            refreshLayout.finishRefresh();
        } else {
            if (CommonUtils.listIsNotEmpty(baseResponse.getData())) {
                listAdapter.addData(baseResponse.getData());
                refreshLayout.finishLoadMore(true);
            } else {
                // An empty later page keeps the existing items and stops further load-more until
                // onRefresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }
}
