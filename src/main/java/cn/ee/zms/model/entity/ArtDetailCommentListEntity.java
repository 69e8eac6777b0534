/*
 * Holds one page of the mixed list of shares and comments under a recipe: the outer object carries
 * the page number and overall total, and each CommentsBean is one entry. Every value, counts and
 * flags included, is a String, so callers parse or compare text themselves. Any key the response
 * leaves out stays null, so each field needs a null check before use.
 */
package cn.ee.zms.model.entity;

import java.util.List;

/**
 * 菜谱详情页的分享与评论列表（get_artCopyAndComment）
 */
public class ArtDetailCommentListEntity {
    /**
     * Kept as text, so a caller paging forward must parse it before any arithmetic, e.g. "2"
     * becomes 2 and the next request asks for 3.
     */
    private String page; //当前页
    /**
     * Counts entries across all pages, so it can be larger than comments.size() for a single page;
     * parse it before comparing with a list size.
     */
    private String maxCount; //评论总数
    /**
     * Null when the response has no comments key; check before iterating or handing the list to an
     * adapter.
     */
    private List<CommentsBean> comments;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * One list entry; msgType decides whether it is shown as a share or a comment, while both
     * kinds use the same fields.
     */
    public static class CommentsBean {
        private String msgId; //评论或分享id
        private String msgType; //copy 为分享，其它为评论
        private String memId;
        private String nickName;
        private String avatarUrl;
        private String memLevel;
        private String comment;
        /**
         * Null when the entry has no images; treat null the same as an empty list.
         */
        private List<String> imgUrl; //评论图片
        private String updateTime;
        private String likeCount;
        /**
         * Only the exact text "1" means liked; null or any other value must be read as not liked.
         */
        private String likeSts; //1 已点赞
        /**
         * Read together with officalReplyComment; both stay null when the response carries no
         * official reply.
         */
        private String officalReplyNickname; //官方回复人
        private String officalReplyComment; //官方回复内容

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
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

        public String getMemLevel() {
            return memLevel;
        }

        public void setMemLevel(String memLevel) {
            this.memLevel = memLevel;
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

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getLikeSts() {
            return likeSts;
        }

        public void setLikeSts(String likeSts) {
            this.likeSts = likeSts;
        }

        public String getOfficalReplyNickname() {
            return officalReplyNickname;
        }

        public void setOfficalReplyNickname(String officalReplyNickname) {
            this.officalReplyNickname = officalReplyNickname;
        }

        public String getOfficalReplyComment() {
            return officalReplyComment;
        }

        public void setOfficalReplyComment(String officalReplyComment) {
            this.officalReplyComment = officalReplyComment;
        }
    }
}
