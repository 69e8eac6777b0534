/*
 * Event asking the home screen to move to one sub tab of the community tab; receivers read
 * tabIndex, for which only 0 and 1 are defined.
 */
package cn.ee.zms.model.local.event;

/**
 * 首页切换到社区tab内的某个子tab（0 推荐，1 同城）
 */
public class HomeTabChangeEvent {

    private int tabIndex;

    public HomeTabChangeEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
