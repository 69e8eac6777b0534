/*
 * Holds an image, button text, a jump target and inviter fields with an invite code and
 * description. The jump target uses the same HomeDataRes.BoardsBean.BodyBean.JumpBean type as
 * HomeDialogInfoBean and IndexDataExtendResp, so a change to that nested class reaches all three.
 * Every member is a plain accessor that stores what it is given without checks.
 */
package cn.ee.zms.model.response;

public class AssistanceBean {

    /**
     * Not covered by the sample block below, unlike the fields after it. Null until set.
     */
    private String img;

    private String btnText;
    /**
     * act : {"url":"示例值","isOpen":true,"jumpType":"示例值","icon":"示例值","displayName":"示例值"}
     * inviter_memId : 13
     * inviter_avatarUrl : 13
     * inviter_nickname : 微信用户
     * inviteCode : qh10000000000
     * inviteDescribe : 您的好友邀请您分享价值168的好华福报,轻音乐,中草药香茶
     */

    private HomeDataRes.BoardsBean.BodyBean.JumpBean act;
    /**
     * Kept as String although the sample shows a bare number, so both numeric and text ids fit.
     * Compare it with equals, not ==. The underscored inviter_ names mirror the sample keys letter
     * for letter.
     */
    private String inviter_memId;
    private String inviter_avatarUrl;
    private String inviter_nickname;
    private String inviteCode;
    /**
     * Free text, stored as given and not trimmed or length-checked.
     */
    private String inviteDescribe;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
        return act;
    }

    public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
        this.act = act;
    }

    public String getInviter_memId() {
        return inviter_memId;
    }

    public void setInviter_memId(String inviter_memId) {
        this.inviter_memId = inviter_memId;
    }

    public String getInviter_avatarUrl() {
        return inviter_avatarUrl;
    }

    public void setInviter_avatarUrl(String inviter_avatarUrl) {
        this.inviter_avatarUrl = inviter_avatarUrl;
    }

    public String getInviter_nickname() {
        return inviter_nickname;
    }

    public void setInviter_nickname(String inviter_nickname) {
        this.inviter_nickname = inviter_nickname;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteDescribe() {
        return inviteDescribe;
    }

    public void setInviteDescribe(String inviteDescribe) {
        this.inviteDescribe = inviteDescribe;
    }
}
