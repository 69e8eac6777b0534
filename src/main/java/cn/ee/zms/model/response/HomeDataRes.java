/*
 * Models the home page response: a list of boards, each holding body blocks, where one BodyBean
 * class covers every block kind and its type string selects the layout through getItemType. Which
 * fields a block fills depends on that type: picture and search fields, a button list, article
 * lists or theme cards. JumpBean describes a tap action as a loc plus optional parameters and is
 * shared by single pictures, carousel slides and theme cards here, and by the launch advert in
 * LaunchPageInfoRes. ArticlesBean is likewise reused by HomeMoreRecipesRes for paged article
 * loads.
 */
package cn.ee.zms.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Only the boards list is declared; reaching the blocks means indexing into boards and then into
 * that board's body, so both lists need a null and empty check first.
 */
public class HomeDataRes {
    /**
     * 首页 (sp_indexData_app), 页面区块在 boards[0].body
     * 区块 type: search 顶部大图+搜索框, homeButton 按钮栏, single 单个大视频, scrollTable 横排小视频,
     * swiperVideo 视频轮播, artTheme 主题专区, newArt 推荐订阅(文章列表)
     */
    private List<BoardsBean> boards;

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public List<BoardsBean> getBoards() {
        return boards;
    }

    public void setBoards(List<BoardsBean> boards) {
        this.boards = boards;
    }

    /**
     * A board carries just its body list of blocks in this model.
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
         * One block. As every kind shares this class, a given block usually fills only the fields
         * its type uses, so readers check for null before using any list or jump.
         */
        public static class BodyBean implements MultiItemEntity {
            /**
             * Raw kind string; getItemType compares it exactly and case-sensitively, so "Search"
             * does not match "search" and falls to the default layout.
             */
            private String type;
            private String title;
            private String mode; //multiple 为多图轮播(headPicUrls), 否则单图(headPicUrl + jump)
            private String style; //单图时: v 竖图(高480dp), 其他横图(高260dp)
            /**
             * Being text, it has to be parsed and converted from dp to pixels before sizing the
             * carousel; a null or non-numeric value needs a guard at that point.
             */
            private String multipleHeight; //多图轮播高度, 单位dp
            private String headPicUrl;
            /**
             * Tap action of the single picture; carousel slides carry their own jump inside
             * headPicUrls instead of using this one.
             */
            private JumpBean jump;
            /**
             * Carousel slides, each with its own picture and jump, so different slides can lead to
             * different places.
             */
            private List<HeadPicUrlsBean> headPicUrls;
            private String searchHintText; //搜索框提示文字
            /**
             * Buttons of the homeButton bar, one entry per button.
             */
            private List<HomeConstantBean> homeConstant;
            /**
             * Article cards of list blocks; the same ArticlesBean type is used by
             * HomeMoreRecipesRes, so a field added here also appears in paged loads.
             */
            private List<ArticlesBean> articles;
            /**
             * Theme cards of the artTheme block.
             */
            private List<ArtThemesBean> artThemes;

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

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public String getMultipleHeight() {
                return multipleHeight;
            }

            public void setMultipleHeight(String multipleHeight) {
                this.multipleHeight = multipleHeight;
            }

            public String getHeadPicUrl() {
                return headPicUrl;
            }

            public void setHeadPicUrl(String headPicUrl) {
                this.headPicUrl = headPicUrl;
            }

            public JumpBean getJump() {
                return jump;
            }

            public void setJump(JumpBean jump) {
                this.jump = jump;
            }

            public List<HeadPicUrlsBean> getHeadPicUrls() {
                return headPicUrls;
            }

            public void setHeadPicUrls(List<HeadPicUrlsBean> headPicUrls) {
                this.headPicUrls = headPicUrls;
            }

            public String getSearchHintText() {
                return searchHintText;
            }

            public void setSearchHintText(String searchHintText) {
                this.searchHintText = searchHintText;
            }

            public List<HomeConstantBean> getHomeConstant() {
                return homeConstant;
            }

            public void setHomeConstant(List<HomeConstantBean> homeConstant) {
                this.homeConstant = homeConstant;
            }

            public List<ArticlesBean> getArticles() {
                return articles;
            }

            public void setArticles(List<ArticlesBean> articles) {
                this.articles = articles;
            }

            public List<ArtThemesBean> getArtThemes() {
                return artThemes;
            }

            public void setArtThemes(List<ArtThemesBean> artThemes) {
                this.artThemes = artThemes;
            }

