/*
 * Carries the detail record for either a merchant or an association. Both id fields exist so one
 * type can serve either kind of entry; the other fields give name, pictures, contact, location and
 * follow state. It is a plain data holder with getters and setters and no validation.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 商家 / 协会详情（getMerchantInfo、getAssociateInfo 返回列表的第一项）
 */
public class MerchantInfoBean {

    private String merchantId; //商家id
    private String associationId; //协会id
    private String name; //名称
    private String img; //头像
    private List<String> imgs; //商家图片
    private String address; //地址
    private String phone; //电话
    /**
     * The heat value is kept as a String, so callers that sort on it or do arithmetic with it must
     * parse it themselves.
     */
    private String hot; //热度值
    /**
     * Longitude and latitude are Strings, not numbers, and must be parsed before numeric use, e.g.
     * "116.40" to a double. A null value makes Double.parseDouble throw NullPointerException, and
     * an empty one makes it throw NumberFormatException.
     */
    private String posLon; //经度
    private String posLat; //纬度
    /**
     * Only "1" is documented. The comparison is on text, so null and "0" both differ from "1".
     */
    private String focusSts; //是否已关注：1 已关注

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getPosLon() {
        return posLon;
    }

    public void setPosLon(String posLon) {
        this.posLon = posLon;
    }

    public String getPosLat() {
        return posLat;
    }

    public void setPosLat(String posLat) {
        this.posLat = posLat;
    }

    public String getFocusSts() {
        return focusSts;
    }

    public void setFocusSts(String focusSts) {
        this.focusSts = focusSts;
    }
}
