/*
 * Connects PersonalInfoActivity's annotated view fields and its click handler to the inflated
 * layout, and releases them in unbind. Each view is looked up by id and fails if it is missing or
 * has the wrong type. The six clickable views are also kept in the view7f0a… fields, so unbind can
 * remove their listeners. Every tap goes through a DebouncingOnClickListener to target.onClick,
 * which dispatches on the view id.
 */
package cn.ee.zms.business.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a second unbind finds it null and throws.
   */
  private PersonalInfoActivity target;

  /**
   * Clickable views are kept only so unbind can clear their listeners. view7f0a03f2 is the only
   * reference to my_qr_code_tv, which has no activity field.
   */
  private View view7f0a0623;

  private View view7f0a00fc;

  private View view7f0a044e;

  private View view7f0a0267;

  private View view7f0a02d1;

  private View view7f0a03f2;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv' and method 'onClick'");
    target.userHeadIv = Utils.castView(view, R.id.user_head_iv, "field 'userHeadIv'", AppCompatImageView.class);
    view7f0a0623 = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick, so one tap
    // cannot open two pickers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_head_tv, "field 'changeHeadTv' and method 'onClick'");
    target.changeHeadTv = Utils.castView(view, R.id.change_head_tv, "field 'changeHeadTv'", TextView.class);
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler need only a typed lookup, done in one call.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.phoneArrowIv = Utils.findRequiredViewAsType(source, R.id.phone_arrow_iv, "field 'phoneArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phone_lly, "field 'phoneLly' and method 'onClick'");
    target.phoneLly = Utils.castView(view, R.id.phone_lly, "field 'phoneLly'", LinearLayout.class);
    view7f0a044e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender_lly, "field 'genderLly' and method 'onClick'");
    target.genderLly = Utils.castView(view, R.id.gender_lly, "field 'genderLly'", LinearLayout.class);
    view7f0a0267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hometownTv = Utils.findRequiredViewAsType(source, R.id.hometown_tv, "field 'hometownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hometown_lly, "field 'hometownLly' and method 'onClick'");
    target.hometownLly = Utils.castView(view, R.id.hometown_lly, "field 'hometownLly'", LinearLayout.class);
    view7f0a02d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.briefEt = Utils.findRequiredViewAsType(source, R.id.brief_et, "field 'briefEt'", EditText.class);
    target.briefNumberTv = Utils.findRequiredViewAsType(source, R.id.brief_number_tv, "field 'briefNumberTv'", TextView.class);
    // Only the click method is bound here, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.my_qr_code_tv, "method 'onClick'");
    view7f0a03f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and then clearing target makes unbind single-use: a second call throws
    // IllegalStateException.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs later and reads them
    // would fail.
    target.userHeadIv = null;
    target.changeHeadTv = null;
    target.nameEt = null;
    target.phoneTv = null;
    target.phoneArrowIv = null;
    target.phoneLly = null;
    target.genderTv = null;
    target.genderLly = null;
    target.hometownTv = null;
    target.hometownLly = null;
    target.briefEt = null;
    target.briefNumberTv = null;

    // Listeners are removed before the references are dropped, so a late tap no longer calls into
    // the destroyed activity.
    view7f0a0623.setOnClickListener(null);
    view7f0a0623 = null;
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
    view7f0a044e.setOnClickListener(null);
    view7f0a044e = null;
    view7f0a0267.setOnClickListener(null);
    view7f0a0267 = null;
    view7f0a02d1.setOnClickListener(null);
    view7f0a02d1 = null;
    view7f0a03f2.setOnClickListener(null);
    view7f0a03f2 = null;
  }
}
