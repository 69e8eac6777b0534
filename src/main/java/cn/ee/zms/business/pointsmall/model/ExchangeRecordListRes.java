/*
 * Carries one points-exchange record as six plain string fields with getters and setters and no
 * logic, so every value is stored and returned exactly as set, with no parsing, defaults or
 * validation.
 */
package cn.ee.zms.business.pointsmall.model;

/**
 * 积分兑换记录（getExchangeRecordList）
 */
public class ExchangeRecordListRes {
    private String orderId; //订单id，实物查看物流用
    private String title; //商品名
    private String img_url; //商品图
    private String created; //兑换时间
    /**
     * Kept as raw text; nothing in this class links virtual_code to a particular item_type value,
     * so callers decide which of the two to show.
     */
    private String item_type; //虚拟 / 实物
    private String virtual_code; //虚拟商品兑换码

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getVirtual_code() {
        return virtual_code;
    }

    public void setVirtual_code(String virtual_code) {
        this.virtual_code = virtual_code;
    }
}
