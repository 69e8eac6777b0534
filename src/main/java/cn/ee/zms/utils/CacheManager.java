/*
 * Wraps Hawk storage for generic values and for two community follow caches. The follow list cache
 * is stored as a JSON string and parsed here with Gson, while the followed-user cache is read back
 * directly as a stored object.
 */
package cn.ee.zms.utils;

import android.text.TextUtils;

import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.FollowListResp;
import cn.ee.zms.model.response.FollowUserListResp;
import cn.ee.zms.net.BaseResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.List;

public class CacheManager {
    public static <T> void put(String key, T value) {
        Hawk.put(key, value);
    }

    /**
     * The result type is taken from the caller's assignment; a stored value of another type fails
     * with ClassCastException where it is used.
     */
    public static <T> T get(String key) {
        T value = Hawk.get(key);
        return value;
    }

    public static BaseResponse<List<FollowListResp>> getCommunityFollowCache() {
        BaseResponse<List<FollowListResp>> respData = null;
        String dataJson = Hawk.get(Config.SPKey.KEY_COMMUNITY_FOLLOW_CACHE_DATA);
        if (!TextUtils.isEmpty(dataJson)) {
            // The TypeToken subclass keeps the nested generic types so Gson builds FollowListResp
            // items rather than plain maps; an empty or missing string yields null.
            Type type = new TypeToken<BaseResponse<List<FollowListResp>>>() {
            }.getType();
            respData = new Gson().fromJson(dataJson, type);
        }
        return respData;
    }

    public static FollowUserListResp getCommudnityFollowTalentCache() {
        FollowUserListResp followUserListResp =
                Hawk.get(Config.SPKey.KEY_COMMUNITY_FOLLOW_USER_CACHE_DATA);
        return followUserListResp;
    }
}
