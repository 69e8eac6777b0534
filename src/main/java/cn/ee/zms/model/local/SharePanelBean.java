/*
 * One entry of a share panel, built in a single step with an action code, a label and an icon
 * reference. A click handler switches on actionType to decide between sharing, editing and
 * deleting.
 */
package cn.ee.zms.model.local;

/**
 * 分享面板中的一项：动作类型、文字、图标
 */
public class SharePanelBean {
    /**
     * Plain ints with no enum behind them, so a handler must cover -1 along with 0 to 2, and any
     * other value has no defined action.
     */
    private int actionType; //0 微信好友，1 朋友圈，2 编辑，-1 删除
    private String text;
    private int iconResId;

    public SharePanelBean(int actionType, String text, int iconResId) {
        this.actionType = actionType;
        this.text = text;
        this.iconResId = iconResId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
