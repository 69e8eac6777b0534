/*
 * Stand-in for ShadowLayout (com.lihang.ShadowLayout): a plain FrameLayout. It lays out its
 * children like a FrameLayout and draws no shadow, corners or stroke; none of the library's
 * hl_* XML attributes are read.
 */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
