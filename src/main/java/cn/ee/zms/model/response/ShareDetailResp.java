/*
 * Holds the full detail of one share: author and level, media lists, linked topics and recipe,
 * location, visibility and quality flags, update time, and comment and like state. Every value
 * except the lists is text, including coordinates and counts, so screens must parse before
 * computing and must cope with null. The accessor pairs are plain, with no validation or defaults.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 分享详情（getShareDetail）与分享草稿详情（getShareDraft）
 */
public class ShareDetailResp {

    /**
     * Test for null as well as empty before reading anything else, since either leaves no share id
     * to display.
     */
    private String copyId; //分享id，空表示分享已不存在
    private String memId; //发布人id
    private String nickName; //发布人昵称
    private String avatarUrl; //发布人头像
    private String memLevel; //发布人等级
    /**
     * Per the note, any value other than video means images, so a null type is handled as an image
     * share.
     */
    private String type; //类型：video 为视频，其它为图片
    private String comment; //文案
    /**
     * Reuses TopicResp's nested topic type instead of declaring one here.
     */
    private List<TopicResp.TopicsBean> topics; //关联话题
    /**
     * For a video share, index 0 doubles as the poster frame. Check for null or empty before
     * calling get(0).
     */
    private List<String> imgUrl; //图片（视频时第一张为首帧）
    /**
     * Read as a list, so take an element only after checking that the list is non-null and
     * non-empty.
     */
    private List<String> videoUrl; //视频地址
    private String liveCount; //在看人数
    private String sts; //是否公开：1 公开
    private String delicateSts; //是否精品：1 精品
    /**
     * artId and title describe the linked recipe, not the share itself; the share's own text is in
     * comment.
     */
    private String artId; //关联菜谱id
    private String title; //关联菜谱名称
    private String posName; //位置名称
    /**
     * Both coordinates are text. Parse both before building a map position, e.g. "30.5" and
     * "114.3" become doubles, and skip the map when either is null or empty.
     */
    private String posLat; //纬度
    private String posLon; //经度
    private String updateTime; //更新时间
    private String commentCount; //评论数
    private String likeCount; //点赞数
    /**
     * A local like must change this and likeCount together, e.g. "0" to "1" here and "8" to "9"
     * there, or the flag and the counter disagree.
     */
    private String likeSts; //是否已点赞：1 已点赞
    /**
     * Holds avatars, not ids, so it cannot show whether the viewer is among the likers; likeSts
     * carries that.
     */
    private List<String> likeMems; //点赞人头像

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

    public String getMemLevel() {
        return memLevel;
    }

    public void setMemLevel(String memLevel) {
        this.memLevel = memLevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<TopicResp.TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicResp.TopicsBean> topics) {
        this.topics = topics;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(String liveCount) {
        this.liveCount = liveCount;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getDelicateSts() {
        return delicateSts;
    }

    public void setDelicateSts(String delicateSts) {
        this.delicateSts = delicateSts;
    }

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getPosLat() {
        return posLat;
    }

    public void setPosLat(String posLat) {
        this.posLat = posLat;
    }

    public String getPosLon() {
        return posLon;
    }

    public void setPosLon(String posLon) {
        this.posLon = posLon;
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

    public String getLikeSts() {
        return likeSts;
    }

    public void setLikeSts(String likeSts) {
        this.likeSts = likeSts;
    }

    public List<String> getLikeMems() {
        return likeMems;
    }

    public void setLikeMems(List<String> likeMems) {
        this.likeMems = likeMems;
    }
}
