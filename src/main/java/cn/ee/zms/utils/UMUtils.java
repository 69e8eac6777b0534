/*
 * Sends analytics events to Umeng MobclickAgent. Every event carries the cached member id, or a
 * fixed marker when no one is logged in. EventID holds the event names that callers pass as
 * eventId.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.ee.zms.model.User;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMUtils {
    /**
     * The event names to pass as eventId; each value matches its field name exactly.
     */
    public static class EventID {

        /**
         * 用户协议
         */
        public static String user_policy = "user_policy";
        /**
         * 隐私政策
         */
        public static String privacy_policy = "privacy_policy";

        /**
         * 用户反馈
         */
        public static String feedback = "feedback";
        /**
         * 退出登录
         */
        public static String logout = "logout";

        /**
         * 页面停留时长
         */
        public static String page_read_time = "page_read_time";
        /**
         * 城市定位
         */
        public static String city_location = "city_location";
        /**
         * 观看时长分布
         */
        public static String video_step = "video_step";
        /**
         * 更多点击
         */
        public static String get_more = "get_more";
        /**
         * 视频播放完成
         */
        public static String video_complete = "video_complete";
        public static String voice_active = "voice_active";
        /**
         * 横竖屏切换
         */
        public static String screen_rotate = "screen_rotate";
        /**
         * 播放器
         */
        public static String play_video = "play_video";
        /**
         * 收藏点击
         */
        public static String collect_click = "collect_click";
        /**
         * 时光农庄
         */
        public static String time_farm = "time_farm";
        /**
         * 广告点击数
         */
        public static String ad_click = "ad_click";
        /**
         * 广告跳过数
         */
        public static String ad_skip = "ad_skip";
        /**
         * 视频页——评论阅读时长
         */
        public static String comment_read_time = "comment_read_time";
        /**
         * 视频页——相关推荐点击
         */
        public static String recommend_click = "recommend_click";
        /**
         * 话题广场参与人数
         */
        public static String topic_participate_in = "topic_participate_in";
        /**
         * 邀请好友分享——分享渠道
         */
        public static String share_click = "share_click";
        /**
         * 有赞页面
         */
        public static String youzan_page = "youzan_page";
        /**
         * 商家点击
         */
        public static String shop_click = "shop_click";
        /**
         * 微信登录
         */
        public static String wx_login = "wx_login";
        /**
         * 历史记录
         */
        public static String history_click = "history_click";
        /**
         * 手机号登录
         */
        public static String phone_login = "phone_login";
    }

    /**
     * Sends an event with no extra attributes; the null map is replaced by a new one below.
     */
    public static void eventStatistics(Context context, String eventId) {
        eventStatistics(context, eventId, null);
    }

    /**
     * A null map becomes a new HashMap, while a map from the caller is changed in place. For
     * example, {"channel":"wx"} with member id "123" becomes {"channel":"wx","memId":"123"}. Any
     * memId already in the map is overwritten.
     */
    public static void eventStatistics(Context context, String eventId, Map<String, Object> eventMap) {
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }

        String memId = User.getCacheMemId();
        // A null or empty cached id is reported as "未登录用户", so every logged-out user falls under
        // that one value.
        eventMap.put("memId", TextUtils.isEmpty(memId) ? "未登录用户" : memId);
        MobclickAgent.onEventObject(context, eventId, eventMap);
    }
}
