/*
 * Static helpers that build and immediately show pickers from the pickerview library in one shared
 * style: theme-colored submit, gray cancel, and 16-size title and content text. The time picker
 * hands the selection straight to the caller's listener. The options picker shows a single column
 * and converts the chosen index back to its string.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.view.View;

import cn.ee.zms.R;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.List;

public class Picker {


    public static void showTimePicker(Context context, String title, OnTimeSelectListener timeSelectListener) {
        // Only sizes and colors are set here, so the shown fields and the date range are the
        // builder's defaults.
        TimePickerBuilder builder = new TimePickerBuilder(context, timeSelectListener)
                .setTitleText(title)
                .setSubCalSize(14)
                .setTitleSize(16)
                .setSubmitColor(context.getResources().getColor(R.color.colorTheme))
                .setCancelColor(context.getResources().getColor(R.color.colorTextGray))
                .setDividerColor(context.getResources().getColor(R.color.colorLineItem))
                .setTextColorCenter(context.getResources().getColor(R.color.colorTextBlack))
                .setContentTextSize(16);
        TimePickerView pv = builder.build();
        pv.show();
    }

    /**
     * Each call builds a new picker; nothing is cached between calls.
     */
    public static void showOptiosPicker(Context context, String title, List<String> options,OnSelectListener onSelectListener) {
        OptionsPickerView pview = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (onSelectListener != null) {
                    // Only the first-column index is used, since setPicker receives a single list;
                    // the listener gets the string at that index.
                    onSelectListener.onOptionsSelect(options.get(options1));
                }
            }
        })
                .setTitleText(title)
                .setSubCalSize(14)
                .setTitleSize(16)
                .setSubmitColor(context.getResources().getColor(R.color.colorTheme))
                .setCancelColor(context.getResources().getColor(R.color.colorTextGray))
                .setDividerColor(context.getResources().getColor(R.color.colorLineItem))
                .setTextColorCenter(context.getResources().getColor(R.color.colorTextBlack))
                .setContentTextSize(16)
                .build();
        pview.setPicker(options);
        pview.show();
    }

    public interface OnSelectListener {
        void onOptionsSelect(String pickerValue);
    }

}
