/*
 * Connects WriteOffClerkManageActivity's fields to its layout. It is created by
 * ButterKnife.bind(this), looks up three views in the window, and routes taps on the add button
 * through a debouncing listener to the activity's onClick. unbind clears the fields and the
 * listener, and may be called only once.
 */
package cn.ee.zms.business.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class WriteOffClerkManageActivity_ViewBinding implements Unbinder {
    private WriteOffClerkManageActivity target;

    /**
     * The add button view is kept so unbind can detach its click listener after the target's
     * fields are nulled.
     */
    private View addClerkTvView;

    @UiThread
    public WriteOffClerkManageActivity_ViewBinding(WriteOffClerkManageActivity target) {
        // The decor view is used so lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteOffClerkManageActivity_ViewBinding(final WriteOffClerkManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string is used in that
        // error message.
        view = Utils.findRequiredView(source, R.id.add_clerk_tv, "field 'addClerkTv' and method 'onClick'");
        target.addClerkTv = Utils.castView(view, R.id.add_clerk_tv, "field 'addClerkTv'", TextView.class);
        addClerkTvView = view;
        // The debouncing listener filters rapid repeated taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cadminRv = Utils.findRequiredViewAsType(source, R.id.admin_rv, "field 'cadminRv'", RecyclerView.class);
        target.clerkRv = Utils.findRequiredViewAsType(source, R.id.clerk_rv, "field 'clerkRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteOffClerkManageActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.addClerkTv = null;
        target.cadminRv = null;
        target.clerkRv = null;

        addClerkTvView.setOnClickListener(null);
        addClerkTvView = null;
    }
}
