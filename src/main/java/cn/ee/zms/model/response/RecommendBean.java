/*
 * Models the community recommendation feed as a list of boards, each holding body entries for a
 * multi-type list. Each entry's type string picks a layout number through getItemType. An entry
 * also carries author details, a follow state and a jump target, plus content items in objs or new
 * articles in articles or article. Content items additionally hold like, favourite and selection
 * state, and selected is set only on the client. Several fields reuse HomeDataRes's nested jump
 * and article types, so the two models share those shapes.
 */
package cn.ee.zms.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 社区“推荐”页配置（getRecommendList(conCode)），不带 BaseResponse 外壳；
 * 整个对象经 CacheManager（Hawk）缓存。
 */
public class RecommendBean {

    /**
     * The outer board list; entries are reached through each board's body list.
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
         * Entries in feed order. The list is returned as stored, so inserting a client-made art
         * entry through the getter changes what the bean holds.
         */
        private List<BodyBean> body; //推荐条目

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        /**
         * 一个推荐条目；type 决定 RecommendListNewAdapter 使用的布局（见 getItemType）
         */
        public static class BodyBean implements MultiItemEntity {

            /**
             * Matched exactly and case-sensitively in getItemType, so values such as "V001" or "
             * v001" fall through to -1.
             */
            private String type; //theme_v01、v001..v013、newart；客户端自行加入的新文章条目为 art
            private String memId; //作者id
            private String nickName; //作者昵称
            private String avatarUrl; //作者头像
            private String certification; //作者认证
            /**
             * Stored per entry, not per author. Toggling it on one entry leaves other entries with
             * the same memId holding their own value.
             */
            private String focusSts; //是否已关注作者：0 未关注，1 已关注
            private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //作者 / 条目跳转（tarMemId 为关注对象）
            /**
             * Returned as stored, so a change made to an ObjsBean through this list, such as
             * setSelected, changes the entry's data directly.
             */
            private List<ObjsBean> objs; //条目内容
            /**
             * The type decides the layout, not which of articles or article is filled: newart
             * gives -1 and art gives -2.
             */
            private List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> articles; //type 为 newart 时的新文章
            private HomeDataRes.BoardsBean.BodyBean.ArticlesBean article; //type 为 art 时的一篇新文章（客户端填入）

            /**
             * 列表布局类型，与 RecommendListNewAdapter 的 addItemType 对应：
             * theme_v01 -> 0（专题），v001..v009、v011..v013 -> 1..9、11..13，art -> -2（新文章），
             * 其它（含 newart）-> -1（默认布局）。
             */
            @Override
            public int getItemType() {
                // A switch on a String calls hashCode, so a null type would throw
                // NullPointerException. This check returns the default layout -1 before the switch
                // runs.
                if (type == null) {
                    return -1;
                }
                // Worked example: "v005" returns 5 and "theme_v01" returns 0. "v010" has no case,
                // so it returns -1, and no type ever yields 10.
                switch (type) {
                    case "theme_v01":
                        return 0;
                    case "v001":
                        return 1;
                    case "v002":
                        return 2;
                    case "v003":
                        return 3;
                    case "v004":
                        return 4;
                    case "v005":
                        return 5;
                    case "v006":
                        return 6;
                    case "v007":
                        return 7;
                    case "v008":
                        return 8;
                    case "v009":
                        return 9;
                    case "v011":
                        return 11;
                    case "v012":
                        return 12;
                    case "v013":
                        return 13;
                    // The only negative result besides the default, which keeps client-made art
                    // entries apart from the layout numbers 0 to 13.
                    case "art":
                        return -2;
                    // Covers newart and any unknown type. A new type added on the server therefore
                    // gets the default layout until a case for it is added here.
                    default:
                        return -1;
                }
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
                return act;
            }

            public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
                this.act = act;
            }

            public List<ObjsBean> getObjs() {
                return objs;
            }

            public void setObjs(List<ObjsBean> objs) {
                this.objs = objs;
            }

            public List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> getArticles() {
                return articles;
            }

            public void setArticles(List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> articles) {
                this.articles = articles;
            }

            public HomeDataRes.BoardsBean.BodyBean.ArticlesBean getArticle() {
                return article;
            }

            public void setArticle(HomeDataRes.BoardsBean.BodyBean.ArticlesBean article) {
                this.article = article;
            }

            /**
             * 条目中的一项内容
             */
            public static class ObjsBean {

                private String id; //内容id（菜谱点赞 / 收藏时提交）
                private String title; //标题
                private String describe; //描述
                private String img; //图片
                private String imgLarge; //大图（专题选中时显示）
                private List<String> imgs; //多图
                private String publishTime; //发布时间
                /**
                 * Counts are text, as elsewhere. With one new like, "3" is parsed to 3, becomes 4,
                 * and is stored back as "4".
                 */
                private String likeCount; //点赞数
                private String commentCount; //评论数
                /**
                 * Only "1" is documented for both like and favourite state. Each item keeps its
                 * own state, separate from the entry's focusSts.
                 */
                private String likeSts; //是否已点赞：1 已点赞
                private String favSts; //是否已收藏：1 已收藏
                /**
                 * Liker avatar URLs in the order given; the bean puts no cap on how many it holds.
                 */
                private List<String> likeMems; //点赞人头像
                private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //点击跳转
                /**
                 * A primitive boolean, so it starts false and never holds null. setSelected
                 * changes only this item; nothing here clears the flag on other items of the same
                 * entry.
                 */
                private boolean selected; //专题是否选中（客户端状态）

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getImgLarge() {
                    return imgLarge;
                }

                public void setImgLarge(String imgLarge) {
                    this.imgLarge = imgLarge;
                }

                public List<String> getImgs() {
                    return imgs;
                }

                public void setImgs(List<String> imgs) {
                    this.imgs = imgs;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public void setPublishTime(String publishTime) {
                    this.publishTime = publishTime;
                }

                public String getLikeCount() {
                    return likeCount;
                }

                public void setLikeCount(String likeCount) {
                    this.likeCount = likeCount;
                }

                public String getCommentCount() {
                    return commentCount;
                }

                public void setCommentCount(String commentCount) {
                    this.commentCount = commentCount;
                }

                public String getLikeSts() {
                    return likeSts;
                }

                public void setLikeSts(String likeSts) {
                    this.likeSts = likeSts;
                }

                public String getFavSts() {
                    return favSts;
                }

                public void setFavSts(String favSts) {
                    this.favSts = favSts;
                }

                public List<String> getLikeMems() {
                    return likeMems;
                }

                public void setLikeMems(List<String> likeMems) {
                    this.likeMems = likeMems;
                }

                public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
                    return act;
                }

                public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
                    this.act = act;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
