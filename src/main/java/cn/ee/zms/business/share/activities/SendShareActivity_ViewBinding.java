/*
 * Binds the SendShareActivity views to the activity's fields by resource id. One debounced
 * listener each is attached to topic_lly, location_lly, relate_recipe_bar_lly and release_btn, and
 * all of them call the activity's onClick(View). Each lookup is required: a missing id or a view
 * of the wrong class makes the constructor throw, and the error names the field from the
 * description string. unbind() reverses this work once by clearing the activity fields and
 * removing the four listeners. A second call throws IllegalStateException.
 */
package cn.ee.zms.business.share.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SendShareActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind() runs; unbind() nulls it first, so the null check there catches a
   * repeated call.
   */
  private SendShareActivity target;

  private View topicLlyView;

  private View locationLlyView;

  private View relateRecipeBarLlyView;

  private View releaseBtnView;

  public SendShareActivity_ViewBinding(SendShareActivity target) {
    // The search root is the window's decor view, so this constructor only works after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public SendShareActivity_ViewBinding(final SendShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the class check in one call, so a view that is
    // not an EditText fails here rather than at first use.
    target.shareTextEt = Utils.findRequiredViewAsType(source, R.id.share_text_et, "field 'shareTextEt'", EditText.class);
    target.sharePicRv = Utils.findRequiredViewAsType(source, R.id.share_pic_rv, "field 'sharePicRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topic_lly, "field 'topicLly' and method 'onClick'");
    target.topicLly = Utils.castView(view, R.id.topic_lly, "field 'topicLly'", LinearLayout.class);
    topicLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two separate TagFlowLayout views are bound, topic_text_tfl and topic_tfl. Neither gets a
    // click listener here.
    target.topicTextTfl = Utils.findRequiredViewAsType(source, R.id.topic_text_tfl, "field 'topicTextTfl'", TagFlowLayout.class);
    target.topicTfl = Utils.findRequiredViewAsType(source, R.id.topic_tfl, "field 'topicTfl'", TagFlowLayout.class);
    target.recipeNameTv = Utils.findRequiredViewAsType(source, R.id.recipe_name_tv, "field 'recipeNameTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.location_lly, "field 'locationLly' and method 'onClick'");
    target.locationLly = Utils.castView(view, R.id.location_lly, "field 'locationLly'", LinearLayout.class);
    locationLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'locationIv'", ImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.relate_recipe_bar_lly, "field 'relateRecipeBarLly' and method 'onClick'");
    target.relateRecipeBarLly = Utils.castView(view, R.id.relate_recipe_bar_lly, "field 'relateRecipeBarLly'", LinearLayout.class);
    relateRecipeBarLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // release_btn is both a field and a click target. Its description names both, so a failed
    // lookup reports which binding needed the view.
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
    SendShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareTextEt = null;
    target.sharePicRv = null;
    target.topicLly = null;
    target.topicTextTfl = null;
    target.topicTfl = null;
    target.recipeNameTv = null;
    target.locationLly = null;
    target.locationIv = null;
    target.locationTv = null;
    target.relateRecipeBarLly = null;
    target.releaseBtn = null;

    // Each anonymous listener holds the final target, so detaching them keeps these views from
    // referencing the activity after unbind().
    topicLlyView.setOnClickListener(null);
    topicLlyView = null;
    locationLlyView.setOnClickListener(null);
    locationLlyView = null;
    relateRecipeBarLlyView.setOnClickListener(null);
    relateRecipeBarLlyView = null;
    releaseBtnView.setOnClickListener(null);
    releaseBtnView = null;
  }
}
