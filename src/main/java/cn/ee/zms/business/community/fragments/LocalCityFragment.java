/*
 * Shows a city-based community feed: a pull-to-refresh list whose header holds a strategy banner
 * and shortcut icons, plus a location label that opens a city picker. Both getData and onRefresh
 * call requestData and getConfig. A successful requestData goes through setData, which fills
 * listAdapter and then builds or updates the header via initHeader. The header, banner and
 * bannerAdapter are created once per view and reused on every later refresh, and currentBannerPos is shared
 * between the banner's page listener and the next refresh. Like taps and EventBus events either
 * change the adapter's data in place or trigger a reload.
 */
package cn.ee.zms.business.community.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.community.activities.TopicListActivity;
import cn.ee.zms.business.community.adapter.LocalCityListAdapter;
import cn.ee.zms.business.localcity.activities.ChooseCityActivity;
import cn.ee.zms.business.localcity.activities.ExperienceOfficerListActivity;
import cn.ee.zms.business.localcity.activities.MoreActivity;
import cn.ee.zms.business.localcity.activities.MyCouponActivity;
import cn.ee.zms.business.localcity.adapter.LocalCityTopBannerAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.ListScrollToTopEvent;
import cn.ee.zms.model.local.event.MerchantScanEvent;
import cn.ee.zms.model.response.SameCityBean;
import cn.ee.zms.model.response.SameCityBean.BoardsBean.BodyBean.StrategyBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 同城界面
 */
