/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a date picker
 * with year (1900-2100), month and day wheels, starting at today; the day wheel follows the
 * month's length. Confirm calls OnTimeSelectListener with the chosen date (time of day kept from
 * when the picker was built). Hours/minutes/seconds wheels, lunar mode and ranges are not offered.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Calendar mDate = Calendar.getInstance();
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    protected void initWheels() {
        mYear = newWheel();
        mYear.setMinValue(START_YEAR);
        mYear.setMaxValue(END_YEAR);
        mYear.setWrapSelectorWheel(false);
        mMonth = newWheel();
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay = newWheel();
        mDay.setMinValue(1);

        int year = Math.max(START_YEAR, Math.min(END_YEAR, mDate.get(Calendar.YEAR)));
        mYear.setValue(year);
        mMonth.setValue(mDate.get(Calendar.MONTH) + 1);
        updateDays();
        mDay.setValue(mDate.get(Calendar.DAY_OF_MONTH));

        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(listener);
        mMonth.setOnValueChangedListener(listener);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(mDay.getValue(), max);
        mDay.setMaxValue(max);
        mDay.setValue(Math.max(1, day));
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar c = (Calendar) mDate.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, mYear.getValue());
        c.set(Calendar.MONTH, mMonth.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, mDay.getValue());
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
    }
}
