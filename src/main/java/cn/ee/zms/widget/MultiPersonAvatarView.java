/*
 * Lays out a row of circular avatars that overlap one another inside a FrameLayout. setData
 * discards all existing children and adds one image view per URL, with images loaded through
 * GlideUtils. Each view is shifted by a left margin so that neighbors overlap by a fixed amount. A
 * click listener is attached to each avatar only if one was set before setData.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.utils.GlideUtils;

import java.util.List;

/**
 * 多人头像 组合布局
 */
public class MultiPersonAvatarView extends FrameLayout {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int itemWidth;//每个子View的大小
    private int overlapWidth;//两个子view之间相互叠加的大小
    private int avatarStrokeColor;//头像默认描边色
    private int avatarStrokeSize;//头像描边大小


    public MultiPersonAvatarView(Context context) {
        this(context, null);
    }

    public MultiPersonAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPersonAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // These sizes are in dp and are converted with dp2px where they are used.
        itemWidth = 20;
        overlapWidth = 4;
        avatarStrokeSize = 2;
        avatarStrokeColor = R.color.colorWhite;
    }

    public void setData(List<String> avatars) {
        removeAllViews();
        // A null or empty list leaves the view empty, because the children were already removed.
        if (avatars == null || avatars.size() == 0) return;

        for (int i = 0; i < avatars.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // The listener is read at setData time; setting it later has no effect on avatars
            // already added.
            if (onItemClickListener != null) {
                int finalI = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the avatar index and always null as the second argument.
                        onItemClickListener.OnItemClick(finalI, null);
                    }
                });
            }
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(dp2px(getContext(), itemWidth), dp2px(getContext(), itemWidth));
            GlideUtils.loadCircle(getContext(), imageView, avatars.get(i));
            // Each avatar starts itemWidth minus overlapWidth after the previous one: at density
            // 2, avatar 2 gets 40*2 - 8*2 = 64 px, so neighbors overlap by 8 px. Both terms are
            // rounded separately before subtracting.
            layoutParams.leftMargin = (dp2px(getContext(), itemWidth)) * i - (dp2px(getContext(), overlapWidth)) * i;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_transparent_bg_round));
            // The 1 dp padding leaves a ring of the background drawable visible around the image.
            imageView.setPadding(dp2px(getContext(), 1), dp2px(getContext(), 1), dp2px(getContext(), 1), dp2px(getContext(), 1));
            addView(imageView);
        }


    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest integer, e.g. 4 dp at
     * density 2.625 is 10.5 and becomes 11.
     */
    public static int dp2px(Context ctx, float dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    interface OnItemClickListener {
        void OnItemClick(int position, Object obj);
    }


}
