/*
 * Draws outlined text using a second TextView built from the same attributes, whose paint only
 * strokes the glyphs. The stroke is 4 px wide, in the colour from the first StrokeTextView
 * attribute. Measuring copies the current text into it and measures both views with the same
 * specs, and layout gives it the same bounds. Drawing paints the outline first so the normal fill
 * lands on top of it.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.ee.zms.R;

public class StrokeTextView extends AppCompatTextView {
    /**
     * Never added to a view hierarchy. It is measured, laid out and drawn only through this view's
     * own overrides.
     */
    public TextView borderText;
    private int colors;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderText = new TextView(context, attrs);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Index 0 is the first attribute of the StrokeTextView styleable; 0xffffff is used when
        // that attribute is not set.
        colors = typedArray.getColor(0, 0xffffff);
        typedArray.recycle();
        TextPaint textPaint = borderText.getPaint();
        textPaint.setStrokeWidth(4);  //设置描边宽度
        textPaint.setStyle(Paint.Style.STROKE);   //对文字只描边
        borderText.setTextColor(colors);  //设置描边颜色
        // Gravity is copied only here, so a later setGravity call on this view does not reach the
        // outline.
        borderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence textStr = borderText.getText();
        // The text is copied only when it differs, which avoids a redraw request on every measure
        // pass.
        if (textStr == null || !textStr.equals(getText())) {
            borderText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
