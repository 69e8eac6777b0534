/*
 * Connects the CookingModeActivity views to its fields and sends clicks on the back, voice switch
 * and voice type views to its onClick, then reverses this on unbind. The constructor finds each
 * view by id under the root. The three clickable views are also kept privately, so unbind can
 * remove their debouncing listeners. unbind clears the target first and throws
 * IllegalStateException if called again.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class CookingModeActivity_ViewBinding implements Unbinder {
  private CookingModeActivity target;

  private View backIvView;
  private View voiceSwitchIvView;
  private View voiceTypeTvView;

  public CookingModeActivity_ViewBinding(CookingModeActivity target) {
    // Uses the decor view as root, so the content view must already be set; the activity binds
    // right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CookingModeActivity_ViewBinding(final CookingModeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong class, rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", AppCompatTextView.class);
    // The view with id voice_switch_tv is cast to TextView for the activity's voiceSwitchIv field,
    // and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.voice_switch_tv, "field 'voiceSwitchIv' and method 'onClick'");
    target.voiceSwitchIv = Utils.castView(view, R.id.voice_switch_tv, "field 'voiceSwitchIv'", TextView.class);
    voiceSwitchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_type_tv, "field 'voiceTypeTv' and method 'onClick'");
    target.voiceTypeTv = Utils.castView(view, R.id.voice_type_tv, "field 'voiceTypeTv'", TextView.class);
    voiceTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CookingModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.viewPager = null;
    target.descTv = null;
    target.voiceSwitchIv = null;
    target.voiceTypeTv = null;

    // Removing each listener drops its captured reference to the activity before the stored view
    // is nulled.
    backIvView.setOnClickListener(null);
    backIvView = null;
    voiceSwitchIvView.setOnClickListener(null);
    voiceSwitchIvView = null;
    voiceTypeTvView.setOnClickListener(null);
    voiceTypeTvView = null;
  }
}
