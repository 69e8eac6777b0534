/*
 * Shows collected articles in a three-column grid with pull-to-refresh and paged load-more.
 * Opening the screen triggers a refresh, which sets nextPage to 1 and requests 30 items per page.
 * Each reply goes to setData, which replaces the list for page 1 or appends for later pages, then
 * sets nextPage from the page number the server reports. Tapping an item opens the recipe detail
 * screen for its article id. The refresh layout's spinners are stopped in setData and are checked
 * again in the observer's onFinish.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.user.adapter.CollectionListAdapter;
import cn.ee.zms.model.response.CollectionRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectionActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Kept so onDestroy can release the bound views; it is set in onCreate before initView reads
     * recyclerView or refreshLayout.
     */
    Unbinder unbinder;
    private CollectionListAdapter listAdapter;

    /**
     * Page sent with the next request; setData also reads it, treating 1 as a first page that
     * replaces the list and any other value as a page to append.
     */
    private int nextPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "我的收藏";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView uses recyclerView and refreshLayout.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        listAdapter = new CollectionListAdapter(new ArrayList());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, so the article id comes from
                // the list as last set by setData.
                RecipeDetailActivity.start(CollectionActivity.this, listAdapter.getData().get(position).getArtId());
            }
        });
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load by invoking onRefresh; no request is made before this.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(nextPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so setData treats the reply as a first page; resetNoMoreData
        // turns load-more back on after an earlier end-of-list.
        nextPage = 1;
        refreshLayout.resetNoMoreData();
        requestData(nextPage);
    }

    private void requestData(int page) {
        // The page size is fixed at 30, and results are delivered on the main thread so setData
        // can change the adapter and views.
        ApiManager.getInstance().getApi().getCollectionList(page, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<CollectionRes>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CollectionRes>> collectionRes) {
                        setData(collectionRes.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Stops whichever spinner is still running; each check keeps a finish call
                        // from being made on a layout that is not in that state.
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(List<CollectionRes> collectionRes){
        // A reply counts as empty when the list is null or empty, or when its first element has no
        // articles; only the first element is ever read.
        if (CommonUtils.listIsEmpty(collectionRes)||CommonUtils.listIsEmpty(collectionRes.get(0).getArticles())){
            // On page 1 an empty reply clears the grid and shows a placeholder; on a later page it
            // marks the end of data, so load-more stays off until the next refresh.
            if (nextPage == 1) {
                listAdapter.setNewInstance(new ArrayList<>());
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无收藏~"));
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            if (nextPage == 1) {
                listAdapter.setNewInstance(collectionRes.get(0).getArticles());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                listAdapter.addData(collectionRes.get(0).getArticles());
            }
            try {
                // The next request uses the page the server reports, not the one that was sent.
                // For example, a reply reporting page "2" sets nextPage to 3. If the string is not
                // a number, nextPage just goes up by one.
                nextPage = Integer.parseInt(collectionRes.get(0).getPage()) + 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                nextPage++;
            }
        }
    }
}
