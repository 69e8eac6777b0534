/*
 * Maps the strip of followed stars on the follow page; the data sits three levels deep, boards
 * then body then freshStars, and each level is a list that must be checked before indexing.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class FollowUserListResp {
    /**
     * 关注页顶部的达人列表 (sp_moduleData conCode=share), 取 boards[0].body[0].freshStars
     */
    private List<BoardsBean> boards;

    public List<BoardsBean> getBoards() {
        return boards;
    }

    public void setBoards(List<BoardsBean> boards) {
        this.boards = boards;
    }

    public static class BoardsBean {
        private List<BodyBean> body;

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        public static class BodyBean {
            /**
             * Reuses DiscoveryResp's nested star type, so a change to that class changes the items
             * held here too.
             */
            private List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean> freshStars;

            public List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean> getFreshStars() {
                return freshStars;
            }

            public void setFreshStars(List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean> freshStars) {
                this.freshStars = freshStars;
            }
        }
    }
}
