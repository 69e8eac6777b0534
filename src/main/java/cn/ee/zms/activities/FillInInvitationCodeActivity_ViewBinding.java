/*
 * Connects FillInInvitationCodeActivity's four view fields to views found by id under a source
 * view, and routes clicks on positive_tv to the activity's onClick through a debouncing listener.
 * unbind reverses this: it clears the fields, detaches the listener and refuses to run twice.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class FillInInvitationCodeActivity_ViewBinding implements Unbinder {
  private FillInInvitationCodeActivity target;

  /**
   * view7f0a0472 keeps the positive_tv view so unbind can remove its click listener.
   */
  private View view7f0a0472;

  public FillInInvitationCodeActivity_ViewBinding(FillInInvitationCodeActivity target) {
    // Looks views up under the window decor view, so the layout must already be set; onCreate
    // calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FillInInvitationCodeActivity_ViewBinding(final FillInInvitationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    // The description string names both the field and the method, for the error reported when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.positive_tv, "field 'positiveTv' and method 'onClick'");
    target.positiveTv = Utils.castView(view, R.id.positive_tv, "field 'positiveTv'", TextView.class);
    view7f0a0472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillInInvitationCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleTv = null;
    target.contentEt = null;
    target.positiveTv = null;

    view7f0a0472.setOnClickListener(null);
    view7f0a0472 = null;
  }
}
