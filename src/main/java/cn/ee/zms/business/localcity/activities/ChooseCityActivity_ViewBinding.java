/*
 * ButterKnife binding for the city chooser. It finds the two text views by id, stores them in the
 * activity's fields and attaches click listeners that forward to the activity's onClick. The views
 * are also kept here so that unbind can detach the listeners as well as clear the fields.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View guizhouTvView;
  private View locationCityTvView;

  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCityActivity_ViewBinding(final ChooseCityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guizhou_tv, "field 'guizhouTv' and method 'onClick'");
    target.guizhouTv = Utils.castView(view, R.id.guizhou_tv, "field 'guizhouTv'", TextView.class);
    guizhouTvView = view;
    // The debouncing listener suppresses rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_city_tv, "field 'locationCityTv' and method 'onClick'");
    target.locationCityTv = Utils.castView(view, R.id.location_city_tv, "field 'locationCityTv'", TextView.class);
    locationCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseCityActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guizhouTv = null;
    target.locationCityTv = null;

    // Removing the listeners drops the last references from the views back to the activity.
    guizhouTvView.setOnClickListener(null);
    guizhouTvView = null;
    locationCityTvView.setOnClickListener(null);
    locationCityTvView = null;
  }
}
