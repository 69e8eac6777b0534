/*
 * Wraps an extend list of configuration records, shown in the header sample as a one-element
 * array. ExtendBean holds every field of LaunchPageInfoRes1.ExtendBean under the same names and
 * types. It adds the like-to-score text and rate, a reward config list, a start-ad jump target and
 * two merchant lists. Values are kept as received: numbers sent as strings stay strings, and
 * nothing is parsed or validated here.
 */
package cn.ee.zms.model.response;

import java.util.List;

//{"extend":[{"exchange_likeCountToScore_text":"100赞兑0.2能量值","exchange_likeCountToScore_rate_100":"2"}]}

public class IndexDataExtendResp {


    /**
     * exchange_likeCountToScore_text : 100赞兑0.2能量值
     * exchange_likeCountToScore_rate_100 : 2
     */

    private List<ExtendBean> extend;

    /**
     * Null until set, so callers reading the first record should check for null and for an empty
     * list first.
     */
    public List<ExtendBean> getExtend() {
        return extend;
    }

    public void setExtend(List<ExtendBean> extend) {
        this.extend = extend;
    }

    /**
     * Static nested class, so records are created without an enclosing IndexDataExtendResp
     * instance.
     */
    public static class ExtendBean {
        private String exchange_likeCountToScore_text;
        /**
         * A String even though its value is numeric. The sample gives "2", which must be parsed
         * before any arithmetic, and the field is null when absent.
         */
        private String exchange_likeCountToScore_rate_100;

        /**
         * Plain list of strings; any structure inside each entry is left to callers.
         */
        private List<String> score_rewardCfg;
        private String liveRoomId;
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int startAdTime;
        private List<String> startAd;
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        private boolean cdn_index;
        /**
         * The field name begins with "get", so its accessors come out as getGetCopyOrderType and
         * setGetCopyOrderType.
         */
        private String getCopyOrderType;
        /**
         * Primitive int; reads 0 when absent.
         */
        private int textjudge;
        /**
         * Same jump type as AssistanceBean.act and HomeDialogInfoBean.act, so all of them follow
         * any change to that nested class.
         */
        private HomeDataRes.BoardsBean.BodyBean.JumpBean startAdJump;
        private String share_banner;

        private String shop_default;

        private List<String> lc_merchantTypes;//活动：线下商户分类

        /**
         * Declared ahead of the lc_merchantAreas field it returns. Member order inside a class
         * does not affect scope, so this compiles and behaves the same.
         */
        public List<String> getLc_merchantAreas() {
            return lc_merchantAreas;
        }

        public void setLc_merchantAreas(List<String> lc_merchantAreas) {
            this.lc_merchantAreas = lc_merchantAreas;
        }

        private List<String> lc_merchantAreas;//活动：线下商户地区

        public List<String> getLc_merchantTypes() {
            return lc_merchantTypes;
        }

        public void setLc_merchantTypes(List<String> lc_merchantTypes) {
            this.lc_merchantTypes = lc_merchantTypes;
        }

        /**
         * Same name and type as hotSearch in LaunchPageInfoRes1.ExtendBean; keep the two in step.
         */
        private List<String> hotSearch; //热搜词

        public String getShop_default() {
            return shop_default;
        }

        public void setShop_default(String shop_default) {
            this.shop_default = shop_default;
        }

        public String getShare_banner() {
            return share_banner;
        }

        public void setShare_banner(String share_banner) {
            this.share_banner = share_banner;
        }

        public List<String> getHotSearch() {
            return hotSearch;
        }

        public void setHotSearch(List<String> hotSearch) {
            this.hotSearch = hotSearch;
        }

        public int getTextjudge() {
            return textjudge;
        }

        public void setTextjudge(int textjudge) {
            this.textjudge = textjudge;
        }

        public String getGetCopyOrderType() {
            return getCopyOrderType;
        }

        public void setGetCopyOrderType(String getCopyOrderType) {
            this.getCopyOrderType = getCopyOrderType;
        }

        public boolean isCdn_index() {
            return cdn_index;
        }

        public void setCdn_index(boolean cdn_index) {
            this.cdn_index = cdn_index;
        }

        public List<String> getStartAd() {
            return startAd;
        }

        public void setStartAd(List<String> startAd) {
            this.startAd = startAd;
        }

        public int getStartAdTime() {
            return startAdTime;
        }

        public void setStartAdTime(int startAdTime) {
            this.startAdTime = startAdTime;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public void setLiveRoomId(String liveRoomId) {
            this.liveRoomId = liveRoomId;
        }

        public List<String> getScore_rewardCfg() {
            return score_rewardCfg;
        }

        public void setScore_rewardCfg(List<String> score_rewardCfg) {
            this.score_rewardCfg = score_rewardCfg;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getStartAdJump() {
            return startAdJump;
        }

        public void setStartAdJump(HomeDataRes.BoardsBean.BodyBean.JumpBean startAdJump) {
            this.startAdJump = startAdJump;
        }

        public String getExchange_likeCountToScore_text() {
            return exchange_likeCountToScore_text;
        }

        public void setExchange_likeCountToScore_text(String exchange_likeCountToScore_text) {
            this.exchange_likeCountToScore_text = exchange_likeCountToScore_text;
        }

        public String getExchange_likeCountToScore_rate_100() {
            return exchange_likeCountToScore_rate_100;
        }

        public void setExchange_likeCountToScore_rate_100(String exchange_likeCountToScore_rate_100) {
            this.exchange_likeCountToScore_rate_100 = exchange_likeCountToScore_rate_100;
        }
    }
}
