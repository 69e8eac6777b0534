/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener): called
 * when the user confirms an OptionsPickerView, with the chosen index of each wheel (0 for wheels
 * that are not used).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
