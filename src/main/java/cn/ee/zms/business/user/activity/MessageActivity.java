package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.user.fragments.SystemNoticeFragment;
import cn.ee.zms.model.local.event.RefreshMsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc :消息，系统通知列表
 */
public class MessageActivity extends BaseToolBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public String getBaseTitle() {
        return "消息";
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_container_fly, new SystemNoticeFragment())
                    .commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 已读后刷新主页角标
        EventBus.getDefault().post(new RefreshMsgEvent());
    }
}
