/*
 * Holds the state of one tab entry: a title, an optional message, whether the tab is selected, and
 * an icon as either an int resource id or a URL string. Every field is a plain mutable property
 * with a getter and setter, and a field no constructor sets starts as null, false or 0.
 */
package cn.ee.zms.business.main.model;

public class CommunityTabItem {

    private String title;
    private String msg;
    private boolean selected;
    private int tabIconResId;
    private String tabIconUrl;

    /**
     * Leaves every field at its default, so callers fill the item through the setters.
     */
    public CommunityTabItem() {
    }

    public CommunityTabItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public CommunityTabItem(String title, int tabIconResId, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTabIconResId() {
        return tabIconResId;
    }

    public void setTabIconResId(int tabIconResId) {
        this.tabIconResId = tabIconResId;
    }

    public String getTabIconUrl() {
        return tabIconUrl;
    }

    public void setTabIconUrl(String tabIconUrl) {
        this.tabIconUrl = tabIconUrl;
    }
}
