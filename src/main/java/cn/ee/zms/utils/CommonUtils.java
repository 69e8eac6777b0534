/*
 * Null-safe list emptiness checks; a null list always counts as empty.
 */
package cn.ee.zms.utils;

import java.util.List;

public class CommonUtils {
    public static boolean listIsNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    public static boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
