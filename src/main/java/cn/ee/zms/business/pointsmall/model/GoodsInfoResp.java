/*
 * Holds the details of one points-mall item as five string fields with plain accessors; values
 * pass through unchanged, so any numeric or flag meaning is left to the caller.
 */
package cn.ee.zms.business.pointsmall.model;

/**
 * 积分商品详情（search_score_goods）
 */
public class GoodsInfoResp {
    private String title; //商品名
    private String img_url; //商品图
    /**
     * A String, not a number, so comparing or subtracting points needs an explicit parse, and that
     * parse throws on null, empty or non-numeric text.
     */
    private String score; //所需积分
    private String remark_info; //备注输入框提示
    private String code_sts; //1 需要上传图片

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
