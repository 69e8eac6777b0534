/*
 * Shows the articles of one tag as a paged vertical list and opens the recipe detail page for a
 * tapped item. onCreate wires up the list and calls autoRefresh, which drives onRefresh. onRefresh
 * and onLoadMore set currentPage and call requestData. Its callbacks pass the page they asked for
 * to setData, or on failure roll the page back and stop the spinner. currentPage is the only
 * paging state, and all of these methods share it.
 */
package cn.ee.zms.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.adapter.ThemeZoneListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.model.response.ThemeZoneResponse;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题专区：某个标签（tagId）下的菜谱文章列表，分页加载，点击进入菜谱详情
 */
public class ThemeZoneActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {
    /**
     * Page size sent to the server, and also the end test: a first page shorter than this, or any
     * later page that comes back empty, marks the list as having no more data.
     */
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private ThemeZoneListAdapter listAdapter;
    private String tagId;
    /**
     * 1-based number of the page last requested. onLoadMore moves it forward before the request
     * and onFail moves it back. After a failed load of page 3 it is 2 again, so the next pull asks
     * for page 3 once more.
     */
    private int currentPage = 1;

    public static void start(Context context, String tagId) {
        Intent intent = new Intent(context, ThemeZoneActivity.class);
        intent.putExtra("tagId", tagId);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_zone;
    }

    @Override
    public String getBaseTitle() {
        return "主题专区";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before autoRefresh below, because the first request sends tagId.
        tagId = getIntent().getStringExtra("tagId");
        refreshLayout = findViewById(R.id.theme_zone_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.theme_zone_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ThemeZoneListAdapter(new ArrayList<ThemeZoneResponse.ArticlesBean>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's own data list; an item with an empty artId does
                // nothing when tapped.
                String artId = listAdapter.getData().get(position).getArtId();
                if (!TextUtils.isEmpty(artId)) {
                    RecipeDetailActivity.start(ThemeZoneActivity.this, artId);
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
        // The listener has to be set before autoRefresh, because autoRefresh is what triggers
        // onRefresh and so the first page load.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears the no-more-data state left by an earlier short page, so loading more works again
        // after a refresh.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        requestData();
    }

    private void requestData() {
        // Copied into a final local so the callbacks act on the page this request asked for, even
        // if a refresh has reset currentPage before the response arrives.
        final int page = currentPage;
        ApiManager.getInstance().getApi().getThemeZone(tagId, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ThemeZoneResponse>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<List<ThemeZoneResponse>> response) {
                        List<ThemeZoneResponse.ArticlesBean> articles = null;
                        if (response != null && CommonUtils.listIsNotEmpty(response.getData())) {
                            // The response wraps a list and only its first element's articles are
                            // used; a null response or empty list leaves articles null, which
                            // setData treats as an empty page.
                            articles = response.getData().get(0).getArticles();
                        }
                        setData(page, articles);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed page 1 leaves currentPage at 1; only later pages are rolled
                        // back.
                        if (page > 1) {
                            currentPage--;
                        }
                        finishLoading();
                    }
                });
    }

    /**
     * Page 1 replaces the list and later pages append. Example: page 1 returns 10 items and more
     * can load; page 2 returns 4, which are appended with finishLoadMore(true); page 3 returns
     * nothing, so no-more-data is set.
     */
    private void setData(int page, List<ThemeZoneResponse.ArticlesBean> articles) {
        if (page == 1) {
            if (CommonUtils.listIsEmpty(articles)) {
                // An empty first page drops the rows from any earlier load and shows the
                // empty-content view instead.
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无内容"));
            } else {
                listAdapter.setNewInstance(articles);
            }
            refreshLayout.finishRefresh();
            // Example: a first page of 7 items is below 10, so load-more is closed at once instead
            // of requesting an empty page 2.
            if (articles == null || articles.size() < PAGE_SIZE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (CommonUtils.listIsEmpty(articles)) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(articles);
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    /**
     * Ends whichever indicator is running with a failed state; refresh and load-more are each
     * checked because each is finished by its own call.
     */
    private void finishLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(false);
        }
    }
}
