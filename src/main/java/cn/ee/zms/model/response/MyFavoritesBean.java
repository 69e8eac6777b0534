/*
 * Holds one page of shares the user has liked. Each share carries its own id, the publisher's id,
 * nickname and avatar, the caption, images, update time, and counts of comments and likes. No page
 * number is stored here, so the caller keeps track of paging.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 我的点赞（我赞过的分享）列表（一页）
 */
public class MyFavoritesBean {

    /**
     * Null until set; the getter hands back the same list, not a copy.
     */
    private List<CopiesBean> copies; //分享

    public List<CopiesBean> getCopies() {
        return copies;
    }

    public void setCopies(List<CopiesBean> copies) {
        this.copies = copies;
    }

    /**
     * 一条分享
     */
    public static class CopiesBean {

        /**
         * Identifies the share itself, which is separate from memId, the id of its publisher.
         */
        private String copyId; //分享id
        private String memId; //发布人id
        private String nickName; //发布人昵称
        private String avatarUrl; //发布人头像
        private String comment; //文案
        /**
         * Image URLs in the order given. The list may be empty, so a reader checks its size before
         * taking the first entry.
         */
        private List<String> imgUrl; //图片
        private String updateTime; //更新时间
        /**
         * Counts arrive as Strings. Updating one after a like means parsing, e.g. "12" to 12,
         * adding 1, and storing "13" back through the setter.
         */
        private String commentCount; //评论数
        private String likeCount; //点赞数

        public String getCopyId() {
            return copyId;
        }

        public void setCopyId(String copyId) {
            this.copyId = copyId;
        }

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

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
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
