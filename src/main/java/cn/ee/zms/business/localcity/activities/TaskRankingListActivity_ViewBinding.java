/*
 * Binds and clears the two view fields of TaskRankingListActivity: the constructors find
 * recyclerView and refreshLayout by id under a root view, and unbind nulls both fields and drops
 * the activity reference.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskRankingListActivity_ViewBinding implements Unbinder {
    private TaskRankingListActivity target;

    public TaskRankingListActivity_ViewBinding(TaskRankingListActivity target) {
        // With no root given, the search runs under the activity window's decor view, which holds
        // its whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public TaskRankingListActivity_ViewBinding(TaskRankingListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, naming
        // the field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TaskRankingListActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
