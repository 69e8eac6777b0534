/*
 * Turns a server-supplied jump descriptor into app navigation: Router.jump reads the descriptor's
 * loc string and runs one switch branch for each known value. Most branches build an explicit
 * Intent, fill it with extras taken from the descriptor, and start an activity. Others post a
 * sticky LocEvent, show a share or message dialog, or open a one-to-one chat through the IM SDK
 * after a user-info request. Several branches first require AppUtils.isLogin and do nothing when
 * it returns false. Empty ids or URLs usually end a branch silently, and exceptions thrown while
 * dispatching are printed and swallowed.
 */
package cn.ee.zms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ee.zms.App;
import cn.ee.zms.MainActivity;
import cn.ee.zms.activities.FillInInvitationCodeActivity;
import cn.ee.zms.activities.ThemeZoneActivity;
import cn.ee.zms.activities.TimeFarmWebActivity;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.business.community.activities.TopicActivity;
import cn.ee.zms.business.localcity.activities.AssociationRankingListActivity;
import cn.ee.zms.business.localcity.activities.ExperienceOfficerListActivity;
import cn.ee.zms.business.localcity.activities.JoinExperienceOfficerActivity;
import cn.ee.zms.business.localcity.activities.LocalCityTopicActivity;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.localcity.activities.MerchantRankingListActivity;
import cn.ee.zms.business.localcity.activities.MoreActivity;
import cn.ee.zms.business.pointsmall.activity.ConfirmOrderActivity;
import cn.ee.zms.business.pointsmall.activity.PointDetailActivity;
import cn.ee.zms.business.pointsmall.activity.PointsMallActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.business.user.activity.BindPhoneActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.event.LocEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.widget.Loading;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static members, so callers use the class directly and never need an instance.
 */
public class Router {
    // native
    public static final String MessageActivity = "MessageActivity";
    /**
     * Screen-name keys; each constant's value is spelled exactly like its own field name.
     */
    public static final String WebViewActivity = "WebViewActivity";
    public static final String ShareDetailActivity = "ShareDetailActivity";
    public static final String ImagePreviewActivity = "ImagePreviewActivity";
    public static final String ThemeZoneActivity = "ThemeZoneActivity";
    public static final String LoginActivity = "LoginActivity";
    public static final String SocialActivity = "SocialActivity";
    public static final String PointsMallActivity = "PointsMallActivity";

    //flutter
    public static final String shortVideoPage = "shortVideoPage";
    /**
     * Holds the same value as shortVideoPage, so the two names compare equal.
     */
    public static final String FLUTTER_SHORT_VIDEO_PAGE = "shortVideoPage";

