/*
 * Shows a paged, two-column staggered list of shares that belong to either a merchant or an
 * association, chosen from the fragment arguments. getData reads those arguments and loads the
 * first page. onRefresh and onLoadMore set the shared currentPage counter and then call
 * requestData, whose callback either replaces the adapter data (page 1) or appends to it. Tapping
 * an item routes to the item's act value. The like method flips a share's like status on the
 * server, then updates that row's status and count in place.
 */
package cn.ee.zms.business.localcity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.localcity.adapter.MerchantShareListAdapter;
import cn.ee.zms.model.response.MerchantShareListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城 - 分享列表（商家或社群）
 */
public class ShareFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * One-based page index shared by onRefresh, onLoadMore and the request callbacks. onSuccess
     * reads it to choose between replacing and appending, so it must still hold the page of the
     * request in flight.
     */
    private int currentPage = 1;

    /**
     * When merchantId is non-empty, requestData uses the merchant endpoint and ignores
     * associationId.
     */
    private String merchantId;
    private String associationId;

    /**
     * Created in initView. The click listeners, requestData and like all read and modify its data
     * list.
     */
    MerchantShareListAdapter listAdapter;


    @Override
    protected int getLayoutId() {
        // TaskFragment returns the same layout, so both fragments need a view with id
        // recyclerView.
        return R.layout.fragment_merchant_task;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // 瀑布流布局
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical spans let items of different heights pack into two columns.
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new MerchantShareListAdapter(new ArrayList<>());
        // Position i indexes straight into the adapter's data list, and that item's act value is
        // handed to Router.jump.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                Router.jump(getContext(), false, listAdapter.getData().get(i).getAct());
            }
        });

        // 设置点击控件
        listAdapter.addChildClickViewIds(R.id.user_name_tv, R.id.avatar_iv, R.id.like_iv);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.user_name_tv:
                        break;

                    case R.id.avatar_iv:
                        break;

                    case R.id.like_iv:
                        break;
                }
            }
        });

        // The adapter is attached only after its listeners are set up.
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void getData() {
        // With no arguments no request is made, and the list stays empty.
        Bundle extras = getArguments();
        if (extras != null) {
            merchantId = extras.getString("merchantId");
            associationId = extras.getString("associationId");

            // A null refresh layout means the first load is not tied to a pull gesture, so the
            // callbacks skip the finish calls.
            requestData(null);
        }
    }


    // 加载更多
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request. If the request fails, onFail steps it back, so the next
        // load-more asks for the same page again. For example, a failed page 3 returns the counter
        // to 2, and the next call requests 3 again.
        currentPage++;
        requestData(refreshLayout);
    }

    // 刷新
    public void onRefresh(@Nullable RefreshLayout refreshLayout) {
        // Resetting to 1 sends onSuccess into the replace branch. resetNoMoreData allows load-more
        // again after an earlier empty page ended the list.
        currentPage = 1;
        if (refreshLayout != null) {
            refreshLayout.resetNoMoreData();
        }
        requestData(refreshLayout);
    }

    // 点赞
    private void like(int pos, String shareId, String likeSts) {
        // The target status is the opposite of the current one: "1" becomes "0", and any other
        // value becomes "1". likeSts must be non-null because equals is called on it.
        String targetLikeSts = likeSts.equals("1") ? "0" : "1";
        ApiManager.getInstance()
                .getApi()
                .shareLike(shareId, targetLikeSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is dismissed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        listAdapter.getData().get(pos).setLikeSts(targetLikeSts);

                        // The count is stored as a string. If it cannot be parsed, counting starts
                        // from 0. So "12" becomes "13" on like, and an unlike on "0" gives -1,
                        // which is clamped back to 0.
                        int curCount = 0;
                        try {
                            curCount = Integer.parseInt(listAdapter.getData().get(pos).getLikeCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (targetLikeSts.equals("1")) {
                            // 点赞成功 +1
                            curCount++;
                        } else {
                            // 取消点赞 -1
                            curCount--;
                            if (curCount < 0) {
                                curCount = 0;
                            }
                        }
                        listAdapter.getData().get(pos).setLikeCount(String.valueOf(curCount));
                        listAdapter.getData().get(pos).setLikeSts(targetLikeSts);
                        // A full data-set notification redraws the row whose status and count
                        // changed at pos.
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }


    private void requestData(@Nullable RefreshLayout refreshLayout) {
        Observable<BaseResponse<List<MerchantShareListBean>>> observable;

        // Both endpoints take the current page and a fixed page size of 15.
        if (!TextUtils.isEmpty(merchantId)) {
            observable = ApiManager.getInstance()
                    .getCommunityApi()
                    .getMerchantShareList(merchantId, currentPage, 15);
        } else {
            observable = ApiManager.getInstance()
                    .getCommunityApi()
                    .getAssociationShareList(associationId, currentPage, 15);
        }

        // The network call runs on the io scheduler. Callbacks run on the main thread because they
        // modify the adapter.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MerchantShareListBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MerchantShareListBean>> response) {
                        // On page 1 the adapter's list is replaced, and on later pages the results
                        // are appended.
                        if (currentPage == 1) {
                            if (CommonUtils.listIsNotEmpty(response.getData())) {
                                listAdapter.setNewInstance(response.getData());
                                if (refreshLayout != null){
                                    refreshLayout.finishRefresh(true);
                                }
                            } else {
                                // Passing null clears the list so that the empty view set on the
                                // next line is shown.
                                listAdapter.setNewInstance(null);
                                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据~"));
                                if (refreshLayout != null){
                                    refreshLayout.finishRefresh(true);
                                }
                            }
                        } else {
                            // An empty later page marks the end of the list.
                            // finishLoadMoreWithNoMoreData blocks further load-more until
                            // onRefresh calls resetNoMoreData.
                            if (CommonUtils.listIsNotEmpty(response.getData())) {
                                listAdapter.addData(response.getData());
                                if (refreshLayout != null){
                                    refreshLayout.finishLoadMore(true);
                                }
                            } else {
                                if (refreshLayout != null){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Undoes the increment from onLoadMore. Page 1 is never decremented, so
                        // the counter stays at 1 or above.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        if (refreshLayout != null) {
                            // Both finish calls are made, so the indicator of whichever gesture
                            // started the request stops.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
