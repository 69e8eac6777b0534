/*
 * Binds ComprehensiveFragment's four filter text views, its recycler view and its refresh layout
 * to the inflated layout by id. Each filter view gets a debouncing click listener that forwards to
 * the fragment's onClick, which switches on the clicked view's id. The views that received
 * listeners are also kept in fields of this binder. unbind therefore clears the fragment's fields,
 * removes those listeners and drops the binder's own references, and it can run only once.
 */
package cn.ee.zms.business.search.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ComprehensiveFragment_ViewBinding implements Unbinder {
  private ComprehensiveFragment target;

  /**
   * References kept only so unbind can detach the click listeners from the exact views they were
   * set on.
   */
  private View mostPopularTvView;
  private View latestTvView;
  private View videoTvView;
  private View imageTextTvView;

  public ComprehensiveFragment_ViewBinding(final ComprehensiveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.most_popular_tv, "field 'mostPopularTv' and method 'onClick'");
    target.mostPopularTv = Utils.castView(view, R.id.most_popular_tv, "field 'mostPopularTv'", TextView.class);
    mostPopularTvView = view;
    // Forwards the clicked view itself, so the fragment's single onClick tells the four buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.latest_tv, "field 'latestTv' and method 'onClick'");
    target.latestTv = Utils.castView(view, R.id.latest_tv, "field 'latestTv'", TextView.class);
    latestTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tv, "field 'videoTv' and method 'onClick'");
    target.videoTv = Utils.castView(view, R.id.video_tv, "field 'videoTv'", TextView.class);
    videoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_text_tv, "field 'imageTextTv' and method 'onClick'");
    target.imageTextTv = Utils.castView(view, R.id.image_text_tv, "field 'imageTextTv'", TextView.class);
    imageTextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ComprehensiveFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mostPopularTv = null;
    target.latestTv = null;
    target.videoTv = null;
    target.imageTextTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners lets the views stop holding the anonymous listeners, which capture
    // the fragment.
    mostPopularTvView.setOnClickListener(null);
    mostPopularTvView = null;
    latestTvView.setOnClickListener(null);
    latestTvView = null;
    videoTvView.setOnClickListener(null);
    videoTvView = null;
    imageTextTvView.setOnClickListener(null);
    imageTextTvView = null;
  }
}
