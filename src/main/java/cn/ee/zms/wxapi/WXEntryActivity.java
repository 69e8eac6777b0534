/*
 * Receives callbacks from the WeChat open SDK through App.iwxapi. For a mini-program launch
 * response, it posts the returned extMsg as a MiniprogramLoginEvent on EventBus. Every path
 * finishes the activity: unhandled intents and requests at once, responses after scheduling
 * delivery. Delivery runs on the main looper, independently of this activity, and retries until an
 * event subscriber exists.
 */
package cn.ee.zms.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.ee.zms.App;
import cn.ee.zms.model.local.event.MiniprogramLoginEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页（微信 SDK 约定的 包名.wxapi.WXEntryActivity，需在清单中声明为 exported、透明主题）
 * 小程序授权登录返回时，把小程序回传的 extMsg 以 MiniprogramLoginEvent 发给登录页；无界面，处理完即关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            // A null API or an exception counts as unhandled, and the activity closes. When the
            // intent is handled, handleIntent calls onReq or onResp, and both of them finish the
            // activity.
            handled = App.iwxapi != null && App.iwxapi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // A response of this type that is not a WXLaunchMiniProgram.Resp yields a null extMsg,
            // which is still delivered.
            final String extMsg = resp instanceof WXLaunchMiniProgram.Resp ? ((WXLaunchMiniProgram.Resp) resp).extMsg : null;
            deliver(new MiniprogramLoginEvent(extMsg), 50);
        }
        finish();
    }

    /**
     * 登录页在 onStart 时才注册（微信在前台时它已 onStop），本页关闭后它才回到前台：
     * 等到有订阅者再发，最多等约 5 秒
     */
    private static void deliver(final MiniprogramLoginEvent event, final int triesLeft) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks every 100 ms. Starting from 50 tries, the event is posted after at most
                // 51 checks (about 5.1 s), even when no subscriber has registered by then.
                if (triesLeft <= 0 || EventBus.getDefault().hasSubscriberForEvent(MiniprogramLoginEvent.class)) {
                    EventBus.getDefault().post(event);
                } else {
                    deliver(event, triesLeft - 1);
                }
            }
        }, 100);
    }
}
