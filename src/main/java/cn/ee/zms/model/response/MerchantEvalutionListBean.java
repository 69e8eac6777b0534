/*
 * Holds one review shown on a merchant detail page: who wrote it, the text, its images, when it
 * was posted and whether the viewer follows the reviewer. Every field is a plain String or a list
 * of Strings, and there is no logic beyond getters and setters.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 商家详情 评价列表条目
 */
public class MerchantEvalutionListBean {

    private String memId; //评价人id
    private String nickname; //评价人昵称
    private String avatarUrl; //评价人头像
    private String comment; //评价内容
    /**
     * Null until the setter runs. The getter returns this same list reference, not a copy, so a
     * caller that edits the returned list changes the bean.
     */
    private List<String> imgs; //评价图片
    private String updateTime; //评价时间
    /**
     * Compared as text, so "1" and the number 1 are not the same thing.
     */
    private String focusSts; //是否已关注评价人：0 未关注，1 已关注

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFocusSts() {
        return focusSts;
    }

    public void setFocusSts(String focusSts) {
        this.focusSts = focusSts;
    }
}
