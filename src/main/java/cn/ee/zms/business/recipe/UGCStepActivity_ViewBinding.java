/*
 * Connects UGCStepActivity's view fields to views in its layout and sends clicks on eleven views
 * to the activity's single onClick(View). The constructor looks up each id under the given root,
 * casts it to the field's declared type and stores it in the activity. Every clickable view is
 * also kept in one of this binding's own fields so its listener can be removed later. unbind()
 * undoes both: it nulls the activity's view fields, then detaches and drops each stored listener
 * view. The constructor must run before the activity touches any of those fields, and unbind may
 * run only once.
 */
package cn.ee.zms.business.recipe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class UGCStepActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the looked-up views; unbind() sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private UGCStepActivity target;

  /**
   * Each view7f0a… field holds one clicked view from the constructor until unbind(); view7f0a0173
   * is the only reference kept to its view, because the activity has no field for it.
   */
  private View view7f0a0477;

  private View view7f0a0119;

  private View view7f0a007c;

  private View view7f0a0071;

  private View view7f0a007a;

  private View view7f0a00bf;

  private View view7f0a007d;

  private View view7f0a006e;

  private View view7f0a007e;

  private View view7f0a04a8;

  private View view7f0a0173;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's view tree; running this before the content view is in place would fail the first
   * required lookup.
   */
  public UGCStepActivity_ViewBinding(UGCStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UGCStepActivity_ViewBinding(final UGCStepActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or the view has another type; the
    // quoted text only names the field or method in that error message.
    target.coverPicLly = Utils.findRequiredViewAsType(source, R.id.cover_pic_lly, "field 'coverPicLly'", LinearLayout.class);
    target.coverPicIv = Utils.findRequiredViewAsType(source, R.id.cover_pic_iv, "field 'coverPicIv'", AppCompatImageView.class);
    // For clickable fields the view is fetched once, cast for the field and reused for the
    // listener, so the field and the listener always refer to the same instance.
    view = Utils.findRequiredView(source, R.id.preview_iv, "field 'coverPicPreviewIv' and method 'onClick'");
    target.coverPicPreviewIv = Utils.castView(view, R.id.preview_iv, "field 'coverPicPreviewIv'", ImageView.class);
    view7f0a0477 = view;
    // DebouncingOnClickListener drops a rapid repeat click instead of forwarding it; every
    // listener here calls the same onClick, which has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recipesNameTv = Utils.findRequiredViewAsType(source, R.id.recipes_name_tv, "field 'recipesNameTv'", TextView.class);
    target.recipesStoryEt = Utils.findRequiredViewAsType(source, R.id.recipes_story_et, "field 'recipesStoryEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_tv, "field 'clearTv' and method 'onClick'");
    target.clearTv = Utils.castView(view, R.id.clear_tv, "field 'clearTv'", TextView.class);
    view7f0a0119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addFoodRv = Utils.findRequiredViewAsType(source, R.id.add_food_rv, "field 'addFoodRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.adjust_order_btn, "field 'adjustOrderBtn' and method 'onClick'");
    target.adjustOrderBtn = Utils.castView(view, R.id.adjust_order_btn, "field 'adjustOrderBtn'", Button.class);
    view7f0a007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_food_btn, "field 'addFoodBtn' and method 'onClick'");
    target.addFoodBtn = Utils.castView(view, R.id.add_food_btn, "field 'addFoodBtn'", Button.class);
    view7f0a0071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust_compluted_btn, "field 'adjustComplutedBtn' and method 'onClick'");
    target.adjustComplutedBtn = Utils.castView(view, R.id.adjust_compluted_btn, "field 'adjustComplutedBtn'", Button.class);
    view7f0a007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.batch_upload_images_tv, "field 'batchUploadImagesTv' and method 'onClick'");
    target.batchUploadImagesTv = Utils.castView(view, R.id.batch_upload_images_tv, "field 'batchUploadImagesTv'", TextView.class);
    view7f0a00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cookingStepsRv = Utils.findRequiredViewAsType(source, R.id.cooking_steps_rv, "field 'cookingStepsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.adjust_steps_btn, "field 'adjustStepsBtn' and method 'onClick'");
    target.adjustStepsBtn = Utils.castView(view, R.id.adjust_steps_btn, "field 'adjustStepsBtn'", Button.class);
    view7f0a007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_a_step_btn, "field 'addAStepBtn' and method 'onClick'");
    target.addAStepBtn = Utils.castView(view, R.id.add_a_step_btn, "field 'addAStepBtn'", Button.class);
    view7f0a006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust_steps_compluted_btn, "field 'adjustStepsComplutedBtn' and method 'onClick'");
    target.adjustStepsComplutedBtn = Utils.castView(view, R.id.adjust_steps_compluted_btn, "field 'adjustStepsComplutedBtn'", Button.class);
    view7f0a007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsEt = Utils.findRequiredViewAsType(source, R.id.tips_et, "field 'tipsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.release_recipes_btn, "field 'releaseRecipesBtn' and method 'onClick'");
    target.releaseRecipesBtn = Utils.castView(view, R.id.release_recipes_btn, "field 'releaseRecipesBtn'", Button.class);
    view7f0a04a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts, like the other fields with no listener, are only assigned here and only
    // nulled in unbind().
    target.adjustFoodOrderBtnLly = Utils.findRequiredViewAsType(source, R.id.adjust_food_order_btn_lly, "field 'adjustFoodOrderBtnLly'", LinearLayout.class);
    target.adjustStepsOrderBtnLly = Utils.findRequiredViewAsType(source, R.id.adjust_steps_order_btn_lly, "field 'adjustStepsOrderBtnLly'", LinearLayout.class);
    // cover_pic_fly is looked up only to attach a click listener; no activity field refers to it,
    // so it stays reachable here only through view7f0a0173.
    view = Utils.findRequiredView(source, R.id.cover_pic_fly, "method 'onClick'");
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and clearing the field first makes a second unbind() throw
    // IllegalStateException instead of nulling the fields twice.
    UGCStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity must not read these views
    // after unbinding.
    target.coverPicLly = null;
    target.coverPicIv = null;
    target.coverPicPreviewIv = null;
    target.recipesNameTv = null;
    target.recipesStoryEt = null;
    target.clearTv = null;
    target.addFoodRv = null;
    target.adjustOrderBtn = null;
    target.addFoodBtn = null;
    target.adjustComplutedBtn = null;
    target.batchUploadImagesTv = null;
    target.cookingStepsRv = null;
    target.adjustStepsBtn = null;
    target.addAStepBtn = null;
    target.adjustStepsComplutedBtn = null;
    target.tipsEt = null;
    target.releaseRecipesBtn = null;
    target.adjustFoodOrderBtnLly = null;
    target.adjustStepsOrderBtnLly = null;

    // Each stored view loses its listener before the reference is dropped, so the view no longer
    // reaches the activity through the anonymous listener's captured target.
    view7f0a0477.setOnClickListener(null);
    view7f0a0477 = null;
    view7f0a0119.setOnClickListener(null);
    view7f0a0119 = null;
    view7f0a007c.setOnClickListener(null);
    view7f0a007c = null;
    view7f0a0071.setOnClickListener(null);
    view7f0a0071 = null;
    view7f0a007a.setOnClickListener(null);
    view7f0a007a = null;
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
    view7f0a007d.setOnClickListener(null);
    view7f0a007d = null;
    view7f0a006e.setOnClickListener(null);
    view7f0a006e = null;
    view7f0a007e.setOnClickListener(null);
    view7f0a007e = null;
    view7f0a04a8.setOnClickListener(null);
    view7f0a04a8 = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
  }
}
