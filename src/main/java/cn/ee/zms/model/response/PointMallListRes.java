/*
 * Describes one points-mall item: id, title, image, price in points, an optional original price,
 * stock, item kind, an order note, and a flag for the image section on the order page. All values
 * are stored as Strings, and the object moves between screens whole.
 */
package cn.ee.zms.model.response;

import java.io.Serializable;

/**
 * 积分商城商品；作为 Intent extra "commodity" 传给 ConfirmOrderActivity，故实现 Serializable。
 */
public class PointMallListRes implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing, renaming or retyping a field changes that id, and a copy serialized under the old
     * shape then fails to load.
     */
    private String redeem_id; //商品id
    private String title; //商品名称
    private String img_url; //商品图片
    /**
     * The points price is text, so comparing it with a balance means parsing it first, e.g. "500"
     * to 500.
     */
    private String score; //所需积分
    /**
     * The note says an empty value hides the original price. Null needs its own check, because
     * nothing here sets a default.
     */
    private String original_score; //原价积分，空则不显示
    private String num; //库存
    /**
     * Matched by exact text, so any value other than those two strings matches neither kind.
     */
    private String item_type; //商品类型："虚拟" 或 "实物"
    private String remark_info; //下单备注提示
    private String code_sts; //1 时下单页显示图片区

    public String getRedeem_id() {
        return redeem_id;
    }

    public void setRedeem_id(String redeem_id) {
        this.redeem_id = redeem_id;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOriginal_score() {
        return original_score;
    }

    public void setOriginal_score(String original_score) {
        this.original_score = original_score;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getRemark_info() {
        return remark_info;
    }

    public void setRemark_info(String remark_info) {
        this.remark_info = remark_info;
    }

    public String getCode_sts() {
        return code_sts;
    }

    public void setCode_sts(String code_sts) {
        this.code_sts = code_sts;
    }
}
