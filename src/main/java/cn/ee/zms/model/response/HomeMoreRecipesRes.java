/*
 * Carries one further page of home or recommend articles, with the page number returned by the
 * server.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class HomeMoreRecipesRes {
    /**
     * 首页/推荐 加载更多文章 (get_index_newArtRandom)
     * page : 当前页码
     */
    private String page;
    /**
     * Same ArticlesBean as home blocks, so loaded items can be appended to that list as they are.
     */
    private List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> articles;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> articles) {
        this.articles = articles;
    }
}
