/*
 * Adds a left gap of space pixels before the first item. Only when thumbnailsCount is above 10
 * does the item at thumbnailsCount - 1 get a right gap of the same size. Every other item gets no
 * horizontal offset.
 */
package cn.ee.zms.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {
    private int space;
    private int thumbnailsCount;

    public SpacesItemDecoration2(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = space;
            outRect.right = 0;
        } else if (thumbnailsCount > 10 && position == thumbnailsCount - 1) {
            outRect.left = 0;
            outRect.right = space;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
