/*
 * Connects MyFollowingActivity's tabLayout and viewPager fields to the views with the tablayout
 * and viewPager ids and clears them later. The one-argument constructor searches the window decor
 * view, and the other uses a given root; each lookup fails on a missing id or wrong type. unbind
 * may run only once.
 */
package cn.ee.zms.business.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTabLayout;

public class MyFollowingActivity_ViewBinding implements Unbinder {
    private MyFollowingActivity target;

    @UiThread
    public MyFollowingActivity_ViewBinding(MyFollowingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFollowingActivity_ViewBinding(MyFollowingActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", CustomTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFollowingActivity target = this.target;
        if (target == null) {
            // Reached only when unbind has already run and cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
