/*
 * Shows one recipe article by id. The body renders in a WebView, an optional video plays in a GSY
 * player, and a paged comment list, a goods banner and a recommendation row sit below. onCreate
 * and onNewIntent set artId and start three separate requests: article, goods and comments page 1.
 * Each response fills its own views on the main thread. Like, collect, follow and comment actions
 * call the API and change local state and counters only after success. Page stay time and the time
 * the comment list spends on screen are reported through UMUtils, and onPause closes any open
 * interval.
 */
package cn.ee.zms.business.recipe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.adapter.ArtDetailCommentListAdapter;
import cn.ee.zms.adapter.ArtDetailSameGoodSwiperAdapter;
import cn.ee.zms.adapter.GeussYouLikeListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.entity.ArtCommentRespnse;
import cn.ee.zms.model.entity.ArtDetailCommentListEntity;
import cn.ee.zms.model.entity.ArtDetailEntity;
import cn.ee.zms.model.entity.ArtDetailGoodsListEntity;
import cn.ee.zms.model.local.CacheArticleBean;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.IndexDataExtendResp;
import cn.ee.zms.model.response.RewardPointBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.KeyBoardUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SoftKeyBoardListener;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.ArtDetailShoppingDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lzy.ninegrid.ImageInfo;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The layout comes from getLayoutId and the title from setData. All network callbacks are observed
 * on the main thread, so they may touch views directly.
 */
public class RecipeDetailActivity extends BaseToolBarActivity {

    private final static String TAG = "RecipeDetailActivity";

    /**
     * Puts the id under the "artId" extra, the same key that onCreate and onNewIntent read back.
     */
    public static void start(Context context, String artId) {
        Intent intent = new Intent(context, RecipeDetailActivity.class);
        intent.putExtra("artId", artId);
        context.startActivity(intent);
    }

