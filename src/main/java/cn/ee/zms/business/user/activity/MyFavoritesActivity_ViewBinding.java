/*
 * Connects MyFavoritesActivity's two view fields to views in its layout and clears them later. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches a given root view; each lookup fails if the id is missing or the view has the wrong
 * type. unbind nulls the fields and may run only once.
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

public class MyFavoritesActivity_ViewBinding implements Unbinder {
    private MyFavoritesActivity target;

    @UiThread
    public MyFavoritesActivity_ViewBinding(MyFavoritesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFavoritesActivity_ViewBinding(MyFavoritesActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavoritesActivity target = this.target;
        if (target == null) {
            // The first unbind cleared target, so a second call ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
