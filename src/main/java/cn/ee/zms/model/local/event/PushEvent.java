/*
 * Carries one string, named as JSON text, stored without any parsing.
 */
package cn.ee.zms.model.local.event;

public class PushEvent {

    /**
     * Kept as a raw string; parsing and null handling are left to whoever reads it.
     */
    private String pushDatsJsonStr;

    public PushEvent(String pushDatsJsonStr) {
        this.pushDatsJsonStr = pushDatsJsonStr;
    }

    public String getPushDatsJsonStr() {
        return pushDatsJsonStr;
    }

    public void setPushDatsJsonStr(String pushDatsJsonStr) {
        this.pushDatsJsonStr = pushDatsJsonStr;
    }
}
