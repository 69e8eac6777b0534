/*
 * Holds one page of recipe search results. Each entry carries the recipe id and type, its titles
 * and cover image, the author's id, nickname, avatar and certification, whether the viewer follows
 * the author, and the like count. There are no paging fields, so page tracking stays with the
 * caller, and there is no logic beyond accessors.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 菜谱搜索结果（一页）
 */
public class RecipeSearchResp {

    /**
     * Results in the order given. The list is null until set and is returned without copying.
     */
    private List<ArticlesBean> articles; //菜谱

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    /**
     * 一篇菜谱
     */
    public static class ArticlesBean {

        private String artId; //菜谱id
        private String memId; //作者id
        /**
         * Six values are listed, all plain text. A value outside that list is stored unchanged,
         * since nothing here checks it.
         */
        private String type; //类型：shortVideo、video、image、item、cookbook、act
        private String title; //标题
        private String shortTitle1; //短标题
        private String shortTitle2; //副标题
        private String imageSrc; //封面
        private String nickName; //作者昵称
        private String avatarUrl; //作者头像
        /**
         * The note covers only the empty case. Null is not mentioned, so a display check needs to
         * handle both null and empty.
         */
        private String certification; //作者认证，空则不显示
        /**
         * Each result keeps its own copy of the author's follow state. After the viewer follows an
         * author from one entry, other entries with the same memId still hold the old value until
         * they are updated too.
         */
        private String focusSts; //是否已关注作者：1 已关注
        /**
         * The like count is text. After one like, "7" would be parsed to 7, incremented, and
         * stored back as "8".
         */
        private String likeCount; //点赞数

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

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

        public String getCertification() {
            return certification;
        }

        public void setCertification(String certification) {
            this.certification = certification;
        }

        public String getFocusSts() {
            return focusSts;
        }

        public void setFocusSts(String focusSts) {
            this.focusSts = focusSts;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }
    }
}
