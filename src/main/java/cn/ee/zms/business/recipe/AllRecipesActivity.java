/*
 * Shows a paged list of recipe articles that can be narrowed either by a typed keyword or by
 * choosing an option under one of up to four filter tabs. Both routes write the same currentKey
 * field and then trigger a pull-to-refresh; onRefresh and onLoadMore set currentPage and call
 * requestData, and setData either replaces or appends the adapter's list. The filter tabs and
 * their option panel share the filterBeanN caches and the selected and colour states of the four
 * tab views, and resetAllFilterOptions keeps them consistent. Taps on list rows open a recipe
 * detail page, the author's profile page, or toggle following the author.
 */
package cn.ee.zms.business.recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.recipe.adapter.AllRecipeListAdapter;
import cn.ee.zms.business.recipe.adapter.RecipeFilterListAdapter;
import cn.ee.zms.business.recipe.bean.RecipeFilterBean;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.response.RecipeSearchResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.KeyBoardUtils;
import cn.ee.zms.widget.CustomTextView;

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
 * 全部菜谱页面
 */
public class AllRecipesActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener, OnItemChildClickListener, OnItemClickListener {
    private Unbinder unbinder;
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.filter1_tv)
    CustomTextView filter1Tv;
    @BindView(R.id.filter2_tv)
    CustomTextView filter2Tv;
    @BindView(R.id.filter3_tv)
    CustomTextView filter3Tv;
    @BindView(R.id.filter4_tv)
    CustomTextView filter4Tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.filter_lly)
    LinearLayout filterLly;
    @BindView(R.id.filter_rv)
    RecyclerView filterRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private AllRecipeListAdapter listAdapter;
    private RecipeFilterListAdapter filterListAdapter;
    @BindView(R.id.mask_view)
    View maskView;

    /**
     * Filter groups from the server, where index 0 to 3 feed tabs 1 to 4; it stays null or empty
     * until getFilterData succeeds with a non-empty list.
     */
    private List<RecipeFilterBean> filterBeans;
    /**
     * Cached option lists for each tab, built lazily from filterBeans when a tab is opened;
     * opening one tab sets the other three to null, so at most one tab keeps its options and their
     * selected flags.
     */
    List<RecipeFilterListAdapter.FilterBean> filterBean1;
    List<RecipeFilterListAdapter.FilterBean> filterBean2;
    List<RecipeFilterListAdapter.FilterBean> filterBean3;
    List<RecipeFilterListAdapter.FilterBean> filterBean4;

    /**
     * One-based page number sent with each search; onRefresh resets it to 1 and onLoadMore
     * advances it.
     */
    private int currentPage = 1;
    /**
     * Keyword sent to the search API, taken from the search box or from the selected filter
     * option; it is null when a filter option is deselected.
     */
    private String currentKey;

    public static void start(Context context) {
        Intent intent = new Intent(context, AllRecipesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_recipes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        hideToolbar();
        initView();
        initSearchEt();
        getFilterData();
        refreshLayout.autoRefresh(100);
    }

    private void initSearchEt() {
        // Only the keyboard's search action (EditorInfo.IME_ACTION_SEARCH, value 3) is consumed.
        // It stores the typed text as the keyword, starts a refresh, closes the filter panel and
        // greys every tab, then hides the keyboard. Any other action returns false and keeps its
        // default handling.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == 3) {
                    currentKey = searchEt.getText().toString();
                    refreshLayout.autoRefresh(200);
                    resetAllFilterOptions(0);
                    KeyBoardUtils.hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public String getBaseTitle() {
        return "";
    }

    /**
     * The article list uses a vertical layout and reports row taps and taps on four child views to
     * this activity. The filter panel is a four-column grid whose items are shared by whichever
     * tab is open.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new AllRecipeListAdapter(new ArrayList<>());
        listAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.nickname_tv, R.id.tag_tv, R.id.follow_tv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        filterRv.setLayoutManager(new GridLayoutManager(this, 4));
        filterListAdapter = new RecipeFilterListAdapter(new ArrayList<>());
        // A tap on an option lets the adapter's select update the selected flags. If the tapped
        // option ends up selected, its key becomes the keyword and is written into the search box
        // with the cursor at the end. Otherwise the keyword stays null, so the search runs without
        // one. The panel is then closed, and tabs whose cached list is still non-null are
        // re-coloured in the theme colour. Because opening a tab nulls the other caches, this
        // normally highlights only the tab the option came from.
        filterListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                filterListAdapter.select(position);
                currentKey = null;
                for (int i = 0; i < filterListAdapter.getData().size(); i++) {
                    if (filterListAdapter.getData().get(position).isSelected()) {
                        currentKey = filterListAdapter.getData().get(position).getKey();
                        searchEt.setText(currentKey);
                        searchEt.setSelection(currentKey.length());
                        break;
                    }
                }
                resetAllFilterOptions(0);
                if (!TextUtils.isEmpty(currentKey)) {
                    if (filterBean1 != null) {
                        filter1Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    }
                    if (filterBean2 != null) {
                        filter2Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    }
                    if (filterBean3 != null) {
                        filter3Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    }
                    if (filterBean4 != null) {
                        filter4Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                    }
                }
                refreshLayout.autoRefresh();
            }
        });
        filterRv.setAdapter(filterListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Each tab works the same way. If the filter groups have not loaded yet, the tap only retries
     * getFilterData. Otherwise the other three tabs are cleared and this tab toggles. Opening
     * highlights the tab, shows the panel and fills it with the cached options, building them from
     * the matching group on first use with every option unselected. Closing only deselects the tab
     * and hides the panel, so its theme colour and any chosen option remain. The mask behind the
     * panel closes everything.
     */
    @OnClick({R.id.finish_iv, R.id.filter1_rly, R.id.filter2_rly, R.id.filter3_rly, R.id.filter4_rly, R.id.mask_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_iv:
                finish();
                break;
            case R.id.filter1_rly:
                if (CommonUtils.listIsEmpty(filterBeans)) {
                    getFilterData();
                } else {
                    resetAllFilterOptions(1);
                    if (!filter1Tv.isSelected()) {
                        filter1Tv.setSelected(true);
                        filter1Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                        filterLly.setVisibility(View.VISIBLE);
                        if (filterBean1 == null) {
                            List<RecipeFilterListAdapter.FilterBean> tempList1 = new ArrayList<>();
                            List<String> temp = filterBeans.get(0).getConVal();
                            for (int i = 0; i < temp.size(); i++) {
                                tempList1.add(new RecipeFilterListAdapter.FilterBean(temp.get(i), false));
                            }
                            filterBean1 = tempList1;
                        }
                        filterListAdapter.setNewInstance(filterBean1);
                    } else {
                        filter1Tv.setSelected(false);
                        filterLly.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.filter2_rly:
                if (CommonUtils.listIsEmpty(filterBeans)) {
                    getFilterData();
                } else {
                    resetAllFilterOptions(2);
                    if (!filter2Tv.isSelected()) {
                        filter2Tv.setSelected(true);
                        filter2Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                        filterLly.setVisibility(View.VISIBLE);
                        // The size check keeps tabs 2 to 4 from reading past the end when the
                        // server returns fewer groups. In that case the cache stays null and the
                        // panel is given a null list.
                        if (filterBean2 == null && filterBeans.size() > 1) {
                            List<RecipeFilterListAdapter.FilterBean> tempList2 = new ArrayList<>();
                            List<String> temp = filterBeans.get(1).getConVal();
                            for (int i = 0; i < temp.size(); i++) {
                                tempList2.add(new RecipeFilterListAdapter.FilterBean(temp.get(i), false));
                            }
                            filterBean2 = tempList2;
                        }
                        filterListAdapter.setNewInstance(filterBean2);
                    } else {
                        filter2Tv.setSelected(false);
                        filterLly.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.filter3_rly:
                if (CommonUtils.listIsEmpty(filterBeans)) {
                    getFilterData();
                } else {
                    resetAllFilterOptions(3);
                    if (!filter3Tv.isSelected()) {
                        filter3Tv.setSelected(true);
                        filter3Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                        filterLly.setVisibility(View.VISIBLE);
                        if (filterBean3 == null && filterBeans.size() > 2) {
                            List<RecipeFilterListAdapter.FilterBean> tempList3 = new ArrayList<>();
                            List<String> temp = filterBeans.get(2).getConVal();
                            for (int i = 0; i < temp.size(); i++) {
                                tempList3.add(new RecipeFilterListAdapter.FilterBean(temp.get(i), false));
                            }
                            filterBean3 = tempList3;
                        }
                        filterListAdapter.setNewInstance(filterBean3);
                    } else {
                        filter3Tv.setSelected(false);
                        filterLly.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.filter4_rly:
                if (CommonUtils.listIsEmpty(filterBeans)) {
                    getFilterData();
                } else {
                    resetAllFilterOptions(4);
                    if (!filter4Tv.isSelected()) {
                        filter4Tv.setSelected(true);
                        filter4Tv.setTextColor(getResources().getColor(R.color.colorTheme));
                        filterLly.setVisibility(View.VISIBLE);
                        if (filterBean4 == null && filterBeans.size() > 3) {
                            List<RecipeFilterListAdapter.FilterBean> tempList4 = new ArrayList<>();
                            List<String> temp = filterBeans.get(3).getConVal();
                            for (int i = 0; i < temp.size(); i++) {
                                tempList4.add(new RecipeFilterListAdapter.FilterBean(temp.get(i), false));
                            }
                            filterBean4 = tempList4;
                        }
                        filterListAdapter.setNewInstance(filterBean4);
                    } else {
                        filter4Tv.setSelected(false);
                        filterLly.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.mask_view:
                resetAllFilterOptions(0);
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 greys and deselects all four tabs and hides the panel but keeps the option caches.
     * Index 1 to 4 greys and deselects the other three tabs and drops their caches, so a later
     * reopen rebuilds them with nothing selected. It leaves the given tab and the panel's
     * visibility unchanged. Any other index does nothing.
     */
    private void resetAllFilterOptions(int index) {
        if (index == 0) {
            filter1Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter2Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter3Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter4Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter1Tv.setSelected(false);
            filter2Tv.setSelected(false);
            filter3Tv.setSelected(false);
            filter4Tv.setSelected(false);
            filterLly.setVisibility(View.GONE);
        }
        if (index == 1) {
            filter2Tv.setSelected(false);
            filter3Tv.setSelected(false);
            filter4Tv.setSelected(false);
            filter2Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter3Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter4Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filterBean2 = null;
            filterBean3 = null;
            filterBean4 = null;
        }
        if (index == 2) {
            filter1Tv.setSelected(false);
            filter3Tv.setSelected(false);
            filter4Tv.setSelected(false);
            filter1Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter3Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter4Tv.setTextColor(getResources().getColor(R.color.colorTextGray));

            filterBean1 = null;
            filterBean3 = null;
            filterBean4 = null;
        }
        if (index == 3) {
            filter1Tv.setSelected(false);
            filter2Tv.setSelected(false);
            filter4Tv.setSelected(false);
            filter1Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter2Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter4Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filterBean1 = null;
            filterBean2 = null;
            filterBean4 = null;
        }
        if (index == 4) {
            filter1Tv.setSelected(false);
            filter2Tv.setSelected(false);
            filter3Tv.setSelected(false);
            filter1Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter2Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filter3Tv.setTextColor(getResources().getColor(R.color.colorTextGray));
            filterBean1 = null;
            filterBean2 = null;
            filterBean3 = null;
        }
    }

    /**
     * The page is advanced before the request. If the request fails, onFail steps it back, so a
     * failed load of page 3 leaves currentPage at 2 and the next load-more asks for page 3 again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage = currentPage + 1;
        requestData();
    }

    /**
     * resetNoMoreData clears the end-of-list state set by finishLoadMoreWithNoMoreData. Without
     * it, load-more would stay disabled after a new keyword.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        refreshLayout.resetNoMoreData();
        requestData();
    }

    /**
     * A loading dialog is shown on subscribe and dismissed in onFinish. On failure it also stops
     * any refresh or load-more spinner that is running, and the tabs fall back to retrying this
     * call when tapped.
     */
    private void getFilterData() {
        ApiManager.getInstance().getApi().getRcipeFilterData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<RecipeFilterBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RecipeFilterBean>> response) {
                        setFilterData(response.getData());
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * The result is stored even when it is empty, and in that case the tab labels are left as they
     * are. Only the first four groups get labels, so a list of two groups relabels tabs 1 and 2
     * and leaves tabs 3 and 4 with their layout text.
     */
    private void setFilterData(List<RecipeFilterBean> data) {
        this.filterBeans = data;
        if (CommonUtils.listIsEmpty(filterBeans)) {
            return;
        }
        filter1Tv.setText(filterBeans.get(0).getConName());
        if (filterBeans.size() > 1) {
            filter2Tv.setText(filterBeans.get(1).getConName());
        }
        if (filterBeans.size() > 2) {
            filter3Tv.setText(filterBeans.get(2).getConName());
        }
        if (filterBeans.size() > 3) {
            filter4Tv.setText(filterBeans.get(3).getConName());
        }
    }

    /**
     * Searches with the current keyword and page, 20 items per page, passing null for the first
     * two parameters. No loading dialog is shown because the refresh layout shows progress. A
     * failure ends whichever spinner is running and undoes the page advance made by onLoadMore.
     * Page 1 is never decremented.
     */
    private void requestData() {
        ApiManager.getInstance().getSearchApi().recipeSearch(null, null, currentKey, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<RecipeSearchResp>>>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RecipeSearchResp>> response) {
                        setData(response);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                    }
                });
    }

    /**
     * Only the articles of the first element in the response are used. On page 1 the list is
     * replaced, or cleared with an empty view showing a not-found message when there is nothing,
     * and the refresh spinner is stopped. On later pages a non-empty result is appended. An empty
     * one marks the end of the list, which blocks load-more until the next onRefresh. currentPage
     * is not stepped back in that case.
     */
    private void setData(BaseResponse<List<RecipeSearchResp>> response) {
        if (currentPage == 1) {
            if (CommonUtils.listIsNotEmpty(response.getData()) && CommonUtils.listIsNotEmpty(response.getData().get(0).getArticles())) {
                listAdapter.setNewInstance(response.getData().get(0).getArticles());
            } else {
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("未搜索到菜谱~"));
            }
            refreshLayout.finishRefresh();
        } else {
            if (CommonUtils.listIsNotEmpty(response.getData()) && CommonUtils.listIsNotEmpty(response.getData().get(0).getArticles())) {
                listAdapter.addData(response.getData().get(0).getArticles());
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The row position indexes the adapter's current data, so the article id always matches the
     * visible row.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        RecipeDetailActivity.start(this, listAdapter.getData().get(position).getArtId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.avatar_iv:
            case R.id.nickname_tv:
            case R.id.tag_tv:
                SocialActivity.start(this, listAdapter.getData().get(position).getMemId());
                break;
            case R.id.follow_tv:
                if (AppUtils.isLogin(this, true)) {
                    String focusSts = listAdapter.getData().get(position).getFocusSts();
                    String id = listAdapter.getData().get(position).getMemId();
                    if ("1".equals(focusSts)) {
                        follow("0", id, position);
                    } else {
                        follow("1", id, position);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Login is checked again before the request. On success the row at the captured position is
     * given the sent status and the whole list is redrawn so the button reflects it. On failure
     * the row is not changed, and onFinish always dismisses the loading dialog shown on subscribe.
     */
    private void follow(String sts, String id, int position) {
        if (AppUtils.isLogin(this, true)) {
            ApiManager.getInstance().getApi().follow(id, sts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse>(this) {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            super.onSubscribe(disposable);
                            showLoading();
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            RecipeSearchResp.ArticlesBean bean = listAdapter.getData().get(position);
                            bean.setFocusSts(sts);
                            listAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        }
    }
}
