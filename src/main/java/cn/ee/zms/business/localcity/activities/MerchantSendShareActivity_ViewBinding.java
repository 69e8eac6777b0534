/*
 * Binds MerchantSendShareActivity's content editor, media grid and release button from a root view
 * and forwards release-button clicks to the activity's onClick. The unbind method reverses this
 * and may run only once.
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

public class MerchantSendShareActivity_ViewBinding implements Unbinder {
  private MerchantSendShareActivity target;

  private View releaseView;

  public MerchantSendShareActivity_ViewBinding(MerchantSendShareActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantSendShareActivity_ViewBinding(final MerchantSendShareActivity target, View source) {
    this.target = target;

    View view;
    target.evaluationContentEt = Utils.findRequiredViewAsType(source, R.id.evaluation_content_et, "field 'evaluationContentEt'", CustomTopicEditText.class);
    target.evaluationPicRv = Utils.findRequiredViewAsType(source, R.id.evaluation_pic_rv, "field 'evaluationPicRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.release_btn, "field 'releaseBtn' and method 'onClick'");
    target.releaseBtn = Utils.castView(view, R.id.release_btn, "field 'releaseBtn'", AppCompatButton.class);
    releaseView = view;
    // A debouncing listener is used so that repeated rapid taps do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantSendShareActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluationContentEt = null;
    target.evaluationPicRv = null;
    target.releaseBtn = null;

    // Detaches the click listener so the button no longer holds a reference to the activity.
    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
