/*
 * Stand-in for Skeleton (com.ethanhua.skeleton.ViewSkeletonScreen): show() takes the target view
 * out of its parent and puts the placeholder layout in its place (same index, same layout
 * params), with a shimmer band in the given colour; hide() puts the original
 * view back. A target without a parent cannot be replaced, and then nothing is shown.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mTargetView;
    private final int mSkeletonResID;
    private final boolean mShimmer;
    private final int mShimmerColor;
    private final int mShimmerDuration;
    private final int mShimmerAngle;

    private View mSkeletonView;
    private ViewGroup mParent;
    private int mIndex;

    private ViewSkeletonScreen(Builder builder) {
        mTargetView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmer = builder.mShimmer;
        mShimmerColor = builder.mShimmerColor;
        mShimmerDuration = builder.mShimmerDuration;
        mShimmerAngle = builder.mShimmerAngle;
    }

    @Override
    public void show() {
        if (mSkeletonView != null) {
            return;
        }
        if (!(mTargetView.getParent() instanceof ViewGroup)) {
            return;
        }
        mParent = (ViewGroup) mTargetView.getParent();
        mIndex = mParent.indexOfChild(mTargetView);
        ViewGroup.LayoutParams lp = mTargetView.getLayoutParams();

        View skeleton = LayoutInflater.from(mTargetView.getContext()).inflate(mSkeletonResID, mParent, false);
        if (mShimmer) {
            ShimmerLayout shimmer = new ShimmerLayout(mTargetView.getContext(), mShimmerColor, mShimmerDuration, mShimmerAngle);
            shimmer.addView(skeleton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            skeleton = shimmer;
        }
        mParent.removeViewAt(mIndex);
        mParent.addView(skeleton, mIndex, lp);
        mSkeletonView = skeleton;
    }

    @Override
    public void hide() {
        if (mSkeletonView == null || mParent == null) {
            return;
        }
        if (mSkeletonView instanceof ShimmerLayout) {
            ((ShimmerLayout) mSkeletonView).stopShimmer();
        }
        int index = mParent.indexOfChild(mSkeletonView);
        if (index >= 0) {
            mParent.removeViewAt(index);
            mParent.addView(mTargetView, index);
        }
        mSkeletonView = null;
        mParent = null;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;
        /**
         * The shimmer is always on in this stub, while the library's Builder can turn it off with
         * shimmer(boolean).
         */
        private final boolean mShimmer = true;
        private int mShimmerColor;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;

        public Builder(View view) {
            mView = view;
            // The default shimmer colour is a fixed ARGB value in this stub, not read from the
            // library's colour resource.
            mShimmerColor = 0x66FFFFFF;
        }

        /** Placeholder layout shown in place of the view. */
        public Builder load(@LayoutRes int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        /** Shimmer colour, as a colour resource id. */
        public Builder color(@ColorRes int shimmerColor) {
            mShimmerColor = ContextCompat.getColor(mView.getContext(), shimmerColor);
            return this;
        }

        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        public Builder angle(@IntRange(from = 0, to = 30) int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
