/*
 * Carries the category tags for recipe search, nested three levels deep: boards, then category
 * bodies, then child tags. Only the tag names are kept. Reaching a tag means walking boards, then
 * body, then cldTags, and each level is null until set.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 菜谱分类（搜索页的分类标签），不带 BaseResponse 外壳
 */
public class RecipeClassificationResp {

    /**
     * A tag is reached as, for example,
     * boards.get(0).getBody().get(0).getCldTags().get(0).getTagName(), and each step needs a size
     * or null check.
     */
    private List<BoardsBean> boards;

    public List<BoardsBean> getBoards() {
        return boards;
    }

    public void setBoards(List<BoardsBean> boards) {
        this.boards = boards;
    }

    /**
     * A wrapper that only groups category bodies; it carries no title or id of its own.
     */
    public static class BoardsBean {

        private List<BodyBean> body; //分类

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        /**
         * 一个分类
         */
        public static class BodyBean {

            private List<CldTagsBean> cldTags; //子分类标签

            public List<CldTagsBean> getCldTags() {
                return cldTags;
            }

            public void setCldTags(List<CldTagsBean> cldTags) {
                this.cldTags = cldTags;
            }

            /**
             * 子分类标签
             */
            public static class CldTagsBean {

                private String tagName; //标签名（点击即按此搜索）

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }
        }
    }
}
