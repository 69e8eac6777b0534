/*
 * Maps the topic-list module reply into nested boards, groups and tiles. Each board holds group
 * bodies, each group has a heading, a corner label with its jump target and a list of image tiles,
 * and each tile pairs an image with where a tap leads. Nothing is validated, so any level can be
 * null when the reply omits it.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 话题列表（sp_moduleData conCode=topicList），boards[0].body 为各话题分组
 */
public class TopicListBean {
    private List<BoardsBean> boards;

    public List<BoardsBean> getBoards() {
        return boards;
    }

    public void setBoards(List<BoardsBean> boards) {
        this.boards = boards;
    }

    /**
     * Board wrapper around its group list; groups are reached only through it, so an empty boards
     * list yields no groups at all.
     */
    public static class BoardsBean {
        private List<BodyBean> body;

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        /**
         * Header text, tag image and corner label are independent strings, so each one can be
         * missing on its own.
         */
        public static class BodyBean {
            private String title; //分组标题
            private String titleTag; //标题前的标签图
            private String corner; //右上角文字（更多）
            private HomeDataRes.BoardsBean.BodyBean.JumpBean cornerAct; //点击更多跳转
            private List<ObjsBean> objs;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitleTag() {
                return titleTag;
            }

            public void setTitleTag(String titleTag) {
                this.titleTag = titleTag;
            }

            public String getCorner() {
                return corner;
            }

            public void setCorner(String corner) {
                this.corner = corner;
            }

            public HomeDataRes.BoardsBean.BodyBean.JumpBean getCornerAct() {
                return cornerAct;
            }

            public void setCornerAct(HomeDataRes.BoardsBean.BodyBean.JumpBean cornerAct) {
                this.cornerAct = cornerAct;
            }

            public List<ObjsBean> getObjs() {
                return objs;
            }

            public void setObjs(List<ObjsBean> objs) {
                this.objs = objs;
            }

            /**
             * A tile: an image URL and the jump taken when tapped, both possibly null.
             */
            public static class ObjsBean {
                private String img;
                private HomeDataRes.BoardsBean.BodyBean.JumpBean act;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
                    return act;
                }

                public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
                    this.act = act;
                }
            }
        }
    }
}