            /**
             * 区块类型 -> HomeAdapter 的布局
             * 0 顶部大图+搜索, 1 按钮栏, 2 单个大视频, 3 横排小视频, 4 视频轮播, 5 主题专区, 6 推荐订阅;
             * 其他类型按横排小视频(标题+文章列表)显示
             */
            @Override
            public int getItemType() {
                // A switch on a String calls hashCode on its subject and throws
                // NullPointerException when it is null, so a missing type is caught here first and
                // given the default layout 3.
                if (type == null) {
                    return 3;
                }
                // Matching is exact: "newArt" gives 6 and "swiperVideo" gives 4, while "newart" or
                // an unknown kind reaches default and gives 3.
                switch (type) {
                    case "search":
                        return 0;
                    case "homeButton":
                        return 1;
                    case "single":
                        return 2;
                    case "swiperVideo":
                        return 4;
                    case "artTheme":
                        return 5;
                    case "newArt":
                        return 6;
                    // scrollTable has no return of its own and falls through to default, so it
                    // shares 3 with every unrecognised kind; giving it a separate number needs its
                    // own return here and a layout registered for that number in the adapter.
                    case "scrollTable":
                    default:
                        return 3;
                }
            }

            /**
             * A flat set of optional string parameters: which ones are filled depends on loc, so a
             * handler reads only what its loc needs and must allow the rest to be null. Every
             * field is a String, which keeps the object serializable; adding a field of a type
             * that is not Serializable would make passing it through an Intent fail at run time.
             */
            public static class JumpBean implements Serializable {
                /**
                 * 跳转动作, 由 Router.jump 按 loc 分发; 其余字段是各个 loc 的参数
                 * (也用于扫码内容、开屏广告、弹窗、任务等的跳转)
                 * 实现 Serializable: 话题(TopicResp.TopicsBean, 经 Intent 传递)中带有 act
                 */
                private String loc;
                private String url;
                private String title;
                private String desc;
                private String imgUrl;
                private String alias;
                /**
                 * artId, copyId and videoId each name a target for the loc kinds that need one;
                 * more than one may be set, and loc decides which is read.
                 */
                private String artId;
                private String copyId;
                private String videoId;
                private String tarMemId;
                private String tagId;
                private String text;
                private String topicId;
                private String redeemId;
                /**
                 * Parameter for some loc values; unrelated to BodyBean.type, which picks the block
                 * layout, despite the same name.
                 */
                private String type;
                private String merchantId;
                private String associationId;
                private String appId; //微信小程序原始id
                private String path; //小程序页面路径
                private String taskDeRecId; //lc_task_memCheck 扫码任务记录id
                private String exchgMemId; //lc_merchant_ticketCheck 领券用户id
                private String ticketCode; //lc_merchant_ticketCheck 券码

                public String getLoc() {
                    return loc;
                }

