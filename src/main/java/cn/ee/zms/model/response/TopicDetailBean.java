/*
 * Holds the topic page reply shared by community topics and local-city topics. topicData gives the
 * header, while the item list arrives in objs for one reply and in objData plus rankData for the
 * other. Both shapes bind to this one class, so fields a reply doesn't contain stay null, and a
 * reader must pick the list that matches the page that was loaded. Jump targets reuse the home
 * page's JumpBean type, so cover, rule, ranking and item taps all carry the same navigation data
 * shape as the home page.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 话题页数据：社区话题（get_topic_pageData，objs）与同城话题（get_localCity_topic_pageData，objData + rankData）
 */
public class TopicDetailBean {
    /**
     * Header data arrives as a list; it is null or empty when the reply omits it, so check before
     * indexing.
     */
    private List<TopicDataBean> topicData;
    /**
     * Item list of the community-topic reply; it stays null when the local-city reply is parsed.
     */
    private List<CopiesBean> objs;
    /**
     * Shares CopiesBean with objs, so both item lists bind to identical records.
     */
    private List<CopiesBean> objData;
    /**
     * Filled by the local-city reply per the class note; otherwise null.
     */
    private List<RankDataBean> rankData;

    public List<TopicDataBean> getTopicData() {
        return topicData;
    }

    public void setTopicData(List<TopicDataBean> topicData) {
        this.topicData = topicData;
    }

    public List<CopiesBean> getObjs() {
        return objs;
    }

    public void setObjs(List<CopiesBean> objs) {
        this.objs = objs;
    }

    public List<CopiesBean> getObjData() {
        return objData;
    }

    public void setObjData(List<CopiesBean> objData) {
        this.objData = objData;
    }

    public List<RankDataBean> getRankData() {
        return rankData;
    }

    public void setRankData(List<RankDataBean> rankData) {
        this.rankData = rankData;
    }

    /**
     * Header of one topic. When parsed by the Gson converter that ApiManager installs, fields
     * match JSON keys by exact, case-sensitive name, so keyWord and keyword are two separate
     * fields; read whichever one the loaded reply fills.
     */
    public static class TopicDataBean {
        private String topicId;
        private String keyWord; //话题名（社区话题）
        private String keyword; //话题名（同城话题）
        private String detail; //话题简介
        private String topImageUrl; //封面图
        /**
         * Reuses the home-page jump type; null when the reply gives no target for the cover.
         */
        private HomeDataRes.BoardsBean.BodyBean.JumpBean topImageAct; //封面图点击跳转
        /**
         * A string, so the v1 check is a text comparison, and a missing value matches no code.
         */
        private String topicType; //v1 双列瀑布流，其它为单列
        /**
         * Count kept as text; parse it before doing arithmetic.
         */
        private String memCount; //参与人数
        private HomeDataRes.BoardsBean.BodyBean.JumpBean ruleAct; //规则
        private HomeDataRes.BoardsBean.BodyBean.JumpBean rankMoreAct; //更多排行

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getTopImageUrl() {
            return topImageUrl;
        }

        public void setTopImageUrl(String topImageUrl) {
            this.topImageUrl = topImageUrl;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getTopImageAct() {
            return topImageAct;
        }

        public void setTopImageAct(HomeDataRes.BoardsBean.BodyBean.JumpBean topImageAct) {
            this.topImageAct = topImageAct;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getMemCount() {
            return memCount;
        }

        public void setMemCount(String memCount) {
            this.memCount = memCount;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getRuleAct() {
            return ruleAct;
        }

        public void setRuleAct(HomeDataRes.BoardsBean.BodyBean.JumpBean ruleAct) {
            this.ruleAct = ruleAct;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getRankMoreAct() {
            return rankMoreAct;
        }

        public void setRankMoreAct(HomeDataRes.BoardsBean.BodyBean.JumpBean rankMoreAct) {
            this.rankMoreAct = rankMoreAct;
        }
    }

    /**
     * One item in objs or objData. The type field tells which kind of content the item is, and
     * img, imgs and imgCount carry its pictures. Every value, counts included, is a string.
     */
    public static class CopiesBean {
        private String memId;
        private String type; //image cookbook video shortVideo item act
        private String title;
        private String img;
        /**
         * Null when the reply has no picture list; imgCount is separate text and is not derived
         * from this list's size.
         */
        private List<String> imgs;
        private String imgCount;
        private String avatarUrl;
        private String nickName;
        private String certification;
        /**
         * Stored as text; parse before sorting or adding.
         */
        private String likeCount;
        private String delicateSts; //1 精选
        /**
         * Where a tap on the item leads, in the home-page jump format; may be null.
         */
        private HomeDataRes.BoardsBean.BodyBean.JumpBean act;

        public String getMemId() {
            return memId;
        }

        public void setMemId(String memId) {
            this.memId = memId;
        }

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

        public String getImgCount() {
            return imgCount;
        }

        public void setImgCount(String imgCount) {
            this.imgCount = imgCount;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCertification() {
            return certification;
        }

        public void setCertification(String certification) {
            this.certification = certification;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getDelicateSts() {
            return delicateSts;
        }

        public void setDelicateSts(String delicateSts) {
            this.delicateSts = delicateSts;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
            return act;
        }

        public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
            this.act = act;
        }
    }

    /**
     * One ranking row from rankData. Its name key is nickname in lower case, unlike nickName in
     * CopiesBean, and the field must keep the reply's spelling to bind.
     */
    public static class RankDataBean {
        private String memId;
        private String nickname;
        private String avatarUrl;
        /**
         * Heat value as text; parse before comparing rows numerically, since by string order "9"
         * sorts after "10".
         */
        private String hot; //热度值

        public String getMemId() {
            return memId;
        }

        public void setMemId(String memId) {
            this.memId = memId;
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

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }
    }
}