public class LocalCityFragment extends BaseEventFragment implements OnRefreshListener,
        OnItemChildClickListener, View.OnClickListener {
    private static final String TAG = "LocalCityFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.location_addr_tv)
    TextView locationAddrTv;
    @BindView(R.id.location_lly)
    LinearLayout locationLly;
    @BindView(R.id.default_view)
    ImageView defaultView;

    /**
     * Request code passed to ChooseCityActivity.startForResult in onClick and matched again in
     * onActivityResult, so both uses must read this same field.
     */
    private int CHOOSE_CITY_REQ_CODE = 100;

    /**
     * Created in initView; every click handler and setData read or replace its data by position,
     * so initView must run before any of them.
     */
    LocalCityListAdapter listAdapter;
    /**
     * Stays null until the first non-empty setData; initHeader uses the null check to inflate and
     * attach the header only once per view.
     */
    View header = null;
    /**
     * Tab index compared with ListScrollToTopEvent.getTabIndex; the no-argument constructor leaves
     * it at 0.
     */
    private int fragmentIndex;

    public LocalCityFragment(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    public LocalCityFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and onPageEnd in onPause, so both must
        // be changed together.
        MobclickAgent.onPageStart("SameCityFragment");
        Logger.d("LocalCityFragment:onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SameCityFragment");
        Logger.d("LocalCityFragment:onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check is needed because bannerAdapter is only created once a non-empty strategy
        // list has arrived.
        if (bannerAdapter != null) {
            bannerAdapter.cancelAllTimers();
        }
        header = null;
        banner = null;
        bannerAdapter = null;
    }

    /**
     * Sticky delivery means an event posted before this fragment registered is still handed to it
     * on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onListScrollToTopEvent(ListScrollToTopEvent event) {
        if (event.getTabIndex() == this.fragmentIndex) {
            recyclerView.scrollToPosition(0);
        }
        // The event is removed even when the tab index does not match, so it is handled once and
        // is not replayed to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerchantScanEvent(MerchantScanEvent event) {
        // Reloads the feed only when the page source equals the simple class name,
        // "LocalCityFragment".
        if (LocalCityFragment.class.getSimpleName().equals(event.getPageSource())) {
            requestData();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        refreshLayout.setOnRefreshListener(this);
        // Load-more is off because the whole feed arrives in one requestData call.
        refreshLayout.setEnableLoadMore(false);

        locationLly.setOnClickListener(this);

        listAdapter = new LocalCityListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Router.jump(getContext(), false, listAdapter.getData().get(position).getAct());
            }
        });
        // These ids are the ones onItemChildClick switches on; a new clickable child view needs an
        // entry both here and there.
        listAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.nickname_tv, R.id.like_iv, R.id.more_tv, R.id.content_sly);
        listAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(listAdapter);

    }

    /**
     * Runs after every non-empty setData. A null or empty list hides the banner but still rewires
     * the header icons; otherwise the banner is shown and either set up for the first time or
     * given the new data.
     */
    private void initHeader(List<StrategyBean> strategyBeanList) {
        if (header == null) {
            // Inflated with the application context and no parent, then attached as the adapter's
            // header a single time.
            header = LayoutInflater.from(App.get().getApplicationContext()).inflate(R.layout.layout_samecity_header, null);
            banner = header.findViewById(R.id.banner);
            listAdapter.setHeaderView(header);
        }

        if (CommonUtils.listIsEmpty(strategyBeanList)) {
            ViewUtils.setViewGone(banner);
        } else {
            ViewUtils.setViewVisible(banner);
            // Starts the banner one past the last index reported by onPageSelected, so a refresh
            // restarts near the page that was showing.
            banner.setStartPosition(currentBannerPos + 1);
            // The first non-empty list creates the adapter and sets the banner up with a 5000 ms
            // loop and indicator colours; later lists only reach setDatas in the else branch.
            if (bannerAdapter == null) {
                bannerAdapter = new LocalCityTopBannerAdapter(getActivity(), strategyBeanList, banner);
                bannerAdapter.setRefreshTime(System.currentTimeMillis());
                banner.setAdapter(bannerAdapter)
                        .setLoopTime(5000)
                        .setIndicator(new CircleIndicator(getContext()))
                        .setIndicatorSelectedColor(getResources().getColor(R.color.colorTheme))
                        .setIndicatorNormalColor(getResources().getColor(R.color.colorWhite))
                        .addOnPageChangeListener(new OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Stored here so the next initHeader call can restart the banner
                                // from this page.
                                currentBannerPos = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
            } else {
                bannerAdapter.setRefreshTime(System.currentTimeMillis());
                banner.setDatas(strategyBeanList);
            }
        }

        // Listeners are set again on each call; setOnClickListener replaces the earlier listener,
        // so no duplicates build up.
        ImageView yzsjIv = header.findViewById(R.id.yzsj_iv);
        ImageView myCouponIv = (ImageView) header.findViewById(R.id.lc_my_coupon_iv);
        ImageView creatorListIv = (ImageView) header.findViewById(R.id.creator_list_iv);

        yzsjIv.setOnClickListener(this);
        myCouponIv.setOnClickListener(this);
        creatorListIv.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The label always starts at the default city here; a city picked earlier is only shown
        // through onActivityResult.
        locationAddrTv.setText("贵州•贵阳");
        requestData();
        getConfig();
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_samecity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner is stopped either in setData when the feed succeeds or in onFail of either
        // request.
        requestData();
        getConfig();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.avatar_iv:
            case R.id.nickname_tv:
                SocialActivity.start(getContext(), listAdapter.getData().get(position).getMemId());
                break;
            case R.id.like_iv:// 点赞
                // The like request is sent only when AppUtils.isLogin passes for this context.
                if (AppUtils.isLogin(getContext(), true)) {
                    String likeSts = listAdapter.getData().get(position).getLikeSts();
                    likeShare(position, listAdapter.getData().get(position).getId(), likeSts);
                }
                break;
            case R.id.more_tv:
                // Items whose type is 6 open the topic list; every other type follows its own
                // moreAct route.
                if (listAdapter.getData().get(position).getItemType() == 6) {
                    TopicListActivity.start(getContext());
                } else {
                    Router.jump(getContext(), false, listAdapter.getData().get(position).getMoreAct());
                }
                break;
            case R.id.content_sly:
                Router.jump(getContext(), false, listAdapter.getData().get(position).getAct());
                break;
        }
    }

    private void collectRecipes(int pos, String recipeId, String currentSts) {
        String newSts = "1";
        if (currentSts.equals("1")) {
            newSts = "0";
        }
        String finalNewSts = newSts;
        ApiManager.getInstance().getApi().collectRecipes(recipeId, newSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        try {
                            listAdapter.getData().get(pos).getObjs().get(0).setFavSts(finalNewSts);
                            listAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Flips the item's like state, where "1" is liked and anything else unliked, and updates the
     * count locally once the server call succeeds. currentSts must be non-null because equals is
     * called on it.
     */
    private void likeShare(int pos, String shareId, String currentSts) {
        String newSts = "1";
        if (currentSts.equals("1")) {
            newSts = "0";
        }
        String finalNewSts = newSts;
        ApiManager.getInstance().getApi().shareLike(shareId, newSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Example: state "1" with count "5" becomes "0" and "4"; state "0" with an
                        // unparsable count starts from 0 and becomes "1" and "1".
                        listAdapter.getData().get(pos).setLikeSts(finalNewSts);
                        int likeCount = 0;
                        try {
                            likeCount = Integer.parseInt(listAdapter.getData().get(pos).getLikeCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (finalNewSts.equals("1")) {
                            likeCount = likeCount + 1;
                        } else {
                            likeCount = likeCount - 1;
                            // Unliking never shows a negative count; from 0 it stays at "0".
                            if (likeCount < 0) {
                                likeCount = 0;
                            }
                        }
                        listAdapter.getData().get(pos).setLikeCount(String.valueOf(likeCount));
                        listAdapter.getData().get(pos).setLikeSts(finalNewSts);
                        // A full refresh of the list is needed because the header offset makes pos
                        // differ from the adapter row.
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Downloads the city config and stores the raw body text in Hawk under
     * KEY_COMMUNITY_SAMECITY_CONFIG_DATA without parsing it here; a read failure is only logged.
     */
    private void getConfig() {
        ApiManager.getInstance().getCommunityApi().getSameCityConstant()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            Hawk.put(Config.SPKey.KEY_COMMUNITY_SAMECITY_CONFIG_DATA, data.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        // On failure both indicators are closed here, because setData never runs
                        // to do it.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Loads the feed home; success flows to setData, and failure only closes the refresh
     * indicators.
     */
    private void requestData() {
        ApiManager.getInstance().getCommunityApi().getSameCityHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SameCityBean>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(SameCityBean sameCityBean) {
                        setData(sameCityBean);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Last banner page index reported by onPageSelected, starting at 0.
     */
    private int currentBannerPos = 0;
    /**
     * Created once by initHeader and kept for the view's life; onDestroyView cancels its
     * timers.
     */
    LocalCityTopBannerAdapter bannerAdapter;
    Banner banner;

    /**
     * Only the first board is used. With no data, no boards or an empty first body, the empty view
     * is set and the current list data is left in place.
     */
    private void setData(SameCityBean data) {
        if (data == null || CommonUtils.listIsEmpty(data.getBoards())
                || CommonUtils.listIsEmpty(data.getBoards().get(0).getBody())) {
            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
        } else {
            // Replaces the whole list, so a refresh never appends.
            listAdapter.setNewInstance(data.getBoards().get(0).getBody());

            // 轮播
            List<StrategyBean> strategyBeanList = null;
            // Looks for the first item of type "lc_strategy". The loop stops at that item even
            // when its strategy list is empty, leaving strategyBeanList null and the banner
            // hidden.
            for (int i = 0; i < data.getBoards().get(0).getBody().size(); i++) {
                if ("lc_strategy".equals(data.getBoards().get(0).getBody().get(i).getType())) {
                    if (CommonUtils.listIsNotEmpty(data.getBoards().get(0).getBody().get(i).getStrategy())) {
                        strategyBeanList = data.getBoards().get(0).getBody().get(i).getStrategy();
                    }
                    break;
                }
            }

            initHeader(strategyBeanList);
        }

        // Closes the refresh indicator on success, including the empty-data case.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yzsj_iv:// 更多
                MoreActivity.start(getContext());
                break;
            case R.id.lc_my_coupon_iv:
                MyCouponActivity.start(getContext());
                break;
            case R.id.creator_list_iv://  创造官
                // "_all" is passed through as the list argument unchanged.
                ExperienceOfficerListActivity.start(getContext(), "_all");
                break;
            case R.id.location_lly:
                // Started through this fragment so the result comes back to onActivityResult
                // below.
                ChooseCityActivity.startForResult(this, CHOOSE_CITY_REQ_CODE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from this fragment's request with an Intent is handled; anything
        // else leaves the label unchanged.
        if (requestCode == CHOOSE_CITY_REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            // An empty province or one containing "贵州" restores the default label, hides
            // defaultView and returns; every other province shows defaultView.
            if (TextUtils.isEmpty(province) || province.contains("贵州")) {
                ViewUtils.setViewGone(defaultView);
                locationAddrTv.setText("贵州•贵阳");
                return;
            } else {
                ViewUtils.setViewVisible(defaultView);
            }

            String cityText;
            // Municipalities show only their own name, whatever city was returned.
            if (province.contains("北京")) {
                cityText = "北京";
            } else if (province.contains("上海")) {
                cityText = "上海";
            } else if (province.contains("天津")) {
                cityText = "天津";
            } else if (province.contains("重庆")) {
                cityText = "重庆";
            } else {
                // Example: province "四川省" and city "成都市" become "四川•成都". city must be non-null on
                // this path.
                cityText = province.replace("省", "") + "•" + city.replace("市", "");
            }

            locationAddrTv.setText(cityText);
        }
    }
}
