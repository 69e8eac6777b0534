/*
 * Animator evaluator that writes value × fraction, rounded to a whole number, into the TextView
 * passed as endValue, then returns startValue unchanged. With value 250 at fraction 0.5 the text
 * becomes "125".
 */
package cn.ee.zms.widget;

import android.animation.TypeEvaluator;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

public class TextViewEvaluator implements TypeEvaluator {
    private int value = 0;

    public TextViewEvaluator(int value) {
        this.value = value;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        //按动画进度把数值写入 endValue 对应的 TextView
        Logger.e("evaluate------"+(float)value * fraction);
        ((TextView) endValue).setText(new DecimalFormat("#0").format((float)value * fraction));
        return startValue;
    }
}
