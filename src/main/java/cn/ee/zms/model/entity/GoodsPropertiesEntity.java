/*
 * Holds a single product specification value in its one field, v.
 */
package cn.ee.zms.model.entity;

/**
 * 商品规格属性
 */
public class GoodsPropertiesEntity {
    private String v; //规格值

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
