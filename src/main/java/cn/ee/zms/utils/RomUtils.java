/*
 * Maps the device's brand and manufacturer strings to one lowercase vendor key, so that branches
 * across several related brand names can test a single value.
 */
package cn.ee.zms.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 手机厂商判断
 */
public class RomUtils {

    /**
     * 手机品牌，小写，归并为 huawei、vivo、xiaomi、oppo、meizu、oneplus 之一，其他品牌原样返回（小写）
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        // Joins brand and manufacturer because either may carry the vendor name: BRAND "HONOR"
        // with MANUFACTURER "HUAWEI" becomes "honor huawei", which matches "huawei".
        String value = (TextUtils.isEmpty(brand) ? "" : brand) + " " + (TextUtils.isEmpty(manufacturer) ? "" : manufacturer);
        value = value.toLowerCase(Locale.ROOT);
        // The checks run in order and the first match wins, so a string that contains two vendor
        // names maps to the earlier one.
        if (value.contains("huawei") || value.contains("honor")) {
            return "huawei";
        }
        if (value.contains("vivo")) {
            return "vivo";
        }
        if (value.contains("xiaomi") || value.contains("redmi")) {
            return "xiaomi";
        }
        if (value.contains("oppo") || value.contains("realme")) {
            return "oppo";
        }
        if (value.contains("meizu")) {
            return "meizu";
        }
        if (value.contains("oneplus")) {
            return "oneplus";
        }
        // With no match, only the brand is returned, lowercased, and an empty brand gives "".
        return TextUtils.isEmpty(brand) ? "" : brand.toLowerCase(Locale.ROOT);
    }
}
