/*
 * Models the same-city page as a tree. The page holds boards, each board holds entries, and an
 * entry carries flat display fields, a list of row or grid items, or a list of carousel guides
 * whose images hold positioned task points with clues. getItemType on the entry is the only
 * behaviour here: it maps the type string to an integer layout key that a multi-type list adapter
 * reads to choose a row layout. Every other member is a plain field with an accessor pair and no
 * validation, so null lists and null strings reach callers unchanged.
 */
package cn.ee.zms.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 社区“同城”页数据（getSameCityHome），不带 BaseResponse 外壳
 */
public class SameCityBean {

    private List<BoardsBean> boards;

    public List<BoardsBean> getBoards() {
        return boards;
    }

    public void setBoards(List<BoardsBean> boards) {
        this.boards = boards;
    }

    public static class BoardsBean {

        /**
         * A board carries nothing but this list, so a caller that shows every board in one
         * scrolling list has to concatenate these bodies in board order.
         */
        private List<BodyBean> body; //同城条目

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        /**
         * 一个同城条目；type 决定 LocalCityListAdapter 使用的布局（见 getItemType）
         */
        public static class BodyBean implements MultiItemEntity {

            /**
             * Kept as text and distinct from memId: this identifies the entry, while memId
             * identifies the author.
             */
            private String id; //分享id（点赞时提交）
            /**
             * Read only by getItemType below. A new type string needs a new case there and a
             * matching layout registered in the adapter, or it falls to the default key.
             */
            private String type; //lc_fxhd、lc_sqhd、lc_cstx、lc_poster、lc_sqhd1、lc_sqhd2、lc_strategy（头部轮播）
            private String memId; //作者id
            private String titleImg; //标题图片
            private String img; //图片
            /**
             * May be null or shorter than a layout's image slots, so binding code has to check the
             * size before reading each index.
             */
            private List<String> imgs; //多图
            private String text1; //文字1（店名 / 标题 / 描述）
            private String text2; //文字2（地址）
            private String taskText; //任务说明，空则不显示
            private String nickName; //作者昵称
            private String avatarUrl; //作者头像
            /**
             * Text rather than a number, so a local like must parse it, add one and write the
             * result back with setLikeCount, e.g. "12" becomes "13".
             */
            private String likeCount; //点赞数
            /**
             * Updating this without also updating likeCount, or the other way round, leaves the
             * entry's liked state and its counter disagreeing.
             */
            private String likeSts; //是否已点赞：1 已点赞
            /**
             * Holds avatars only, not member ids, so whether the current viewer liked the entry
             * comes from likeSts, not from this list.
             */
            private List<String> likeMems; //点赞人头像
            private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //点击跳转
            private HomeDataRes.BoardsBean.BodyBean.JumpBean moreAct; //“更多”跳转，loc 为空则不显示
            /**
             * Read by the row and four-column grid layouts. For other types nothing here
             * guarantees it is present, so treat null as empty.
             */
            private List<ObjsBean> objs; //横向列表 / 网格内容
            /**
             * Filled for lc_strategy entries. Because that type falls through to -1, the code that
             * handles the default layout key is where this carousel gets drawn.
             */
            private List<StrategyBean> strategy; //type 为 lc_strategy 时的轮播攻略

