/*
 * Shows the videos of one tag as a paged two-column grid and opens the recipe detail page for a
 * tapped item. autoRefresh in onCreate triggers onRefresh. onRefresh and onLoadMore set
 * currentPage and call requestData, whose callbacks hand the requested page to setData, or on
 * failure roll the page back and stop the indicator. currentPage is the only paging state these
 * methods share.
 */
package cn.ee.zms.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VideoListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.model.response.VideoListRes;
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
 * 视频列表：某个标签（tagId）下的菜谱视频，两列网格分页加载，点击进入菜谱详情（播放视频）
 */
public class VideoListActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {
    /**
     * Sent as the page size and used to detect the end: a first page with fewer videos than this,
     * or an empty later page, closes load-more.
     */
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private VideoListAdapter listAdapter;
    private String tagId;
    /**
     * 1-based page last requested; it is raised before a load-more request and lowered again if
     * that request fails, so a failed page 4 is retried as page 4.
     */
    private int currentPage = 1;

    public static void start(Context context, String tagId) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("tagId", tagId);
        // FLAG_ACTIVITY_NEW_TASK is needed when the starting context is not an Activity, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public String getBaseTitle() {
        return "视频";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before autoRefresh, because the first request sends it.
        tagId = getIntent().getStringExtra("tagId");
        refreshLayout = findViewById(R.id.video_list_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.video_list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        listAdapter = new VideoListAdapter(new ArrayList<VideoListRes.VideosBean>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data list; a video with an empty artId is not
                // opened.
                String artId = listAdapter.getData().get(position).getArtId();
                if (!TextUtils.isEmpty(artId)) {
                    RecipeDetailActivity.start(VideoListActivity.this, artId);
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
        // Set before autoRefresh, which fires onRefresh and so the first request.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        // Drops the no-more-data state from an earlier short result so load-more is possible
        // again.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        requestData();
    }

    private void requestData() {
        // The final local keeps the callbacks tied to the page this request asked for, even if a
        // refresh resets currentPage while it is in flight.
        final int page = currentPage;
        ApiManager.getInstance().getApi().getVideoList(page, PAGE_SIZE, null, tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<VideoListRes>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoListRes>> response) {
                        List<VideoListRes.VideosBean> videos = null;
                        if (response != null && CommonUtils.listIsNotEmpty(response.getData())) {
                            // Only the first element's videos are used; a null response or empty
                            // data list gives null, handled by setData as an empty page.
                            videos = response.getData().get(0).getVideos();
                        }
                        setData(page, videos);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed first page leaves currentPage at 1; only later pages step back.
                        if (page > 1) {
                            currentPage--;
                        }
                        finishLoading();
                    }
                });
    }

    /**
     * Example with 10 per page: page 1 returns 10 videos, which replace the grid, and load-more
     * stays open; page 2 returns 3, which are appended; page 3 returns none, which sets
     * no-more-data.
     */
    private void setData(int page, List<VideoListRes.VideosBean> videos) {
        if (page == 1) {
            if (CommonUtils.listIsEmpty(videos)) {
                // An empty first page clears the old videos and shows the no-video view.
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无视频"));
            } else {
                listAdapter.setNewInstance(videos);
            }
            refreshLayout.finishRefresh();
            // Example: 6 videos on page 1 is fewer than 10, so no page 2 is requested.
            if (videos == null || videos.size() < PAGE_SIZE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (CommonUtils.listIsEmpty(videos)) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(videos);
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    /**
     * Stops whichever indicator is active with a failed result; refresh and load-more have
     * separate finish calls.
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
