/*
 * Shows a paged, pull-to-refresh list of liked posts, 20 items per request. onCreate binds the
 * views, wires the adapter and listeners in initView, then autoRefresh triggers onRefresh, which
 * resets currentPage to 1 and calls requestData; onLoadMore raises currentPage first. Responses
 * arrive on the main thread in setData, which reads currentPage to choose between replacing the
 * list and appending to it. Tapping a row or one of its grid images opens the post detail, and
 * tapping the avatar or name opens that member's social page.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.business.user.adapter.MyFavoritesListAdapter;
import cn.ee.zms.interfaces.OnNineGrideViewItemClickListener;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.MyFavoritesBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.ninegrid.ImageInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :我的点赞
 */
public class MyFavoritesActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener, OnItemChildClickListener, OnItemClickListener {
    /**
     * One-based page index shared by the refresh and load-more callbacks and setData; setData
     * reads it after the response arrives, so it must still hold the page that was requested.
     */
    private int currentPage = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initView; its data list is what every click handler indexes by position.
     */
    private MyFavoritesListAdapter listAdapter;

    /**
     * No extras are passed, and none are read in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyFavoritesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "我的点赞";
    }

    @Override
    protected int getLayoutId() {
        // The fans layout is reused here; it must contain the recyclerView and refresh_layout ids,
        // or binding fails.
        return R.layout.activity_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses recyclerView and refreshLayout.
        ButterKnife.bind(this);
        initView();
        // Starts the first load through onRefresh, which works only because initView has already
        // registered this activity as the listener.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new MyFavoritesListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        // Only taps on these two child ids reach onItemChildClick; other taps on the row go to
        // onItemClick.
        listAdapter.addChildClickViewIds(R.id.head_iv, R.id.name_tv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        // Grid image taps ignore imagePosition and the image list and open the same detail screen
        // as a row tap.
        listAdapter.setOnNineGrideViewItemClickListener(new OnNineGrideViewItemClickListener() {
            @Override
            public void onItemClick(int position, int imagePosition, List<ImageInfo> imageInfoList) {
                clickEvent(position);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so that setData sees a page above 1 and appends; for example,
        // after the first page, loading more requests page 2.
        currentPage += 1;
        requestData(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData disabled it.
        refreshLayout.resetNoMoreData();
        requestData(refreshLayout);
    }

    private void clickEvent(int position) {
        ShareDetailActivity.start(MyFavoritesActivity.this, listAdapter.getData().get(position).getCopyId());
    }

    private void requestData(RefreshLayout refreshLayout) {
        // Network work runs on the io scheduler, and results come back on the main thread because
        // setData changes views.
        ApiManager.getInstance().getApi().getMyFavorites(currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MyFavoritesBean>>>(MyFavoritesActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MyFavoritesBean>> t) {
                        setData(refreshLayout, t);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        if (currentPage > 1) {
                            currentPage -= 1;
                        }
                        // On failure only the animation that is running is stopped; the list is
                        // left unchanged.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

    }

    private void setData(RefreshLayout refreshLayout, BaseResponse<List<MyFavoritesBean>> t) {
        // Only the first element of the response list is used, and its getCopies() holds the rows.
        // For example, page 1 with no copies clears the list and shows the empty view, while page
        // 3 with no copies shows the no-more-data footer and keeps the rows already loaded.
        if (currentPage == 1) {
            if (CommonUtils.listIsEmpty(t.getData()) || CommonUtils.listIsEmpty(t.getData().get(0).getCopies())) {
                // Passing null drops the previous rows so the empty view can appear.
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("空空如也~"));
            } else {
                listAdapter.setNewInstance(t.getData().get(0).getCopies());
            }
            refreshLayout.finishRefresh();
        } else {
            if (CommonUtils.listIsEmpty(t.getData()) || CommonUtils.listIsEmpty(t.getData().get(0).getCopies())) {
                // Blocks further onLoadMore calls until onRefresh calls resetNoMoreData.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(t.getData().get(0).getCopies());
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.head_iv:
            case R.id.name_tv:
                // A tap on the user's own avatar or name does nothing; the row's member id is
                // compared with the cached one.
                if (listAdapter.getData().get(position).getMemId().equals(User.getCacheMemId())) return;
                SocialActivity.start(MyFavoritesActivity.this, listAdapter.getData().get(position).getMemId());
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        clickEvent(position);
    }
}
