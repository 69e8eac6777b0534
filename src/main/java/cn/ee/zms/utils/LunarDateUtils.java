/*
 * Builds display strings for today's Chinese lunar date with the lunar calendar library. Each call
 * makes a new Lunar for the current moment, so nothing is cached between calls.
 */
package cn.ee.zms.utils;

import com.nlf.calendar.Lunar;

public class LunarDateUtils {

    private static final String TAG = "LunarDateUtils";

    /**
     * @return 干支
     */
    public static String getCurrentGanZhiDate() {
        Lunar lunar = new Lunar();
        // Year in stem-branch form followed by 年, then the Chinese month name with 月, then the
        // Chinese day name.
        return lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    public static String getCurrentChineseDate() {
        Lunar lunar = new Lunar();
        return lunar.getYearInChinese() + lunar.getMonthInChinese() + lunar.getDayInChinese();
    }

    public static String getCurrentSolarTerms(){
        Lunar lunar = new Lunar();
        return lunar.getJieQi();
    }
}
