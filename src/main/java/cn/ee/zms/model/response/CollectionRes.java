/*
 * Holds one page of the user's favourites: the page number plus entries with an article id, cover
 * and title, which is enough to draw a card and open that article.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class CollectionRes {
    /**
     * 收藏列表 (get_mem_favorateArtList)
     * page : 当前页码
     */
    private String page;
    /**
     * Null when the key is absent; check before appending to a list.
     */
    private List<ArticlesBean> articles;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    /**
     * Carries only card fields; opening the full article needs a separate detail request keyed on
     * artId.
     */
    public static class ArticlesBean {
        private String artId;
        private String imageSrc;
        private String shortTitle1;

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public String getShortTitle1() {
            return shortTitle1;
        }

        public void setShortTitle1(String shortTitle1) {
            this.shortTitle1 = shortTitle1;
        }
    }
}
