/*
 * Stand-in for Skeleton (com.ethanhua.skeleton.RecyclerViewSkeletonScreen): show() swaps the
 * RecyclerView's adapter for one that shows ten copies of the placeholder item
 * layout (with a shimmer when enabled), and freezes the list's layout when frozen is set;
 * hide() puts the real adapter back and unfreezes it.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;
    private final boolean mRecyclerViewFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mSkeletonAdapter = new SkeletonAdapter(builder);
        mRecyclerViewFrozen = builder.mFrozen;
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (!mRecyclerView.isComputingLayout() && mRecyclerViewFrozen) {
            mRecyclerView.suppressLayout(true);
        }
    }

    @Override
    public void hide() {
        mRecyclerView.suppressLayout(false);
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private boolean mShimmer = true;
        /**
         * The item count is fixed at ten in this stub, while the library's Builder lets it be set
         * with count(int).
         */
        private final int mItemCount = 10;
        private int mItemResID;
        private int mShimmerColor;
        private int mShimmerDuration = 1000;
        /**
         * The shimmer angle is fixed at 20 in this stub, with no angle(int) setter as the
         * library's Builder has.
         */
        private final int mShimmerAngle = 20;
        private boolean mFrozen = true;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            // The default shimmer colour is a fixed ARGB value in this stub, not read from the
            // library's colour resource.
            mShimmerColor = 0x66FFFFFF;
        }

        /** The real adapter, restored by hide(). */
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        /** Shimmer colour, as a colour resource id. */
        public Builder color(@ColorRes int shimmerColor) {
            mShimmerColor = ContextCompat.getColor(mRecyclerView.getContext(), shimmerColor);
            return this;
        }

        /** Placeholder item layout. */
        public Builder load(@LayoutRes int skeletonLayoutResID) {
            mItemResID = skeletonLayoutResID;
            return this;
        }

        /** Whether the list's layout stays frozen while the skeleton shows. */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mItemCount;
        private final int mLayoutReference;
        private final boolean mShimmer;
        private final int mColor;
        private final int mDuration;
        private final int mAngle;

        SkeletonAdapter(Builder builder) {
            mItemCount = builder.mItemCount;
            mLayoutReference = builder.mItemResID;
            mShimmer = builder.mShimmer;
            mColor = builder.mShimmerColor;
            mDuration = builder.mShimmerDuration;
            mAngle = builder.mShimmerAngle;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(mLayoutReference, parent, false);
            if (mShimmer) {
                ShimmerLayout shimmer = new ShimmerLayout(parent.getContext(), mColor, mDuration, mAngle);
                ViewGroup.LayoutParams lp = item.getLayoutParams();
                shimmer.addView(item);
                shimmer.setLayoutParams(lp);
                item = shimmer;
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        /**
         * Binding does nothing in this stub, and the shimmer starts when the item view is
         * attached, whereas the library's adapter sets up and starts the shimmer here.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mItemCount;
        }
    }
}
