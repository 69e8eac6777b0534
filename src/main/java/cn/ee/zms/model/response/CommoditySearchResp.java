/*
 * One product returned by a search: alias, title, image, current price in fen and original price.
 * Because the two prices use different forms, each must be formatted on its own path.
 */
package cn.ee.zms.model.response;

public class CommoditySearchResp {
    /**
     * 商品搜索结果 (get_recommendItems) 的一条商品
     * price : 现价, 单位分
     * origin : 原价 (直接显示)
     * alias : 有赞商品alias, 拼到商品详情地址后
     */
    private String alias;
    private String title;
    private String image;
    /**
     * Divide by 100 for display: "1990" becomes 19.90; passing it through unconverted would show a
     * price a hundred times too high.
     */
    private String price;
    /**
     * Shown as given, so the cent conversion used for price must not be applied here.
     */
    private String origin;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
