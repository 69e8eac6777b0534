/*
 * Carries the activity feed of members the user follows as a list of items. Each item is either a
 * recipe or a share, told apart by actType, and brings its author's name and avatar, text,
 * pictures, an optional linked recipe title and three counters.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class FollowListResp {
    /**
     * 我关注的人的分享列表 (get_mem_focusActive)
     */
    private List<ActivesBean> actives;

    public List<ActivesBean> getActives() {
        return actives;
    }

    public void setActives(List<ActivesBean> actives) {
        this.actives = actives;
    }

    /**
     * One feed item; id is read as either an artId or a copyId, so the pair of actType and id, not
     * id alone, identifies the item.
     */
    public static class ActivesBean {
        /**
         * actType : art 为菜谱(id 为 artId), 其他为分享(id 为 copyId)
         * updatetime : yyyy-MM-dd HH:mm:ss
         */
        private String id;
        /**
         * Only the exact string "art" selects the recipe reading; "Art", null or any other value
         * makes id a copyId.
         */
        private String actType;
        private String tarMemId;
        private String nickname;
        private String avatarUrl;
        private String updatetime;
        private String mainText;
        /**
         * Zero or more picture addresses; check for null as well as emptiness before taking the
         * first one.
         */
        private List<String> imgUrl;
        private String artTitle; //关联菜谱标题
        /**
         * The three counters arrive as text and are stored unchanged, so updating one, for example
         * raising likeCount after a like, needs parsing to a number and writing the string back.
         */
        private String visitCount;
        private String commentCount;
        private String likeCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActType() {
            return actType;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public String getTarMemId() {
            return tarMemId;
        }

        public void setTarMemId(String tarMemId) {
            this.tarMemId = tarMemId;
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

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getMainText() {
            return mainText;
        }

        public void setMainText(String mainText) {
            this.mainText = mainText;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getArtTitle() {
            return artTitle;
        }

        public void setArtTitle(String artTitle) {
            this.artTitle = artTitle;
        }

        public String getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(String visitCount) {
            this.visitCount = visitCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }
    }
}
