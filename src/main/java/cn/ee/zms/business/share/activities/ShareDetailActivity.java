/*
 * Shows one shared post, identified by the copyId intent extra, as either a looping video or an
 * image banner, together with its author, text with clickable topics, location, linked recipe,
 * likers and a paged comment list. A signed-in user can also comment or reply, like, reward,
 * share, edit or delete it. onCreate binds the views, prepares the player and list, then calls
 * getShareDetail, which also fetches the reward config, and getCommentList(1). Their responses
 * flow into setData and the comment adapter. The activity's fields copyId, mShareDetailResp,
 * likeSts, currentReplyComment, commentListPage and rewardConfigScoreList are shared by the click
 * handlers and the network callbacks. onNewIntent reloads the screen for a new copyId, and
 * EventBus stays registered from onCreate to onDestroy so a CloseShareDetailEvent can finish it.
 */
package cn.ee.zms.business.share.activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.share.adapter.ShareDetailBannerAdapter;
import cn.ee.zms.business.share.adapter.ShareDetailCommentListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.entity.ArtCommentRespnse;
import cn.ee.zms.model.local.CacheArticleBean;
import cn.ee.zms.model.local.CloseShareDetailEvent;
import cn.ee.zms.model.local.event.RefreshShareInfoEvent;
import cn.ee.zms.model.response.IndexDataExtendResp;
import cn.ee.zms.model.response.RewardPointBean;
import cn.ee.zms.model.response.ShareDetailCommentListResp;
import cn.ee.zms.model.response.ShareDetailResp;
import cn.ee.zms.model.response.TopicResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.KeyBoardUtils;
import cn.ee.zms.utils.PopUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SoftKeyBoardListener;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTopicEditText;
import cn.ee.zms.widget.MultiPersonAvatarView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on BaseToolBarActivity for the content layout via getLayoutId, for hideToolbar, and for
 * the showLoading and dismissLoading calls that bracket most requests below.
 */
public class ShareDetailActivity extends BaseToolBarActivity {

