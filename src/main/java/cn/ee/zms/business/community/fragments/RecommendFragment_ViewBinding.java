/*
 * ButterKnife binding for RecommendFragment. The constructor fills its recycler view, refresh
 * layout and floating bar fields from the root view and routes clicks on four image views to
 * onClick2. unbind clears the fields and detaches those four listeners. The four views are held in
 * fields so unbind can reach them again to remove their listeners.
 */
package cn.ee.zms.business.community.fragments;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.ee.zms.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  private View recipeIvView;
  private View topicIvView;
  private View talentIvView;
  private View shareIvView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.floatingBarLly = Utils.findRequiredViewAsType(source, R.id.floating_bar_lly, "field 'floatingBarLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recipe_iv, "method 'onClick2'");
    recipeIvView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // quick double tap reaches onClick2 once. Each of the four views gets its own listener, but
    // all of them call the same target method with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_iv, "method 'onClick2'");
    topicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talent_iv, "method 'onClick2'");
    talentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick2'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws. The four view fields are used
    // without null checks, so they are still set at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.floatingBarLly = null;
    recipeIvView.setOnClickListener(null);
    recipeIvView = null;
    topicIvView.setOnClickListener(null);
    topicIvView = null;
    talentIvView.setOnClickListener(null);
    talentIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
