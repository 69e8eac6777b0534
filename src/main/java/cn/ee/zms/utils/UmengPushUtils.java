/*
 * Registers the device for Umeng push and routes notification taps into the app. init registers
 * the device and installs a click handler. For custom-action notifications, the handler posts a
 * sticky PushEvent carrying msg.custom, or the JSON of msg.extra when custom is empty, and then
 * launches the app. bindAlias ties a member id to the device under the "memId" alias type.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.ee.zms.model.local.event.PushEvent;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 友盟推送：注册、通知点击处理、别名绑定
 */
public class UmengPushUtils {
    private static final String TAG = "UmengPushUtils";
    /**
     * 别名类型：用会员 id 作别名
     */
    public static final String ALIAS_TYPE = "memId";

    /**
     * 注册推送，并处理通知点击：自定义行为的通知把 custom 内容（为空时用 extra 转成的 JSON）
     * 以 PushEvent 发出，由首页处理跳转
     */
    public static void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        // The registration result is only logged; nothing else depends on it.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.d(TAG + ":注册成功 deviceToken=" + deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                Logger.e(TAG + ":注册失败 " + code + " " + msg);
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Calls the base handler first, then builds the payload.
                super.dealWithCustomAction(context, msg);
                String data = msg.custom;
                // If custom is empty and extra holds {id=5}, Gson produces {"id":"5"} as the
                // payload.
                if (TextUtils.isEmpty(data) && msg.extra != null && !msg.extra.isEmpty()) {
                    data = new Gson().toJson(msg.extra);
                }
                if (!TextUtils.isEmpty(data)) {
                    // 粘性事件：App 未启动时，首页创建后仍能收到
                    EventBus.getDefault().postSticky(new PushEvent(data));
                }
                // 打开 App
                launchApp(context, msg);
            }
        });
    }

    /**
     * 绑定别名（登录后调用），同一别名类型下新别名会覆盖旧别名
     *
     * @param memId 会员 id
     */
    public static void bindAlias(Context context, String memId) {
        // A null context or an empty id returns without binding anything.
        if (context == null || TextUtils.isEmpty(memId)) {
            return;
        }
        PushAgent.getInstance(context).setAlias(memId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.d(TAG + ":绑定别名 " + memId + (isSuccess ? " 成功" : " 失败：" + message));
            }
        });
    }
}
