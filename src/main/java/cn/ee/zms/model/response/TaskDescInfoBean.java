/*
 * Holds one floating text line for the home task center, kept as a single plain string.
 */
package cn.ee.zms.model.response;

public class TaskDescInfoBean {
    /**
     * 首页任务中心悬浮文字 (get_constant conCode=APP-home-flyText), 每条轮流显示
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
