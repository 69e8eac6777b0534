/*
 * Ties EventBus registration to the fragment's view: it registers after onViewCreated and
 * unregisters before onDestroyView. The isRegistered checks keep a duplicate register, which
 * EventBus rejects with an exception, from happening.
 */
package cn.ee.zms.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * 需要接收 EventBus 事件的 Fragment：视图创建并初始化后注册（粘性事件这时投递，订阅方法可以直接使用控件），
 * 视图销毁前注销
 */
public abstract class BaseEventFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
