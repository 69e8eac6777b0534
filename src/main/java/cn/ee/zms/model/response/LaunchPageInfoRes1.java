/*
 * Wraps an extend list of configuration records. Each ExtendBean holds a live room id, a start-ad
 * delay and image list, a cdn_index flag, a copy order type, hot search words, a text judge value,
 * a share banner and a shop default. Every one of these fields also appears, with the same name
 * and type, in IndexDataExtendResp.ExtendBean, which adds more. A type change made here should be
 * matched there.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class LaunchPageInfoRes1 {

    /**
     * extend : [{"liveRoomId":"PIINS-238C78164R4","startAdTime":3,"startAd":["20190805/8a8104a16a6e2d8d016a7c3a8bdf0000-W1564988661192.jpg"],"cdn_index":true,"getCopyOrderType":"0"}]
     */

    private List<ExtendBean> extend;

    /**
     * Null until set; the sample shows a single record.
     */
    public List<ExtendBean> getExtend() {
        return extend;
    }

    public void setExtend(List<ExtendBean> extend) {
        this.extend = extend;
    }

    public static class ExtendBean {
        /**
         * liveRoomId : PIINS-238C78164R4
         * startAdTime : 3
         * startAd : ["20190805/8a8104a16a6e2d8d016a7c3a8bdf0000-W1564988661192.jpg"]
         * cdn_index : true
         * getCopyOrderType : 0
         */

        private String liveRoomId;
        /**
         * Primitive int, so an absent value reads as 0; the sample gives 3.
         */
        private int startAdTime;
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        private boolean cdn_index;
        /**
         * Named with a "get" prefix, so its getter becomes getGetCopyOrderType.
         */
        private String getCopyOrderType;
        /**
         * The entries in the sample are relative paths rather than full URLs.
         */
        private List<String> startAd;
        private List<String> hotSearch; //热搜词
        /**
         * Primitive int; reads 0 when absent, which cannot be told apart from an explicit 0.
         */
        private int textjudge;
        private String share_banner;

        private String shop_default;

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
    }
}