    @BindView(R.id.bottom_comment_view)
    CardView bottomCommentView;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.comment_lly)
    LinearLayout commentLly;
    @BindView(R.id.same_goods_lly)
    LinearLayout sameGoodsLly;
    @BindView(R.id.like_lly)
    LinearLayout likeLly;
    @BindView(R.id.share_lly)
    LinearLayout shareLly;
    @BindView(R.id.collections_tv)
    TextView collectionsTv;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.art_author_head_iv)
    AppCompatImageView artAuthorHeadIv;
    @BindView(R.id.art_author_tv)
    TextView artAuthorTv;
    @BindView(R.id.views_tv)
    TextView viewsTv;
    @BindView(R.id.follow_btn)
    Button followBtn;
    @BindView(R.id.collections_iv)
    ImageView collectionsIv;
    @BindView(R.id.like_iv)
    ImageView likeIv;
    @BindView(R.id.lock_tv)
    TextView lockTv;
    @BindView(R.id.total_comment_count_tv)
    TextView totalCommentCountTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.copy_lly)
    LinearLayout copyLly;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.guess_you_like_rly)
    RelativeLayout guessYouLikeRly;

    /**
     * Id of the shown article. Every request and analytics map reads it. onNewIntent may replace
     * it, and the reward click shadows it with the entity's own id.
     */
    private String artId;
    /**
     * likeSts, collectSts and focusSts hold "1" when the user has liked, collected or followed.
     * Any other value, null included, counts as off. Each toggle method sends the opposite value
     * and stores it only on success.
     */
    private String likeSts;
    private String collectSts;
    private String focusSts;
    /**
     * Set by setData once getArt succeeds and null before that, so click handlers that need author
     * or title data check it first.
     */
    private ArtDetailEntity mArtDetailEntity;
    /**
     * Filled by ButterKnife.bind in onCreate and released in onDestroy, after which the bound view
     * fields must not be used.
     */
    Unbinder unbinder;
    @BindView(R.id.guess_you_like_rv)
    RecyclerView guessYouLikeRv;
    @BindView(R.id.same_good_rly)
    RelativeLayout sameGoodRly;
    @BindView(R.id.same_good_banner)
    Banner sameGoodBanner;
    @BindView(R.id.same_goods_iv)
    ImageView sameGoodsIv;
    @BindView(R.id.cooking_mode_gif_iv)
    ImageView cookingModeGifIv;
    /**
     * Point amounts for the reward dialog, taken from the first extend entry of getRewardData. It
     * stays null until that request succeeds.
     */
    private List<String> rewardConfigScoreList;
    @BindView(R.id.reward_iv)
    ImageView rewardIv;
    /**
     * 停留到页面的开始时间
     */
    private long startTime;
    /**
     * These hold the epoch milliseconds when the comment list last entered and left the screen. A
     * value of 0 means not yet. countCommentListReadTime puts both back to 0 so that the next
     * entry starts a new interval.
     */
    private long commentListIsVisibleStartTime;
    private long commentListIsGoneStartTime;
    /**
     * Set true once an interval has been reported and false again on each new entry. onPause reads
     * it so it does not report an interval the scroll listener already closed.
     */
    private boolean isCountCommentReadEvent = false;
    ArtDetailCommentListAdapter commentListAdapter;
    /**
     * Last page number the server returned. Load-more asks for this plus one. It starts at 0, but
     * the first load passes 1 explicitly rather than reading it.
     */
    private int commentListPage = 0;
    OrientationUtils orientationUtils;
    /**
     * Cached goods items for the current article. Null means not fetched, which makes getGoodsList
     * call the API. onNewIntent clears it when the article changes.
     */
    List<ArtDetailGoodsListEntity.ItemsBean> goodsListBean;

    /**
     * Follows the same order as the default Activity dispatch. onUserInteraction fires on each
     * finger-down, the window's view tree gets the event first, and only an unconsumed event
     * reaches onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Runs when a new intent reaches this existing instance, for example a recommendation tapped
     * inside this page. An empty id is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String artId1 = intent.getStringExtra("artId");
            if (!TextUtils.isEmpty(artId1)) {
                // A different id reloads the article and the goods, and drops the old goods cache
                // first so getGoodsList fetches again. The same id skips both.
                if (!artId.equals(artId1)) {
                    artId = artId1;
                    goodsListBean = null;
                    getArt();
                    getGoodsList(false);
                }
                // The comment list is reloaded from page 1 in both cases, so returning to the same
                // article after posting a share still shows fresh comments.
                getArtCopyAndComment(1);
            }
        }
    }

    /**
     * Binds views and sets up input, player, WebView and list before the first requests. Their
     * callbacks write into these views, so binding must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // The shopping-cart icon is an animated drawable that Glide plays as a GIF.
        Glide.with(this).asGif().load(R.drawable.shop_cart).into(sameGoodsIv);

        commentEt.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME "done" action with non-empty text submits. Returning true consumes
                // the action, and any other action falls through to the default handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE) &&
                        (!TextUtils.isEmpty(commentEt.getText().toString()))) {
                    KeyBoardUtils.hideKeyboard(commentEt);
                    submitComment();
                    return true;
                }
                return false;
            }
        });
        initVideoPlayer();
        initWebView();
        initRecyclerView();

        // On every scroll, this pauses the video while it is off screen and resumes it when
        // visible. It also times how long the comment list stays on screen.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (ViewUtils.isVisibleOnTheScreen(videoPlayer, false)) {
                    videoPlayer.getCurrentPlayer().onVideoResume();
                } else {
                    videoPlayer.getCurrentPlayer().onVideoPause();
                }

                // The early return keeps the first entry time while the list stays visible.
                // Without it, each scroll step would restart the interval.
                if (ViewUtils.isVisibleOnTheScreen(recyclerView)) {
                    if (commentListIsVisibleStartTime > 0) {
                        return;
                    }
                    commentListIsVisibleStartTime = System.currentTimeMillis();
                    isCountCommentReadEvent = false;
                    Logger.d(TAG + ":评论列表进入屏幕");
                } else {
                    // An exit counts only after an entry was recorded. The second check ignores
                    // further scroll steps once the exit time is set, until
                    // countCommentListReadTime resets both times.
                    if (commentListIsVisibleStartTime > 0) {
                        if (commentListIsGoneStartTime > 0) {
                            return;
                        }
                        commentListIsGoneStartTime = System.currentTimeMillis();
                        Logger.d(TAG + ":评论列表退出屏幕");
                        countCommentListReadTime();
                    }
                }
            }
        });

        // Pull-to-refresh is off, and the layout is used only for load-more paging of comments.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one the server reported, e.g. page 3 after a
                // response that said page 2.
                getArtCopyAndComment(commentListPage + 1);
            }
        });

        // Read after setup because the three requests below use artId and fill views that were
        // just configured.
        artId = getIntent().getStringExtra("artId");
        getArt();
        getGoodsList(false);
        getArtCopyAndComment(1);
    }

    /**
     * Formats the comment list's on-screen interval as text and sends it as a comment_read_time
     * event, then clears both timestamps.
     */
    private void countCommentListReadTime() {
        isCountCommentReadEvent = true;
        // Whole seconds, rounded down. For example, 95 400 ms gives 95.
        long diff = (commentListIsGoneStartTime - commentListIsVisibleStartTime) / 1000;
        String readTime;
        // Under a minute the text is seconds plus "秒". Otherwise it is minutes plus "分钟", or
        // minutes "分" seconds "秒" when seconds remain. For example, 95 gives "1分35秒" and 120 gives
        // "2分钟".
        if (diff < 60) {
            readTime = diff + "";
            readTime += "秒";
        } else {
            long mi = diff / 60;
            readTime = mi + "";
            readTime += "分钟";
            long second = diff % 60;
            if (second != 0) {
                // Rebuilds the text from the minutes alone, so the "分钟" suffix added above is
                // replaced rather than extended.
                readTime = mi + "";
                readTime += "分" + second + "秒";
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("source", "artDetail");
        map.put("duration", readTime);
        UMUtils.eventStatistics(this, UMUtils.EventID.comment_read_time, map);
        commentListIsVisibleStartTime = 0L;
        commentListIsGoneStartTime = 0L;
        Logger.d(TAG + ":countCommentListReadTime:" + readTime);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, and only when the input
     * method reports itself active.
     */
    private void hideInputMethod(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Pauses playback and reports the stay since the last onResume as a page_read_time event,
     * using the same text format as countCommentListReadTime.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
        long currentTimeMillis = System.currentTimeMillis();
        // startTime is reset in every onResume, so each pause reports only the latest foreground
        // stretch.
        long diff = (currentTimeMillis - startTime) / 1000;
        String readTime;
        if (diff < 60) {
            readTime = diff + "";
            readTime += "秒";
        } else {
            long mi = diff / 60;
            readTime = mi + "";
            readTime += "分钟";
            long second = diff % 60;
            if (second != 0) {
                readTime = mi + "";
                readTime += "分" + second + "秒";
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("source", "artDetail");
        map.put("duration", readTime);
        UMUtils.eventStatistics(this, UMUtils.EventID.page_read_time, map);
        // If the comment list is still on screen and its interval has not been reported, the pause
        // time counts as its exit so the interval is not lost.
        if (!isCountCommentReadEvent && commentListIsVisibleStartTime > 0) {
            commentListIsGoneStartTime = currentTimeMillis;
            countCommentListReadTime();
        }
    }

    /**
     * Resumes the video, starts the stay timer used by onPause and listens for keyboard changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The false argument is passed to the GSY player's onVideoResume, which resumes the video
        // when the page returns.
        videoPlayer.onVideoResume(false);
        startTime = System.currentTimeMillis();

        // When the keyboard closes, the bottom comment bar opened by comment_tv is hidden again.
        // Opening the keyboard does nothing here.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                ViewUtils.setViewGone(bottomCommentView);
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Releases the orientation listener that initVideoPlayer registered, then unbinds the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("RecipeDetailActivity---onDestroy---");
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        unbinder.unbind();
    }

    /**
     * Back first leaves player fullscreen if active and stops there. Otherwise it detaches the
     * player callbacks and releases all videos before closing.
     */
    @Override
    public void onBackPressed() {
        // Returns the screen to portrait if the player had rotated it.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // backFromWindowFull returns true when it closed a fullscreen player, and that press must
        // not also finish the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Callbacks are removed first so releasing the player does not fire the analytics hooks
        // set in initVideoPlayer.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();

        super.onBackPressed();

    }


    /**
     * Fills the page from one article. It records browsing history, sets toggle states, title,
     * video, HTML body, counters, author row and the recommendation row. A null article leaves the
     * page unchanged.
     */
    private void setData(ArtDetailEntity artDetailEntity) {
        if (artDetailEntity == null) {
            return;
        }

        // History is cached before any view work, so a repeat visit moves the article to the front
        // of the list.
        cacheBrowsingHistory(artDetailEntity);

        ViewUtils.setViewVisible(rewardIv);

        ViewUtils.setViewVisible(recyclerView);

        // Sharing is shown and enabled only when the article status is "1". Any other status hides
        // and disables it.
        ViewUtils.setViewVisible(shareLly, "1".equals(artDetailEntity.getSts()));
        shareLly.setEnabled("1".equals(artDetailEntity.getSts()));

        // The cooking-mode shortcut appears only when the article says it has cookbook steps. Its
        // click needs mArtDetailEntity, which is assigned just below.
        if (!TextUtils.isEmpty(artDetailEntity.getHasCookbooks()) && artDetailEntity.getHasCookbooks().equals("1")) {
            ViewUtils.setViewVisible(cookingModeGifIv);
            Glide.with(this).asGif().load(R.drawable.cooking_mode).into(cookingModeGifIv);
        }

        mArtDetailEntity = artDetailEntity;
        likeSts = artDetailEntity.getLikeSts();
        collectSts = artDetailEntity.getCollectSts();
        focusSts = artDetailEntity.getFocusSts();
        // The toolbar title uses the first short title, and getBaseTitle gives an empty title
        // until then.
        setTitle(artDetailEntity.getShortTitle1());
        // 没有视频时的占位地址
        String videoSrc = artDetailEntity.getVideoSrc();
        // The player is shown and autoplays only for a non-empty source that is not the fixed
        // placeholder address. Otherwise it is hidden.
        if (!TextUtils.isEmpty(videoSrc) && !videoSrc.equals("https://cdn.recipes.example/src/UpFile/cms/1/false.mp4")) {
            ViewUtils.setViewVisible(videoPlayer);
            videoPlayer.setUp(videoSrc, true, "");
            videoPlayer.startPlayLogic();
        } else {
            ViewUtils.setViewGone(videoPlayer);
        }

        // The content must not be null, since buildHtml calls replaceAll on it.
        String content = buildHtml(artDetailEntity.getContent());
        // A null base URL means the page has no origin. The asset scripts in buildHtml are loaded
        // by absolute file URLs, which setAllowFileAccess permits.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        viewsTv.setText(artDetailEntity.getVisitCount());
        collectionsTv.setText(artDetailEntity.getFavoriteCount());
        likeCountTv.setText(artDetailEntity.getLikeCount());
        GlideUtils.loadCircle(this, artAuthorHeadIv, artDetailEntity.getAvatarUrl());
        artAuthorTv.setText(artDetailEntity.getNickName());

        // Focus, collect and like states set the selected state of their views. The follow button
        // also swaps its text between "已关注" for followed and "关注" for not followed.
        if ("1".equals(focusSts)) {
            followBtn.setSelected(true);
            followBtn.setText("已关注");
        } else {
            followBtn.setSelected(false);
            followBtn.setText("关注");
        }

        if ("1".equals(collectSts)) {
            collectionsIv.setSelected(true);
        } else {
            collectionsIv.setSelected(false);
        }

        if ("1".equals(likeSts)) {
            likeIv.setSelected(true);
        } else {
            likeIv.setSelected(false);
        }

        //猜你喜欢
        if (artDetailEntity.getComArticles() != null) {
            // The recommendation row stays hidden for a null or empty list. A non-empty list gets
            // a horizontal list of recommended articles.
            if (artDetailEntity.getComArticles().size() > 0) {
                ViewUtils.setViewVisible(guessYouLikeRly);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                guessYouLikeRv.setLayoutManager(layoutManager);
                GeussYouLikeListAdapter adapter = new GeussYouLikeListAdapter(artDetailEntity.getComArticles());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Opens the tapped article through start, which reaches onNewIntent if
                        // this instance is reused, and logs a recommend_click event with its id.
                        String artId = artDetailEntity.getComArticles().get(position).getArtId();
                        start(RecipeDetailActivity.this, artId);
                        Map<String, Object> map = new HashMap<>();
                        map.put("artId", artId);
                        UMUtils.eventStatistics(RecipeDetailActivity.this, UMUtils.EventID.recommend_click, map);
                    }
                });
                guessYouLikeRv.setAdapter(adapter);
            }
        }

    }

    /**
     * Wraps the article HTML in a full page. It adds CSS that sets a 35px font, 2em line height
     * and full-width images, and a jQuery lazyload script that loads images as they scroll into
     * view.
     */
    private String buildHtml(String src) {

        // Unescapes &quot; and removes every "!important" from the content so the page CSS, which
        // uses !important, wins over inline styles. takeImgSrc then moves each image URL into
        // data-original for lazyload.
        src = takeImgSrc(src.replaceAll("&quot;", "\"").replaceAll("!important", ""));

        String content;
        // The lazyload plugin shows the holder.gif asset until an image is within 150px of the
        // viewport, then fades it in. skip_invisible skips hidden images, and failure_limit 10
        // sets how many images the plugin checks past before it stops looking.
        content = "<!DOCTYPE html> <html>" +
                "<head><style type=\"text/css\">" +
                "a,a:hover,a:active,a:visited,a:link,a:focus{" +
                "    -webkit-tap-highlight-color:rgba(0,0,0,0);" +
                "    -webkit-tap-highlight-color: transparent;" +
                "    outline:none;" +
                "    background: none;" +
                "    text-decoration: none;" +
                "} " +
                "body {font-size:35px;margin:0;line-height:2em;letter-spacing:5px;}  p {font-size:35px !important;margin:0;line-height:2em !important;}  span  {font-size:35px !important;line-height:2em !important;letter-spacing:5px !important;} img {display:block;width:100% !important;height:auto !important;}" +
                "</style>" +
                "</head>" +
                "<body>" +
                src +
                " <script src='file:///android_asset/jquery.min.js'></script>" +
                " <script src='file:///android_asset/jquery.lazyload.js'></script>" +
                "<script type='text/javascript'>" +
                "jQuery(document).ready(function(){" +
                "$(\"img\").lazyload({" +
                "placeholder : 'file:///android_asset/holder.gif'," +
                "threshold : 150," +
                "failure_limit :10," +
                "effect: \"fadeIn\"," +
                "skip_invisible : true" +
                "});" +
                "});" +
                "</script>" +
                "</body></html>";
        return content;
    }

    /**
     * 内容替换
     *
     * @param sourceStr 字符串
     * @return sourceStr 处理后字符串
     */
    public static String takeImgSrc(String sourceStr) {
        // Each <img ...> tag up to its first ">" is matched. "." does not match line breaks, so a
        // tag split over lines is left alone.
        String tag = "(<img.*?>)";
        Pattern pTag = Pattern.compile(tag);
        Matcher mTag = pTag.matcher(sourceStr);

        // The matcher scans the original text while sourceStr is rewritten. This works because
        // replacements happen through String.replace rather than by matcher offsets.
        while (mTag.find()) {
            if (mTag.group(0) != null && mTag.group(0).contains("src")) {
                // For example, <img src="a.jpg" alt="x"> becomes <img data-original="a.jpg"
                // alt="x">. A tag with "src" but no "src=" is copied unchanged.
                String str = mTag.group(0).replace("src=", "data-original=");
                // String.replace rewrites every identical tag at once, so later matches of a
                // duplicate tag find nothing left to replace.
                sourceStr = sourceStr.replace(mTag.group(0), str);
            }
        }
        return sourceStr;
    }

    /**
     * Sets up the comment list with an empty adapter. Pages from getArtCopyAndComment and posts
     * from refreshCommentList fill it later, and row taps route to profile, like, delete or share
     * detail.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells the RecyclerView that item changes do not resize it. The list grows
        // inside the NestedScrollView as pages are added.
        recyclerView.setHasFixedSize(true);
        commentListAdapter = new ArtDetailCommentListAdapter(new ArrayList<>());
        // Only these child ids reach onItemChildClick. A new clickable child must be listed here
        // as well.
        commentListAdapter.addChildClickViewIds(R.id.headIv, R.id.nameTv, R.id.levelTv, R.id.like_iv,R.id.delete_tv);
        commentListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.headIv:
                    case R.id.nameTv:
                    case R.id.levelTv:
                        // Avatar, name and level all open the commenter's social page by member
                        // id.
                        String memId = commentListAdapter.getData().get(position).getMemId();
                        SocialActivity.start(RecipeDetailActivity.this, memId);
                        break;
                    case R.id.like_iv:
                        // Liking and deleting need a logged-in user. isLogin is called with true,
                        // and on false the tap is dropped.
                        if (!AppUtils.isLogin(RecipeDetailActivity.this, true)) {
                            return;
                        }

                        // Rows of type "copy" are shared posts and are liked through
                        // likeCopyComment, which uses the share like call. All other rows use
                        // likeComment, the article comment like call.
                        if ("copy".equals(commentListAdapter.getData().get(position).getMsgType())) {
                            String likeSts = commentListAdapter.getData().get(position).getLikeSts();
                            String msgId = commentListAdapter.getData().get(position).getMsgId();
                            likeCopyComment(position, msgId, likeSts);
                        } else {
                            String likeSts = commentListAdapter.getData().get(position).getLikeSts();
                            String msgId = commentListAdapter.getData().get(position).getMsgId();
                            likeComment(position,msgId,likeSts);
                        }

                        break;
                    case R.id.delete_tv:
                        if (!AppUtils.isLogin(RecipeDetailActivity.this, true)) {
                            return;
                        }
                        String msgId = commentListAdapter.getData().get(position).getMsgId();
                        deleteComment(position,msgId);
                        break;
                }
            }
        });

        // Tapping a row body opens the share detail only for "copy" rows. Plain comments do
        // nothing.
        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String msgType = commentListAdapter.getData().get(position).getMsgType();
                if (!TextUtils.isEmpty(msgType) && msgType.equals("copy")) {
                    String msgId = commentListAdapter.getData().get(position).getMsgId();
                    ShareDetailActivity.start(RecipeDetailActivity.this, msgId);
                }

            }
        });

        // An image tap inside a row follows the same rule: only a "copy" row opens its share
        // detail. The image indexes and list are not used.
        commentListAdapter.setOnImageItemClicklistener(new ArtDetailCommentListAdapter.OnImageItemClicklistener() {
            @Override
            public void onImageItemClick(int pos, int pos1, List<ImageInfo> intent) {
                String msgType = commentListAdapter.getData().get(pos).getMsgType();
                if (!TextUtils.isEmpty(msgType) && msgType.equals("copy")) {
                    String msgId = commentListAdapter.getData().get(pos).getMsgId();
                    ShareDetailActivity.start(RecipeDetailActivity.this, msgId);
                }
            }
        });

        recyclerView.setAdapter(commentListAdapter);
    }


    /**
     * Configures the inline player. Rotation is locked until the video is prepared, fullscreen
     * comes from the player's button, and play, finish and seek events are logged with artId.
     */
    private void initVideoPlayer() {
        videoPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Disabled at start so the device cannot rotate into landscape before there is a video.
        // onPrepared enables it.
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures work inline, automatic rotation is off, fullscreen follows the video
        // size, and fullscreen can be locked. setCacheWithPlay(false) turns off the player's
        // cache-while-playing option.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);

                        // Besides enabling rotation, preparation counts as a play and logs a
                        // play_video event.
                        Map<String, Object> map = new HashMap<>();
                        map.put("artId", artId);
                        UMUtils.eventStatistics(RecipeDetailActivity.this, UMUtils.EventID.play_video, map);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);

                        Map<String, Object> map = new HashMap<>();
                        map.put("artId", artId);
                        UMUtils.eventStatistics(RecipeDetailActivity.this, UMUtils.EventID.video_complete, map);
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {
                        super.onClickSeekbar(url, objects);

                        Map<String, Object> map = new HashMap<>();
                        map.put("artId", artId);
                        UMUtils.eventStatistics(RecipeDetailActivity.this, UMUtils.EventID.video_step, map);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // While the fullscreen lock is on, orientation changes are disabled, and
                    // unlocking enables them again.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(videoPlayer);

        // Sets the GSY player's dialog progress colors to the theme color and white.
        videoPlayer.setDialogProgressColor(getResources().getColor(R.color.colorTheme), getResources().getColor(R.color.colorWhite));

        //set the full video button
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(RecipeDetailActivity.this, true, true);
            }
        });

        // The back button, hidden at the top of this method, acts as the activity's back press,
        // which handles leaving fullscreen first.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Methods of this class are exposed to page JavaScript as "android" by initWebView. Calls
     * arrive on a WebView bridge thread rather than the main thread.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void startPhotoActivity(String url) {
        }

        @android.webkit.JavascriptInterface
        public void onTagAClick(String link) {
            handleLink(link);
        }

    }

    /**
     * Turns on JavaScript and file access for the lazyload scripts, registers the "android"
     * bridge, and installs a client that keeps navigation inside this view and sends anchor taps
     * to handleLink.
     */
    private void initWebView() {

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        // The name "android" must match the global that the script in onPageFinished calls.
        webview.addJavascriptInterface(new JavascriptInterface(), "android");


        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP content such as images. The setting
        // exists only from API 21.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        webview.setHorizontalScrollBarEnabled(false);
        // Starts from a blank page until setData loads the article HTML.
        webview.loadUrl("about:blank");

        webview.setWebViewClient(new WebViewClient() {
            // Every navigation loads in this same WebView, and returning true stops the system
            // from handing the URL to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (view != null) {
                    if (!isFinishing()) {
                        // 拦截页面中 a 标签的点击，交给原生处理
                        webview.loadUrl("javascript:("
                                + "function(){"
                                + "var tagAs = document.getElementsByTagName(\"a\");"
                                + "for(var i = 0; i < tagAs.length; i++){ " +
                                " tagAs[i].onclick = function(e){ e.preventDefault; e.returnValue = false;android.onTagAClick(this.getAttribute(\"href\"))}}}"
                                + ")()");
                    }
                }
            }

            // Logs the certificate error, and handler.cancel stops that load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                Logger.e("WebView load error" + error.toString());
                handler.cancel();
            }
        });
    }


    /**
     * 跳转页面分发
     */
    private void handleLink(String link) {
        // A link is handled only if it contains "{" and "~". Anything else is ignored, and parse
        // or jump errors are caught and printed.
        if (!TextUtils.isEmpty(link) && link.contains("{") && link.contains("~")) {
            try {
                // Takes the text from the first "{" and turns each "~" into a double quote. For
                // example, "x{~a~:~b~}" becomes {"a":"b"}, which Gson then reads as a JumpBean.
                link = link.substring(link.indexOf("{")).replaceAll("~", "\"");
                HomeDataRes.BoardsBean.BodyBean.JumpBean jumpBean = new Gson().fromJson(link, HomeDataRes.BoardsBean.BodyBean.JumpBean.class);
                Router.jump(this, true, jumpBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty until setData sets the article's short title.
     */
    @Override
    public String getBaseTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    /**
     * Every id here must also appear in a case below to have any effect.
     */
    @OnClick({R.id.cooking_mode_gif_iv,R.id.share_lly, R.id.comment_tv, R.id.comment_lly, R.id.collect_lly, R.id.copy_lly, R.id.like_lly, 2131362680, R.id.same_goods_lly, R.id.submit_comment_tv, R.id.follow_btn, R.id.art_author_head_iv, R.id.art_author_tv,R.id.reward_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cooking_mode_gif_iv:
                // Cooking mode needs the loaded article for author data and passes artId, member
                // id, nickname and avatar.
                if (mArtDetailEntity!=null) {
                    CookingModeActivity.start(RecipeDetailActivity.this,
                            artId,
                            mArtDetailEntity.getMemId(),
                            mArtDetailEntity.getNickName(),
                            mArtDetailEntity.getAvatarUrl());
                }
                break;
            case R.id.share_lly:
                if (mArtDetailEntity != null) {
                    // The shared link is the menu-detail prefix followed by artId, and the title,
                    // subtitle and image come from the loaded article.
                    String targeUrl = Config.Link.SHARE_URL_PREFIX_MENU_DETAIL + artId;
                    DialogUtils.showShareDialog(this, "artDetail", mArtDetailEntity.getShortTitle1(),
                            mArtDetailEntity.getShortTitle2(), mArtDetailEntity.getImageSrc(), targeUrl);
                }
                break;
            case R.id.reward_iv:
                // Rewards need login, a loaded article and an author other than the current user.
                if (!AppUtils.isLogin(this, true)) {
                    return;
                }
                if (mArtDetailEntity != null) {
                    if (User.isSelf(mArtDetailEntity.getMemId())) {
                        ToastUtil.showTextShort("不能给自己打赏哟~");
                        return;
                    }
                    String artId = mArtDetailEntity.getArtId();
                    String nickName = mArtDetailEntity.getNickName();
                    String avatarUrl = mArtDetailEntity.getAvatarUrl();

                    // With a cached points list, the dialog opens at once. Each point becomes an
                    // option, and only the first is preselected.
                    if (!CommonUtils.listIsEmpty(rewardConfigScoreList)) {
                        List<RewardPointBean> rewardPointBeans = new ArrayList<>();
                        for (int i = 0; i < rewardConfigScoreList.size(); i++) {
                            RewardPointBean rewardPointBean = new RewardPointBean();
                            rewardPointBean.setSelected(i == 0);
                            rewardPointBean.setPoint(rewardConfigScoreList.get(i));
                            rewardPointBeans.add(rewardPointBean);
                        }
                        DialogUtils.showRewardDialog(this, artId, nickName, avatarUrl, rewardPointBeans);
                    } else {
                        // Without a cached list, this only fetches it with a loading indicator and
                        // does not open the dialog. A later tap finds the list filled.
                        getRewardData(true);
                    }
                }
                break;
            case R.id.art_author_head_iv:
            case R.id.art_author_tv:
                if (mArtDetailEntity != null) {
                    SocialActivity.start(RecipeDetailActivity.this, mArtDetailEntity.getMemId());
                }
                break;
            case R.id.follow_btn:
                if (AppUtils.isLogin(this, true) && mArtDetailEntity != null) {
                    follow();
                }
                break;
            // Posting a share needs login. After it, the page may come back through onNewIntent,
            // which reloads the comments.
            case R.id.copy_lly:
                if (!AppUtils.isLogin(this, true)) {
                    return;
                }
                SendShareActivity.start(this, artId);
                break;
            case R.id.like_lly:
                if (AppUtils.isLogin(this, true) && mArtDetailEntity != null) {
                    likeRecipes();
                }
                break;
            case R.id.collect_lly:
                if (AppUtils.isLogin(this, true) && mArtDetailEntity != null) {
                    collectRecipes();
                }
                break;
            // Shows the goods dialog, from the cache or after fetching.
            case R.id.same_goods_lly:
                if (!AppUtils.isLogin(this, true)) {
                    return;
                }
                getGoodsList(true);

                break;
            case R.id.comment_lly:
                // Posted so the scroll runs after pending layout, when totalCommentCountTv has its
                // final top.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.smoothScrollTo(0, totalCommentCountTv.getTop());
                    }
                });
                break;
            case R.id.comment_tv:
                // The bottom comment bar appears with the keyboard, and the keyboard-hide listener
                // from onResume hides it again.
                if (AppUtils.isLogin(this, true)) {
                    ViewUtils.setViewVisible(bottomCommentView);
                    KeyBoardUtils.showKeyboard(commentEt);
                }
                break;
            case R.id.submit_comment_tv:

                // Empty input is ignored. Otherwise the keyboard is hidden before the request so
                // the result is visible.
                if (TextUtils.isEmpty(commentEt.getText().toString())) {
                    return;
                }
                KeyBoardUtils.hideKeyboard(commentEt);
                submitComment();

                break;
        }
    }

    /**
     * Adds a just-posted comment to the top of the list without reloading, and raises both comment
     * counters by one.
     */
    private void refreshCommentList(ArtCommentRespnse data) {
        ArtDetailCommentListEntity.CommentsBean commentsBean = new ArtDetailCommentListEntity.CommentsBean();
        commentsBean.setAvatarUrl(data.getAvatarUrl());
        commentsBean.setNickName(data.getNickName());
        commentsBean.setMemLevel(data.getMemLevel());
        commentsBean.setComment(data.getComment());
        commentsBean.setMemId(data.getMemId());
        commentsBean.setMsgId(data.getCommentId());
        commentsBean.setLikeCount("0");
        commentsBean.setUpdateTime(data.getUpdateTime());
        // Inserted at index 0 so the new comment shows first. notifyDataSetChanged redraws the
        // whole list.
        commentListAdapter.getData().add(0, commentsBean);
        commentListAdapter.notifyDataSetChanged();
        // The 300 ms delay gives the list time to lay out the new row before scrolling to the
        // comment header.
        nestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.smoothScrollTo(0, totalCommentCountTv.getTop());
            }
        }, 300);

        // The counter text is the only source of the current total. Empty text counts as 0, so
        // "12" gives "共13条评论" and "13".
        String commontCount = commentCountTv.getText().toString();
        if (TextUtils.isEmpty(commontCount)) {
            commontCount = "0";
        }
        totalCommentCountTv.setText("共" + (Integer.parseInt(commontCount) + 1) + "条评论");
        commentCountTv.setText((Integer.parseInt(commontCount) + 1) + "");
    }

    /**
     * Toggles following of the article's author. The button and focusSts change only after the
     * server accepts, and a loading indicator covers the call.
     */
    private void follow() {
        String targetFocusSts = "1";
        if ("1".equals(focusSts)) {
            targetFocusSts = "0";
        }
        // Final copy so the callback can store the value that was sent.
        final String targeFocuststSts = targetFocusSts;
        ApiManager.getInstance()
                .getApi()
                .follow(mArtDetailEntity.getMemId(), targeFocuststSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        focusSts = targeFocuststSts;
                        if ("1".equals(targeFocuststSts)) {
                            followBtn.setSelected(true);
                            followBtn.setText("已关注");
                        } else {
                            followBtn.setSelected(false);
                            followBtn.setText("关注");
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Posts the text of commentEt for this article. On success it clears the field and prepends
     * the first returned comment through refreshCommentList.
     */
    private void submitComment() {
        ApiManager.getInstance()
                .getApi()
                .submitMenuDetailComment(
                        artId,
                        commentEt.getText().toString()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ArtCommentRespnse>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ArtCommentRespnse>> baseResponse) {
                        // The field is cleared only after success, so a failed post keeps the text
                        // for another try.
                        commentEt.setText(null);
                        refreshCommentList(baseResponse.getData().get(0));
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Toggles collecting this article. On success it flips the icon and moves the favorite count
     * by one in both the entity and the label.
     */
    private void collectRecipes() {
        String targetcollectSts = "1";
        if ("1".equals(collectSts)) {
            targetcollectSts = "0";
        }
        final String targeCollecttSts = targetcollectSts;
        ApiManager.getInstance()
                .getApi()
                .collectRecipes(artId, targeCollecttSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        collectSts = targeCollecttSts;
                        if ("1".equals(targeCollecttSts)) {
                            collectionsIv.setSelected(true);
                            // The count is kept as a string. For example, "7" becomes "8" when
                            // collected and "6" when removed.
                            mArtDetailEntity.setFavoriteCount((Integer.parseInt(mArtDetailEntity.getFavoriteCount()) + 1) + "");
                            collectionsTv.setText(mArtDetailEntity.getFavoriteCount());
                        } else {
                            collectionsIv.setSelected(false);
                            mArtDetailEntity.setFavoriteCount((Integer.parseInt(mArtDetailEntity.getFavoriteCount()) - 1) + "");
                            collectionsTv.setText(mArtDetailEntity.getFavoriteCount());
                        }


                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Toggles liking this article. On success it flips the icon and adjusts the like count, which
     * is parsed with a fallback.
     */
    private void likeRecipes() {
        String targetLikeSts = "1";
        if ("1".equals(likeSts)) {
            targetLikeSts = "0";
        }
        final String targeLikeSts = targetLikeSts;
        ApiManager.getInstance()
                .getApi()
                .likeRecipes(artId, targeLikeSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        likeSts = targeLikeSts;
                        if ("1".equals(targeLikeSts)) {
                            likeIv.setSelected(true);
                            // If the count cannot be parsed, a like shows "1".
                            int count = 0;
                            try {
                                count = Integer.parseInt(mArtDetailEntity.getLikeCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mArtDetailEntity.setLikeCount((count + 1) + "");
                            likeCountTv.setText(mArtDetailEntity.getLikeCount());
                        } else {
                            likeIv.setSelected(false);
                            // The fallback here is 1, so an unparsable count shows "0" after an
                            // unlike rather than -1.
                            int count = 1;
                            try {
                                count = Integer.parseInt(mArtDetailEntity.getLikeCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mArtDetailEntity.setLikeCount((count - 1) + "");
                            likeCountTv.setText(mArtDetailEntity.getLikeCount());
                        }

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Deletes one comment on the server. On success it removes the row at pos and lowers both
     * counters by one, e.g. "5" becomes "共4条评论" and "4".
     */
    private void deleteComment(int pos ,String msgId) {

        ApiManager.getInstance()
                .getApi()
                .deleteArtComment(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // pos is the position from the tap. It still points at the same row only
                        // if the list did not change while the request ran.
                        commentListAdapter.removeAt(pos);

                        String commontCount = commentCountTv.getText().toString();
                        totalCommentCountTv.setText("共" + (Integer.parseInt(commontCount) - 1) + "条评论");
                        commentCountTv.setText((Integer.parseInt(commontCount) - 1) + "");

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Likes or unlikes an article comment. On success it updates that row's count and state and
     * redraws the list.
     */
    private void likeComment(int pos, String msgId, String likeSts) {
        String targetLikeSts = "1";
        if ("1".equals(likeSts)) {
            targetLikeSts = "0";
        }
        final String targeLikeSts = targetLikeSts;
        ApiManager.getInstance()
                .getApi()
                .likeArtComment(msgId, targeLikeSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Failures such as a stale pos or an unparsable count are caught, and the
                        // row is then left as it was.
                        try {
                            String likeCount = commentListAdapter.getData().get(pos).getLikeCount();
                            if ("1".equals(targeLikeSts)) {
                                if (TextUtils.isEmpty(likeCount)) {
                                    likeCount = "0";
                                }
                                commentListAdapter.getData().get(pos).setLikeCount((Integer.parseInt(likeCount) + 1) + "");
                            } else {
                                // An unlike parses the count without the empty-string fallback
                                // used for a like.
                                commentListAdapter.getData().get(pos).setLikeCount((Integer.parseInt(likeCount) - 1) + "");
                            }
                            // The row's new state becomes the likeSts for its next tap, so
                            // repeated taps alternate.
                            commentListAdapter.getData().get(pos).setLikeSts(targeLikeSts);
                            commentListAdapter.notifyDataSetChanged();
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
     * Same flow as likeComment, but for "copy" rows, using the share like call.
     */
    private void likeCopyComment(int pos, String msgId, String likeSts) {
        // Empty state counts as not liked, so the first tap sends "1".
        if (TextUtils.isEmpty(likeSts)) {
            likeSts = "0";
        }
        String targetLikeSts = "1";
        if ("1".equals(likeSts)) {
            targetLikeSts = "0";
        }
        final String targeLikeSts = targetLikeSts;
        ApiManager.getInstance()
                .getApi()
                .shareLike(msgId, targeLikeSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        try {
                            String likeCount = commentListAdapter.getData().get(pos).getLikeCount();
                            if ("1".equals(targeLikeSts)) {
                                if (TextUtils.isEmpty(likeCount)) {
                                    likeCount = "0";
                                }
                                commentListAdapter.getData().get(pos).setLikeCount((Integer.parseInt(likeCount) + 1) + "");
                            } else {
                                commentListAdapter.getData().get(pos).setLikeCount((Integer.parseInt(likeCount) - 1) + "");
                            }
                            commentListAdapter.getData().get(pos).setLikeSts(targeLikeSts);
                            commentListAdapter.notifyDataSetChanged();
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
     * Loads one page of 10 comments and shares. Page 1 replaces the list and later pages append to
     * it. Each response also sets the totals and commentListPage.
     */
    private void getArtCopyAndComment(int page) {
        ApiManager.getInstance()
                .getApi()
                .getArtCopyAndComment(artId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ArtDetailCommentListEntity>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ArtDetailCommentListEntity>> baseResponse) {
                        // Only the first element of the data list is used. An empty or null list
                        // changes nothing.
                        if (baseResponse.getData() != null) {
                            if (baseResponse.getData().size() > 0) {
                                if (!TextUtils.isEmpty(baseResponse.getData().get(0).getPage())) {
                                    // The page number comes from the server rather than the
                                    // request, so load-more follows what the server says it
                                    // returned.
                                    commentListPage = Integer.parseInt(baseResponse.getData().get(0).getPage());
                                }

                                ArtDetailCommentListEntity artDetailCommentListEntity = baseResponse.getData().get(0);

                                if (artDetailCommentListEntity.getComments() == null ||
                                        artDetailCommentListEntity.getComments().size() == 0) {

                                    // An empty first page clears the list. An empty later page
                                    // ends paging with no more data.
                                    if (page == 1) {
                                        commentListAdapter.setNewInstance(null);
                                    } else {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    if (page == 1) {
                                        commentListAdapter.setNewInstance(artDetailCommentListEntity.getComments());
                                    } else {
                                        // Later pages are appended, and finishLoadMore lets the
                                        // next load-more start.
                                        commentListAdapter.getData().addAll(artDetailCommentListEntity.getComments());
                                        commentListAdapter.notifyDataSetChanged();
                                        refreshLayout.finishLoadMore();
                                    }
                                }

                                // Both counters take the server's total, which replaces any local
                                // +1 or -1 from posting or deleting.
                                totalCommentCountTv.setText("共" + artDetailCommentListEntity.getMaxCount() + "条评论");
                                commentCountTv.setText(artDetailCommentListEntity.getMaxCount());
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Ends the load-more spinner as failed so the user can pull again.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Starts a silent reward-config fetch and the article fetch together. The article result goes
     * to setData with a loading indicator shown.
     */
    private void getArt() {
        getRewardData(false);

        ApiManager.getInstance()
                .getApi()
                .getArt(artId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ArtDetailEntity>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ArtDetailEntity>> baseResponse) {
                        if (baseResponse.getData() != null) {
                            if (baseResponse.getData().size() > 0) {
                                // Only the first article in the data list is shown.
                                setData(baseResponse.getData().get(0));
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Fetches the extend data and keeps the reward point list from its first entry. The loading
     * indicator appears only when isShowLoading is true.
     */
    private void getRewardData(boolean isShowLoading) {
        ApiManager.getInstance()
                .getApi()
                .getIndexDataExtend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<IndexDataExtendResp>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isShowLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(IndexDataExtendResp res) {
                        if (res != null) {
                            if (CommonUtils.listIsNotEmpty(res.getExtend())) {
                                // A null response or empty extend list leaves the current
                                // rewardConfigScoreList as it is.
                                IndexDataExtendResp.ExtendBean extendBean = res.getExtend().get(0);
                                rewardConfigScoreList = extendBean.getScore_rewardCfg();
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (isShowLoading) {
                            dismissLoading();
                        }
                    }
                });


    }

    /**
     * 缓存浏览历史菜谱
     *
     * @param mArtDetailEntity
     */
    private void cacheBrowsingHistory(ArtDetailEntity mArtDetailEntity) {

        // Keeps a most-recent-first history of viewed articles in Hawk. Each article appears once,
        // and the list is capped at BROWSING_HISTORY_MAX_COUNT.
        String artId = mArtDetailEntity.getArtId();

        // A null result means no history was stored yet, so a new list is made.
        List<CacheArticleBean> cacheArticleBeanList = Hawk.get(Config.SPKey.KEY_CACHE_ARTICLE_LIST);
        if (cacheArticleBeanList != null) {
            for (int i = 0; i < cacheArticleBeanList.size(); i++) {
                // An existing entry for this article is removed so it moves to the front instead
                // of appearing twice.
                if (artId.equals(cacheArticleBeanList.get(i).getArtId())) {
                    cacheArticleBeanList.remove(i);
                    break;
                }
            }
        } else {
            cacheArticleBeanList = new ArrayList<>();
        }
        // Stores the image, id and first short title. The third field is left null.
        cacheArticleBeanList.add(0, new CacheArticleBean(mArtDetailEntity.getImageSrc(), artId, null
                , mArtDetailEntity.getShortTitle1()));
        // Only one entry is dropped per call. Adding one item to a list that was within the cap
        // leaves it within the cap.
        if (cacheArticleBeanList.size() > Config.BROWSING_HISTORY_MAX_COUNT) {
            cacheArticleBeanList.remove(cacheArticleBeanList.size() - 1);
        }
        // The whole list is written back under the same key.
        Hawk.put(Config.SPKey.KEY_CACHE_ARTICLE_LIST, cacheArticleBeanList);
    }

    /**
     * Loads goods for the article once and caches them. The background load fills the banner, and
     * a user tap shows the shopping dialog instead.
     */
    private void getGoodsList(boolean needShowDialog) {
        // With a cached list, no request is made. Only the dialog path does anything, since the
        // banner was already filled by the first load.
        if (goodsListBean == null) {
            ApiManager.getInstance()
                    .getApi()
                    .getGoodsList(artId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse<List<ArtDetailGoodsListEntity>>>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onSuccess(BaseResponse<List<ArtDetailGoodsListEntity>> res) {
                            // Takes the items of the first goods entry. An empty data list leaves
                            // the cache null, so the next call fetches again.
                            if (res.getData().size() > 0) {
                                goodsListBean = res.getData().get(0).getItems();
                                // A tap on same_goods_lly before the background load finished
                                // shows the dialog, and then the banner is not filled.
                                if (needShowDialog) {
                                    ArtDetailShoppingDialog.getInstance().init(RecipeDetailActivity.this).setData(goodsListBean).show();
                                } else {
                                    setSwiperData(goodsListBean);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            // The cached list goes straight to the dialog. With needShowDialog false, nothing
            // happens.
            if (needShowDialog) {
                ArtDetailShoppingDialog.getInstance().init(this).setData(goodsListBean).show();
            }
        }

    }


    /**
     * 显示同款好物轮播
     *
     * @param bannerDataList
     */
    private void setSwiperData(List<ArtDetailGoodsListEntity.ItemsBean> bannerDataList) {
        // A null or empty list leaves the same-goods section hidden.
        if ((bannerDataList == null) || (bannerDataList.size() == 0)) {
            return;
        }
        ViewUtils.setViewVisible(sameGoodRly);
        // Shows the goods in a banner with circle indicators.
        ArtDetailSameGoodSwiperAdapter signInSwiperAdapter = new ArtDetailSameGoodSwiperAdapter(bannerDataList);

        sameGoodBanner.setAdapter(signInSwiperAdapter)
                .setIndicator(new CircleIndicator(this));
        // Each click logs a shop_click event with artId and item id. An item with a non-empty
        // alias opens its goods page, built from the goods-detail prefix and the alias.
        sameGoodBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                String alias = bannerDataList.get(position).getAlias();
                Map<String, Object> map = new HashMap<>();
                map.put("artId", artId);
                map.put("itemId", bannerDataList.get(position).getItem_id());
                UMUtils.eventStatistics(RecipeDetailActivity.this, UMUtils.EventID.shop_click, map);
                // Items without an alias are logged but open nothing.
                if (!TextUtils.isEmpty(alias)) {
                    String link = Config.Link.YZ_GOODS_DETAIL_PREFIX + alias;
                    YouZanWebAct.start(RecipeDetailActivity.this, link);
                }
            }
        });
    }
}
