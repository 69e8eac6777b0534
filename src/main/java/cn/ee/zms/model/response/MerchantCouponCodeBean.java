/*
 * Pairs a scan action string with a ticket code; both are plain text with unchecked accessors.
 */
package cn.ee.zms.model.response;

public class MerchantCouponCodeBean {

    /**
     * Null until set; nothing here checks its form.
     */
    private String scanAct;
    private String electicketCode;

    public String getElecticketCode() {
        return electicketCode;
    }

    public void setElecticketCode(String electicketCode) {
        this.electicketCode = electicketCode;
    }

    public String getScanAct() {
        return scanAct;
    }

    public void setScanAct(String scanAct) {
        this.scanAct = scanAct;
    }
}
