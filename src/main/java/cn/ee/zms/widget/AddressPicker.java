/*
 * Loads a province, city and district tree from a bundled JSON asset on a background thread and
 * shows it as a bottom dialog with three linked NumberPicker wheels. loadData flattens the ordered
 * map into three parallel lists indexed by province, then city, then district. A main-thread
 * Handler sets isReady once loading finishes, and show does nothing before then. Changing a wheel
 * repopulates the wheels to its right. Confirming stores the three indices, so the next show
 * reopens at the same place, and then passes the joined address string to the listener.
 */
package cn.ee.zms.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ee.zms.R;
import cn.ee.zms.utils.AssetsUtils;
import cn.ee.zms.utils.DisplayUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区三级选择器
 * 数据来自 assets/pca.json（{省:{市:[区,...]}}），创建时在后台线程读取，读取完成后 isReady 为 true。
 * 选择结果为 "省 市 区"（空格分隔；直辖市的"市辖区"、"县"这一级省略）
 */
public class AddressPicker {
    private static final String DATA_FILE = "pca.json";

    /**
     * 数据是否已加载完成，未完成时不要调用 show
     */
    public volatile boolean isReady = false;

    private final Activity activity;
    /**
     * Index i of provinces, cities and districts always refers to the same province; the three
     * lists are filled together in loadData and must stay aligned.
     */
    private final List<String> provinces = new ArrayList<>();
    /**
     * 每个省的城市
     */
    private final List<List<String>> cities = new ArrayList<>();
    /**
     * 每个省每个城市的区县
     */
    private final List<List<List<String>>> districts = new ArrayList<>();

    /**
     * Indices of the last confirmed choice; they start at 0 and are written only by the confirm
     * button.
     */
    private int selectedProvince;
    private int selectedCity;
    private int selectedDistrict;

