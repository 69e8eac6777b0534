/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): a one-wheel
 * options picker. setPicker gives the items (shown with toString()); confirm calls
 * OnOptionsSelectListener with the chosen index as options1 (options2 and options3 are 0, as
 * there is no second or third wheel). With no items, confirm reports nothing.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1Items = new ArrayList<>();
    private NumberPicker mWheel1;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        mOptions1Items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        if (mWheel1 != null) {
            fillWheel();
        }
    }

    @Override
    protected void initWheels() {
        mWheel1 = newWheel();
        mWheel1.setWrapSelectorWheel(false);
        fillWheel();
    }

    private void fillWheel() {
        int size = mOptions1Items.size();
        String[] labels = new String[Math.max(1, size)];
        for (int i = 0; i < size; i++) {
            T item = mOptions1Items.get(i);
            labels[i] = item == null ? "" : item.toString();
        }
        if (size == 0) {
            labels[0] = "";
        }
        mWheel1.setDisplayedValues(null);
        mWheel1.setMinValue(0);
        mWheel1.setMaxValue(labels.length - 1);
        mWheel1.setDisplayedValues(labels);
        mWheel1.setValue(0);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener == null || mOptions1Items.isEmpty()) {
            return;
        }
        mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(), 0, 0, null);
    }
}
