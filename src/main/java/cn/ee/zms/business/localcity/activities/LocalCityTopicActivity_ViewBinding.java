/*
 * Binds a LocalCityTopicActivity's views into its fields and sends clicks on the participate
 * button to onClick1; unbind() reverses every binding. Lookups search either a given source view
 * or, by default, the activity window's decor view. A binding instance can be unbound only once.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LocalCityTopicActivity_ViewBinding implements Unbinder {
  private LocalCityTopicActivity target;

  /**
   * Holds the participate button so unbind() can remove its click listener after the target's
   * fields are cleared.
   */
  private View view7f0a0443;

  @UiThread
  public LocalCityTopicActivity_ViewBinding(LocalCityTopicActivity target) {
    // Using the decor view as the source lets the lookups find any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalCityTopicActivity_ViewBinding(final LocalCityTopicActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found or the view is not of the requested
    // class, so a layout mismatch fails right away here.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.participate_in_btn, "field 'participateInBtn' and method 'onClick1'");
    target.participateInBtn = Utils.castView(view, R.id.participate_in_btn, "field 'participateInBtn'", Button.class);
    view7f0a0443 = view;
    // DebouncingOnClickListener drops clicks that arrive before the first one has been handled, so
    // a quick double tap calls onClick1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalCityTopicActivity target = this.target;
    // Nulling target below marks the binding as cleared, so a second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.participateInBtn = null;

    // Detaching the listener releases the anonymous class, which still refers to the activity.
    view7f0a0443.setOnClickListener(null);
    view7f0a0443 = null;
  }
}
