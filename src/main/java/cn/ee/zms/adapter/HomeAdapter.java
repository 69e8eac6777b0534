/*
 * Renders the home feed as a list of BodyBean boards, each drawn with one of seven layouts keyed
 * by item types 0 to 6. The seven are a header banner with a search bar, a grid of shortcut
 * buttons, a single featured video, a horizontal video strip, a swiping video carousel, a
 * horizontal theme strip and a vertical list of followed users' posts. convert switches on the
 * row's view type and either fills the views directly or builds a nested adapter, wiring clicks to
 * activities, FlutterBoost pages or Router. The button grid and followed-posts adapters are
 * created on first bind and reused, while the strip, carousel and theme adapters are rebuilt on
 * every bind. The carousel row shares currentBannerIndex between its page listener and its author
 * click handler.
 */
package cn.ee.zms.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.activities.ThemeZoneActivity;
import cn.ee.zms.activities.VideoListActivity;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.ViewUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.idlefish.flutterboost.FlutterBoost;
import com.lihang.ShadowLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-type adapter: the library picks each row's layout from the bean's item type, so each case
 * in convert assumes the views of the layout registered for that number in the constructor.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeDataRes.BoardsBean.BodyBean, BaseViewHolder> {
    /**
     * Replaced by a new carousel adapter on each bind of a type 4 row, so it refers to the last
     * one bound.
     */
    SwiperVideoBannerAdapter bannerAdapter;
    /**
     * Built on the first type 1 bind that has buttons. Later binds only swap its data, so the grid
     * keeps the column count chosen at that first bind.
     */
    HomeButtonAdapter homeButtonAdapter;
    /**
     * Replaced on every type 5 bind and wraps that row's theme list directly.
     */
    HomeArtThemeAdapter homeArtThemeAdapter;
    /**
     * Created lazily on the first type 6 bind that has articles, then reused. getHomeNewArtAdapter
     * hands this same instance out.
     */
    HomeNewArtAdapter homeNewArtAdapter;//订阅模块
    /**
     * Banner height in pixels from the latest type 0 bind. convert also uses it to place the
     * search bar relative to the banner.
     */
    private int topPicDefaultHeight;
    List<TextView> swiperDots = null;
    /**
     * Written by the carousel's page listener and read by the author click handler, so tapping the
     * author opens the profile of the article on screen rather than the first one. Starts at 0,
     * matching the header filled from article 0 on bind.
     */
    int currentBannerIndex = 0;//视频带广告位 当前选中index

    /**
     * Registers one layout per item type. These numbers must match the item types the beans report
     * and the cases in convert.
     */
    public HomeAdapter(List<HomeDataRes.BoardsBean.BodyBean> data) {
        super(data);
        addItemType(0, R.layout.item_home_search);
        addItemType(1, R.layout.item_home_page_button);
        addItemType(2, R.layout.item_home_single);
        addItemType(3, R.layout.item_home_scroll_table);
        addItemType(4, R.layout.item_home_swiper_video);
        addItemType(5, R.layout.item_home_arttheme);
        addItemType(6, R.layout.item_home_newart);
    }

    /**
     * Returns null until a type 6 row with at least one article has been bound.
     */
    public HomeNewArtAdapter getHomeNewArtAdapter() {
        return homeNewArtAdapter;
    }

    /**
     * Called for each bound row. The switch on the holder's view type picks how the row is filled,
     * and a type without a case is left as inflated. Click listeners close over item and helper,
     * so they act on the data of the bind that set them.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataRes.BoardsBean.BodyBean item) {
        switch (helper.getItemViewType()) {
            case 0: {
                Banner banner = helper.getView(R.id.home_search_banner);
                ShadowLayout searchBar = helper.getView(R.id.home_search_bar);
                TextView searchTv = helper.getView(R.id.home_search_bar_tv);
                // Tapping the search bar opens the Flutter search page with its top bar shown. The
                // hint text is set at the end of this case.
                searchBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //调搜索页
                        Map<String, Object> params = new HashMap<>();
                        params.put("showTopBar", true);
                        FlutterBoost.instance().open("menuSearchPage", params);
                    }
                });

                // Both branches below reduce the header to a list of HeadPicUrlsBean, so one
                // banner adapter handles both single and multiple pictures.
                List<HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean> bannerList = new ArrayList<>();
                String mode = item.getMode();

                ViewGroup.LayoutParams lp = banner.getLayoutParams();
                // In "multiple" mode every supplied picture becomes a slide, and multipleHeight is
                // read as a dp number, so it must be numeric text when present. Without it the
                // banner is 260dp.
                if (!TextUtils.isEmpty(mode) && mode.equals("multiple")) {
                    bannerList.addAll(item.getHeadPicUrls());
                    if (!TextUtils.isEmpty(item.getMultipleHeight())) {
                        topPicDefaultHeight = DisplayUtils.dp2px(getContext(), Float.parseFloat(item.getMultipleHeight()));
                    } else {
                        topPicDefaultHeight = DisplayUtils.dp2px(getContext(), 260f);
                    }

                } else {
                    // Any other mode wraps the single headPicUrl, plus its jump when present, in
                    // one bean, so the banner shows one slide.
                    HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean headPicBean = new HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean();
                    headPicBean.setImgUrl(item.getHeadPicUrl());
                    if (item.getJump() != null) {
                        headPicBean.setJump(item.getJump());
                    }
                    bannerList.add(headPicBean);
                    // Style "v" (compared case-insensitively) or no style at all gives a 480dp
                    // banner, and any other style gives 260dp. For example, style "V" yields 480dp
                    // and style "h" yields 260dp.
                    String style = item.getStyle();
                    if (!TextUtils.isEmpty(style)) {
                        if (style.toLowerCase().equals("v")) {
                            topPicDefaultHeight = DisplayUtils.dp2px(getContext(), 480f);
                        } else {
                            topPicDefaultHeight = DisplayUtils.dp2px(getContext(), 260f);
                        }
                    } else {
                        topPicDefaultHeight = DisplayUtils.dp2px(getContext(), 480f);
                    }
                }

                // The height goes onto the banner's own params before the search bar is positioned
                // from the same value.
                lp.height = topPicDefaultHeight;
                banner.setLayoutParams(lp);

                // The bar is 60dp tall with 16dp side margins, and its top margin is the banner
                // height minus 30dp. It therefore straddles the banner's bottom edge with half its
                // height over the picture; with a 480dp banner it runs from 450dp to 510dp.
                RelativeLayout.LayoutParams slyLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 60f));
                int marginStart = DisplayUtils.dp2px(getContext(), 16);
                slyLp.leftMargin = marginStart;
                slyLp.rightMargin = DisplayUtils.dp2px(getContext(), 16);
                slyLp.topMargin = topPicDefaultHeight - DisplayUtils.dp2px(getContext(), 30);
                searchBar.setLayoutParams(slyLp);

                // Each slide loads only its image URL. The jump target travels with the bean and
                // is read back on click.
                banner.setAdapter(new BannerImageAdapter<HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean>(bannerList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean data, int position, int size) {
                        //图片加载
                        GlideUtils.loadDefault(getContext(), holder.imageView, data.getImgUrl());
                    }
                }).setIndicator(new CircleIndicator(getContext()));
                // The banner hands back the tapped slide's bean, and handleSwiperJumpEvent routes
                // it by its jump.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean headPicUrlsBean = (HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean) data;
                        handleSwiperJumpEvent(headPicUrlsBean);
                    }
                });
                searchTv.setText(item.getSearchHintText());
                break;
            }
            case 1: {//页面标题下的小按钮
                // Rows with a null or empty button list skip all setup, so the grid keeps whatever
                // it showed before.
                if (item.getHomeConstant() != null && item.getHomeConstant().size() > 0) {
                    // Caps the grid at four columns: 3 buttons give 3 columns, while 6 buttons
                    // give 4 columns over two rows.
                    int spanCount = item.getHomeConstant().size() > 4 ? 4 : item.getHomeConstant().size();
                    if (homeButtonAdapter == null) {
                        RecyclerView buttonRv = helper.getView(R.id.homebuttonRv);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
                        buttonRv.setLayoutManager(gridLayoutManager);
                        // Nested scrolling is off so the inner grid does not scroll on its own
                        // inside the feed.
                        buttonRv.setHasFixedSize(true);
                        buttonRv.setNestedScrollingEnabled(false);
                        homeButtonAdapter = new HomeButtonAdapter(new ArrayList<>());
                        buttonRv.setAdapter(homeButtonAdapter);
                        homeButtonAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // The tapped button's btnId is mapped to a small code. An empty id
                                // returns at once, and an unknown id leaves the code at -1.
                                String btnId = homeButtonAdapter.getData().get(position).getBtnId();
                                if (TextUtils.isEmpty(btnId)) return;
                                int btnType = -1;
                                switch (btnId) {
                                    case "recommend":
                                        btnType = 0;
                                        break;
                                    case "question":
                                        btnType = 1;
                                        break;
                                    case "eat":
                                        btnType = 2;
                                        break;
                                    case "jmhk":
                                        btnType = 3;
                                        break;
                                    default:
                                        break;
                                }
                                // Code 0 opens the shop web page, 1 the Flutter question page, 2 a
                                // page in WebViewActivity and 3 the Flutter program preview page.
                                // -1 matches no case, so nothing happens.
                                switch (btnType) {
                                    case 0:
                                        //有赞商城
                                        if (AppUtils.isLogin(getContext(), true)) {
                                            Intent intent = new Intent(getContext(), YouZanWebAct.class);
                                            intent.putExtra("url", Config.Link.YZ_SHOP_HOME_PAGE);
                                            getContext().startActivity(intent);
                                        }
                                        break;
                                    case 1:
                                        //有问必答
                                        FlutterBoost.instance().open("questionPage", null);
                                        break;
                                    case 2:
                                        //吃啥随机
                                        WebViewActivity.start(getContext(), "https://cdn.recipes.example/app/random-food.html");
                                        break;
                                    case 3:
                                        //节目预告页
                                        FlutterBoost.instance().open("programPreviewPage", null);
                                        break;
                                }
                            }
                        });
                    }
                    // Runs on every bind, so new button data replaces the old while the layout
                    // manager stays as first built.
                    homeButtonAdapter.setNewInstance(item.getHomeConstant());
                }
                break;
            }
            case 2: {//单个大视频
                // The title is set even when there are no articles. The rest of this row uses only
                // the first article.
                helper.setText(R.id.home_single_title_tv, item.getTitle());
                if (item.getArticles() != null && item.getArticles().size() > 0) {
                    // The duration label shows the length with the minutes suffix and is hidden
                    // when videoLen is empty.
                    helper.setText(R.id.home_single_title_tv, item.getTitle())
                            .setText(R.id.home_single_author_tv, item.getArticles().get(0).getArtNickname())
                            .setText(R.id.home_single_visit_count_tv, item.getArticles().get(0).getVisitCount())
                            .setText(R.id.home_single_duration_tv, item.getArticles().get(0).getVideoLen() + "分钟")
                            .setGone(R.id.home_single_duration_tv, TextUtils.isEmpty(item.getArticles().get(0).getVideoLen()))//没有时长则隐藏
                            .setText(R.id.home_single_shortTitle_tv, item.getArticles().get(0).getShortTitle1())
                            .setText(R.id.home_single_subtitle_tv, item.getArticles().get(0).getShortTitle2());

                    GlideUtils.loadCircle(getContext(), helper.getView(R.id.home_single_head_iv), item.getArticles().get(0).getArtAvatarUrl());
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.home_single_pic_iv), item.getArticles().get(0).getImageSrc());

                    // Both handlers read the first article again at click time from the captured
                    // item.
                    helper.getView(R.id.home_single_sly).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecipeDetailActivity.start(getContext(), item.getArticles().get(0).getArtId());
                        }
                    });
                    helper.getView(R.id.home_single_author_rly).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String targetMemId = item.getArticles().get(0).getMemId();
                            SocialActivity.start(getContext(), targetMemId);
                        }
                    });
                }
                break;
            }
            case 3: {//小横排视频
                helper.setText(R.id.home_scroll_table_title_tv, item.getTitle());
                // Rows with no articles set only the title and skip the strip setup.
                if (item.getArticles() != null && item.getArticles().size() > 0) {
                    // A fresh horizontal layout manager and adapter are built on every bind, so
                    // the strip shows exactly this row's articles.
                    RecyclerView scrollTableRv = helper.getView(R.id.home_scroll_table_rv);
                    LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    scrollTableRv.setLayoutManager(manager);
                    scrollTableRv.setHasFixedSize(true);
                    scrollTableRv.setNestedScrollingEnabled(false);
                    HomeScrollTableAdapter homeScrollTableAdapter = new HomeScrollTableAdapter(new ArrayList<>());
                    homeScrollTableAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // The click looks up the article in the adapter's current data by
                            // position.
                            RecipeDetailActivity.start(getContext(), homeScrollTableAdapter.getData().get(position).getArtId());
                        }
                    });
                    scrollTableRv.setAdapter(homeScrollTableAdapter);
                    homeScrollTableAdapter.setNewInstance(item.getArticles());
                }
                break;
            }
            case 4: {//视频广告位
                helper.setText(R.id.home_swiper_title_tv, item.getTitle());
                if (item.getArticles() != null && item.getArticles().size() > 0) {
                    // The author handler reads currentBannerIndex at click time, so it follows the
                    // page the user swiped to.
                    helper.getView(R.id.home_swiper_author_rly).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String targetMemId = item.getArticles().get(currentBannerIndex).getMemId();
                            SocialActivity.start(getContext(), targetMemId);
                        }
                    });

                    // The header starts out showing article 0, which is the first page the
                    // carousel displays.
                    helper.setText(R.id.home_swiper_author_tv, item.getArticles().get(0).getArtNickname())
                            .setText(R.id.home_swiper_shortTitle_tv, item.getArticles().get(0).getShortTitle1())
                            .setText(R.id.home_swiper_subtitle_tv, item.getArticles().get(0).getShortTitle2());
                    GlideUtils.loadCircle(getContext(), helper.getView(R.id.home_swiper_head_iv), item.getArticles().get(0).getArtAvatarUrl());

                    Banner swiperBanner = helper.getView(R.id.home_swiper_banner);
                    // A new carousel adapter over this row's articles replaces the field on each
                    // bind.
                    bannerAdapter = new SwiperVideoBannerAdapter(item.getArticles());

                    swiperBanner.addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Checks the position against the list size and skips null entries
                            // before refreshing the header. Out-of-range or null pages leave both
                            // the header and currentBannerIndex unchanged.
                            if (item.getArticles().size() > position) {
                                if (item.getArticles().get(position) != null) {
                                    currentBannerIndex = position;//按页码刷新头部信息
                                    helper.setText(R.id.home_swiper_author_tv, item.getArticles().get(currentBannerIndex).getArtNickname())
                                            .setText(R.id.home_swiper_shortTitle_tv, item.getArticles().get(currentBannerIndex).getShortTitle1())
                                            .setText(R.id.home_swiper_subtitle_tv, item.getArticles().get(currentBannerIndex).getShortTitle2());
                                    GlideUtils.loadCircle(getContext(), helper.getView(R.id.home_swiper_head_iv), item.getArticles().get(position).getArtAvatarUrl());
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // A tap on a carousel page opens the recipe detail for that page's article.
                    swiperBanner.setAdapter(bannerAdapter).setIndicator(new CircleIndicator(getContext()))
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    // The banner passes the tapped page's ArticlesBean, which is
                                    // the element type of the adapter set just above.
                                    HomeDataRes.BoardsBean.BodyBean.ArticlesBean bodyBean = (HomeDataRes.BoardsBean.BodyBean.ArticlesBean) data;
                                    RecipeDetailActivity.start(getContext(), bodyBean.getArtId());
                                }
                            });
                }
                break;
            }
            case 5: {//主题Tag专区
                helper.setText(R.id.home_arttheme_title_tv, item.getTitle());
                if (item.getArtThemes() != null && item.getArtThemes().size() > 0) {
                    RecyclerView artthemeRv = helper.getView(R.id.home_arttheme_rv);
                    LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    artthemeRv.setLayoutManager(manager);
                    artthemeRv.setHasFixedSize(true);
                    artthemeRv.setNestedScrollingEnabled(false);
                    // The theme adapter is built directly on the row's theme list and replaced on
                    // each bind.
                    homeArtThemeAdapter = new HomeArtThemeAdapter(item.getArtThemes());
                    homeArtThemeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            HomeDataRes.BoardsBean.BodyBean.ArtThemesBean bean = (HomeDataRes.BoardsBean.BodyBean.ArtThemesBean) adapter.getData().get(position);
                            // A theme whose jump carries a non-empty tagId opens the video list
                            // for that tag; otherwise the bean's own tagId opens the theme zone.
                            // For example, a bean whose jump has tagId "x" goes to the video list
                            // even if its own tagId is set.
                            if (bean.getJump() != null && !TextUtils.isEmpty(bean.getJump().getTagId())) {
                                //有跳转tagId则进入视频列表
                                VideoListActivity.start(getContext(), bean.getJump().getTagId());
                            } else {
                                ThemeZoneActivity.start(getContext(), bean.getTagId());
                            }
                        }
                    });
                    artthemeRv.setAdapter(homeArtThemeAdapter);
                }
                break;
            }
            case 6: {//关注用户内容
                helper.setText(R.id.home_newart_title_tv, item.getTitle());
                if (item.getArticles() != null && item.getArticles().size() > 0) {
                    // Built once, then given new data on each bind, so the instance handed out by
                    // getHomeNewArtAdapter stays the one on screen.
                    if (homeNewArtAdapter == null) {
                        RecyclerView newartRv = helper.getView(R.id.home_newart_rv);
                        LinearLayoutManager manager = new LinearLayoutManager(getContext());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        newartRv.setLayoutManager(manager);
                        newartRv.setHasFixedSize(true);
                        homeNewArtAdapter = new HomeNewArtAdapter(new ArrayList<>());
                        // Registering the author area as a child click view routes its taps to the
                        // child listener below instead of the whole-item listener.
                        homeNewArtAdapter.addChildClickViewIds(R.id.home_newart_author_rly);
                        homeNewArtAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // A tap elsewhere on the post opens its detail page by artId.
                                RecipeDetailActivity.start(getContext(), homeNewArtAdapter.getData().get(position).getArtId());
                            }
                        });
                        homeNewArtAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                int id = view.getId();
                                if (id == R.id.home_newart_author_rly) {
                                    // The profile opened comes from tarMemId, a different field
                                    // from the memId used by the single and carousel rows.
                                    String targetMemId = homeNewArtAdapter.getData().get(position).getTarMemId();
                                    SocialActivity.start(getContext(), targetMemId);
                                }
                            }
                        });
                        newartRv.setAdapter(homeNewArtAdapter);
                    }
                    // Replaces the list with this row's articles on each bind.
                    homeNewArtAdapter.setNewInstance(item.getArticles());
                }
                break;
            }
        }
    }

    /**
     * Ignores a null bean. Otherwise the bean's jump, which may be null since the single-picture
     * path sets it only when present, goes to Router.jump along with the false flag.
     */
    void handleSwiperJumpEvent(HomeDataRes.BoardsBean.BodyBean.HeadPicUrlsBean headPicUrlsBean) {
        if (headPicUrlsBean == null) return;
        HomeDataRes.BoardsBean.BodyBean.JumpBean jump = headPicUrlsBean.getJump();
        Router.jump(getContext(), false, jump);
    }

    //首页按钮栏
    static class HomeButtonAdapter extends BaseQuickAdapter<HomeDataRes.BoardsBean.BodyBean.HomeConstantBean, BaseViewHolder> {

        /**
         * Every button uses the child layout passed to the base class.
         */
        public HomeButtonAdapter(List<HomeDataRes.BoardsBean.BodyBean.HomeConstantBean> data) {
            super(R.layout.item_home_page_button_child, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, HomeDataRes.BoardsBean.BodyBean.HomeConstantBean item) {
            // Shows the button's name and loads its image. Clicks are handled by the listener set
            // in the type 1 case.
            helper.setText(R.id.home_btn_text_tv, item.getBtnName());
            GlideUtils.loadDefault(getContext(), helper.getView(R.id.home_btn_pic_iv), item.getImgUrl());
        }
    }

    //横向滚动小模块视频
    static class HomeScrollTableAdapter extends BaseQuickAdapter<HomeDataRes.BoardsBean.BodyBean.ArticlesBean, BaseViewHolder> {

        public HomeScrollTableAdapter(List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> data) {
            super(R.layout.item_home_scroll_table_child, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, HomeDataRes.BoardsBean.BodyBean.ArticlesBean item) {
            // The duration here is always shown with the minutes suffix, with no visibility
            // toggle.
            helper.setText(R.id.home_scroll_table_visit_count_tv, item.getVisitCount())
                    .setText(R.id.home_scroll_table_duration_tv, item.getVideoLen() + "分钟")
                    .setText(R.id.home_scroll_table_shortTitle_tv, item.getShortTitle1())
                    .setText(R.id.home_scroll_table_subtitle_tv, item.getShortTitle2());
            GlideUtils.loadDefault(getContext(), helper.getView(R.id.home_scroll_table_piv_iv), item.getImageSrc());
        }
    }


    //轮播图视频专区
    static class SwiperVideoBannerAdapter extends BannerAdapter<HomeDataRes.BoardsBean.BodyBean.ArticlesBean, SwiperVideoBannerAdapter.BannerViewHolder> {

        /**
         * Slides come straight from the row's article list. The header text and avatar above the
         * carousel are refreshed by the page listener in convert, not here.
         */
        public SwiperVideoBannerAdapter(List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page inflates the child layout without attaching it, leaving attachment to the
            // pager.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_swiper_video_child, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, HomeDataRes.BoardsBean.BodyBean.ArticlesBean data, int position, int size) {
            // Loads through App.sContext with a corner value of 5. The duration label is toggled
            // both ways on each bind because holders are reused, so a label hidden for one article
            // must be shown again for the next.
            GlideUtils.loadRoundCorner(App.sContext, holder.picIv, data.getImageSrc(), 5);
            holder.visitCountTv.setText(data.getVisitCount());
            if (TextUtils.isEmpty(data.getVideoLen())) {
                ViewUtils.setViewGone(holder.durationTv);
            } else {
                ViewUtils.setViewVisible(holder.durationTv);
                holder.durationTv.setText(data.getVideoLen() + "分钟");
            }
        }

        /**
         * Looks up the three views once per holder so onBindView does not search the view tree on
         * each bind.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView picIv;
            TextView visitCountTv, durationTv;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                picIv = itemView.findViewById(R.id.home_swiper_child_pic_iv);
                visitCountTv = itemView.findViewById(R.id.home_swiper_child_visit_count_tv);
                durationTv = itemView.findViewById(R.id.home_swiper_child_duration_tv);
            }
        }
    }

    //主题专区适配器
    static class HomeArtThemeAdapter extends BaseQuickAdapter<HomeDataRes.BoardsBean.BodyBean.ArtThemesBean, BaseViewHolder> {

        /**
         * Every theme card uses the child layout passed to the base class.
         */
        public HomeArtThemeAdapter(List<HomeDataRes.BoardsBean.BodyBean.ArtThemesBean> data) {
            super(R.layout.item_home_arttheme_child, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, HomeDataRes.BoardsBean.BodyBean.ArtThemesBean item) {
            // Shows title, subtitle and showImgUrl. Click routing lives in the type 5 case.
            helper.setText(R.id.home_arttheme_child_title_tv, item.getTitle())
                    .setText(R.id.home_arttheme_child_subtitle_tv, item.getSubTitle());
            GlideUtils.loadDefault(getContext(), helper.getView(R.id.home_arttheme_pic_iv), item.getShowImgUrl());
        }
    }


    //推荐订阅
    public static class HomeNewArtAdapter extends BaseQuickAdapter<HomeDataRes.BoardsBean.BodyBean.ArticlesBean, BaseViewHolder> {

        public HomeNewArtAdapter(List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> data) {
            super(R.layout.item_home_newart_child, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, HomeDataRes.BoardsBean.BodyBean.ArticlesBean item) {
            // The date comes from DateUtils.formatDateTime applied to updatetime. The visit count
            // gets a viewers suffix and is hidden when empty.
            helper.setText(R.id.home_newart_name_tv, item.getNickname())
                    .setText(R.id.home_newart_date_tv, DateUtils.formatDateTime(item.getUpdatetime()))
                    .setText(R.id.home_newart_main_text_tv, item.getMainText())
                    .setText(R.id.home_newart_comment_tv, item.getCommentCount())
                    .setText(R.id.home_newart_visitcount_tv, item.getVisitCount() + "人看过")
                    .setGone(R.id.home_newart_visitcount_tv, TextUtils.isEmpty(item.getVisitCount()))
                    .setText(R.id.home_newart_likecount_tv, item.getLikeCount());
            GlideUtils.loadCircle(getContext(), helper.getView(R.id.home_newart_head_iv), item.getAvatarUrl());
            // The picture is hidden when the image list is null or empty. Otherwise only the first
            // URL is loaded, so a post with three images shows one.
            helper.setGone(R.id.home_newart_pic_iv, item.getImgUrl() == null || item.getImgUrl().isEmpty());
            if (item.getImgUrl() != null && item.getImgUrl().size() > 0) {
                //多张图 只展示第一张
                GlideUtils.loadDefault(getContext(), helper.getView(R.id.home_newart_pic_iv), item.getImgUrl().get(0));
            }
        }
    }
}
