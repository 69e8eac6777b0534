/*
 * Same shape as ListScrollToTopEvent but a separate type, so search result lists and community
 * lists do not react to each other's taps.
 */
package cn.ee.zms.model.local.event;

/**
 * 搜索结果页点击tab空白处，对应列表滚动到顶部
 */
public class SearchListScrollToTopEvent {

    private int tabIndex;

    public SearchListScrollToTopEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
