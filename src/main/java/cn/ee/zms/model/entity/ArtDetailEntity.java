/*
 * Carries the detail of one recipe or article: ids and titles, media URLs, an HTML body, counters,
 * flags for the viewing user, author details and a short list of recommended articles. Counters
 * and flags are Strings, so callers parse numbers and compare flags against "1" themselves.
 * ComArticlesBean keeps only what a recommendation card needs: id, title and cover. Fields missing
 * from the response remain null.
 */
package cn.ee.zms.model.entity;

import java.util.List;

/**
 * 菜谱（文章）详情（get_art）
 */
public class ArtDetailEntity {
    /**
     * Compare with equals rather than ==, since this is a String taken from the response.
     */
    private String artId;
    private String shortTitle1; //标题
    private String shortTitle2; //副标题
    private String imageSrc; //封面图
    private String videoSrc; //视频地址
    /**
     * Holds markup, so it must go to an HTML renderer; putting it into a plain text view would
     * show the tags literally.
     */
    private String content; //正文 html
    /**
     * Only "1" allows sharing; null or any other value must be treated as not shareable.
     */
    private String sts; //1 可分享
    /**
     * Same "1" convention: anything else, null included, means there is no cooking mode to open.
     */
    private String hasCookbooks; //1 有烹饪模式
    /**
     * The three counters are text and may be null, so parse them defensively before adding to
     * them, for example after the viewer likes the article.
     */
    private String visitCount; //浏览数
    private String favoriteCount; //收藏数
    private String likeCount; //点赞数
    /**
     * These three flags describe the current viewer rather than the article, so the same artId can
     * come back with different values for different users.
     */
    private String likeSts; //1 已点赞
    private String collectSts; //1 已收藏
    private String focusSts; //1 已关注作者
    private String memId; //作者
    private String nickName; //作者昵称
    /**
     * A second author name beside nickName; the two are independent fields and may differ or be
     * null separately.
     */
    private String author; //作者（旧版文章页显示）
    private String avatarUrl; //作者头像
    /**
     * Null when no recommendations are returned; check before building the list.
     */
    private List<ComArticlesBean> comArticles; //猜你喜欢

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public String getShortTitle1() {
        return shortTitle1;
    }

    public void setShortTitle1(String shortTitle1) {
        this.shortTitle1 = shortTitle1;
    }

    public String getShortTitle2() {
        return shortTitle2;
    }

    public void setShortTitle2(String shortTitle2) {
        this.shortTitle2 = shortTitle2;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getHasCookbooks() {
        return hasCookbooks;
    }

    public void setHasCookbooks(String hasCookbooks) {
        this.hasCookbooks = hasCookbooks;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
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

    public String getCollectSts() {
        return collectSts;
    }

    public void setCollectSts(String collectSts) {
        this.collectSts = collectSts;
    }

    public String getFocusSts() {
        return focusSts;
    }

    public void setFocusSts(String focusSts) {
        this.focusSts = focusSts;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<ComArticlesBean> getComArticles() {
        return comArticles;
    }

    public void setComArticles(List<ComArticlesBean> comArticles) {
        this.comArticles = comArticles;
    }

    /**
     * Each entry gives enough to draw a recommendation card and open that article's detail by its
     * artId.
     */
    public static class ComArticlesBean {
        private String artId;
        private String shortTitle1;
        private String imageSrc;

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public String getShortTitle1() {
            return shortTitle1;
        }

        public void setShortTitle1(String shortTitle1) {
            this.shortTitle1 = shortTitle1;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }
    }
}
