/*
 * Shows one article: a video, the article body in a WebView, follow and favorite toggles, comments
 * with a floating input box, a goods dialog, and share and copy actions. onCreate reads the
 * "artId" extra and prepares the player, WebView and comment adapter. It then fires two ApiManager
 * requests whose main-thread callbacks fill the screen through setData and setCommentListData.
 * setData caches the entity and its "1"/other follow and favorite flags, which follow and
 * collectRecipes later flip, so those actions do nothing until the article has loaded. Every
 * request here that shows the loading indicator clears it in its observer's onFinish.
 */
package cn.ee.zms.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.ArtDetailCommentListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.entity.ArtCommentRespnse;
import cn.ee.zms.model.entity.ArtDetailCommentListEntity;
import cn.ee.zms.model.entity.ArtDetailEntity;
import cn.ee.zms.model.entity.ArtDetailGoodsListEntity;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.Host;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.ArtDetailShoppingDialog;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.KeyBoardUtils;
import cn.ee.zms.utils.SoftKeyBoardListener;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import io.flutter.embedding.android.FlutterActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout and toolbar title come from the base class through getLayoutId and getBaseTitle. The
 * fields below are filled by ButterKnife in onCreate and are unusable before that call.
 */
public class ArticleDetailActivity extends BaseToolBarActivity {