    /**
     * Returns without doing anything when jump is null, when its loc is empty, or when loc matches
     * no case. isFinish is read only by the shareIndex and userIndex branches. Every Intent here
     * gets FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called from a
     * Context that is not an Activity, such as the application context.
     */
    public static void jump(Context context, boolean isFinish, HomeDataRes.BoardsBean.BodyBean.JumpBean jump) {
        if (null == jump) {
            return;
        }
        // Any exception thrown synchronously by a branch is printed and swallowed, so a malformed
        // descriptor cannot crash the caller. Callbacks that run later, such as those in the chat
        // branch, are outside this try.
        try {
            String loc = jump.getLoc();
            if (TextUtils.isEmpty(loc)) {
                return;
            }
            // Matching is exact and case-sensitive: "Index" or "index " falls through every case
            // and nothing happens.
            switch (loc) {
                case "timeFarm":  //时光农场
                    // The activity starts only when AppUtils.isLogin(context, true) returns true;
                    // otherwise this branch does nothing further.
                    if (AppUtils.isLogin(context, true)) {
                        Intent intent = new Intent(context, TimeFarmWebActivity.class);
                        intent.putExtra("url", Config.Link.TIME_FARM_URL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case "bindPhone":
                    BindPhoneActivity.start(context, null);
                    break;
                // The braces give intentIndex its own scope. Without them, this declaration and
                // the one in lc_index would share the switch body's scope, and the second
                // declaration would not compile.
                case "index": {//首页
                    Intent intentIndex = new Intent(context, MainActivity.class);
                    intentIndex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // tabIndex 0 together with loc "index" lets MainActivity pick the tab;
                    // lc_index sends the same pair with 1 and "lc_index".
                    intentIndex.putExtra("tabIndex", 0);
                    intentIndex.putExtra("loc", "index");
                    context.startActivity(intentIndex);
                    break;
                }
                case "lc_index":   //同城首页
                    Intent intentIndex = new Intent(context, MainActivity.class);
                    intentIndex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentIndex.putExtra("tabIndex", 1);
                    intentIndex.putExtra("loc", "lc_index");
                    context.startActivity(intentIndex);
                    break;
                case "shareIndex":   //分享页
                    // Sticky delivery keeps the last LocEvent in EventBus, so a subscriber that
                    // registers after this post still receives it. Here the event carries 1;
                    // userIndex sends 4.
                    EventBus.getDefault().postSticky(new LocEvent(1));
                    // The current screen is finished only when the caller asked for it and the
                    // context really is an Activity; an application context is left alone.
                    if (isFinish && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    break;
                case "userIndex": {//个人主页
                    EventBus.getDefault().postSticky(new LocEvent(4));
                    if (isFinish && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    break;
                }
                case "goUrl":  //网页
                    // A missing URL returns from jump, so no web page opens.
                    String url = jump.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "goodIndex":    //有赞 商城
                    if (AppUtils.isLogin(context, true)) {
                        Intent goodsIntent = new Intent(context, YouZanWebAct.class);
                        goodsIntent.putExtra("url", Config.Link.YZ_SHOP_HOME_PAGE);
                        goodsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(goodsIntent);
                    }
                    break;
                case "share":   //分享
                    // Uses its own name url1 because url, declared in goUrl, is still in scope
                    // across the unbraced cases.
                    String url1 = jump.getUrl();
                    if (TextUtils.isEmpty(url1)) {
                        return;
                    }
                    // Tracking parameters are added only when AppUtils.isLogin(context, false)
                    // returns true; otherwise the dialog shares the bare URL. The separator
                    // depends on whether a query string already exists. With cached member id 42,
                    // "page?b=1" becomes "page?b=1&memId=42&uLinkId=..." and "page" becomes
                    // "page?memId=42&uLinkId=...".
                    if (AppUtils.isLogin(context, false)) {
                        if (url1.contains("?")) {
                            url1 = url1 + "&memId=" + User.getCacheMemId() + "&uLinkId=usr1530evn5eff51";
                        } else {
                            url1 = url1 + "?memId=" + User.getCacheMemId() + "&uLinkId=usr1530evn5eff51";
                        }
                    }
                    // The dialog is shown whether or not the user is logged in; only the URL it
                    // shares differs.
                    DialogUtils.showShareDialog(context, "", jump.getTitle(), jump.getDesc(), jump.getImgUrl(), url1);
                    break;
                case "itemDetail":    //商品跳转
                    // The goods URL is the fixed prefix followed by the alias, so alias "abc"
                    // gives YZ_GOODS_DETAIL_PREFIX + "abc". An empty alias opens nothing and shows
                    // a not-found toast instead.
                    String alias = jump.getAlias();
                    if (!TextUtils.isEmpty(alias)) {
                        String goodUrl = Config.Link.YZ_GOODS_DETAIL_PREFIX + alias;
                        Intent itemIntent = new Intent(context, YouZanWebAct.class);
                        itemIntent.putExtra("url", goodUrl);
                        itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(itemIntent);
                    } else {
                        ToastUtil.showTextShort("未找到或已下架~");
                    }
                    break;
                case "appUrl":    //有赞 适应APP
                    // The login check comes before the URL check, so a logged-out user gets the
                    // isLogin handling even when the URL is empty.
                    if (AppUtils.isLogin(context, true)) {
                        String appUrl = jump.getUrl();
                        if (!TextUtils.isEmpty(appUrl)) {
                            YouZanWebAct.start(context, appUrl);
                        }
                    }
                    break;
                // Braces scope itemIntent to this case, matching copyDetail below, so each case
                // can reuse the name.
                case "artDetail": {//文案详情
                    String artId = jump.getArtId();
                    if (!TextUtils.isEmpty(artId)) {
                        Intent itemIntent = new Intent(context, RecipeDetailActivity.class);
                        itemIntent.putExtra("artId", artId);
                        itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(itemIntent);
                    }
                    break;
                }
                case "copyDetail": {//分享详情
                    String copyId = jump.getCopyId();
                    if (!TextUtils.isEmpty(copyId)) {
                        Intent itemIntent = new Intent(context, ShareDetailActivity.class);
                        itemIntent.putExtra("copyId", copyId);
                        itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(itemIntent);
                    }
                    break;
                }
                // Braces keep this tarMemId separate from the one declared later in userPage. The
                // flow is: fetch the target user's info, then open the chat page. If the IM
                // session is not logged in yet, the code first logs in and sets the user's own
                // profile, and only then opens the chat.
                case "chat": {     //私聊
                    if (AppUtils.isLogin(context, true)) {
                        String tarMemId = jump.getTarMemId();
                        if (TextUtils.isEmpty(tarMemId)) return;

                        // The request runs on the io scheduler and delivers results on the main
                        // thread, so the callbacks below may show UI and start activities.
                        ApiManager.getInstance().getApi().getUserInfo(tarMemId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<BaseResponse<List<UserInfoBean>>>(context) {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // The superclass handler runs first, and the loading
                                        // indicator is shown while the request is in flight. A
                                        // failure to show it is printed and ignored, so the
                                        // request still goes on.
                                        super.onSubscribe(d);
                                        try {
                                            Loading.get().show(context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse<List<UserInfoBean>> information) {
                                        // An empty or null data list ends the flow without any
                                        // message. When the list has entries, only element 0
                                        // supplies the avatar and nickname.
                                        if (information.getData() != null && information.getData().size() > 0) {
                                            if (TUILogin.isUserLogined()) {    //判断登录
                                                Bundle bundle = new Bundle();
                                                // chatType 1 with chatId set to the target member id
                                                // is the bundle the TUICore "TUIC2CChatActivity"
                                                // page receives; the same bundle is built again
                                                // after login below.
                                                bundle.putInt("chatType", 1);
                                                bundle.putString("chatId", tarMemId);
                                                bundle.putString("faceUrl", information.getData().get(0).getAvatarUrl());
                                                bundle.putString("chatName", information.getData().get(0).getNickName());
                                                TUICore.startActivity("TUIC2CChatActivity", bundle);
                                            } else {
                                                // Logging in needs the cached user for the IM
                                                // signature. If nothing is cached, the flow stops
                                                // silently and the chat never opens.
                                                UserInfoBean userInfoBean = User.getCache();
                                                if (null == userInfoBean) {
                                                    return;
                                                }
                                                //登录im
                                                TUILogin.login(User.getCacheMemId(), userInfoBean.getIMSig(), new V2TIMCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // Copies the cached user's avatar and nickname into
                                                        // the IM profile before the chat page opens.
                                                        V2TIMUserFullInfo userInfo = new V2TIMUserFullInfo();
                                                        userInfo.setFaceUrl(userInfoBean.getAvatarUrl());
                                                        userInfo.setNickname(userInfoBean.getNickName());
                                                        //设置自己的昵称和头像
                                                        V2TIMManager.getInstance().setSelfInfo(userInfo, new V2TIMCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("chatType", 1);
                                                                bundle.putString("chatId", tarMemId);
                                                                bundle.putString("faceUrl", information.getData().get(0).getAvatarUrl());
                                                                bundle.putString("chatName", information.getData().get(0).getNickName());
                                                                TUICore.startActivity("TUIC2CChatActivity", bundle);
                                                            }

                                                            @Override
                                                            public void onError(int i, String s) {
                                                                ToastUtil.showTextShort("聊天打开失败，请稍后重试~");
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(int i, String s) {
                                                        ToastUtil.showTextShort("聊天登录失败，请稍后重试~");
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Closes the loading indicator that onSubscribe showed;
                                        // errors while dismissing are printed and ignored.
                                        super.onFinish();
                                        try {
                                            Loading.get().dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    break;
                }
                case "secondPage":    //主题专区
                    // An empty tagId skips the page; otherwise ThemeZoneActivity receives it under
                    // the key "tagId".
                    String tagId = jump.getTagId();
                    if (!TextUtils.isEmpty(tagId)) {
                        Intent itemIntent = new Intent(context, ThemeZoneActivity.class);
                        itemIntent.putExtra("tagId", tagId);
                        itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(itemIntent);
                    }
                    break;
                case "newShare":   //发布分享
                    if (AppUtils.isLogin(context, true)) {
                        //native 原生发布分享插页
                        Intent itemIntent = new Intent(context, SendShareActivity.class);
                        // An empty artId is passed on purpose, so SendShareActivity receives the
                        // extra with no article attached.
                        itemIntent.putExtra("artId", "");
                        itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(itemIntent);
                    }
                    break;
                case "toast":    //弹窗提示
                    String text = jump.getText();
                    if (!TextUtils.isEmpty(text)) {
                        // A dialog needs an Activity window, so it is shown on the top activity's
                        // context rather than on the passed context, which may not be an Activity.
                        // Both callbacks are empty, so the button only closes the dialog.
                        DialogUtils.showCenterDialog(App.get().getTopActivityContext(), text,
                                "", "", "确定", new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onPositive() {
                                    }

                                    @Override
                                    public void onNegative() {
                                    }
                                });
                    }
                    break;
                case "topicPage":     //蹭热词页面
                    String topicId = jump.getTopicId();
                    if (!TextUtils.isEmpty(topicId)) {
                        Intent intenttopicPage1 = new Intent(context, TopicActivity.class);
                        intenttopicPage1.putExtra("topicId", topicId);
                        intenttopicPage1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intenttopicPage1);
                    }
                    break;
                case "scoreRecord":       //积分明细
                    // scoreRecord and exchangeRecord open the same PointDetailActivity and differ
                    // only in tabIndex, 0 here and 1 for exchangeRecord.
                    Intent scoreRecordIntent = new Intent(context, PointDetailActivity.class);
                    scoreRecordIntent.putExtra("tabIndex", 0);
                    scoreRecordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(scoreRecordIntent);
                    break;
                case "exchangeRecord":       //积分兑换记录
                    Intent exchangeIntent = new Intent(context, PointDetailActivity.class);
                    exchangeIntent.putExtra("tabIndex", 1);
                    exchangeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(exchangeIntent);
                    break;
                case "shortVideo":       //短视频列表页
                    // Matches the loc so it does not fall into another case, but does nothing.
                    break;
                case "newOrder":       //生成订单
                    // An empty redeemId skips the order screen without any message.
                    String redeemId = jump.getRedeemId();
                    if (!TextUtils.isEmpty(redeemId)) {
                        Intent confirmOrderIntent = new Intent(context, ConfirmOrderActivity.class);
                        confirmOrderIntent.putExtra("redeemId", redeemId);
                        confirmOrderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirmOrderIntent);
                    }
                    break;
                case "taskIndex":       //积分商城
                    if (AppUtils.isLogin(context, true)) {
                        Intent confirmIntent = new Intent(context, PointsMallActivity.class);
                        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirmIntent);
                    }
                    break;
                case "subInviteCode":       //填写邀请码
                    if (AppUtils.isLogin(context, true)) {
                        Intent intentCode = new Intent(context, FillInInvitationCodeActivity.class);
                        intentCode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentCode);
                    }
                    break;
                case "userPage":     //他人个人主页
                    // A missing target member id returns from jump; unlike chat, this branch does
                    // not require login.
                    String tarMemId = jump.getTarMemId();
                    if (TextUtils.isEmpty(tarMemId)) {
                        return;
                    }
                    Intent socialIntent = new Intent(context, SocialActivity.class);
                    socialIntent.putExtra("tarMemId", tarMemId);
                    socialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(socialIntent);
                    break;
                //成为体验官：
                case "lc_expOffcier_join":
                    Intent expIntent2 = new Intent(context, JoinExperienceOfficerActivity.class);
                    expIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(expIntent2);
                    break;
                //体验官排行榜
                case "lc_memRankPage":
                    // type is passed on unchecked, so a null or empty value reaches
                    // ExperienceOfficerListActivity as is.
                    String type = jump.getType();
                    Intent expIntent3 = new Intent(context, ExperienceOfficerListActivity.class);
                    expIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    expIntent3.putExtra("type", type);
                    context.startActivity(expIntent3);
                    break;
                //当地商家详情
                case "lc_merchantDetail":
                    // merchantId is not checked for emptiness before it is put in the extra.
                    String merchantId = jump.getMerchantId();
                    Intent expIntent = new Intent(context, MerchantActivity.class);
                    expIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    expIntent.putExtra("merchantId", merchantId);
                    context.startActivity(expIntent);
                    break;
                //当地社团详情
                case "lc_associationDetail":
                    // Opens MerchantActivity, as lc_merchantDetail does, but sends the id under
                    // the key associationId instead of merchantId.
                    String associationId = jump.getAssociationId();
                    Intent expIntent4 = new Intent(context, MerchantActivity.class);
                    expIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    expIntent4.putExtra("associationId", associationId);
                    context.startActivity(expIntent4);
                    break;
                case "lc_MerandAssRank":   //排行榜
                    Intent ass = new Intent(context, MoreActivity.class);
                    ass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(ass);
                    break;
                // Like topicPage, but it opens LocalCityTopicActivity; the braces let topicId1 and
                // intenttopicPage stay local to this case.
                case "lc_topicPage": {//热词专题
                    String topicId1 = jump.getTopicId();
                    if (!TextUtils.isEmpty(topicId1)) {
                        Intent intenttopicPage = new Intent(context, LocalCityTopicActivity.class);
                        intenttopicPage.putExtra("topicId", topicId1);
                        intenttopicPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intenttopicPage);
                    }
                    break;
                }
                // The braces keep merRankIntent1 local to this case. The merchant and association
                // ranking cases open separate list activities with no extras.
                case "lc_merchantRank": {//当地商家-排行榜-商家
                    Intent merRankIntent1 = new Intent(context, MerchantRankingListActivity.class);
                    merRankIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(merRankIntent1);
                    break;
                }
                case "lc_associationRank": {//当地商家-排行榜-社团
                    Intent merRankIntent2 = new Intent(context, AssociationRankingListActivity.class);
                    merRankIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(merRankIntent2);
                    break;
                }
            }
        } catch (Exception e) {
            // The stack trace is printed and the method returns normally, so callers never learn
            // that the jump failed.
            e.printStackTrace();
        }
    }
}
