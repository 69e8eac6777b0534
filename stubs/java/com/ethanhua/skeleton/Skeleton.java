/*
 * Stand-in for Skeleton (com.ethanhua.skeleton.Skeleton): entry point that starts a builder for a
 * skeleton screen over a RecyclerView (placeholder items) or over any View (placeholder layout in
 * its place).
 */
package com.ethanhua.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