            /**
             * 列表布局类型，与 LocalCityListAdapter 的 addItemType 对应：
             * lc_fxhd（分享好店）-> 1，lc_sqhd（社区活动）-> 2，lc_cstx（图文分享）-> 3，lc_poster（图片）-> 4，
             * lc_sqhd1（横向列表）-> 5，lc_sqhd2（四列网格）-> 6，其它（含 lc_strategy）-> -1（默认布局）。
             */
            @Override
            public int getItemType() {
                // A switch on a null String throws NullPointerException, so a missing type is sent
                // to the default key before the switch runs.
                if (type == null) {
                    return -1;
                }
                // A String switch matches with equals, so matching is case-sensitive: "LC_FXHD"
                // matches no case and returns -1.
                switch (type) {
                    case "lc_fxhd":
                        return 1;
                    case "lc_sqhd":
                        return 2;
                    case "lc_cstx":
                        return 3;
                    case "lc_poster":
                        return 4;
                    case "lc_sqhd1":
                        return 5;
                    case "lc_sqhd2":
                        return 6;
                    // Catches lc_strategy, the empty string and any unrecognised value, so all of
                    // them share the single fallback key.
                    default:
                        return -1;
                }
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getTitleImg() {
                return titleImg;
            }

            public void setTitleImg(String titleImg) {
                this.titleImg = titleImg;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public String getText1() {
                return text1;
            }

            public void setText1(String text1) {
                this.text1 = text1;
            }

            public String getText2() {
                return text2;
            }

            public void setText2(String text2) {
                this.text2 = text2;
            }

            public String getTaskText() {
                return taskText;
            }

            public void setTaskText(String taskText) {
                this.taskText = taskText;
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

            public HomeDataRes.BoardsBean.BodyBean.JumpBean getMoreAct() {
                return moreAct;
            }

            public void setMoreAct(HomeDataRes.BoardsBean.BodyBean.JumpBean moreAct) {
                this.moreAct = moreAct;
            }

            public List<ObjsBean> getObjs() {
                return objs;
            }

            public void setObjs(List<ObjsBean> objs) {
                this.objs = objs;
            }

            public List<StrategyBean> getStrategy() {
                return strategy;
            }

            public void setStrategy(List<StrategyBean> strategy) {
                this.strategy = strategy;
            }

            /**
             * 横向列表 / 网格中的一项
             */
            public static class ObjsBean {

                private String title; //标题
                private String img; //图片
                /**
                 * A status held as text like the other flags here, so a local favourite toggle
                 * must write the string back because there is no boolean form.
                 */
                private String favSts; //是否已收藏：1 已收藏
                /**
                 * Each grid or row item carries its own jump target, independent of the parent
                 * entry's act.
                 */
                private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //点击跳转

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getFavSts() {
                    return favSts;
                }

                public void setFavSts(String favSts) {
                    this.favSts = favSts;
                }

                public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
                    return act;
                }

                public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
                    this.act = act;
                }
            }

            /**
             * 头部轮播的一张攻略图
             */
            public static class StrategyBean {

                private String img; //攻略图
                private String timeLimitSts; //是否限时：1 限时
                /**
                 * Seconds held as text, so a countdown must parse it first, e.g. "3725" is 1 h 2
                 * min 5 s. A null or non-numeric value has to be handled before parsing.
                 */
                private String leftSecond; //剩余秒数
                /**
                 * The underscore spelling carries into getSr_details and setSr_details. Renaming
                 * the field alone leaves the accessors with the old name.
                 */
                private List<SrDetailsBean> sr_details; //图上的任务点

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getTimeLimitSts() {
                    return timeLimitSts;
                }

                public void setTimeLimitSts(String timeLimitSts) {
                    this.timeLimitSts = timeLimitSts;
                }

                public String getLeftSecond() {
                    return leftSecond;
                }

                public void setLeftSecond(String leftSecond) {
                    this.leftSecond = leftSecond;
                }

                public List<SrDetailsBean> getSr_details() {
                    return sr_details;
                }

                public void setSr_details(List<SrDetailsBean> sr_details) {
                    this.sr_details = sr_details;
                }

                /**
                 * 攻略图上的一个任务点
                 */
                public static class SrDetailsBean {

                    private String imgPos; //任务点图标
                    /**
                     * To place the icon, parse the text and multiply by the rendered image width,
                     * e.g. "0.25" on a 400-pixel-wide image gives an x offset of 100.
                     */
                    private String imgPosLeft; //任务点横向位置（0.0-1.0）
                    /**
                     * Same scheme vertically: "0.5" on a 300-pixel-tall image puts the icon 150
                     * pixels from the top.
                     */
                    private String imgPosTop; //任务点纵向位置（0.0-1.0）
                    /**
                     * Independent of sts. Nothing here links the two flags, so any combination of
                     * unlocked and completed can arrive.
                     */
                    private String clueSts; //是否已解锁：1 已解锁
                    private String closeText; //未解锁时的提示
                    private String closeImg; //未解锁时的图片
                    private String sts; //任务是否完成：1 已完成
                    /**
                     * Stored unparsed, so each reader parses the JSON itself and must cope with
                     * malformed text or a missing taskDeRecId.
                     */
                    private String scanAct; //任务码内容（JSON 文本，含 taskDeRecId），空则不显示任务码
                    /**
                     * May be null for a point without clues. Every clue carries its own image,
                     * text and jump target.
                     */
                    private List<ClueBean> clue; //线索

                    public String getImgPos() {
                        return imgPos;
                    }

                    public void setImgPos(String imgPos) {
                        this.imgPos = imgPos;
                    }

                    public String getImgPosLeft() {
                        return imgPosLeft;
                    }

                    public void setImgPosLeft(String imgPosLeft) {
                        this.imgPosLeft = imgPosLeft;
                    }

                    public String getImgPosTop() {
                        return imgPosTop;
                    }

                    public void setImgPosTop(String imgPosTop) {
                        this.imgPosTop = imgPosTop;
                    }

                    public String getClueSts() {
                        return clueSts;
                    }

                    public void setClueSts(String clueSts) {
                        this.clueSts = clueSts;
                    }

                    public String getCloseText() {
                        return closeText;
                    }

                    public void setCloseText(String closeText) {
                        this.closeText = closeText;
                    }

                    public String getCloseImg() {
                        return closeImg;
                    }

                    public void setCloseImg(String closeImg) {
                        this.closeImg = closeImg;
                    }

                    public String getSts() {
                        return sts;
                    }

                    public void setSts(String sts) {
                        this.sts = sts;
                    }

                    public String getScanAct() {
                        return scanAct;
                    }

                    public void setScanAct(String scanAct) {
                        this.scanAct = scanAct;
                    }

                    public List<ClueBean> getClue() {
                        return clue;
                    }

                    public void setClue(List<ClueBean> clue) {
                        this.clue = clue;
                    }

                    /**
                     * 一条线索
                     */
                    public static class ClueBean {

                        private String img; //线索图片
                        private String text; //线索说明
                        /**
                         * The same jump type as every other act in this tree, so a tap on a clue
                         * can go through the entry's click dispatch.
                         */
                        private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //点击跳转

                        public String getImg() {
                            return img;
                        }

                        public void setImg(String img) {
                            this.img = img;
                        }

                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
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
    }
}
