/*
 * Binds the list activity's two view fields by id and clears them again in `unbind`. The
 * one-argument constructor searches the window's decor view, and the activity keeps this object as
 * its `Unbinder`.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExperienceOfficerListActivity_ViewBinding implements Unbinder {
    private ExperienceOfficerListActivity target;

    public ExperienceOfficerListActivity_ViewBinding(ExperienceOfficerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExperienceOfficerListActivity_ViewBinding(ExperienceOfficerListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ExperienceOfficerListActivity target = this.target;
        // Calling `unbind` a second time fails, because the first call sets `target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
