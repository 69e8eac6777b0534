/*
 * Event asking the community list at tabIndex to scroll back to its top; receivers ignore events
 * for other tabs.
 */
package cn.ee.zms.model.local.event;

/**
 * 社区页点击tab空白处，对应列表滚动到顶部
 */
public class ListScrollToTopEvent {

    private int tabIndex;

    public ListScrollToTopEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
