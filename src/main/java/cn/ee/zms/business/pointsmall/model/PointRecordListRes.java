/*
 * Holds one line of the points history as three string fields with plain accessors and no logic.
 */
package cn.ee.zms.business.pointsmall.model;

/**
 * 积分明细（getPointRecordList）
 */
public class PointRecordListRes {
    private String detail; //说明
    private String updatetime; //时间
    /**
     * The sign travels inside the text, for example "-20" for a deduction, so a numeric parse
     * keeps it.
     */
    private String score; //积分变化，负数以 - 开头

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
