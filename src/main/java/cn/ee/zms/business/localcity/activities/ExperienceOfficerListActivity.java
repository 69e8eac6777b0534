/*
 * Shows a paged, pull-to-refresh list of experience officer entries for one `type`, under a header
 * image and a title that both come from a city image config request. The refresh layout drives the
 * paging: `onRefresh` resets `currentPage` to 1, `onLoadMore` increments it, and `getData` asks
 * for that page with 15 items. The response handler reads `currentPage` to decide whether to
 * replace the list or append to it. Tapping a row's follow button calls `follow`, which flips that
 * row's follow status once the request succeeds; tapping the row opens that member's social page.
 */
package cn.ee.zms.business.localcity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.localcity.adapter.ExperienceOfficerListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.ExperienceOfficerBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
 * 体验官排行榜
 */
public class ExperienceOfficerListActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener, OnItemChildClickListener, OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ExperienceOfficerListAdapter listAdapter;

    /**
     * One-based page index shared by the refresh callbacks and the response handler. `onSuccess`
     * reads it when the response arrives, not when the request was sent.
     */
    private int currentPage = 1;

    private Unbinder unbinder;

    /**
     * Comes from the "type" intent extra, so it is null when the caller passed null. It is sent
     * both to the header config request and to every list request.
     */
    private String type = null;

    public static void start(Context context,String type) {
        Intent intent = new Intent(context, ExperienceOfficerListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_ranking_list;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before `init`, because `init` uses `recyclerView` and `refreshLayout`.
        unbinder = ButterKnife.bind(this);
        // Read before `init` so that the header config request gets the caller's type.
        type = getIntent().getStringExtra("type");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `unbind` sets the bound view fields to null. The response handlers check `refreshLayout`
        // against null so they return instead of touching views after destroy.
        unbinder.unbind();
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ExperienceOfficerListAdapter(new ArrayList<>());
        // Only registered child ids reach `onItemChildClick`, so the follow button has to be
        // listed here.
        listAdapter.addChildClickViewIds(R.id.follow_tv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        // Keeps the header image visible while the empty view is shown for an empty first page.
        listAdapter.setHeaderWithEmptyEnable(true);
        recyclerView.setAdapter(listAdapter);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The header spans the full width and is 187dp tall, converted to pixels for this screen's
        // density.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 187.0F)));
        // The image loads and the title is set only when this callback runs. An empty title falls
        // back to the fixed ranking title, and `getBaseTitle` returns "" until then.
        User.getSameCityImgConfig(this, "expOfficerRankImg", type, new User.SameCityImgConfigRefreshListener() {
            @Override
            public void refreshComplete(String url, String title) {
                GlideUtils.loadDefault(ExperienceOfficerListActivity.this,imageView,url);
                if(TextUtils.isEmpty(title)){
                    setTitle("城市体验官排行榜");
                }else {
                    setTitle(title);
                }
            }
        });
        listAdapter.addHeaderView(imageView);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Runs `onRefresh` after a 100 ms delay. That starts the first load with `currentPage` at
        // 1.
        refreshLayout.autoRefresh(100);
    }

    @Override
    public void onLoadMore(RefreshLayout refresh) {
        // The page is advanced before the request, and `onFail` steps it back. Example: refresh
        // leaves 1, two load-mores reach 3, and a failure on 3 returns it to 2, so the next
        // load-more asks for 3 again.
        currentPage++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        currentPage = 1;
        // Clears the no-more-data state set by an earlier empty page, so load-more works again
        // after a refresh.
        refresh.resetNoMoreData();
        getData();
    }

    public void getData() {
        ApiManager.getInstance().getCommunityApi().getExperienceOfficerList(type,currentPage, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ExperienceOfficerBean>>>(App.sContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ExperienceOfficerBean>> response) {
                        if(refreshLayout == null){
                            return;
                        }
                        if(currentPage==1){
                            if(CommonUtils.listIsNotEmpty(response.getData())){
                                listAdapter.setNewInstance(response.getData());
                                refreshLayout.finishRefresh(true);
                            }else{
                                // An empty first page clears the old rows and shows the
                                // placeholder message instead.
                                listAdapter.setNewInstance(null);
                                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
                                refreshLayout.finishRefresh(true);
                            }
                        }else{
                            if(CommonUtils.listIsNotEmpty(response.getData())){
                                listAdapter.addData(response.getData());
                                refreshLayout.finishLoadMore(true);
                            }else{
                                // An empty later page ends paging until the next refresh resets
                                // it. `currentPage` stays at the empty page number.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Only later pages are rolled back, so the page never drops below 1.
                        if(currentPage > 1){
                            currentPage--;
                        }
                        if(refreshLayout == null){
                            return;
                        }
                        // Both are finished because the handler does not track whether the failed
                        // request came from a refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.follow_tv){
            String status = listAdapter.getData().get(position).getFocusSts();
            String memId = listAdapter.getData().get(position).getMemId();
            // A status of "1" makes the tap send "0" (unfollow); any other value, including null,
            // sends "1".
            if("1".equals(status)){
                //取消关注
                follow("0",memId,position);
            }else{
                //添加关注
                follow("1",memId,position);
            }

        }
    }

    private void follow(String status, String memId, int position) {
        // When the user is not logged in, no request is sent and the row stays as it is.
        if (!AppUtils.isLogin(this, true)) {
            return;
        }
        ApiManager.getInstance().getApi().follow(memId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Stores the sent status in the row, so the next tap sends the opposite
                        // value. The row changes only after the server accepts.
                        listAdapter.getData().get(position).setFocusSts(status);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the social page for the member of the tapped row.
        SocialActivity.start(this,listAdapter.getData().get(position).getMemId());
    }

    @Override
    public String getBaseTitle() {
        // Left empty; the visible title comes from the header config callback.
        return "";
    }
}
