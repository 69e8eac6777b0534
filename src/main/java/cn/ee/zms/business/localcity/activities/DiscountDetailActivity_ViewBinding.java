/*
 * Connects DiscountDetailActivity's view fields and its click handler to views in a layout, and
 * undoes that on unbind. The one-argument constructor uses the window's decor view as the root to
 * search. Each field is filled by a required lookup on its id, which fails if the view is missing
 * or has the wrong type. The claim button also gets a click listener that forwards to the
 * activity's onClick. unbind can succeed only once: it clears the target, its fields and the
 * listener.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class DiscountDetailActivity_ViewBinding implements Unbinder {
    private DiscountDetailActivity target;

    private View getTvView;

    public DiscountDetailActivity_ViewBinding(DiscountDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DiscountDetailActivity_ViewBinding(final DiscountDetailActivity target, View source) {
        this.target = target;

        target.couponIv = Utils.findRequiredViewAsType(source, R.id.coupon_iv, "field 'couponIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.stockTv = Utils.findRequiredViewAsType(source, R.id.stock_tv, "field 'stockTv'", TextView.class);
        target.deadlineTv = Utils.findRequiredViewAsType(source, R.id.deadline_tv, "field 'deadlineTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
        target.qrcodeRly = Utils.findRequiredViewAsType(source, R.id.qr_code_rly, "field 'qrcodeRly'", RelativeLayout.class);
        target.qrcodeTv = Utils.findRequiredViewAsType(source, R.id.qr_code_tv, "field 'qrcodeTv'", TextView.class);
        target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrcodeIv'", ImageView.class);
        // The raw view is kept in getTvView so that unbind can detach the listener later.
        View view = Utils.findRequiredView(source, R.id.get_tv, "field 'getTv' and method 'onClick'");
        target.getTv = Utils.castView(view, R.id.get_tv, "field 'getTv'", TextView.class);
        getTvView = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to onClick, which
        // helps avoid duplicate claim requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DiscountDetailActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponIv = null;
        target.nameTv = null;
        target.stockTv = null;
        target.deadlineTv = null;
        target.descTv = null;
        target.qrcodeRly = null;
        target.qrcodeTv = null;
        target.qrcodeIv = null;
        target.getTv = null;

        // Removing the listener drops the anonymous class's reference to the activity, along with
        // the bound views.
        getTvView.setOnClickListener(null);
        getTvView = null;
    }
}
