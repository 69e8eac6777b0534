/*
 * Connects UGCPreviewActivity's annotated fields to views found under a root view and routes
 * clicks on the release button to the activity's onClick. unbind undoes all of this once and nulls
 * every field it set.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UGCPreviewActivity_ViewBinding implements Unbinder {
    private UGCPreviewActivity target;

    private View releaseRecipesBtnView;

    public UGCPreviewActivity_ViewBinding(UGCPreviewActivity target) {
        // With only the activity given, the window's decor view serves as the root for every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    public UGCPreviewActivity_ViewBinding(final UGCPreviewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted
        // description names the field in that error.
        target.coverPicIv = Utils.findRequiredViewAsType(source, R.id.cover_pic_iv, "field 'coverPicIv'", AppCompatImageView.class);
        target.headPicIv = Utils.findRequiredViewAsType(source, R.id.author_head_pic_iv, "field 'headPicIv'", CircleImageView.class);
        target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'authorNameTv'", TextView.class);
        target.recipesStoryTv = Utils.findRequiredViewAsType(source, R.id.recipes_story_tv, "field 'recipesStoryTv'", TextView.class);
        target.foodListRv = Utils.findRequiredViewAsType(source, R.id.food_list_rv, "field 'foodListRv'", RecyclerView.class);
        target.cookingStepsRv = Utils.findRequiredViewAsType(source, R.id.cooking_steps_rv, "field 'cookingStepsRv'", RecyclerView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);

        // The raw view is kept separately so unbind can detach its click listener.
        View view = Utils.findRequiredView(source, R.id.release_recipes_btn, "field 'releaseRecipesBtn' and method 'onClick'");
        target.releaseRecipesBtn = Utils.castView(view, R.id.release_recipes_btn, "field 'releaseRecipesBtn'", Button.class);
        releaseRecipesBtnView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UGCPreviewActivity target = this.target;
        // The target doubles as a bound flag, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverPicIv = null;
        target.headPicIv = null;
        target.authorNameTv = null;
        target.recipesStoryTv = null;
        target.foodListRv = null;
        target.cookingStepsRv = null;
        target.tipsTv = null;
        target.releaseRecipesBtn = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        releaseRecipesBtnView.setOnClickListener(null);
        releaseRecipesBtnView = null;
    }
}
