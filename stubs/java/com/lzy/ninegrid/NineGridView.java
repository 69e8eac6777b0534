/*
 * Stand-in for NineGridView (com.lzy.ninegrid.NineGridView): a ViewGroup that shows up to nine
 * pictures of its NineGridViewAdapter in a grid of three columns (four pictures as 2 x 2), with a
 * single picture drawn larger (setSingleImageSize, keeping the cached bitmap's aspect ratio when
 * the ImageLoader has one). The pictures are loaded through the static ImageLoader; with more
 * than nine, the ninth cell shows a "+N" overlay. A tap calls the adapter's onImageItemClick.
 * No XML attributes are read (spacing 3dp, ratio 1.0, max 9 are fixed defaults).
 */
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    private static ImageLoader mImageLoader;

    private int singleImageSize = 250;
    private float singleImageRatio = 1.0f;
    private int maxImageSize = 9;
    private int gridSpacing = 3;

    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;

    private final List<ImageView> imageViews = new ArrayList<>();
    private List<ImageInfo> mImageInfo;
    private NineGridViewAdapter mAdapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This constructor ignores attrs, so spacing stays 3dp, the single picture stays 250dp, the
     * ratio stays 1.0 and the maximum stays 9 unless the setters change them, unlike the library,
     * whose NineGridView reads these values from its own XML attributes.
     */
    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, context.getResources().getDisplayMetrics());
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageSize, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (mImageInfo != null && !mImageInfo.isEmpty()) {
            if (mImageInfo.size() == 1) {
                gridWidth = (singleImageSize > totalWidth && totalWidth > 0) || singleImageSize <= 0 ? totalWidth : singleImageSize;
                gridHeight = (int) (gridWidth / singleImageRatio);
                if (gridHeight > singleImageSize && singleImageSize > 0) {
                    float ratio = singleImageSize * 1.0f / gridHeight;
                    gridWidth = (int) (gridWidth * ratio);
                    gridHeight = singleImageSize;
                }
            } else {
                gridWidth = gridHeight = Math.max(0, (totalWidth - gridSpacing * 2) / 3);
            }
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImageInfo == null) {
            return;
        }
        int childCount = Math.min(getChildCount(), mImageInfo.size());
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int rowNum = i / columnCount;
            int columnNum = i % columnCount;
            int left = (gridWidth + gridSpacing) * columnNum + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * rowNum + getPaddingTop();
            child.layout(left, top, left + gridWidth, top + gridHeight);
            if (mImageLoader != null && child instanceof ImageView) {
                mImageLoader.onDisplayImage(getContext(), (ImageView) child, mImageInfo.get(i).thumbnailUrl);
            }
        }
    }

    /** Sets the adapter and rebuilds the grid from its ImageInfo list. */
    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> imageInfo = adapter == null ? null : adapter.getImageInfo();
        if (imageInfo == null || imageInfo.isEmpty()) {
            setVisibility(GONE);
            mImageInfo = null;
            removeAllViews();
            return;
        }
        setVisibility(VISIBLE);

        int imageCount = imageInfo.size();
        if (maxImageSize > 0 && imageCount > maxImageSize) {
            imageInfo = imageInfo.subList(0, maxImageSize);
            imageCount = imageInfo.size();
        }
        rowCount = imageCount / 3 + (imageCount % 3 == 0 ? 0 : 1);
        columnCount = 3;
        if (imageCount < 3) {
            columnCount = imageCount;
        } else if (imageCount == 4) {
            rowCount = 2;
            columnCount = 2;
        }

        if (imageCount == 1 && mImageLoader != null) {
            Bitmap cached = mImageLoader.getCacheImage(imageInfo.get(0).thumbnailUrl);
            if (cached != null && cached.getWidth() > 0 && cached.getHeight() > 0) {
                singleImageRatio = cached.getWidth() * 1.0f / cached.getHeight();
            } else {
                singleImageRatio = 1.0f;
            }
        }

        // Reuse the image views already made, add or drop the difference.
        for (int i = 0; i < imageCount; i++) {
            ImageView imageView = getImageView(i);
            if (imageView == null) {
                return;
            }
            if (i < getChildCount()) {
                if (getChildAt(i) != imageView) {
                    removeViewAt(i);
                    addView(imageView, i, generateDefaultLayoutParams());
                }
            } else {
                addView(imageView, generateDefaultLayoutParams());
            }
        }
        while (getChildCount() > imageCount) {
            removeViewAt(getChildCount() - 1);
        }

        int total = adapter.getImageInfo().size();
        for (int i = 0; i < imageCount; i++) {
            ImageView child = (ImageView) getChildAt(i);
            if (child instanceof MoreImageView) {
                ((MoreImageView) child).setMoreNum(i == imageCount - 1 && total > imageCount ? total - imageCount : 0);
            }
        }
        mImageInfo = imageInfo;
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        ImageView imageView;
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = new MoreImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        mAdapter.onImageItemClick(getContext(), NineGridView.this, position, mAdapter.getImageInfo());
                    }
                }
            });
            imageViews.add(imageView);
        }
        return imageView;
    }

    public void setGridSpacing(int spacing) {
        gridSpacing = spacing;
    }

    public void setSingleImageSize(int maxImageSize) {
        singleImageSize = maxImageSize;
    }

    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
    }

    public void setMaxSize(int maxSize) {
        maxImageSize = maxSize;
    }

    public int getMaxSize() {
        return maxImageSize;
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public interface ImageLoader {

        /** Loads url into imageView. */
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** Returns a cached bitmap of url, or null; used to size a single picture. */
        Bitmap getCacheImage(String url);
    }

    /** Grid cell: an ImageView that can draw a "+N" mask over itself. */
    private static class MoreImageView extends ImageView {

        private int moreNum;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MoreImageView(Context context) {
            super(context);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, context.getResources().getDisplayMetrics()));
        }

        void setMoreNum(int moreNum) {
            this.moreNum = moreNum;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (moreNum > 0) {
                canvas.drawColor(0x88000000);
                float baseY = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
                canvas.drawText("+" + moreNum, getWidth() / 2f, baseY, textPaint);
            }
        }
    }
}
