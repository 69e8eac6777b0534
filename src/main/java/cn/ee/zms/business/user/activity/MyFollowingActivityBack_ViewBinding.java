/*
 * Connects MyFollowingActivityBack's recyclerView and refreshLayout fields to the views with
 * matching ids and clears them later. The one-argument constructor searches the window decor view,
 * and the other searches the root it is given; a missing id or wrong view type makes the lookup
 * fail. unbind nulls both fields and the stored target.
 */
package cn.ee.zms.business.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyFollowingActivityBack_ViewBinding implements Unbinder {
    private MyFollowingActivityBack target;

    @UiThread
    public MyFollowingActivityBack_ViewBinding(MyFollowingActivityBack target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFollowingActivityBack_ViewBinding(MyFollowingActivityBack target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFollowingActivityBack target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so calling unbind again throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
