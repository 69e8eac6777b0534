/*
 * Turns one wake-up engine callback into a value object. parseJson keeps the callback name and the
 * raw JSON, then reads errorCode and errorDesc, and reads the wake word only when errorCode is 0.
 */
package cn.ee.zms.baiduAI.wakeup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音唤醒回调结果：解析唤醒引擎回调的 JSON（word、errorCode、errorDesc）
 */
public class WakeUpResult {
    /**
     * 回调名称
     */
    private String name;
    /**
     * 原始 JSON
     */
    private String origalJson;
    /**
     * 唤醒词
     */
    private String word;
    private String desc;
    private int errorCode;

    public static WakeUpResult parseJson(String name, String jsonStr) {
        WakeUpResult result = new WakeUpResult();
        result.name = name;
        result.origalJson = jsonStr;
        // A null payload leaves errorCode at 0, so hasError is false even though word stays null.
        if (jsonStr == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt returns 0 for a missing key, so JSON without errorCode counts as success. A
            // parse error is only logged, and the partly filled result is returned.
            result.errorCode = json.optInt("errorCode");
            result.desc = json.optString("errorDesc");
            if (!result.hasError()) {
                result.word = json.optString("word");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    public String getName() {
        return name;
    }

    public String getOrigalJson() {
        return origalJson;
    }

    public String getWord() {
        return word;
    }

    public String getDesc() {
        return desc;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
