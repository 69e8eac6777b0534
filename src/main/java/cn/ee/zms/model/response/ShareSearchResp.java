/*
 * Holds share search results as a list of entries, each with type, title, image, author, like
 * count and a jump target. The entry shape equals RecommendListResp's entry minus its quality
 * flag. The two are still separate classes, so code that renders both needs an adapter per type or
 * a conversion step.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class ShareSearchResp {
    /**
     * 分享搜索 (get_shareSearch)
     */
    private List<CommunityDataBean> communityData;

    public List<CommunityDataBean> getCommunityData() {
        return communityData;
    }

    public void setCommunityData(List<CommunityDataBean> communityData) {
        this.communityData = communityData;
    }

    /**
     * Shares its simple name with RecommendListResp.CommunityDataBean. Inside this file the bare
     * name resolves to this class, but elsewhere imports must pick the right one.
     */
    public static class CommunityDataBean {
        /**
         * type : shortVideo, video, image, item(商品), cookbook(菜谱), act(活动)
         */
        private String type;
        private String title;
        private String img;
        private String memId;
        private String nickname;
        private String avatarUrl;
        /**
         * A count held as text, so parse it before any arithmetic and give a fallback for null or
         * non-numeric values.
         */
        private String likeCount;
        /**
         * Typed like the recommend entries' act, so taps on either list can share one dispatcher.
         */
        private HomeDataRes.BoardsBean.BodyBean.JumpBean act;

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

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
            return act;
        }

        public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
            this.act = act;
        }
    }
}
