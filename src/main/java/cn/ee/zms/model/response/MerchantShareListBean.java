/*
 * Describes one user share listed on a merchant or association detail page: the poster, caption,
 * images, like count and like state, plus a jump target. It is a plain getter and setter holder.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 商家 / 协会详情 分享列表条目
 */
public class MerchantShareListBean {

    private String nickName; //分享人昵称
    private String avatarUrl; //分享人头像
    private String comment; //分享文案
    /**
     * Only index 0 is shown, but the list itself can be empty. In that case there is no image, and
     * calling get(0) on it throws IndexOutOfBoundsException.
     */
    private List<String> imgUrl; //分享图片，列表显示第一张
    private String likeCount; //点赞数
    private String likeSts; //是否已点赞：1 已点赞
    /**
     * Typed as HomeDataRes's nested jump class, so any change to that nested class changes the
     * shape of this field as well.
     */
    private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //点击跳转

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

    public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
        return act;
    }

    public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
        this.act = act;
    }
}
