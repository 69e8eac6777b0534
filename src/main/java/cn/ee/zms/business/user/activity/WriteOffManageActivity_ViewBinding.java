/*
 * Connects WriteOffManageActivity's tab layout and pager fields to its window. It only assigns
 * views and attaches no listeners, so unbind just nulls the two fields. A second unbind call
 * throws.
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

public class WriteOffManageActivity_ViewBinding implements Unbinder {
    private WriteOffManageActivity target;

    @UiThread
    public WriteOffManageActivity_ViewBinding(WriteOffManageActivity target) {
        // The decor view is used so lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteOffManageActivity_ViewBinding(WriteOffManageActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", CustomTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteOffManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
