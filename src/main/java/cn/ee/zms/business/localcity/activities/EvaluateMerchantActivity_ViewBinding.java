/*
 * Binds the activity's text field, picture grid and release button from the given view, checking
 * that each id exists and has the expected type, and routes release clicks through a debouncing
 * listener to onClick. unbind clears those fields and the listener, and may run only once; a
 * second call throws IllegalStateException.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTopicEditText;

public class EvaluateMerchantActivity_ViewBinding implements Unbinder {
  private EvaluateMerchantActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View releaseBtnView;

  public EvaluateMerchantActivity_ViewBinding(EvaluateMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateMerchantActivity_ViewBinding(final EvaluateMerchantActivity target, View source) {
    this.target = target;

    View view;
    target.evaluationContentEt = Utils.findRequiredViewAsType(source, R.id.evaluation_content_et, "field 'evaluationContentEt'", CustomTopicEditText.class);
    target.evaluationPicRv = Utils.findRequiredViewAsType(source, R.id.evaluation_pic_rv, "field 'evaluationPicRv'", RecyclerView.class);
    // One lookup serves both the releaseBtn field and the click binding.
    view = Utils.findRequiredView(source, R.id.release_btn, "field 'releaseBtn' and method 'onClick'");
    target.releaseBtn = Utils.castView(view, R.id.release_btn, "field 'releaseBtn'", AppCompatButton.class);
    releaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateMerchantActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluationContentEt = null;
    target.evaluationPicRv = null;
    target.releaseBtn = null;

    releaseBtnView.setOnClickListener(null);
    releaseBtnView = null;
  }
}
