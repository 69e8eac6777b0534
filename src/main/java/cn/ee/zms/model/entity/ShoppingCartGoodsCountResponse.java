/*
 * Carries the cart's item count as text; callers parse it, e.g. for a badge, and must cope with
 * null.
 */
package cn.ee.zms.model.entity;

/**
 * 购物车商品数量（get_yz_cartItemsCount）
 */
public class ShoppingCartGoodsCountResponse {
    private String count; //购物车内商品件数

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
