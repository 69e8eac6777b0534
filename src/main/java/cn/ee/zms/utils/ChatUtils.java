/*
 * Connects the app's user to the Tencent IM chat: registers the user on the server, logs into IM
 * with the cached member id and IM signature, and opens a one-to-one chat page. Login runs
 * TUILogin.login and, only after it succeeds, updates the IM profile with avatar and nickname,
 * handing the caller's callback to that profile update. startChat checks the IM login state first
 * and logs in on demand before opening the chat.
 */
package cn.ee.zms.utils;

import android.os.Bundle;

import cn.ee.zms.App;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChatUtils {

    //注册IM
    public static void register() {
        // Asks the server to register the current user with the IM service; the response is not
        // used beyond DefaultObserver's own handling.
        ApiManager.getInstance().getCommunityApi().rigsterToTencentChat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(App.sContext) {

                    @Override
                    public void onSuccess(BaseResponse value) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

    public static boolean isLogined() {
        return TUILogin.isUserLogined();
    }

    public static void login(V2TIMCallback callback) {
        UserInfoBean userInfo = User.getCache();
        // Without a cached user the method returns at once and the callback is never called.
        if (userInfo == null) {
            return;
        }
        TUILogin.login(User.getCacheMemId(), userInfo.getIMSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setFaceUrl(userInfo.getAvatarUrl());
                info.setNickname(userInfo.getNickName());
                // The caller's callback is passed on here, so its onSuccess fires only after the
                // profile update, not right after login.
                V2TIMManager.getInstance().setSelfInfo(info, callback);
            }

            @Override
            public void onError(int i, String s) {
                // Login errors are forwarded to the callback when one is given.
                if (callback != null) {
                    callback.onError(i, s);
                }
            }
        });
    }

    /**
     * 登录IM
     *
     * @param userInfoBean
     * @param callback
     */
    public static void login(UserInfoBean userInfoBean, V2TIMCallback callback) {
        // Same flow as login(callback) but with the given user info instead of the cached one; the
        // member id still comes from the cache.
        if (userInfoBean == null) {
            return;
        }
        TUILogin.login(User.getCacheMemId(), userInfoBean.getIMSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setFaceUrl(userInfoBean.getAvatarUrl());
                info.setNickname(userInfoBean.getNickName());
                V2TIMManager.getInstance().setSelfInfo(info, callback);
            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }
        });
    }

    private static void startChatActivity(String memId, String faceUrl, String nickname) {
        Bundle param = new Bundle();
        // These bundle keys are read by the TUI chat page that is started by name below.
        param.putInt("chatType", 1);
        param.putString("chatId", memId);
        param.putString("faceUrl", faceUrl);
        param.putString("chatName", nickname);
        TUICore.startActivity("TUIC2CChatActivity", param);
    }

    public static void startChat(String memId, String faceUrl, String nickname) {
        if (isLogined()) {
            startChatActivity(memId, faceUrl, nickname);
        } else {
            // If there is no cached user this login returns without calling back, so no chat opens
            // and no toast appears.
            login(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    startChatActivity(memId, faceUrl, nickname);
                }

                @Override
                public void onError(int i, String s) {
                    ToastUtil.showTextShort("聊天登录失败，请稍后重试~");
                }
            });
        }

    }

}
