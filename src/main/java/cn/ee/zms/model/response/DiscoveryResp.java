/*
 * Models the discovery page reply: a list of boards, where the first board's body holds the page's
 * sections. Each BodyBean implements MultiItemEntity, so a multi-type adapter from
 * BaseRecyclerViewAdapterHelper picks a layout per section from getItemType. A section keeps its
 * content in objs, freshStars or text depending on its type, and taps are described by the
 * JumpBean type from HomeDataRes, which this class shares with the home page.
 */
package cn.ee.zms.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class DiscoveryResp {
    /**
     * 发现页 (sp_moduleData conCode=discover)
     * boards[0].body 为页面的各个区块, 区块由 type 区分:
     * searchBox 搜索框轮播词(text), banner 轮播图, hot 热门, hotTopic 热门话题,
     * talent 达人(freshStars), hotSale 热销
     */
    private List<BoardsBean> boards;

    public List<BoardsBean> getBoards() {
        return boards;
    }

    public void setBoards(List<BoardsBean> boards) {
        this.boards = boards;
    }

    public static class BoardsBean {
        /**
         * Null when the board has no sections; check before passing it to an adapter.
         */
        private List<BodyBean> body;

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        /**
         * For any given section only the list belonging to its type is filled and the rest stay
         * null, so a view holder should read only the list matching its item type.
         */
        public static class BodyBean implements MultiItemEntity {
            private String type;
            private String title;
            private String titleTag; //标题旁的图片
            private String corner; //右上角文字(更多)
            /**
             * Uses the home page's jump type, so a change to HomeDataRes's JumpBean alters the
             * corner action here as well.
             */
            private HomeDataRes.BoardsBean.BodyBean.JumpBean cornerAct;
            /**
             * Items for the image-based sections; null for sections that use freshStars or text.
             */
            private List<ObjsBean> objs;
            private List<FreshStarsBean> freshStars;
            private List<String> text; //搜索框轮播词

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

            public List<FreshStarsBean> getFreshStars() {
                return freshStars;
            }

            public void setFreshStars(List<FreshStarsBean> freshStars) {
                this.freshStars = freshStars;
            }

            public List<String> getText() {
                return text;
            }

            public void setText(List<String> text) {
                this.text = text;
            }

            /**
             * 区块类型 -> DiscoveryAdapter 的布局
             * 0 轮播图, 1 热门, 2 热门话题, 3 达人, 4 热销; 其他类型按热门(横向图片列表)显示
             */
            @Override
            public int getItemType() {
                // Switching on a null String throws NullPointerException, so this check must come
                // first; a section with no type is then drawn with layout 1.
                if (type == null) {
                    return 1;
                }
                // Traces: "hotTopic" gives 2 and "hotSale" gives 4, while "searchBox" has no case
                // and reaches default, giving 1, the horizontal image list layout.
                switch (type) {
                    case "banner":
                        return 0;
                    case "hotTopic":
                        return 2;
                    case "talent":
                        return 3;
                    case "hotSale":
                        return 4;
                    // The explicit "hot" label falls through to default, so it and every unknown
                    // type share layout 1.
                    case "hot":
                    default:
                        return 1;
                }
            }

            /**
             * One tile in a section: an image, a title, a price string shown as given, and the
             * action to run on tap.
             */
            public static class ObjsBean {
                private String img;
                private String title;
                private String price;
                /**
                 * Null when the tile has no tap action; check before dispatching.
                 */
                private HomeDataRes.BoardsBean.BodyBean.JumpBean act;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
                    return act;
                }

                public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
                    this.act = act;
                }
            }

            /**
             * One featured user with the data needed to show and follow them.
             */
            public static class FreshStarsBean {
                /**
                 * focusSts : 1 已关注, 0 或空 未关注
                 */
                private String memId;
                private String nickName;
                private String avatarUrl;
                /**
                 * Only "1" counts as followed; after a follow or unfollow, set this field so a
                 * redrawn row matches the new state.
                 */
                private String focusSts;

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

                public String getFocusSts() {
                    return focusSts;
                }

                public void setFocusSts(String focusSts) {
                    this.focusSts = focusSts;
                }
            }
        }
    }
}
