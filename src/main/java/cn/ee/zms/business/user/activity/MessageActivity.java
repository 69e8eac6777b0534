/*
 * Hosts a single SystemNoticeFragment in the base container instead of a layout of its own, which
 * is why getLayoutId returns 0. The fragment is added only on first creation and marked visible in
 * onPostCreate. When the activity is destroyed, a RefreshMsgEvent is posted on the default
 * EventBus.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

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
        // After recreation the fragment manager restores the existing fragment, and replacing it
        // again would throw that fragment away for a new one.
        if (savedInstanceState == null) {
            // commitNow adds the fragment immediately, so findFragmentById in onPostCreate can
            // already find it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_container_fly, new SystemNoticeFragment())
                    .commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SystemNoticeFragment 作为分页时由 ViewPager 调 setUserVisibleHint 触发加载；这里单独承载，其视图建好后（onStart 之后）设为可见
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.base_container_fly);
        // The fragment may be absent if nothing was committed to the container, so the visibility
        // hint is set only when one exists.
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 已读后刷新主页角标
        EventBus.getDefault().post(new RefreshMsgEvent());
    }
}
