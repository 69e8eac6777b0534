/*
 * Assigns LogisticsActivity's annotated fields from its layout. The activity has no bound click
 * handlers, so only field lookups and their reset happen here. The one-argument constructor
 * searches the window's decor view. Every view is required, so a missing or wrongly typed view
 * fails at bind time rather than showing up later as a null. unbind clears all eleven fields and
 * refuses a second call.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    /**
     * Uses the decor view so that any view in the activity's content can be found.
     */
    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each assignment stands alone, so the lookup order does not matter.
     */
    public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
        target.commodityImgUrlIv = Utils.findRequiredViewAsType(source, R.id.commodity_img_url_iv, "field 'commodityImgUrlIv'", ImageView.class);
        target.commodityTitleTv = Utils.findRequiredViewAsType(source, R.id.commodity_title_tv, "field 'commodityTitleTv'", TextView.class);
        target.consumePointsTv = Utils.findRequiredViewAsType(source, R.id.consume_points_tv, "field 'consumePointsTv'", TextView.class);
        target.logisticsLogoIv = Utils.findRequiredViewAsType(source, R.id.logistics_logo_iv, "field 'logisticsLogoIv'", ImageView.class);
        target.logisticsNameNoTv = Utils.findRequiredViewAsType(source, R.id.logistics_name_no_tv, "field 'logisticsNameNoTv'", TextView.class);
        target.copyTv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copyTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated call hit the exception above.
        this.target = null;

        // Nulling the fields lets the views be collected with the window even if the activity
        // object stays alive.
        target.nameTv = null;
        target.phoneTv = null;
        target.addrTv = null;
        target.commodityImgUrlIv = null;
        target.commodityTitleTv = null;
        target.consumePointsTv = null;
        target.logisticsLogoIv = null;
        target.logisticsNameNoTv = null;
        target.copyTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
