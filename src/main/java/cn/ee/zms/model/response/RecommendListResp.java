/*
 * Holds one page of community share entries, each with author, title, image, like count, a quality
 * flag and a jump target whose type comes from the home-page model. The outer object only wraps
 * the list and carries no page number or total. Every field is plain mutable state with no
 * validation, and the getter returns the same list reference the setter stored.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 社区分享列表（推荐 / 最新 / 话题），一页
 */
public class RecommendListResp {

    /**
     * Null until set, so callers iterating it must guard against null as well as against an empty
     * page.
     */
    private List<CommunityDataBean> communityData; //分享

    public List<CommunityDataBean> getCommunityData() {
        return communityData;
    }

    public void setCommunityData(List<CommunityDataBean> communityData) {
        this.communityData = communityData;
    }

    /**
     * 一条分享
     */
    public static class CommunityDataBean {

        private String memId; //发布人id
        private String type; //类型：shortVideo、video、image、cookbook、item、act
        private String title; //标题
        private String img; //图片
        private String nickname; //发布人昵称
        private String avatarUrl; //发布人头像
        /**
         * Kept as text, so using it for arithmetic or comparison needs a parse first, and a null
         * or non-numeric value has to be handled by the caller.
         */
        private String likeCount; //点赞数
        private String delicateSts; //是否精品：1 精品
        /**
         * Uses the same jump type as the other share beans in this package, so one click handler
         * can accept an entry from any of these lists.
         */
        private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //点击跳转

        public String getMemId() {
            return memId;
        }

        public void setMemId(String memId) {
            this.memId = memId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getDelicateSts() {
            return delicateSts;
        }

        public void setDelicateSts(String delicateSts) {
            this.delicateSts = delicateSts;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
            return act;
        }

        public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
            this.act = act;
        }
    }
}
