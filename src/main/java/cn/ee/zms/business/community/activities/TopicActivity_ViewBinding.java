/*
 * Wires TopicActivity's rootView, recyclerView, refreshLayout and participateInBtn to views found
 * by id under a root view. Clicks on the button go through a debouncing listener to
 * TopicActivity.onClick. unbind() clears the fields and detaches that listener.
 */
package cn.ee.zms.business.community.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the activity's
   * field has been nulled.
   */
  private View participateInBtnView;

  public TopicActivity_ViewBinding(TopicActivity target) {
    // Without an explicit root, views are looked up in the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public TopicActivity_ViewBinding(final TopicActivity target, View tagView) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(tagView, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(tagView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(tagView, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(tagView, R.id.participate_in_btn, "field 'participateInBtn' and method 'onClick'");
    target.participateInBtn = Utils.castView(view, R.id.participate_in_btn, "field 'participateInBtn'", Button.class);
    participateInBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

    target.rootView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.participateInBtn = null;

    participateInBtnView.setOnClickListener(null);
    participateInBtnView = null;
  }
}