                public void setLoc(String loc) {
                    this.loc = loc;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getAlias() {
                    return alias;
                }

                public void setAlias(String alias) {
                    this.alias = alias;
                }

                public String getArtId() {
                    return artId;
                }

                public void setArtId(String artId) {
                    this.artId = artId;
                }

                public String getCopyId() {
                    return copyId;
                }

                public void setCopyId(String copyId) {
                    this.copyId = copyId;
                }

                public String getVideoId() {
                    return videoId;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public String getTarMemId() {
                    return tarMemId;
                }

                public void setTarMemId(String tarMemId) {
                    this.tarMemId = tarMemId;
                }

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getTopicId() {
                    return topicId;
                }

                public void setTopicId(String topicId) {
                    this.topicId = topicId;
                }

                public String getRedeemId() {
                    return redeemId;
                }

                public void setRedeemId(String redeemId) {
                    this.redeemId = redeemId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(String merchantId) {
                    this.merchantId = merchantId;
                }

                public String getAssociationId() {
                    return associationId;
                }

                public void setAssociationId(String associationId) {
                    this.associationId = associationId;
                }

                public String getAppId() {
                    return appId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getTaskDeRecId() {
                    return taskDeRecId;
                }

                public void setTaskDeRecId(String taskDeRecId) {
                    this.taskDeRecId = taskDeRecId;
                }

                public String getExchgMemId() {
                    return exchgMemId;
                }

                public void setExchgMemId(String exchgMemId) {
                    this.exchgMemId = exchgMemId;
                }

                public String getTicketCode() {
                    return ticketCode;
                }

                public void setTicketCode(String ticketCode) {
                    this.ticketCode = ticketCode;
                }
            }

            /**
             * One carousel slide. Unlike JumpBean it does not implement Serializable, so only its
             * jump, not the slide itself, can travel in an Intent.
             */
            public static class HeadPicUrlsBean {
                private String imgUrl;
                /**
                 * Action for this slide, handled like any other JumpBean through its loc.
                 */
                private JumpBean jump;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public JumpBean getJump() {
                    return jump;
                }

                public void setJump(JumpBean jump) {
                    this.jump = jump;
                }
            }

            /**
             * One bar button; btnId, not the label in btnName, is the key the listed ids refer to.
             */
            public static class HomeConstantBean {
                /**
                 * btnId : recommend 有赞商城, question 有问必答, eat 吃啥随机, jmhk 节目预告
                 */
                private String btnId;
                private String btnName;
                private String imgUrl;

                public String getBtnId() {
                    return btnId;
                }

                public void setBtnId(String btnId) {
                    this.btnId = btnId;
                }

                public String getBtnName() {
                    return btnName;
                }

                public void setBtnName(String btnName) {
                    this.btnName = btnName;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }
            }

            /**
             * One article card shown by several list blocks and by paged loads; its counters and
             * videoLen are kept as text, so sorting or arithmetic on them needs parsing first.
             */
            public static class ArticlesBean {
                /**
                 * 文章(菜谱)条目; visitCount/videoLen/commentCount/likeCount 直接显示
                 * updatetime : yyyy-MM-dd HH:mm:ss
                 */
                private String artId;
                private String memId;
                private String tarMemId;
                /**
                 * Two name and avatar pairs are carried, artNickname with artAvatarUrl and
                 * nickname with avatarUrl; they are separate fields and nothing here fills one
                 * from the other.
                 */
                private String artNickname;
                private String artAvatarUrl;
                private String nickname;
                private String avatarUrl;
                private String shortTitle1;
                private String shortTitle2;
                /**
                 * imageSrc is a single address and imgUrl a list; the two are independent and
                 * neither falls back to the other in this class.
                 */
                private String imageSrc;
                private List<String> imgUrl;
                private String mainText;
                private String videoLen; //视频时长(分钟)
                private String visitCount;
                private String commentCount;
                private String likeCount;
                /**
                 * Kept as text; in the full zero-padded pattern string order matches time order,
                 * but any date arithmetic needs parsing first.
                 */
                private String updatetime;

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

                public String getTarMemId() {
                    return tarMemId;
                }

                public void setTarMemId(String tarMemId) {
                    this.tarMemId = tarMemId;
                }

                public String getArtNickname() {
                    return artNickname;
                }

                public void setArtNickname(String artNickname) {
                    this.artNickname = artNickname;
                }

                public String getArtAvatarUrl() {
                    return artAvatarUrl;
                }

                public void setArtAvatarUrl(String artAvatarUrl) {
                    this.artAvatarUrl = artAvatarUrl;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public void setAvatarUrl(String avatarUrl) {
                    this.avatarUrl = avatarUrl;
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

                public List<String> getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(List<String> imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getMainText() {
                    return mainText;
                }

                public void setMainText(String mainText) {
                    this.mainText = mainText;
                }

                public String getVideoLen() {
                    return videoLen;
                }

                public void setVideoLen(String videoLen) {
                    this.videoLen = videoLen;
                }

                public String getVisitCount() {
                    return visitCount;
                }

                public void setVisitCount(String visitCount) {
                    this.visitCount = visitCount;
                }

                public String getCommentCount() {
                    return commentCount;
                }

                public void setCommentCount(String commentCount) {
                    this.commentCount = commentCount;
                }

                public String getLikeCount() {
                    return likeCount;
                }

                public void setLikeCount(String likeCount) {
                    this.likeCount = likeCount;
                }

                public String getUpdatetime() {
                    return updatetime;
                }

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }
            }

            /**
             * One theme card carrying two tagId values, its own and the one inside jump; since the
             * jump one is checked first, jump must be tested for null before reading its tagId.
             */
            public static class ArtThemesBean {
                /**
                 * jump.tagId 不为空时进入视频列表, 否则按 tagId 进入主题专区
                 */
                private String tagId;
                private String title;
                private String subTitle;
                private String showImgUrl;
                private JumpBean jump;

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public String getShowImgUrl() {
                    return showImgUrl;
                }

                public void setShowImgUrl(String showImgUrl) {
                    this.showImgUrl = showImgUrl;
                }

                public JumpBean getJump() {
                    return jump;
                }

                public void setJump(JumpBean jump) {
                    this.jump = jump;
                }
            }
        }
    }
}