    private static final String TAG = "ShareDetailActivity";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.video_player_rly)
    RelativeLayout videoPlayerRly;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.head_pic_iv)
    ImageView headPicIv;
    @BindView(R.id.reward_iv)
    ImageView rewardIv;
    @BindView(R.id.selected_content_tag_iv)
    ImageView selectTagIv;
    /**
     * Used as a display view: setData fills it with the share text plus topic keywords and
     * attaches a topic click listener.
     */
    @BindView(R.id.share_desc_tv)
    CustomTopicEditText shareDescTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.location_rly)
    RelativeLayout locationRly;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.live_count_tv)
    TextView liveCountTv;
    @BindView(R.id.menu_name_rly)
    RelativeLayout menuNameRly;
    @BindView(R.id.menu_name_tv)
    TextView menuNameTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.like_lly)
    LinearLayout likeLly;
    @BindView(R.id.like_iv)
    ImageView likeIv;
    @BindView(R.id.like_count_tv2)
    TextView likeCountTv2;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;
    @BindView(R.id.comment_lly)
    LinearLayout commentLly;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.likes_avatar_view)
    MultiPersonAvatarView likesAvatarView;
    /**
     * Hidden input bar: shown by comment_tv or by tapping a comment, and hidden again by the
     * keyboard-hide listener registered in onResume.
     */
    @BindView(R.id.bottom_comment_view)
    CardView bottomCommentView;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.submit_comment_tv)
    TextView submitCommentTv;
    Unbinder unbinder;

    /**
     * Created in initVideoPlayer and kept disabled until the first onPrepared, so rotation and
     * fullscreen only work once a video is playing; its listener is released in onDestroy.
     */
    OrientationUtils orientationUtils;
    /**
     * Set in every onResume and read in onPause, so each visible stretch is measured on its own.
     */
    private long startTime;
    /**
     * Id of the share on screen, taken from the intent in onCreate or onNewIntent; every request
     * and the share link use it.
     */
    private String copyId;
    /**
     * "1" means the current user has liked the share; anything else, including empty, is treated
     * as not liked. It is seeded by setData and flipped only after shareLike succeeds.
     */
    private String likeSts;

    ShareDetailCommentListAdapter commentListAdapter;
    /**
     * Last page number reported by the server; load-more asks for this value plus one. Starts at 0
     * and is overwritten by each successful response that carries a page.
     */
    private int commentListPage = 0;

    /**
     * Null until a response with a non-empty copyId reaches setData, which is why the click
     * handlers check it before reading author, like or location data.
     */
    private ShareDetailResp mShareDetailResp;
    /**
     * Comment being replied to; null means the next submit posts a top-level comment. It is
     * cleared after a successful submit and whenever the keyboard hides.
     */
    private ShareDetailCommentListResp.CommentsBean currentReplyComment;
    /**
     * Filled by getRewardData; while it is empty, tapping the reward icon fetches it first instead
     * of opening the dialog.
     */
    private List<String> rewardConfigScoreList;//打赏配置分数列表

    /**
     * The share id is the only extra the activity reads, in onCreate and onNewIntent.
     */
    public static void start(Context context, String copyId) {
        Intent intent = new Intent(context, ShareDetailActivity.class);
        intent.putExtra("copyId", copyId);
        context.startActivity(intent);
    }

    /**
     * Follows the framework's default dispatch order: the interaction hook on ACTION_DOWN, then
     * the window's view tree, and only an event the views leave unconsumed reaches onTouchEvent.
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
     * Delivered on the main thread for any CloseShareDetailEvent posted while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseShareDetailEvent(CloseShareDetailEvent closeShareDetailEvent) {
        finish();
    }

    /**
     * Runs when this instance is reused for another intent. The old video is released first so it
     * does not keep playing while the new detail loads. An empty copyId keeps the current content.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        videoPlayer.getCurrentPlayer().release();
        GSYVideoManager.releaseAllVideos();


        if (intent != null) {
            String copyId = intent.getStringExtra("copyId");
            if (!TextUtils.isEmpty(copyId)) {
                this.copyId = copyId;
                // Re-enables load-more, which finishLoadMoreWithNoMoreData may have turned off for
                // the previous share's comments.
                refreshLayout.setNoMoreData(false);
                getShareDetail();
                getCommentList(1);
            }
        }
    }

    /**
     * Order matters: views must be bound before the player, list and listeners are set up, and the
     * player must exist before setData calls setUp on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        hideToolbar();

        // The IME Done action submits only non-empty text; returning false otherwise leaves the
        // action to the default handling.
        commentEt.setOnEditorActionListener((v, actionId, event) -> {
            boolean handle = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!TextUtils.isEmpty(commentEt.getText().toString())) {
                    submitComment();
                    handle = true;
                }
            }
            return handle;
        });

        initVideoPlayer();

        initRecyclerView();


        //视频列表滑动播放
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Checked on every scroll step, so the video pauses as soon as it fails the
                // visibility check and resumes when it passes again.
                if (ViewUtils.isVisibleOnTheScreen(videoPlayer, false))//完全出现自动播放
                    videoPlayer.getCurrentPlayer().onVideoResume();
                else
                    videoPlayer.getCurrentPlayer().onVideoPause();

            }
        });

        // Pull-to-refresh is off; the layout is used only for paging comments through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one the server reported, not a locally counted
                // page.
                getCommentList(commentListPage + 1);
            }
        });

        // copyId must be set before the two requests below, since both read it.
        copyId = getIntent().getStringExtra("copyId");
        getShareDetail();
        getCommentList(1);

        EventBus.getDefault().register(this);
    }

    /**
     * Pauses playback and reports how long the page was open. Integer division drops partial
     * seconds. For example, 125 s gives l=125, 125/60=2 and 125%60=5, so "2分5秒"; 120 s gives
     * "2分钟"; 45 s stays "45秒".
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();


        long l = (System.currentTimeMillis() - startTime) / 1000;
        String duration = l + "秒";
        if (l >= 60) {
            duration = (l / 60) + "分钟";
            if ((l % 60) != 0) {
                duration = (l / 60) + "分" + (l % 60) + "秒";
            }

        }

        // The same source and duration are sent under two event ids, each with its own map.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("source", "copyDetail");
        params1.put("duration", duration);
        UMUtils.eventStatistics(this, UMUtils.EventID.page_read_time, params1);

        Map<String, Object> params2 = new HashMap<>();
        params2.put("source", "copyDetail");
        params2.put("duration", duration);
        UMUtils.eventStatistics(this, UMUtils.EventID.comment_read_time, params2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player without forcing a seek. The restart time for the duration measured in
        // onPause is stamped right after.
        videoPlayer.onVideoResume(false);
        startTime = System.currentTimeMillis();

        // A new keyboard listener is registered on every resume.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }


            // Closing the keyboard hides the input bar and cancels any pending reply. Typed text
            // stays in commentEt.
            @Override
            public void keyBoardHide(int height) {
                ViewUtils.setViewGone(bottomCommentView);
                currentReplyComment = null;
                commentEt.setHint("评论一下呗~");
            }
        });
    }

    /**
     * Undoes what onCreate and initVideoPlayer set up: the orientation listener, the view bindings
     * and the EventBus registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    /**
     * First returns rotation to portrait. If the player is in window fullscreen,
     * backFromWindowFull leaves fullscreen and returns true, and the activity stays open.
     * Otherwise the player is torn down before the normal back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Drops the callbacks set in initVideoPlayer before all videos are released and the
        // activity closes.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    /**
     * The toolbar is hidden in onCreate, so no title is needed.
     */
    @Override
    public String getBaseTitle() {
        return "";
    }


    /**
     * One handler for every clickable id; menu_iv has no field and is bound only through this
     * annotation.
     */
    @OnClick({R.id.back, R.id.like_count_tv2, R.id.menu_iv, R.id.like_lly, R.id.comment_lly, R.id.likes_avatar_view,
            R.id.head_pic_iv, R.id.user_name_tv, R.id.level_tv, R.id.menu_name_rly, R.id.comment_tv, R.id.location_rly,
            R.id.reward_iv, R.id.selected_content_tag_iv, R.id.submit_comment_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.comment_lly:
                // Posting delays the scroll until the pending layout pass, so
                // recyclerView.getTop() reflects the current layout.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.smoothScrollTo(0, recyclerView.getTop());
                    }
                });
                break;

            case R.id.comment_tv:
                // The input bar opens only for a logged-in user; currentReplyComment is not set
                // here, so the submit is top-level unless a reply is still pending.
                if (AppUtils.isLogin(ShareDetailActivity.this, true)) {
                    ViewUtils.setViewVisible(bottomCommentView);
                    KeyBoardUtils.showKeyboard(commentEt);
                }

                break;

            case R.id.submit_comment_tv:
                submitComment();
                break;


            // Avatar, name and level all open the author's profile by member id.
            case R.id.head_pic_iv:
            case R.id.user_name_tv:
            case R.id.level_tv:
                if (mShareDetailResp != null) {
                    SocialActivity.start(ShareDetailActivity.this, mShareDetailResp.getMemId());
                }
                break;

            case R.id.likes_avatar_view:
            case R.id.like_count_tv2:
                if (mShareDetailResp != null) {

                    // The dialog receives the displayed like count and the share id to list the
                    // likers.
                    DialogUtils.showLikePeopleDialog(ShareDetailActivity.this, mShareDetailResp.getLikeCount(), mShareDetailResp.getCopyId());

                }

                break;

            case R.id.menu_iv:
                // Builds the share panel. The link is the configured prefix plus copyId, and the
                // thumbnail is the first image or "" when there are none. isSelf requires a
                // non-empty cached member id equal to the author's, and isPublic requires sts "1".
                if (mShareDetailResp != null) {
                    String url = Config.Link.SHARE_URL_PREFIX_SHARE_DETAIL + copyId;
                    String imgUrl = "";
                    if (CommonUtils.listIsNotEmpty(mShareDetailResp.getImgUrl())) {
                        imgUrl = mShareDetailResp.getImgUrl().get(0);
                    }
                    boolean isSelf = !TextUtils.isEmpty(User.getCacheMemId()) && User.getCacheMemId().equals(mShareDetailResp.getMemId());
                    boolean isPublic = "1".equals(mShareDetailResp.getSts());
                    DialogUtils.showShareDialog(ShareDetailActivity.this, "copyDetail", mShareDetailResp.getComment(), "来自" + mShareDetailResp.getNickName() + "的分享", imgUrl, url, isSelf, isPublic, new DialogUtils.SharePanelClickListener() {
                        @Override
                        public void onActionButtonClick(int type) {
                            switch (type) {
                                // Opens SendShareActivity.startFromDetail for this share so it can
                                // be edited.
                                case 2://分享-编辑文案按钮
                                    SendShareActivity.startFromDetail(ShareDetailActivity.this, copyId, 1);
                                    break;

                                // Deletion goes through a confirmation dialog; only the positive
                                // button calls deleteShare.
                                case -1://分享-删除文案按钮
                                    DialogUtils.showCenterDialog(ShareDetailActivity.this, "确定要删除这条分享吗？", "", "取消", "确定", new DialogUtils.DialogCallBack() {
                                        @Override
                                        public void onPositive() {
                                            deleteShare();
                                        }

                                        @Override
                                        public void onNegative() {
                                        }

                                    });
                                    break;
                            }
                        }

                        @Override
                        public void onSharePlatCLick(int shareType) {

                        }
                    });
                }

                break;


            case R.id.like_lly:
                // shareLike reads and updates mShareDetailResp, so the share must be loaded as
                // well as the user logged in.
                if (AppUtils.isLogin(ShareDetailActivity.this, true) && mShareDetailResp != null) {
                    shareLike();
                }
                break;

            case R.id.menu_name_rly:
                if (mShareDetailResp != null) {
                    // Opens the recipe linked by the share's artId.
                    RecipeDetailActivity.start(ShareDetailActivity.this, mShareDetailResp.getArtId());
                }
                break;

            case R.id.location_rly:
                if (mShareDetailResp != null) {
                    // Coordinates arrive as strings; a missing or non-numeric value throws, the
                    // exception is caught and printed, and no map screen opens.
                    try {
                        Location2Activity.start(ShareDetailActivity.this, Double.parseDouble(mShareDetailResp.getPosLat()), Double.parseDouble(mShareDetailResp.getPosLon()), mShareDetailResp.getPosName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.reward_iv:
                if (AppUtils.isLogin(ShareDetailActivity.this, true)) {
                    if (mShareDetailResp != null) {
                        // Rewarding one's own share is refused with a toast.
                        if (User.isSelf(mShareDetailResp.getMemId())) {
                            ToastUtil.showTextShort("不能给自己打赏哟~");
                        } else {
                            String copyId = mShareDetailResp.getCopyId();
                            String nickName = mShareDetailResp.getNickName();
                            String avatarUrl = mShareDetailResp.getAvatarUrl();

                            // Without a loaded config, getRewardData(true) fetches it and clicks
                            // rewardIv again on success, which re-enters this branch with a filled
                            // list.
                            if (CommonUtils.listIsEmpty(rewardConfigScoreList)) {
                                getRewardData(true);
                            } else {
                                // One bean per configured score, with only the first preselected;
                                // for example scores "10","20","50" give three beans with "10"
                                // selected.
                                List<RewardPointBean> rewardPointBeanList = new ArrayList<>();
                                for (int i = 0; i < rewardConfigScoreList.size(); i++) {
                                    RewardPointBean rewardPointBean = new RewardPointBean();
                                    rewardPointBean.setSelected(i == 0);
                                    rewardPointBean.setPoint(rewardConfigScoreList.get(i));
                                    rewardPointBeanList.add(rewardPointBean);
                                }
                                DialogUtils.showRewardDialog(ShareDetailActivity.this, copyId, nickName, avatarUrl, rewardPointBeanList);
                            }
                        }
                    }

                }

                break;

            case R.id.selected_content_tag_iv:

                // The popup opens away from the tag's position set in setData: the image layout
                // puts the tag at the bottom, so it pops upward, and the video layout puts it at
                // the top, so it pops downward. With neither view visible nothing is shown.
                if (banner.getVisibility() == View.VISIBLE)
                    PopUtils.showTopRightPop(selectTagIv, "本条内容已“加精”，“加精”需要发布超过50字，具有3张图片以上或30秒以上视频的非灌水内容");
                else if (videoPlayerRly.getVisibility() == View.VISIBLE)
                    PopUtils.showBottomRightPop(selectTagIv, "本条内容已“加精”，“加精”需要发布超过50字，具有3张图片以上或30秒以上视频的非灌水内容");
                break;

        }
    }

    /**
     * Keeps a most-recent-first browsing history in Hawk. An existing entry for the same copyId
     * (first match) is removed, then the new entry goes to the front. For example [A,B,C] viewing
     * B becomes [B,A,C], and viewing D with a cap of 3 gives [D,A,B,C] and then drops C.
     */
    private void cacheBrowsingHistory(ShareDetailResp shareDetailResp) {
        String copyId = shareDetailResp.getCopyId();
        List<CacheArticleBean> articleBeanList = Hawk.get(Config.SPKey.KEY_CACHE_ARTICLE_LIST);

        if (articleBeanList != null) {
            for (int i = 0; i < articleBeanList.size(); i++) {
                if (copyId.equals(articleBeanList.get(i).getCopyId())) {
                    articleBeanList.remove(i);
                    break;
                }
            }
        } else {
            // No stored list yet, so history starts empty.
            articleBeanList = new ArrayList<>();
        }

        String imgUrl = "";
        if (CommonUtils.listIsNotEmpty(shareDetailResp.getImgUrl())) {
            imgUrl = shareDetailResp.getImgUrl().get(0);
        }

        CacheArticleBean cacheArticleBean = new CacheArticleBean(imgUrl, null, copyId, shareDetailResp.getComment());
        articleBeanList.add(0, cacheArticleBean);

        // Each call adds one entry after removing any duplicate, so dropping the last entry brings
        // a list that was within the cap back to it.
        if (articleBeanList.size() > Config.BROWSING_HISTORY_MAX_COUNT) {
            articleBeanList.remove(articleBeanList.size() - 1);
        }

        Hawk.put(Config.SPKey.KEY_CACHE_ARTICLE_LIST, articleBeanList);
    }

    /**
     * A null response is ignored. An empty copyId means the share no longer exists: a toast shows
     * and the activity finishes when the 2 s timer ends (its ticks do nothing). Only a valid share
     * is cached, stored in mShareDetailResp and rendered.
     */
    private void setData(ShareDetailResp shareDetailResp) {
        if (shareDetailResp == null)
            return;

        if (TextUtils.isEmpty(shareDetailResp.getCopyId())) {
            ToastUtil.showNewToastTextShort("这条分享已经不见了哦~");
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    finish();
                }
            }.start();
            return;
        }

        cacheBrowsingHistory(shareDetailResp);

        // The reward icon and comment list are shown once a valid share is loaded.
        ViewUtils.setViewVisible(rewardIv);
        ViewUtils.setViewVisible(recyclerView);
        mShareDetailResp = shareDetailResp;

        likeSts = shareDetailResp.getLikeSts();
        // The like icon's selected state mirrors likeSts exactly.
        likeIv.setSelected("1".equals(likeSts));

        // The tag is hidden first so that a tag from a previous share, after onNewIntent, does not
        // linger when the new one is not marked.
        ViewUtils.setViewGone(selectTagIv);
        // Video mode places the tag at the top-left, hides the banner and plays the first URL,
        // which loops as configured. Any further URLs are not used, and an empty or null list only
        // shows a toast.
        if ("video".equals(shareDetailResp.getType())) {//如果是视频
            if ("1".equals(shareDetailResp.getDelicateSts())) {
                ViewUtils.setViewVisible(selectTagIv);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectTagIv.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dp2px(this, 7);
                layoutParams.leftMargin = DisplayUtils.dp2px(this, 16);
                layoutParams.gravity = Gravity.TOP;
            }
            ViewUtils.setViewGone(banner);
            ViewUtils.setViewVisible(videoPlayerRly);
            List<String> videoUrlList = mShareDetailResp.getVideoUrl();

            if (videoUrlList != null && videoUrlList.size() > 0) {

                // The viewer-count line appears only when the server sends a value.
                if (TextUtils.isEmpty(shareDetailResp.getLiveCount())) {
                    ViewUtils.setViewGone(liveCountTv);
                } else {
                    ViewUtils.setViewVisible(liveCountTv);
                    liveCountTv.setText(shareDetailResp.getLiveCount() + "人在看");
                }

                videoPlayer.setUp(videoUrlList.get(0), true, "");
                videoPlayer.startPlayLogic();
            } else {
                ToastUtil.showTextShort("未找到播放地址哦，请稍后重试");
            }


        } else {
            // Image mode places the tag at the bottom-left instead, matching the popup direction
            // chosen in onClick.
            if ("1".equals(shareDetailResp.getDelicateSts())) {
                ViewUtils.setViewVisible(selectTagIv);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectTagIv.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dp2px(this, 7);
                layoutParams.leftMargin = DisplayUtils.dp2px(this, 16);
                layoutParams.gravity = Gravity.BOTTOM;
            }
            ViewUtils.setViewGone(videoPlayerRly);
            ViewUtils.setViewVisible(banner);
            // getImgUrl already has a List type, so this check only filters out null before the
            // banner is built.
            if (mShareDetailResp.getImgUrl() instanceof List) {
                setBannerData(mShareDetailResp.getImgUrl());
            }
        }

        // Author avatar drawn as a circle.
        GlideUtils.loadCircle(this, headPicIv, shareDetailResp.getAvatarUrl());

        // The description is hidden only when both the text and the topic list are empty.
        if (TextUtils.isEmpty(shareDetailResp.getComment()) && CommonUtils.listIsEmpty(shareDetailResp.getTopics())) {//文案
            ViewUtils.setViewGone(shareDescTv);
        } else {
            ViewUtils.setViewVisible(shareDescTv);

            // Topics are appended as a space followed by each keyword prefixed with '#'; for
            // example text "Tasty" with topics a and b becomes "Tasty #a#b". Tapping a topic hands
            // its act value to Router.jump.
            if (CommonUtils.listIsNotEmpty(shareDetailResp.getTopics())) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(shareDetailResp.getComment());
                stringBuilder.append(" ");
                for (int i = 0; i < shareDetailResp.getTopics().size(); i++) {
                    stringBuilder.append("#");
                    stringBuilder.append(shareDetailResp.getTopics().get(i).getKeyWord());
                }

                shareDescTv.setTopicList(shareDetailResp.getTopics());
                shareDescTv.setText(stringBuilder.toString());
                shareDescTv.setOnTopicClickListener(new CustomTopicEditText.OnTopicClickListener() {
                    @Override
                    public void onTopicClick(TopicResp.TopicsBean topic) {
                        Router.jump(ShareDetailActivity.this, false, topic.getAct());
                    }
                });

            } else {
                shareDescTv.setText(shareDetailResp.getComment());
            }
        }
        userNameTv.setText(shareDetailResp.getNickName());//昵称
        levelTv.setText(shareDetailResp.getMemLevel());
        // The server's update time is shown through DateUtils.formatDateTime.
        dateTv.setText(DateUtils.formatDateTime(shareDetailResp.getUpdateTime()));


        // The location row is shown only when a place name is sent; its click handler then parses
        // the coordinates.
        if (!TextUtils.isEmpty(shareDetailResp.getPosName())) {//是否带有地址
            ViewUtils.setViewVisible(locationRly);
            locationTv.setText(shareDetailResp.getPosName());
        } else {
            ViewUtils.setViewGone(locationRly);
        }
        // The recipe row is shown only when a title is present; its click opens the recipe by
        // artId.
        if (!TextUtils.isEmpty(shareDetailResp.getTitle())) {//菜单名称-即发文案时的那菜名
            menuNameTv.setText(shareDetailResp.getTitle());
            ViewUtils.setViewVisible(menuNameRly);
        } else {
            ViewUtils.setViewGone(menuNameRly);
        }
        // Counts are shown as the server's strings. getCommentList later overwrites the comment
        // count with maxCount, and refreshCommentList increments it.
        commentCountTv.setText(shareDetailResp.getCommentCount());
        likeCountTv.setText(shareDetailResp.getLikeCount());


        // The likers row is shown only when liker avatars exist; its text uses the total like
        // count, not the number of avatars.
        if (CommonUtils.listIsNotEmpty(shareDetailResp.getLikeMems())) {
            likeCountTv2.setText("等" + shareDetailResp.getLikeCount() + "次赞");
            likesAvatarView.setData(shareDetailResp.getLikeMems());
            ViewUtils.setViewVisible(likeCountTv2);
            ViewUtils.setViewVisible(likesAvatarView);
        } else {
            ViewUtils.setViewGone(likeCountTv2);
            ViewUtils.setViewGone(likesAvatarView);
        }

    }

    /**
     * Configures the player once per activity: the small-screen back button is hidden, rotation
     * starts disabled, and the options make it loop without caching, with touch gestures and a
     * lockable fullscreen.
     */
    private void initVideoPlayer() {
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)//小屏放大
                .setNeedLockFull(true)
                .setLooping(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Rotation is enabled once a video is prepared. A portrait video (height >
                    // width) grows the player from the screen width to 1.2 times that over 800 ms;
                    // for example a 1080 px wide screen animates 1080 to 1296 px. Otherwise the
                    // player gets MATCH_PARENT width and WRAP_CONTENT height.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);

                        if (videoPlayer.getCurrentVideoHeight() > videoPlayer.getCurrentVideoWidth()) {
                            float sh = DisplayUtils.getScreenWidth(ShareDetailActivity.this);

                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(sh, 1.2f * sh);
                            valueAnimator.setDuration(800);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float h = (float) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                                    layoutParams.height = (int) h;
                                    videoPlayer.setLayoutParams(layoutParams);
                                }
                            });
                            valueAnimator.start();

                        } else {
                            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            videoPlayer.setLayoutParams(layoutParams);
                        }
                    }

                    // Leaving fullscreen also turns the screen back to portrait.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // Locking the player disables rotation and unlocking enables it again.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(videoPlayer);

        // The fullscreen button rotates to landscape first, then opens window fullscreen with the
        // action bar and status bar hidden.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(ShareDetailActivity.this, true, true);
            }
        });

        // Routes the player's back button through onBackPressed, so it follows the same
        // exit-fullscreen-then-close order.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Comment list. Avatar and delete taps are child clicks, and a tap on the rest of a row makes
     * that comment the reply target.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        commentListAdapter = new ShareDetailCommentListAdapter(new ArrayList<>());
        // The adapter only reports child clicks for ids registered here, so a new clickable child
        // view must be added to this call.
        commentListAdapter.addChildClickViewIds(R.id.headIv, R.id.delete_tv);
        commentListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.headIv:
                        // The position indexes the adapter data directly.
                        ShareDetailCommentListResp.CommentsBean item = (ShareDetailCommentListResp.CommentsBean) commentListAdapter.getData().get(position);
                        SocialActivity.start(ShareDetailActivity.this, item.getMemId());
                        break;

                    case R.id.delete_tv:
                        if (AppUtils.isLogin(ShareDetailActivity.this, true)) {
                            String commentId = ((ShareDetailCommentListResp.CommentsBean) commentListAdapter.getData().get(position)).getCommentId();
                            // The position captured here is reused by deleteComment to remove the
                            // row once the server confirms.
                            deleteComment(position, commentId);
                        }
                        break;
                }
            }
        });
        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The target is recorded before the login check; a later keyboard hide or
                // successful submit clears it.
                currentReplyComment = (ShareDetailCommentListResp.CommentsBean) commentListAdapter.getData().get(position);
                if (AppUtils.isLogin(ShareDetailActivity.this, true)) {
                    ViewUtils.setViewVisible(bottomCommentView);
                    commentEt.setHint("回复 " + currentReplyComment.getNickName());
                    KeyBoardUtils.showKeyboard(commentEt);
                }
            }
        });
        recyclerView.setAdapter(commentListAdapter);
    }

    /**
     * Turns the server's reply into a list row and appends it at the end, matching the list's
     * order, then scrolls to the bottom after layout. The visible count goes up by one: "7"
     * becomes "8", and an empty label becomes "1".
     */
    private void refreshCommentList(ArtCommentRespnse artCommentRespnse) {
        ShareDetailCommentListResp.CommentsBean commentsBean = new ShareDetailCommentListResp.CommentsBean();
        commentsBean.setCommentId(artCommentRespnse.getCommentId());
        commentsBean.setAvatarUrl(artCommentRespnse.getAvatarUrl());
        commentsBean.setNickName(artCommentRespnse.getNickName());
        commentsBean.setMemId(artCommentRespnse.getMemId());
        commentsBean.setMemLevel(artCommentRespnse.getMemLevel());
        commentsBean.setComment(artCommentRespnse.getComment());
        commentsBean.setUpdateTime(artCommentRespnse.getUpdateTime());
        commentsBean.setReplyNickName(artCommentRespnse.getReplyNickName());

        commentListAdapter.getData().add(commentsBean);
        commentListAdapter.notifyDataSetChanged();

        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        String s = commentCountTv.getText().toString();
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        commentCountTv.setText("" + (Integer.parseInt(s) + 1));
    }

    /**
     * Sends the comment, with the reply member, nickname and comment id when a reply target is set
     * or nulls for a top-level comment.
     */
    private void submitComment() {
        if (TextUtils.isEmpty(commentEt.getText().toString())) {
            return;
        }

        String comment = commentEt.getText().toString();
        String replyMemId = null;
        String replyCommentId = null;
        String replyNickName = null;

        if (currentReplyComment != null) {
            replyMemId = currentReplyComment.getMemId();
            replyCommentId = currentReplyComment.getCommentId();
            replyNickName = currentReplyComment.getNickName();
        }

        ApiManager.getInstance().getApi().submitShareDetailComment(copyId, comment, replyMemId, replyNickName, replyCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ArtCommentRespnse>>>(ShareDetailActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }


                    @Override
                    public void onSuccess(BaseResponse<List<ArtCommentRespnse>> baseResponse) {
                        // Hiding the keyboard also fires keyBoardHide, which closes the input bar.
                        KeyBoardUtils.hideKeyboard(commentEt);
                        currentReplyComment = null;
                        commentEt.setText("");

                        // Only the first element of the returned list is used as the new comment.
                        ArtCommentRespnse artCommentRespnse = baseResponse.getData().get(0);
                        refreshCommentList(artCommentRespnse);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                });
    }

    /**
     * Removes the row at the given position only after the server reports success.
     */
    private void deleteComment(int position, String commentId) {
        ApiManager.getInstance().getApi().deleteShareComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(ShareDetailActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        commentListAdapter.removeAt(position);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Sends the opposite of the current state, with empty treated as "0": "1" sends "0", anything
     * else sends "1". The icon, likeSts and count change only on success; for example liking with
     * count "12" shows "13".
     */
    private void shareLike() {
        if (TextUtils.isEmpty(likeSts)) {
            likeSts = "0";
        }
        String targetLikeSts;
        if (likeSts.equals("1")) {
            targetLikeSts = "0";
        } else {
            targetLikeSts = "1";
        }
        ApiManager.getInstance().getApi().shareLike(copyId, targetLikeSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(ShareDetailActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {

                        likeSts = targetLikeSts;
                        String likeCountStr = mShareDetailResp.getLikeCount();
                        if (targetLikeSts.equals("1")) {//赞
                            likeIv.setSelected(true);
                            if (TextUtils.isEmpty(likeCountStr)) {
                                likeCountStr = "0";
                            }
                            mShareDetailResp.setLikeCount("" + (Integer.parseInt(likeCountStr) + 1));
                        } else {
                            likeIv.setSelected(false);
                            mShareDetailResp.setLikeCount("" + (Integer.parseInt(likeCountStr) - 1));
                        }
                        likeCountTv.setText(mShareDetailResp.getLikeCount());
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                });
    }

    /**
     * On success, RefreshShareInfoEvent lets other subscribers refresh before this screen closes.
     */
    private void deleteShare() {
        ApiManager.getInstance().getApi().deleteShare(copyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(ShareDetailActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showTextShort("删除成功");
                        EventBus.getDefault().post(new RefreshShareInfoEvent());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Fetches 10 comments per page with no loading dialog. Page 1 replaces the list, or clears it
     * when empty. A later page appends, or marks no more data when empty. The comment count is
     * replaced by the server's maxCount.
     */
    private void getCommentList(int page) {
        ApiManager.getInstance().getApi().getShareDetailComment(copyId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ShareDetailCommentListResp>>>(ShareDetailActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ShareDetailCommentListResp>> baseResponse) {
                        if (baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                            // The server's page value wins when present, so load-more continues
                            // from what the server says was returned.
                            if (!TextUtils.isEmpty(baseResponse.getData().get(0).getPage())) {
                                commentListPage = Integer.parseInt(baseResponse.getData().get(0).getPage());
                            }
                            ShareDetailCommentListResp shareDetailCommentListResp = baseResponse.getData().get(0);
                            if (shareDetailCommentListResp.getComments() == null || shareDetailCommentListResp.getComments().size() == 0) {
                                if (page == 1) {
                                    commentListAdapter.setNewInstance(null);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                if (page == 1) {
                                    commentListAdapter.setNewInstance(shareDetailCommentListResp.getComments());
                                } else {
                                    commentListAdapter.getData().addAll(shareDetailCommentListResp.getComments());
                                    commentListAdapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadMore();
                                }
                            }

                            commentCountTv.setText(shareDetailCommentListResp.getMaxCount());
                        } else {
                            // A response without data still ends the load-more spinner, and a
                            // failure below ends it as failed.
                            refreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    /**
     * Starts a silent reward-config fetch alongside the detail request, so the reward dialog can
     * usually open without waiting. Only the first detail in the response is rendered.
     */
    private void getShareDetail() {
        getRewardData(false);

        ApiManager.getInstance().getApi().getShareDetail(copyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ShareDetailResp>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ShareDetailResp>> baseResponse) {
                        if (baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                            setData(baseResponse.getData().get(0));
                        }

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                });
    }

    /**
     * With checkReward true (from a reward tap) it shows loading and, if scores arrived, clicks
     * rewardIv again to open the dialog. An empty config ends without another click, so this
     * cannot loop. A response without extend data leaves any earlier list in place.
     */
    private void getRewardData(boolean checkReward) {//获取打赏数据
        ApiManager.getInstance().getApi().getIndexDataExtend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<IndexDataExtendResp>(ShareDetailActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (checkReward) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(IndexDataExtendResp baseResponse) {
                        if (baseResponse != null && CommonUtils.listIsNotEmpty(baseResponse.getExtend())) {
                            rewardConfigScoreList = baseResponse.getExtend().get(0).getScore_rewardCfg();

                        }
                        if (checkReward && CommonUtils.listIsNotEmpty(rewardConfigScoreList)) {
                            rewardIv.performClick();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (checkReward) {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * A null or empty list leaves the banner untouched. Otherwise the banner is made square, as
     * tall as the screen is wide, with images fitted to the centre. Tapping an image opens the
     * preview with the full list and the tapped URL.
     */
    private void setBannerData(List<String> imageResList) {
        if (imageResList != null && imageResList.size() != 0) {
            //初始化广告布局
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = DisplayUtils.getScreenWidth(this);
            banner.setLayoutParams(layoutParams);
            //网络图片加载
            ShareDetailBannerAdapter myAdapter = new ShareDetailBannerAdapter(imageResList, ImageView.ScaleType.FIT_CENTER);
            //便携式布局修改
            banner.setAdapter(myAdapter, false)
                    .setIndicator(new CircleIndicator(this))
                    .setIndicatorSelectedColor(getResources().getColor(R.color.colorTheme))
                    .setIndicatorNormalColor(getResources().getColor(R.color.colorWhite))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            String imgUrl = imageResList.get(position);
                            ImagePreviewActivity.start(ShareDetailActivity.this, (ArrayList<String>) imageResList, imgUrl);
                        }
                    });

        }
    }

}
