/*
 * Binds ChooseTopicActivity's layout: it stores the recycler view, refresh layout and custom-topic
 * row into the activity's fields and routes taps on that row to the activity's onClick. unbind
 * clears the fields and the listener, and it may run only once per binding.
 */
package cn.ee.zms.business.community.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChooseTopicActivity_ViewBinding implements Unbinder {
    private ChooseTopicActivity target;

    private View customTopicLlyView;

    public ChooseTopicActivity_ViewBinding(ChooseTopicActivity target) {
        // The window's decor view is used as the root, so every view in the activity's window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseTopicActivity_ViewBinding(final ChooseTopicActivity target, View source) {
        this.target = target;

        // The row is fetched once and used both for the field and for the click listener, so a
        // missing id fails the binding immediately.
        View view = Utils.findRequiredView(source, R.id.custom_topic_lly, "field 'customTopicLly' and method 'onClick'");
        target.customTopicLly = Utils.castView(view, R.id.custom_topic_lly, "field 'customTopicLly'", LinearLayout.class);
        customTopicLlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChooseTopicActivity target = this.target;
        // A second unbind throws rather than running against an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTopicLly = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listener drops the view's reference back to the activity.
        customTopicLlyView.setOnClickListener(null);
        customTopicLlyView = null;
    }
}
