/*
 * A TextView that rescales its compound drawables to a configured width and height. The two sizes
 * come from layout attributes looked up by name. Each drawable passed to setCompoundDrawables or
 * setCompoundDrawablesRelative has its bounds reset by resize before it reaches the superclass.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可指定四周图标（drawableLeft/Top/Right/Bottom/Start/End）尺寸的 TextView
 * 布局中用 app:drawableWidth、app:drawableHeight 指定图标宽高（需在 attrs.xml 中声明这两个 dimension 属性）；
 * 未指定时与普通 TextView 相同，按图标原始大小显示。只给出一个时按图标原始比例计算另一个。
 */
public class CustomTextView extends AppCompatTextView {
    private int drawableWidth;
    private int drawableHeight;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The attributes are looked up by name at runtime rather than through generated
            // styleable arrays, so the class compiles even where they are not declared, and both
            // then read as 0.
            drawableWidth = readDimension(context, attrs, "drawableWidth");
            drawableHeight = readDimension(context, attrs, "drawableHeight");
        }
        applyDrawableSize();
    }

    /**
     * 按属性名读取应用内声明的尺寸属性，未声明或未设置时返回 0
     */
    private static int readDimension(Context context, AttributeSet attrs, String name) {
        // getIdentifier returns 0 when no attr of that name exists in the app package.
        int attrId = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrId == 0) {
            return 0;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{attrId});
        try {
            return ta.getDimensionPixelSize(0, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        resize(left);
        resize(top);
        resize(right);
        resize(bottom);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        resize(start);
        resize(top);
        resize(end);
        resize(bottom);
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    /**
     * 构造时父类已设置过图标（那时尺寸尚未读取），读取尺寸后重新设置一次
     */
    private void applyDrawableSize() {
        if (drawableWidth <= 0 && drawableHeight <= 0) {
            return;
        }
        Drawable[] relative = getCompoundDrawablesRelative();
        // Drawables set as start or end are applied again through the relative setter so they keep
        // their direction-aware placement; otherwise the absolute set is applied again. Both paths
        // pass through resize.
        if (relative[0] != null || relative[2] != null) {
            setCompoundDrawablesRelative(relative[0], relative[1], relative[2], relative[3]);
        } else {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    private void resize(Drawable drawable) {
        if (drawable == null || (drawableWidth <= 0 && drawableHeight <= 0)) {
            return;
        }
        int width = drawableWidth;
        int height = drawableHeight;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A missing side is derived from the drawable's aspect ratio: height 48 with a 32×16
        // drawable gives width 48×32/16 = 96. With no usable intrinsic size the missing side
        // copies the other, which gives a square.
        if (width <= 0) {
            width = intrinsicHeight > 0 ? height * Math.max(intrinsicWidth, 0) / intrinsicHeight : height;
        }
        if (height <= 0) {
            height = intrinsicWidth > 0 ? width * Math.max(intrinsicHeight, 0) / intrinsicWidth : width;
        }
        // Bounds are set directly, so the superclass draws the drawable at this size instead of
        // its intrinsic one.
        drawable.setBounds(0, 0, width, height);
    }
}
