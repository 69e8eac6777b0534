/*
 * Plain data holder for one comment returned after posting, with a getter and setter for each
 * field and no other logic. Apart from commentId, its fields match the getters that
 * ShareDetailCommentListAdapter reads from CommentsBean: avatar, member id, nickname, level, text,
 * update time and replied nickname. Every value is a String, including updateTime and memLevel, so
 * formatting and comparison are left to the caller.
 */
package cn.ee.zms.model.entity;

/**
 * 发表评论后返回的评论（op_art_artCommentAdd / op_art_copyCommentAdd）
 */
public class ArtCommentRespnse {
    private String commentId;
    private String memId;
    private String nickName;
    private String avatarUrl;
    private String memLevel;
    private String comment;
    /**
     * Kept as raw text. The comment list formats its matching value with DateUtils.formatDateTime
     * before showing it.
     */
    private String updateTime;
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
