/*
 * Connects LaunchPageActivity to its layout. The constructor finds the two required views under a
 * root view, casts them into the activity's picIv and skipTv fields, and gives each one a
 * debouncing click listener that calls the activity's onClick. It keeps its own references to the
 * views so that unbind can remove the listeners and clear the fields.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class LaunchPageActivity_ViewBinding implements Unbinder {
    private LaunchPageActivity target;

    private View picIvView;
    private View skipTvView;

    public LaunchPageActivity_ViewBinding(LaunchPageActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LaunchPageActivity_ViewBinding(final LaunchPageActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.pic_iv, "field 'picIv' and method 'onClick'");
        target.picIv = Utils.castView(view, R.id.pic_iv, "field 'picIv'", AppCompatImageView.class);
        picIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onClick'");
        target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
        skipTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LaunchPageActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picIv = null;
        target.skipTv = null;

        picIvView.setOnClickListener(null);
        picIvView = null;
        skipTvView.setOnClickListener(null);
        skipTvView = null;
    }
}
