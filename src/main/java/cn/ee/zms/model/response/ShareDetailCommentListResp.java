/*
 * Carries one page of comments on a share: the page number, the total comment count and the rows,
 * each with author details, text, time and a replied-to nickname. The page number and the total
 * arrive as text, so deciding whether more pages remain needs both parsed, and nothing here
 * computes that.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 分享详情 评论列表（一页）
 */
public class ShareDetailCommentListResp {

    private String page; //当前页码
    /**
     * Compare loaded rows against this total to stop paging. For example, with "45" total and 20
     * rows per page, the third page holds the last 5.
     */
    private String maxCount; //评论总数
    private List<CommentsBean> comments; //评论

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
     * 一条评论
     */
    public static class CommentsBean {

        /**
         * The only per-row key, so use it rather than list position to identify a comment across
         * reloads.
         */
        private String commentId; //评论id
        private String memId; //评论人id
        private String nickName; //评论人昵称
        private String avatarUrl; //评论人头像
        private String memLevel; //评论人等级
        private String comment; //评论内容
        /**
         * Text in whatever format the payload uses; nothing here parses or orders it.
         */
        private String updateTime; //评论时间
        /**
         * Holds only a nickname, with no id or comment id, so this row alone cannot link a reply
         * back to the comment it answers.
         */
        private String replyNickName; //被回复人昵称

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }
    }
}
