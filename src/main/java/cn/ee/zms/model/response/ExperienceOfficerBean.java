/*
 * Holds one row of the local experience-officer ranking as plain strings: the member's id, name
 * and avatar, a heat value, an optional certification label and a follow flag, each read and
 * written through a getter and setter pair.
 */
package cn.ee.zms.model.response;

public class ExperienceOfficerBean {
    /**
     * 体验官排行 (get_localCity_expOfficerRank) 的一行
     * hot : 热度值 (直接显示)
     * certification : 认证/标签, 空则不显示
     * focusSts : 1 已关注, 其他未关注
     */
    private String memId;
    private String nickName;
    private String avatarUrl;
    private String hot;
    private String certification;
    /**
     * Compared as text, so only exactly "1" means followed; "01", "true" or null all read as not
     * followed.
     */
    private String focusSts;

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getFocusSts() {
        return focusSts;
    }

    public void setFocusSts(String focusSts) {
        this.focusSts = focusSts;
    }
}
