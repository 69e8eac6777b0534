/*
 * Maps the theme-zone article reply into a list of article records, each carrying an id, titles, a
 * view count, author details and a cover image, all as strings. Callers read getArticles and then
 * each entry's getters. Nothing is computed or checked here, so a key missing from the reply
 * leaves its field null.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 主题专区（get_artList）
 */
public class ThemeZoneResponse {
    /**
     * Null when the reply omits the key, so check it before iterating.
     */
    private List<ArticlesBean> articles;

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    /**
     * One article card; every value is a string, ids and counts included.
     */
    public static class ArticlesBean {
        private String artId; //文章id

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        private String shortTitle1; //主标题
        private String shortTitle2; //副标题
        /**
         * Kept as text, so any number formatting or parsing is left to the reader.
         */
        private String visitCount; //浏览次数
        private String artNickName; //作者昵称
        private String artAvatarUrl; //作者头像
        private String imageSrc; //封面图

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

        public String getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(String visitCount) {
            this.visitCount = visitCount;
        }

        public String getArtNickName() {
            return artNickName;
        }

        public void setArtNickName(String artNickName) {
            this.artNickName = artNickName;
        }

        public String getArtAvatarUrl() {
            return artAvatarUrl;
        }

        public void setArtAvatarUrl(String artAvatarUrl) {
            this.artAvatarUrl = artAvatarUrl;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }
    }
}
