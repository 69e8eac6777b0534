/*
 * Binds the cooking-mode screen's views from its layout into fields of the activity and routes
 * taps on five of them to the activity's single onClick. The constructor looks up each required id
 * under a root view, casts it to the field's type and, for clickable views, keeps the view and
 * attaches a debouncing listener. unbind then reverses this: it nulls the activity's fields and
 * detaches each stored listener. It must run at most once per binding.
 */
package cn.ee.zms.business.recipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class CookingModeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets this to null and treats a null here as proof that
   * bindings were already cleared.
   */
  private CookingModeActivity target;

  /**
   * Each ...ClickView field keeps the view that received a listener, so unbind can detach it
   * without another lookup.
   */
  private View backIvClickView;

  private View authorRlyClickView;

  private View voiceSwitchTvClickView;

  private View voiceTypeTvClickView;

  private View expandRlyClickView;

  public CookingModeActivity_ViewBinding(CookingModeActivity target) {
    // Views are searched under the window's decor view, so the activity's content must already be
    // set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CookingModeActivity_ViewBinding(final CookingModeActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the exception message when the id is absent or, in
    // castView, when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    // All five listeners call the same onClick, so the activity must tell the views apart by the
    // clicked view; the debouncing base class drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", AppCompatTextView.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'authorNameTv'", TextView.class);
    target.authorHeadIv = Utils.findRequiredViewAsType(source, R.id.author_head_iv, "field 'authorHeadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.author_rly, "field 'authorRly' and method 'onClick'");
    target.authorRly = Utils.castView(view, R.id.author_rly, "field 'authorRly'", RelativeLayout.class);
    authorRlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_switch_tv, "field 'voiceSwitchIv' and method 'onClick'");
    target.voiceSwitchIv = Utils.castView(view, R.id.voice_switch_tv, "field 'voiceSwitchIv'", TextView.class);
    voiceSwitchTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_type_tv, "field 'voiceTypeTv' and method 'onClick'");
    target.voiceTypeTv = Utils.castView(view, R.id.voice_type_tv, "field 'voiceTypeTv'", TextView.class);
    voiceTypeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.expand_tv, "field 'expandTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_rly, "field 'expandRly' and method 'onClick'");
    target.expandRly = Utils.castView(view, R.id.expand_rly, "field 'expandRly'", RelativeLayout.class);
    expandRlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.descLly = Utils.findRequiredViewAsType(source, R.id.desc_lly, "field 'descLly'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CookingModeActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.viewPager = null;
    target.descTv = null;
    target.authorNameTv = null;
    target.authorHeadIv = null;
    target.authorRly = null;
    target.voiceSwitchIv = null;
    target.voiceTypeTv = null;
    target.expandTv = null;
    target.expandRly = null;
    target.descLly = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbinding.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    authorRlyClickView.setOnClickListener(null);
    authorRlyClickView = null;
    voiceSwitchTvClickView.setOnClickListener(null);
    voiceSwitchTvClickView = null;
    voiceTypeTvClickView.setOnClickListener(null);
    voiceTypeTvClickView = null;
    expandRlyClickView.setOnClickListener(null);
    expandRlyClickView = null;
  }
}
