/*
 * Shows the home feed. getData draws the response cached in Hawk, then requests a fresh one, and
 * each valid response replaces the list and is cached again. Pull-up loads recipe pages of 15 and
 * appends them to the adapter's new-article list, tracking the last page in currentPage; pull-down
 * resets that counter and fetches again. Umeng page timing starts and ends with resume/pause and
 * with show/hide.
 */
package cn.ee.zms.business.main.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.adapter.HomeAdapter;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.HomeMoreRecipesRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;

import com.orhanobut.hawk.Hawk;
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

public class HomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HomeAdapter homeAdapter;

    /**
     * Last recipe page loaded, where 0 means none. Example: after a refresh it is 0, so onLoadMore
     * asks for page 1.
     */
    private int currentPage = 0;

    List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> articlesBeanList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        Logger.d(TAG+":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Fragments switched by hide/show get no onResume/onPause, so page timing is ended and
     * restarted here instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd(TAG);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
        Logger.d(TAG+":onHiddenChanged hidden="+hidden);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        homeAdapter = new HomeAdapter(null);
        // Keeps up to 200 off-screen item views so that scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(200);
        recyclerView.setAdapter(homeAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void getData() {
        // The cached copy gives content before the network answers; requestData then overwrites
        // it.
        HomeDataRes homeDataRes = Hawk.get(Config.SPKey.KEY_HOME_DATA);
        if (null != homeDataRes) {
            showData(homeDataRes);
        }

        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getMoreRecipes(currentPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 0;
        requestData();
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so the adapter and the
     * refresh layout are touched only on the UI thread.
     */
    private void requestData() {
        ApiManager.getInstance().getApi().getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<HomeDataRes>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(HomeDataRes baseResponse) {
                        showData(baseResponse);

                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-down refresh animation when DefaultObserver reports that
                        // the request has finished.
                        refreshLayout.finishRefresh();
                    }
                });

    }

    private void getMoreRecipes(int page) {
        ApiManager.getInstance().getApi().getHomeMoreRecipes(page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<HomeMoreRecipesRes>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }


                    @Override
                    public void onSuccess(BaseResponse<List<HomeMoreRecipesRes>> response) {

                        // Only the first element is read. A null or empty list, or a first element
                        // without articles, counts as the end of data and disables further
                        // load-more.
                        if (null != response.getData() && response.getData().size() > 0 && null != response.getData().get(0).getArticles() && response.getData().get(0).getArticles().size() > 0) {
                            // The page the server reports, not the one requested, becomes the
                            // counter that the next pull-up adds one to.
                            currentPage = Integer.parseInt(response.getData().get(0).getPage());

                            // Appends after the existing articles of the adapter returned by
                            // getHomeNewArtAdapter.
                            homeAdapter.getHomeNewArtAdapter().addData(response.getData().get(0).getArticles());
                            homeAdapter.getHomeNewArtAdapter().notifyDataSetChanged();

                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // currentPage is unchanged on failure, so the next pull-up retries the
                        // same page.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }

    private void showData(HomeDataRes baseResponse) {


        // A null response, a response with no boards, or an empty first-board body is ignored,
        // which leaves whatever is already shown.
        if (null != baseResponse && null != baseResponse.getBoards() && baseResponse.getBoards().size() != 0 && null != baseResponse.getBoards().get(0).getBody() && baseResponse.getBoards().get(0).getBody().size() != 0) {


            // Replaces the outer adapter's items with the first board's body; other boards are not
            // shown.
            this.homeAdapter.setNewInstance(baseResponse.getBoards().get(0).getBody());

            // Caching only after the check means getData reads back a response that passed it.
            Hawk.put(Config.SPKey.KEY_HOME_DATA, baseResponse);

        }
    }
}
