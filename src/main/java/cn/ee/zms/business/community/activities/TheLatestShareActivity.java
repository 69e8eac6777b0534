/*
 * Shows the latest community shares in a two-column staggered grid, loaded 20 per page, with
 * pull-to-refresh and load-more. currentPage is shared by the refresh, load-more and failure
 * paths: refresh resets it to 1, load-more advances it before requesting, and a failed later page
 * rolls it back. A skeleton placeholder covers the list until the first page either arrives or
 * fails. Tapping a card follows its action through Router, and tapping the author's name or avatar
 * opens that member's social page.
 */
package cn.ee.zms.business.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.community.adapter.RecommendListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.response.RecommendListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SkeletonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TheLatestShareActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * Counts from 1; setData uses the value 1 to decide whether to replace the list or append to
     * it.
     */
    private int currentPage = 1;

    private RecommendListAdapter listAdapter;
    private RecyclerViewSkeletonScreen skeletonScreen;

    public static void start(Context context) {
        Intent intent = new Intent(context, TheLatestShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        // Two columns, so cards of different heights pack without leaving gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new RecommendListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Router.jump(TheLatestShareActivity.this, false, listAdapter.getData().get(position).getAct());

            }
        });
        // Child clicks are only delivered for ids registered here, which is why the name and
        // avatar are listed before the listener is set.
        listAdapter.addChildClickViewIds(R.id.user_name_tv, R.id.head_pic_iv);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.head_pic_iv:
                    case R.id.user_name_tv:
                        SocialActivity.start(TheLatestShareActivity.this, listAdapter.getData().get(position).getMemId());
                        break;
                }
            }
        });
        recyclerView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    private void getData() {
        // The skeleton is shown before the first request and stays until page 1 succeeds or fails.
        skeletonScreen = SkeletonUtils.getInstance().show(recyclerView, listAdapter, R.layout.item_community_recommend_list_skeleton);
        // Any earlier "no more data" state is cleared, so load-more works again.
        refreshLayout.resetNoMoreData();
        requestData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_latest_share;
    }

    @Override
    public String getBaseTitle() {
        return "分享";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; if the request fails, onFail steps it back.
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at page 1 makes setData replace the list instead of appending to it.
        currentPage = 1;
        refreshLayout.resetNoMoreData();
        requestData();
    }

    private void requestData() {
        ApiManager.getInstance().getApi()
                .getLatestList(currentPage,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<RecommendListResp>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RecommendListResp> response) {
                        setData(response);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Rolling back means the next load-more retries the same page. Example:
                        // page 3 fails, the counter returns to 2, and the next load-more asks for
                        // page 3 again.
                        if (currentPage > 1) {
                            currentPage--;
                        } else {
                            SkeletonUtils.getInstance().hide(skeletonScreen);
                        }
                        // The refresh and load-more indicators are only finished if they are
                        // actually running, since the first load starts without either.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

    }

    private void setData(BaseResponse<RecommendListResp> data) {
        // Page 1 replaces the whole list, showing the empty view when nothing came back, and it
        // hides the skeleton.
        if (currentPage == 1) {
            if (data.getData() == null || CommonUtils.listIsEmpty(data.getData().getCommunityData())) {
                listAdapter.setNewInstance(new ArrayList<>());
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
            } else {
                listAdapter.setNewInstance(data.getData().getCommunityData());
            }
            refreshLayout.finishRefresh();
            SkeletonUtils.getInstance().hide(skeletonScreen);
        } else {
            // An empty later page marks the end of the data, so load-more stops being offered
            // until the next refresh resets it.
            if (data.getData() == null || CommonUtils.listIsEmpty(data.getData().getCommunityData())) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(data.getData().getCommunityData());
                refreshLayout.finishLoadMore(true);
            }
        }
    }
}
