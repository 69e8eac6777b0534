/*
 * Looks up the two views of ChooseAccountActivity in a source view, assigns them to the activity's
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that source. Each lookup fails with an exception naming the field if its id is absent,
 * and a second unbind throws.
 */
package cn.ee.zms.business.login;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class ChooseAccountActivity_ViewBinding implements Unbinder {
  private ChooseAccountActivity target;

  public ChooseAccountActivity_ViewBinding(ChooseAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAccountActivity_ViewBinding(ChooseAccountActivity target, View source) {
    this.target = target;

    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.accountRv = Utils.findRequiredViewAsType(source, R.id.account_rv, "field 'accountRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTv = null;
    target.accountRv = null;
  }
}