    @BindView(R.id.share_lly)
    LinearLayout shareLly;
    @BindView(R.id.art_author_head_iv)
    CircleImageView artAuthorHeadIv;
    @BindView(R.id.art_author_tv)
    TextView artAuthorTv;
    @BindView(R.id.follow_btn)
    Button followBtn;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.collections_iv)
    ImageView collectionsIv;
    @BindView(R.id.collections_tv)
    TextView collectionsTv;
    @BindView(R.id.copy_lly)
    LinearLayout copyLly;
    @BindView(R.id.views_tv)
    TextView viewsTv;
    @BindView(R.id.lock_tv)
    TextView lockTv;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.same_goods_iv)
    ImageView sameGoodsIv;
    @BindView(R.id.same_goods_lly)
    LinearLayout sameGoodsLly;
    @BindView(R.id.total_comment_count_tv)
    TextView totalCommentCountTv;
    @BindView(R.id.comment_lly)
    LinearLayout commentLly;
    @BindView(R.id.bottom_comment_view)
    CardView bottomCommentView;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    Unbinder unbinder;
    /**
     * Created in initVideoPlayer. onBackPressed and onDestroy null-check it before use.
     */
    OrientationUtils orientationUtils;

    ArtDetailCommentListAdapter commentListAdapter;
    /**
     * Favorite flag from the server: "1" means favorited and any other value means not. It stays
     * null until setData runs, and while it is null collectRecipes returns early.
     */
    private String collectSts;
    /**
     * Follow flag with the same "1"/other meaning. It stays null until setData runs, so follow
     * returns early before then.
     */
    private String focusSts;
    /**
     * The loaded article. Share, follow and favorite check it before acting, and it holds the
     * favorite count that collectRecipes adjusts.
     */
    private ArtDetailEntity mArtDetailEntity;
    /**
     * Read from the intent in onCreate before any request is sent. getArt, getArtCopyAndComment,
     * submitComment, collectRecipes and getGoodsList all send it.
     */
    private String artId;

    /**
     * Goods cache, null until the first successful getGoodsList. After that, the shopping dialog
     * reopens from this list without a new request.
     */
    List<ArtDetailGoodsListEntity.ItemsBean> goodsListBean;


    @Override
    public String getBaseTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the listener and init calls below, because all of them use
        // bound views.
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).navigationBarColor(R.color.colorPrimary).autoDarkModeEnable(true).init();

        Glide.with(this).asGif().load(R.drawable.shop_cart).into(sameGoodsIv);

        // On the soft keyboard, the DONE action hides the keyboard and submits like the submit
        // button does. Returning true consumes the action, and other actions fall through to
        // default handling.
        commentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {//发送
                    KeyBoardUtils.hideKeyboard(commentEt);
                    submitComment();
                    return true;
                }
                return false;
            }

        });

        // The three init steps run before the requests, so the player, WebView and comment adapter
        // already exist when the callbacks arrive.
        initVideoPlayer();

        initWebView();

        initRecyclerView();

        artId = getIntent().getStringExtra("artId");
        getArt();
        getArtCopyAndComment();
    }

    /**
     * Hides the keyboard for the view's window, but only when the input method manager reports
     * itself active.
     */
    private void hideInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses shared GSY player state with the activity; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        // Registered again on every resume. When the keyboard closes, the floating comment card
        // opened by comment_tv is hidden, so the card shows only while typing.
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings, all GSY players and the orientation listener when the screen
        // is destroyed.
        unbinder.unbind();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        // If the player is in window fullscreen, backFromWindowFull leaves it and the back press
        // is consumed. Only otherwise does the activity close.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
        finish();
    }

    private void setCommentListData(ArtDetailCommentListEntity response) {
        // Replaces the whole list with the server's comments. A total of 25, for example, shows as
        // "共25条评论".
        commentListAdapter.setNewInstance(response.getComments());
        totalCommentCountTv.setText("共" + response.getMaxCount() + "条评论");
        commentCountTv.setText(response.getMaxCount());
    }

    private void setData(ArtDetailEntity entity) {
        // Caches the entity and both flags first, because follow, collectRecipes and the share
        // button read them later. The article body is not rendered natively: the WebView loads a
        // server page built from Host.getBaseUrl and the article id, so id 42 ends in
        // "cms_artShow.aspx?id=42".
        mArtDetailEntity = entity;
        collectSts = entity.getCollectSts();
        focusSts = entity.getFocusSts();
        setTitle(entity.getShortTitle1());
        //视频
        String uri = entity.getVideoSrc();
        // In the GSY player's setUp, true turns on caching while playing, and the empty string is
        // the title.
        videoPlayer.setUp(uri, true, "");
        //开始播放
        videoPlayer.startPlayLogic();

        //加载文章中的内容
        webview.loadUrl(Host.getBaseUrl() + "SystemBs/module/cms/cms_artShow.aspx?id=" + entity.getArtId());

        //浏览量
        viewsTv.setText(entity.getVisitCount());

        //收藏量
        collectionsTv.setText(entity.getFavoriteCount());

        //作者头像
        Glide.with(this).load(entity.getAvatarUrl()).into(artAuthorHeadIv);
        //作者名称
        artAuthorTv.setText(entity.getAuthor());
        //关注状态
        if (focusSts.equals("1")) {
            // A focusSts of "1" shows the selected "已关注" state. follow's onSuccess applies this
            // same mapping after a toggle.
            followBtn.setSelected(true);
            followBtn.setText("已关注");
        } else {
            followBtn.setSelected(false);
            followBtn.setText("关注");
        }
        //收藏状态
        if (collectSts.equals("1")) {
            // The icon's selected state mirrors collectSts being "1". collectRecipes updates it
            // the same way on success.
            collectionsIv.setSelected(true);
        } else {
            collectionsIv.setSelected(false);
        }
    }

    private void initRecyclerView() {
        // The list is laid out vertically inside a NestedScrollView, which is scrolled as a whole
        // to reach it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Starts with an empty list. setCommentListData replaces the list, and refreshCommentList
        // appends single comments to it.
        commentListAdapter = new ArtDetailCommentListAdapter(new ArrayList<>());

        // Only these three child ids trigger onItemChildClick; the listener checks the id again
        // before showing its toast.
        commentListAdapter.addChildClickViewIds(R.id.headIv, R.id.nameTv, R.id.levelTv);
        commentListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.headIv || id == R.id.levelTv || id == R.id.nameTv) {
                    //todo :跳转Flutter 达人主页,需要bloggerMemId
                    ToastUtil.showTextShort("Flutter 达人主页,需要bloggerMemId");
                }
            }
        });

        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //todo：跳转Flutter，复刻详情,需要copyId、memId
                ToastUtil.showTextShort("Flutter复刻详情,需要copyId、memId");
            }
        });


        // The scroll to the bottom is posted, so it runs after the pending layout pass, once the
        // scroll view knows its content height.
        recyclerView.setAdapter(commentListAdapter);

        //滚动到底部
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                //滚动到底部
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void initVideoPlayer() {
        // The inline back button is hidden. The click handler set at the end of this method still
        // routes its clicks to onBackPressed.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Fullscreen first rotates to landscape through orientationUtils, then opens window
        // fullscreen with both the action bar and the status bar hidden. onBackPressed undoes both
        // steps in turn.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(ArticleDetailActivity.this, true, true);
            }
        });
        videoPlayer.setShowFullAnimation(true);
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置显示比例
        GSYVideoType.setShowType(1);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * initWebView exposes this to page scripts under the name "android". The script injected in
     * onPageFinished calls startPhotoActivity with a tapped image's src. The WebView invokes such
     * methods off the UI thread.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void startPhotoActivity(String imageUrl) {
            //todo:跳转Flutter图片浏览页面

        }
    }

    private void initWebView() {
        WebSettings mWebSettings = webview.getSettings();
        // JavaScript is needed both for the page itself and for the image-click script injected
        // after each load.
        mWebSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JavascriptInterface(), "android");
        mWebSettings.setLoadWithOverviewMode(true);
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // Loads each clicked URL in this same WebView and returns true, so links open inside this
        // screen rather than in another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After every page load, attaches an onclick to each img element on the page. The
                // handler passes the image's src to android.startPhotoActivity.
                webview.loadUrl("javascript:(function()\n { var imgs = document.getElementsByTagName(\"img\");for(var i = 0; i < imgs.length; i++){  imgs[i].onclick = function()\n{android.startPhotoActivity(this.src);}}}" + ")()");
            }
        });
    }

    /**
     * The ids bound here are raw resource values, while the switch matches R.id names. A view
     * reacts only when its id appears in both places.
     */
    @OnClick({2131361946, 2131362140, 2131362243, 2131361901, 2131361902, 2131362060, 2131361962, 2131362220,
            2131361952, 2131362284, 2131361951})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_lly://收藏
                collectRecipes();
                break;
            //评论列表
            case R.id.comment_lly:
                // Jumps to the comment list at the bottom. The scroll is posted so it runs after
                // any pending layout.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        //滚动到底部
                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.follow_btn: //达人关注
                follow();
                break;
            case R.id.same_goods_lly://同款好物
                getGoodsList();
                break;
            case R.id.share_lly://转发分享
                // Does nothing until the article has loaded. The path passed last carries the
                // article id, so article 42 gives "/pages/food-detail/food-detail?artId=42".
                if (mArtDetailEntity != null)
                    DialogUtils.showShareDialog(this, mArtDetailEntity.getShortTitle1(), mArtDetailEntity.getShortTitle2(), mArtDetailEntity.getImageSrc(), Config.Link.APP_DOWNLOAD_LINK, "/pages/food-detail/food-detail?artId=" + mArtDetailEntity.getArtId());
                break;
            case R.id.submit_comment_tv: //提交评论
                KeyBoardUtils.hideKeyboard(commentEt);
                submitComment();
                break;
            // Shows the floating comment card and raises the keyboard. The keyboard-hide listener
            // registered in onResume hides the card again.
            case R.id.comment_tv:
                //底部-评论
                ViewUtils.setViewVisible(bottomCommentView);
                KeyBoardUtils.showKeyboard(commentEt);
                break;
            case R.id.copy_lly://复刻
                // Logged-in users open the publish-share route and everyone else opens the login
                // route. Both launch FlutterActivity on a cached engine.
                if (AppUtils.isLogin())
                    startActivity(FlutterActivity.withCachedEngine(Config.FlutterPageRoute.ROUTE_PUBLISHSHARE).build(this));
                else
                    startActivity(FlutterActivity.withCachedEngine(Config.FlutterPageRoute.ROUTE_LOGIN).build(this));
                break;
        }
    }

    private void refreshCommentList(ArtCommentRespnse entity) {
        // Builds a row from the comment the server returned and appends it to the adapter's own
        // list, so the new comment shows without refetching. notifyDataSetChanged then redraws
        // every row, and the posted scroll brings it into view.
        ArtDetailCommentListEntity.CommentsBean comment = new ArtDetailCommentListEntity.CommentsBean();
        comment.setAvatarUrl(entity.getAvatarUrl());
        comment.setNickName(entity.getNickName());
        comment.setMemLevel(entity.getMemLevel());
        comment.setComment(entity.getComment());
        comment.setUpdateTime(entity.getUpdateTime());
        commentListAdapter.getData().add(comment);

        commentListAdapter.notifyDataSetChanged();

        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                //滚动到底部
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }


    private void follow() {
        // Both values come from setData, so tapping follow before the article loads does nothing.
        if (focusSts == null || mArtDetailEntity == null) {
            return;
        }
        // Flips the flag: "1" requests "0", and any other value requests "1". For example, an
        // unfollowed "0" sends "1" with the author's memId.
        String targetFocusSts = focusSts.equals("1") ? "0" : "1";

        ApiManager.getInstance().getApi().follow("op_mem_focus", mArtDetailEntity.getMemId(),
                targetFocusSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The flag and the button change only after the server accepts the
                        // request, so a failed request leaves the old state on screen.
                        focusSts = targetFocusSts;
                        if (targetFocusSts.equals("1")) {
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

    private void submitComment() {
        ApiManager.getInstance().getApi().submitComment("op_art_artCommentAdd", artId,
                commentEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ArtCommentRespnse>>>(this) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ArtCommentRespnse>> response) {
                        // On success the input box is cleared and a toast shows. When a score is
                        // present, the toast appends the earned points, so msg "OK" with score "5"
                        // becomes "OK，积分+5~".
                        commentEt.setText(null);
                        String msg = response.getMsg();
                        if (!TextUtils.isEmpty(response.getScore())) msg = response.getMsg() + "，积分+" + response.getScore() + "~";
                        ToastUtil.showTextShort(msg);
                        // The first element of data is taken as the newly posted comment and
                        // appended locally.
                        refreshCommentList(response.getData().get(0));
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void collectRecipes() {
        // Returns early until setData has supplied both the flag and the entity whose count is
        // adjusted.
        if (collectSts == null || mArtDetailEntity == null) {
            return;
        }
        // Uses the same flip as follow: "1" requests "0", and any other value requests "1".
        String targetcollectSts = collectSts.equals("1") ? "0" : "1";
        ApiManager.getInstance().getApi().collectRecipes("op_mem_artFavorate", artId, targetcollectSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        collectSts = targetcollectSts;
                        if (targetcollectSts.equals("1")) {
                            collectionsIv.setSelected(true);
                            // The favorite count is held as a string, parsed, changed by one and
                            // stored back. For example, "12" becomes "13" on favoriting and
                            // returns to "12" on unfavoriting.
                            mArtDetailEntity.setFavoriteCount(Integer.parseInt(mArtDetailEntity.getFavoriteCount()) + 1 + "");
                            collectionsTv.setText(mArtDetailEntity.getFavoriteCount());
                        } else {
                            collectionsIv.setSelected(false);
                            mArtDetailEntity.setFavoriteCount(Integer.parseInt(mArtDetailEntity.getFavoriteCount()) - 1 + "");
                            collectionsTv.setText(mArtDetailEntity.getFavoriteCount());
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }


    private void getArtCopyAndComment() {
        // Runs without a loading indicator, unlike getArt. Only the first element of the returned
        // data is shown.
        ApiManager.getInstance().getApi().getArtCopyAndComment("get_artCopyAndComment", artId, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ArtDetailCommentListEntity>>>(this) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ArtDetailCommentListEntity>> response) {
                        setCommentListData(response.getData().get(0));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    private void getArt() {
        // Shows the loading indicator until the article arrives. The first element of data is
        // passed to setData.
        ApiManager.getInstance().getApi().getArt("get_art", artId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ArtDetailEntity>>>(this) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ArtDetailEntity>> response) {
                        setData(response.getData().get(0));
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void getGoodsList() {
        // The first tap fetches the items, caches them and shows the dialog. Later taps reuse the
        // cache and send no request.
        if (goodsListBean == null)
            ApiManager.getInstance().getApi().getGoodsList("get_art_items", artId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse<List<ArtDetailGoodsListEntity>>>(this) {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            super.onSubscribe(d);
                            showLoading();
                        }

                        @Override
                        public void onSuccess(BaseResponse<List<ArtDetailGoodsListEntity>> response) {
                            goodsListBean = response.getData().get(0).getItems();
                            // Inside the observer, the activity has to be passed explicitly as
                            // ArticleDetailActivity.this.
                            ArtDetailShoppingDialog.getInstance().init(ArticleDetailActivity.this).setData(goodsListBean).show();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        else
            ArtDetailShoppingDialog.getInstance().init(this).setData(goodsListBean).show();
    }


}
