/*
 * Links a TalentShareFragment to its layout by looking up the refresh layout and the recycler view
 * in the given root view and storing them in the fragment's fields. unbind undoes this.
 */
package cn.ee.zms.business.user.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TalentShareFragment_ViewBinding implements Unbinder {
    private TalentShareFragment target;

    public TalentShareFragment_ViewBinding(TalentShareFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TalentShareFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the view fields so the fragment no longer holds the destroyed views.
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
