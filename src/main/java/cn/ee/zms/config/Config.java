/*
 * Holds app-wide constants grouped into nested classes: cache key names in SPKey, page addresses
 * in Link, image height-to-width bounds in RecommendList, route names in FlutterPageRoute, and
 * sample image addresses in TestLink. All of these are static constants except in TestLink.
 * TestLink's fields are instance fields, so it has to be instantiated before getRandomImg or its
 * addresses can be used.
 */
package cn.ee.zms.config;

/**
 * 全局配置：缓存键、外部链接和列表参数
 */
public class Config {
    /**
     * 接口签名前缀，与参数拼接后做 MD5
     */
    public static final String SIGN = "zms_sign_";

    /**
     * 浏览历史最多保存条数
     */
    public static final int BROWSING_HISTORY_MAX_COUNT = 50;

    /**
     * Hawk 缓存的键
     */
    public static class SPKey {
        /**
         * Each key's value equals its constant name, so a stored entry can be traced back to its
         * constant. Changing a value would leave data already saved under the old key unreachable.
         */
        public static final String MEMID = "MEMID";
        public static final String KEY_USER_INFO = "KEY_USER_INFO";
        public static final String KEY_TOURIST_MEMID = "KEY_TOURIST_MEMID";
        public static final String KEY_IS_CLICK_LOGOUT = "KEY_IS_CLICK_LOGOUT";
        public static final String KEY_BASEURL = "KEY_BASEURL";
        public static final String KEY_HAS_AGREED_AGREEMENT = "KEY_HAS_AGREED_AGREEMENT";
        public static final String KEY_HAS_GET_INSTALLPARAMS = "KEY_HAS_GET_INSTALLPARAMS";
        public static final String KEY_APP_IS_FIRST_LAUNCH = "KEY_APP_IS_FIRST_LAUNCH";
        public static final String KEY_ULINK_MEMID = "KEY_ULINK_MEMID";
        public static final String KEY_LAUNCH_PAGE_DATA = "KEY_LAUNCH_PAGE_DATA";
        public static final String KEY_HOME_DATA = "KEY_HOME_DATA";
        public static final String KEY_DISCOVER_PAGE_CACHE_DATA = "KEY_DISCOVER_PAGE_CACHE_DATA";
        public static final String KEY_COMMUNITY_RECOMMEND_CACHE_DATA = "KEY_COMMUNITY_RECOMMEND_CACHE_DATA";
        public static final String KEY_COMMUNITY_FOLLOW_CACHE_DATA = "KEY_COMMUNITY_FOLLOW_CACHE_DATA";
        public static final String KEY_COMMUNITY_FOLLOW_USER_CACHE_DATA = "KEY_COMMUNITY_FOLLOW_USER_CACHE_DATA";
        public static final String KEY_COMMUNITY_SAMECITY_CONFIG_DATA = "KEY_COMMUNITY_SAMECITY_CONFIG_DATA";
        public static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
        public static final String KEY_CACHE_ARTICLE_LIST = "KEY_CACHE_ARTICLE_LIST";
        public static final String UGC_DRAFT = "UGC_DRAFT";
        public static final String UGC_DRAFT_2 = "UGC_DRAFT_2";
    }

    /**
     * H5 页面与有赞链接
     */
    public static class Link {
        /**
         * H5 and YZ are private base prefixes. Every public link below is joined to one of them
         * when the class initialises, so changing a base changes every link built on it.
         */
        private static final String H5 = "https://api.example/h5/";
        private static final String YZ = "https://shop.example/";

        public static final String USER_AGREEMENT = H5 + "userAgreement.html";
        public static final String PRIVACY_POLICY = H5 + "privacyPolicy.html";
        public static final String POINT_RULE = H5 + "pointRule.html";
        public static final String TIME_FARM_URL = H5 + "timeFarm/index.html";
        public static final String APP_DOWNLOAD_LINK = H5 + "download.html";
        /**
         * The prefixes ending in "=" expect an id appended directly, as in
         * SHARE_URL_PREFIX_SHARE_DETAIL + copyId. The others end at the page name.
         */
        public static final String SHARE_URL_PREFIX_SHARE_DETAIL = H5 + "shareDetail.html?copyId=";
        public static final String SHARE_URL_PREFIX_MENU_DETAIL = H5 + "menuDetail.html?artId=";
        public static final String SHARE_URL_PREFIX_TOPIC_PAGE = H5 + "topicPage.html";
        public static final String SHARE_URL_PREFIX_LC_TOPIC_PAGE = H5 + "lcTopicPage.html";
        public static final String SHARE_URL_PREFIX_TALENT_CENTER = H5 + "talentCenter.html?tarMemId=";
        public static final String SHARE_URL_PREFIX_MERCHANT_PAGE = H5 + "merchantPage.html";
        public static final String YZ_SHOP_HOME_PAGE = YZ + "home";
        public static final String YZ_GOODS_DETAIL_PREFIX = YZ + "goods/";
        public static final String YZ_COUPON_PAGE = YZ + "coupons";
        public static final String YZ_ALL_ORDER = YZ + "orders";
    }

    /**
     * 推荐列表图片的高宽比范围
     */
    public static class RecommendList {
        /**
         * Ratios are height divided by width: 0.75 is a height three quarters of the width, and
         * 1.33 is roughly four thirds of it.
         */
        public static final float ImgMinHWRatio = 0.75f;
        public static final float ImgMaxHWRatio = 1.33f;
    }

    /**
     * Flutter 页面路由
     */
    public static class FlutterPageRoute {
        public static final String ROUTE_PUBLISHSHARE = "publishShare";
        public static final String ROUTE_LOGIN = "login";
    }

    /**
     * 测试图片
     */
    public static class TestLink {
        public final String TEST_IMG = "https://api.example/img/test.jpg";
        public final String TEST_AVATAR_IMG = "https://api.example/img/test_avatar.jpg";
        /**
         * The array holds TEST_IMG plus two other addresses, so getRandomImg chooses among three.
         */
        private final String[] imgs = {TEST_IMG, "https://api.example/img/test2.jpg", "https://api.example/img/test3.jpg"};

        public String getRandomImg() {
            // A new Random is made on each call. nextInt(imgs.length) returns 0 to 2, which is
            // always a valid index.
            return imgs[new java.util.Random().nextInt(imgs.length)];
        }
    }
}
