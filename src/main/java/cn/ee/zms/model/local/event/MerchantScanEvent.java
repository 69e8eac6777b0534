/*
 * Event asking pages to refresh after a merchant scan; it carries the originating page's class
 * name so a receiver can tell whether the scan came from itself.
 */
package cn.ee.zms.model.local.event;

/**
 * 商家扫码核销任务后刷新页面，pageSource 为发起页面的类名
 */
public class MerchantScanEvent {

    private String pageSource;

    public MerchantScanEvent(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
