/*
 * Holds the sign-in status as three strings and a list of strings, with plain accessors and no
 * logic.
 */
package cn.ee.zms.business.pointsmall.model;

import java.util.List;

/**
 * 签到状态（getSignData）
 */
public class SignStateBean {
    private String text; //签到说明
    private String signDays; //已连续签到天数
    /**
     * A string flag, so a check must compare text, for example "0".equals(signToday), which also
     * copes with null.
     */
    private String signToday; //0 今天未签到
    /**
     * Null until set; the getter returns the stored reference itself.
     */
    private List<String> scores; //每天签到可得积分

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSignDays() {
        return signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public String getSignToday() {
        return signToday;
    }

    public void setSignToday(String signToday) {
        this.signToday = signToday;
    }

    public List<String> getScores() {
        return scores;
    }

    public void setScores(List<String> scores) {
        this.scores = scores;
    }
}
