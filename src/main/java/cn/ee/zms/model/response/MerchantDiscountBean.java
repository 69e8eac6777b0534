/*
 * Describes one merchant offer or coupon as strings: the offer and its merchant, its text and
 * picture, how many are left and until when, and, for a coupon the member owns, its state, code
 * and the content a merchant scans.
 */
package cn.ee.zms.model.response;

import java.io.Serializable;

/**
 * 商家优惠（优惠券）。商家详情“优惠”列表与“我的优惠券”列表共用；
 * 作为 Intent extra "MerchantDiscount" 传给 DiscountDetailActivity，故实现 Serializable。
 */
public class MerchantDiscountBean implements Serializable {

    private String preferentialId; //优惠id（领取优惠码时提交）
    private String merchantId; //商家id
    private String merchantName; //商家名称
    private String merchantImg; //商家头像
    private String name; //优惠名称
    private String img; //优惠图片
    private String content; //优惠说明
    /**
     * Text, so testing for none left means parsing it; as strings "0" and "00" differ.
     */
    private String countLeft; //剩余数量
    private String expireTime; //限用日期
    /**
     * Compared as text; a value outside the three listed states, such as null, matches none of
     * them.
     */
    private String sts; //我的优惠券状态：0 待使用，1 已使用，-1 已过期
    /**
     * Separate from sts: this flag says whether the offer has been claimed, while sts says what
     * became of an owned coupon. The field name gives the accessor the doubled name getGetSts,
     * which is what callers use.
     */
    private String getSts; //是否已领取：1 已领取
    private String electicketCode; //电子券码
    private String scanAct; //供商家扫描核销的二维码内容

    public String getPreferentialId() {
        return preferentialId;
    }

    public void setPreferentialId(String preferentialId) {
        this.preferentialId = preferentialId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantImg() {
        return merchantImg;
    }

    public void setMerchantImg(String merchantImg) {
        this.merchantImg = merchantImg;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountLeft() {
        return countLeft;
    }

    public void setCountLeft(String countLeft) {
        this.countLeft = countLeft;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getGetSts() {
        return getSts;
    }

    public void setGetSts(String getSts) {
        this.getSts = getSts;
    }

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
