/*
 * Wires PointDetailActivity's annotated fields to its layout and sends taps on both tab rows to
 * the activity's onClick. The indicator views are bound as plain View, while the rows and the
 * pager are cast to their declared types. unbind nulls every field, removes both click listeners,
 * and throws if called twice.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class PointDetailActivity_ViewBinding implements Unbinder {
    private PointDetailActivity target;

    /**
     * Holds the point record row so unbind can detach its listener.
     */
    private View view2131362921;

    /**
     * Holds the exchange record row so unbind can detach its listener.
     */
    private View view2131362262;

    public PointDetailActivity_ViewBinding(PointDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners call its onClick.
     */
    public PointDetailActivity_ViewBinding(final PointDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout lacks this id.
        target.pointRecordIndicator = Utils.findRequiredView(source, R.id.point_record_indicator, "field 'pointRecordIndicator'");
        view = Utils.findRequiredView(source, R.id.point_record_lly, "field 'pointRecordLly' and method 'onClick'");
        target.pointRecordLly = Utils.castView(view, R.id.point_record_lly, "field 'pointRecordLly'", LinearLayout.class);
        view2131362921 = view;
        // Debouncing avoids handling a rapid double tap as two clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.exchahgeRecordIndicator = Utils.findRequiredView(source, R.id.exchahge_record_indicator, "field 'exchahgeRecordIndicator'");
        view = Utils.findRequiredView(source, R.id.exchange_record_lly, "field 'exchangeRecordLly' and method 'onClick'");
        target.exchangeRecordLly = Utils.castView(view, R.id.exchange_record_lly, "field 'exchangeRecordLly'", LinearLayout.class);
        view2131362262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        PointDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointRecordIndicator = null;
        target.pointRecordLly = null;
        target.exchahgeRecordIndicator = null;
        target.exchangeRecordLly = null;
        target.viewPager = null;

        // Removing the listeners breaks their references back to the activity.
        view2131362921.setOnClickListener(null);
        view2131362921 = null;
        view2131362262.setOnClickListener(null);
        view2131362262 = null;
    }
}
