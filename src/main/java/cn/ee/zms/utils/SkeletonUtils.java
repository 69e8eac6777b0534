/*
 * Wraps the Skeleton library to cover a RecyclerView or a plain View with placeholder layouts
 * while data loads. Each show returns the screen handle that the caller later passes to the
 * matching hide. One instance is created lazily and shared.
 */
package cn.ee.zms.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;

public class SkeletonUtils {
    private static SkeletonUtils sInstance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static SkeletonUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SkeletonUtils();
        }
        return sInstance;
    }

    /**
     * Shows skeleton rows from layoutId in place of the list. The adapter passed here is the one
     * the list shows again once the returned screen is hidden.
     */
    public RecyclerViewSkeletonScreen show(RecyclerView recyclerView, RecyclerView.Adapter adapter, int layoutId) {
        return Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(false) //动画闪动效果
                .duration(1200) //动画速度
                .frozen(false)  //刷新适配器, 骨架界面是否隐藏
                .color(R.color.colorWhite)
                .load(layoutId)
                .show();
    }

    /**
     * The skeleton for a single view keeps the library's shimmer, drawn at a 15-degree angle with
     * a 1200 ms cycle.
     */
    public ViewSkeletonScreen show(View view, int layoutId) {
        return Skeleton.bind(view)
                .load(layoutId)
                .duration(1200)
                .angle(15)
                .color(R.color.colorWhiteTransparent60)
                .show();
    }

    /**
     * Both hide overloads accept null, so callers can hide a screen that was never shown.
     */
    public void hide(RecyclerViewSkeletonScreen recyclerViewSkeletonScreen) {
        if (recyclerViewSkeletonScreen != null) {
            recyclerViewSkeletonScreen.hide();
        }
    }

    public void hide(ViewSkeletonScreen viewSkeletonScreen) {
        if (viewSkeletonScreen != null) {
            viewSkeletonScreen.hide();
        }
    }
}
