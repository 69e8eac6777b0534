/*
 * String helpers: copy text to the clipboard with a confirmation toast, and two checks on whether
 * a string reads as a number.
 */
package cn.ee.zms.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 复制到剪贴板
     *
     * @param context context
     * @param str     文本
     */
    public static void copyText(Context context, String str) {
        ClipboardManager cbm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // "simple text" is only the clip's label; str is the content that gets pasted.
        ClipData myClip = ClipData.newPlainText("simple text", str);
        cbm.setPrimaryClip(myClip);
        ToastUtil.showTextShort("复制成功");
    }


    /**
     * Returns true whenever Double.parseDouble accepts the text, which includes "1e3", " 2.5 "
     * with its spaces trimmed, "NaN" and "Infinity". str must not be null: parseDouble throws
     * NullPointerException for it, and that is not caught here.
     */
    public static boolean isDoubleEx(String str) {
        boolean ret = true;
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;

    }

    public static boolean isInteger(String str) {
        // This check is needed because the pattern's * also matches an empty string.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Only ASCII digits, with no sign and no length limit: "007" and "99999999999999999999"
        // pass, while "-5" and "1.0" fail.
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