    public AddressPicker(Activity activity) {
        this.activity = activity;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parsing runs off the UI thread and only the ready flag is posted back to the
                // main looper, so show, which reads it on the main thread, sees true only after
                // the lists are fully built.
                final boolean loaded = loadData();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isReady = loaded;
                    }
                });
            }
        }).start();
    }

    private boolean loadData() {
        try {
            String json = AssetsUtils.getJson(DATA_FILE);
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            // LinkedHashMap keeps the JSON key order, so the wheels list entries in the file's
            // order rather than in hash order.
            LinkedHashMap<String, LinkedHashMap<String, List<String>>> data = new Gson().fromJson(json,
                    new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                    }.getType());
            if (data == null || data.isEmpty()) {
                return false;
            }
            for (Map.Entry<String, LinkedHashMap<String, List<String>>> province : data.entrySet()) {
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityDistricts = new ArrayList<>();
                if (province.getValue() != null) {
                    for (Map.Entry<String, List<String>> city : province.getValue().entrySet()) {
                        cityNames.add(city.getKey());
                        // A null district list is replaced with an empty one so later code can
                        // call isEmpty and get without null checks; a null city map likewise
                        // yields an empty city list for that province.
                        cityDistricts.add(city.getValue() == null ? new ArrayList<String>() : city.getValue());
                    }
                }
                provinces.add(province.getKey());
                cities.add(cityNames);
                districts.add(cityDistricts);
            }
            // Any read or parse error is logged and reported as not loaded, which leaves isReady
            // false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 弹出选择器
     *
     * @param title    标题
     * @param listener 点击"确定"后回调选择结果
     */
    public void show(String title, final OnSelectListener listener) {
        // Also skipped when the activity is finishing, so no dialog window is attached to an
        // activity that is going away.
        if (!isReady || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtils.dp2px(activity, 15);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 标题栏：取消  标题  确定
        RelativeLayout titleBar = new RelativeLayout(activity);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView cancelTv = createTitleText("取消", ContextCompat.getColor(activity, R.color.colorTextGray));
        TextView titleTv = createTitleText(title, ContextCompat.getColor(activity, R.color.colorTextBlack));
        TextView confirmTv = createTitleText("确定", ContextCompat.getColor(activity, R.color.colorTheme));
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(cancelTv, leftLp);
        titleBar.addView(titleTv, centerLp);
        titleBar.addView(confirmTv, rightLp);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 三列滚轮
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provincePicker = createPicker();
        final NumberPicker cityPicker = createPicker();
        final NumberPicker districtPicker = createPicker();
        LinearLayout.LayoutParams wheelLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provincePicker, wheelLp);
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(wheelLp));
        wheels.addView(districtPicker, new LinearLayout.LayoutParams(wheelLp));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Wheels open at the previously confirmed indices, which came from these same pickers over
        // the same data.
        setValues(provincePicker, provinces, selectedProvince);
        setValues(cityPicker, cities.get(selectedProvince), selectedCity);
        setValues(districtPicker, districts.get(selectedProvince).get(selectedCity), selectedDistrict);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city wheel to its first city and refills the district
                // wheel with that city's districts.
                setValues(cityPicker, cities.get(newVal), 0);
                setValues(districtPicker, districts.get(newVal).get(0), 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Districts are looked up with the province wheel's current value, not
                // selectedProvince, because the province may have changed in this dialog without
                // being confirmed.
                setValues(districtPicker, districts.get(provincePicker.getValue()).get(newVal), 0);
            }
        });

        cancelTv.setOnClickListener(v -> dialog.dismiss());
        confirmTv.setOnClickListener(v -> {
            selectedProvince = provincePicker.getValue();
            selectedCity = cityPicker.getValue();
            List<String> districtList = districts.get(selectedProvince).get(selectedCity);
            // An empty district list shows a single blank entry, so its picker value carries no
            // meaning and 0 is stored instead.
            selectedDistrict = districtList.isEmpty() ? 0 : districtPicker.getValue();
            dialog.dismiss();
            if (listener != null) {
                listener.onSelect(buildAddress(selectedProvince, selectedCity, selectedDistrict));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and full width at the bottom make the white root
            // layout appear as a bottom sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private String buildAddress(int p, int c, int d) {
        StringBuilder sb = new StringBuilder(provinces.get(p));
        String city = cities.get(p).get(c);
        // These two city names are dropped from the result, so 北京市, 市辖区, 东城区 gives "北京市 东城区".
        if (!"市辖区".equals(city) && !"县".equals(city)) {
            sb.append(" ").append(city);
        }
        List<String> districtList = districts.get(p).get(c);
        // With no districts the result has only the province and the city, two parts instead of
        // three.
        if (!districtList.isEmpty()) {
            sb.append(" ").append(districtList.get(d));
        }
        return sb.toString();
    }

    private TextView createTitleText(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    private NumberPicker createPicker() {
        NumberPicker picker = new NumberPicker(activity);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the keyboard; wrapping is off so the wheel stops at its first and last item.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /**
     * 更换滚轮内容；列表为空时显示一个空白项
     */
    private static void setValues(NumberPicker picker, List<String> values, int selected) {
        // NumberPicker needs at least one displayed value for its 0..max range, so an empty list
        // becomes one blank entry with max 0.
        String[] array = values.isEmpty() ? new String[]{" "} : values.toArray(new String[0]);
        // 先清空显示值再改范围，否则新范围可能超出旧数组长度
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(array.length - 1);
        picker.setDisplayedValues(array);
        // The requested index is clamped into range: asking for 5 with three values selects index
        // 2, and a negative request selects 0.
        picker.setValue(Math.max(0, Math.min(selected, array.length - 1)));
        // Wrapping is set off again after the range changes so the wheel keeps stopping at its
        // ends.
        picker.setWrapSelectorWheel(false);
    }

    /**
     * Receives the space-joined address from the confirm button, on the main thread.
     */
    public interface OnSelectListener {
        void onSelect(String address);
    }
}
