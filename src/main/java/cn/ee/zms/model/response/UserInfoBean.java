/*
 * Holds a member's profile as parsed from the user info reply: identity, contact, counters, status
 * flags, badge icons with their captions, an IM signature and the local-city merchants and
 * associations the member belongs to. Nearly every value is a string, so flags compare as text
 * against codes such as "1" and counters need parsing before arithmetic. Field names follow the
 * reply's keys exactly, including underscores and the capitalised IMSig, so renaming them for
 * style breaks binding.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 用户信息（get_mem_info 等，getUserInfo），同时以 Hawk 缓存在 KEY_USER_INFO
 */
public class UserInfoBean {
    private String nickName;
    private String avatarUrl;
    private String cellphone; //绑定的手机号，空表示未绑定
    private String sex;
    private String country; //家乡
    private String brief; //简介
    /**
     * Points kept as text; parse before any arithmetic.
     */
    private String score; //积分
    /**
     * The underscore mirrors the reply key; the getter and setter keep it so binding by field name
     * still works.
     */
    private String exchange_likeCountValid; //可用于兑换的点赞量
    private String memLevel; //等级
    private String focusSts; //是否已关注该用户，1 已关注
    private String chatSts; //是否可私信，1 可以
    private String focusCount; //关注数
    private String fansCount; //粉丝数
    private String shareCount; //分享数
    /**
     * Flag fields like this one are strings, and a missing key leaves null, so a null-safe
     * comparison such as "1".equals(value) avoids a crash.
     */
    private String isExpOfficer; //是否体验官，1 是
    private String expOfficerHot; //体验官热度
    private String collegeAmbassadorSts; //校园大使，1 是
    private List<String> memSigns; //用户标识图标
    /**
     * Paired by index with memSigns: entry i captions icon i, so read both lists with the same
     * index and bound the loop by the shorter length; for example, 3 icons and 2 captions leave
     * the third icon without a caption.
     */
    private List<String> memSignsText; //用户标识说明，与 memSigns 一一对应
    /**
     * The capital IM prefix matches the reply key, and the getter getIMSig follows the field
     * rather than usual camel case.
     */
    private String IMSig; //即时通讯登录签名
    /**
     * Null if the reply omits the key; each entry's user_type gives the member's role in that
     * merchant.
     */
    private List<LocalCityMerchantBean> localCity_merchant; //所属同城商家
    private List<LocalCityAssociationBean> localCity_association; //所属同城社团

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

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExchange_likeCountValid() {
        return exchange_likeCountValid;
    }

    public void setExchange_likeCountValid(String exchange_likeCountValid) {
        this.exchange_likeCountValid = exchange_likeCountValid;
    }

    public String getMemLevel() {
        return memLevel;
    }

    public void setMemLevel(String memLevel) {
        this.memLevel = memLevel;
    }

    public String getFocusSts() {
        return focusSts;
    }

    public void setFocusSts(String focusSts) {
        this.focusSts = focusSts;
    }

    public String getChatSts() {
        return chatSts;
    }

    public void setChatSts(String chatSts) {
        this.chatSts = chatSts;
    }

    public String getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(String focusCount) {
        this.focusCount = focusCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getIsExpOfficer() {
        return isExpOfficer;
    }

    public void setIsExpOfficer(String isExpOfficer) {
        this.isExpOfficer = isExpOfficer;
    }

    public String getExpOfficerHot() {
        return expOfficerHot;
    }

    public void setExpOfficerHot(String expOfficerHot) {
        this.expOfficerHot = expOfficerHot;
    }

    public String getCollegeAmbassadorSts() {
        return collegeAmbassadorSts;
    }

    public void setCollegeAmbassadorSts(String collegeAmbassadorSts) {
        this.collegeAmbassadorSts = collegeAmbassadorSts;
    }

    public List<String> getMemSigns() {
        return memSigns;
    }

    public void setMemSigns(List<String> memSigns) {
        this.memSigns = memSigns;
    }

    public List<String> getMemSignsText() {
        return memSignsText;
    }

    public void setMemSignsText(List<String> memSignsText) {
        this.memSignsText = memSignsText;
    }

    public String getIMSig() {
        return IMSig;
    }

    public void setIMSig(String IMSig) {
        this.IMSig = IMSig;
    }

    public List<LocalCityMerchantBean> getLocalCity_merchant() {
        return localCity_merchant;
    }

    public void setLocalCity_merchant(List<LocalCityMerchantBean> localCity_merchant) {
        this.localCity_merchant = localCity_merchant;
    }

    public List<LocalCityAssociationBean> getLocalCity_association() {
        return localCity_association;
    }

    public void setLocalCity_association(List<LocalCityAssociationBean> localCity_association) {
        this.localCity_association = localCity_association;
    }

    /**
     * One merchant link: merchantId names the merchant, and user_type, compared as text, marks the
     * member's role there.
     */
    public static class LocalCityMerchantBean {
        private String merchantId;
        private String user_type; //admin 为商家管理员

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }

    /**
     * One association link; it holds only the association id and, unlike the merchant link, has no
     * role field.
     */
    public static class LocalCityAssociationBean {
        private String associationId;

        public String getAssociationId() {
            return associationId;
        }

        public void setAssociationId(String associationId) {
            this.associationId = associationId;
        }
    }
}
