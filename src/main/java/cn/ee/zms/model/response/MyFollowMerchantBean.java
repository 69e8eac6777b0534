/*
 * Holds one merchant from the user's followed list: id, name, avatar, address and heat value. It
 * is a smaller record than the merchant detail bean, with no images, phone, coordinates or follow
 * state.
 */
package cn.ee.zms.model.response;

/**
 * 我关注的商家列表条目
 */
public class MyFollowMerchantBean {

    private String merchantId; //商家id
    private String name; //商家名称
    private String img; //商家头像
    private String address; //地址
    /**
     * The heat value is text, as in the other merchant beans, and has to be parsed for any numeric
     * use.
     */
    private String hot; //热度值

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
