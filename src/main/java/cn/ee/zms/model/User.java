/*
 * Static helpers around the current user's profile, which is cached in Hawk under
 * Config.SPKey.KEY_USER_INFO and read back by every role check. The role checks take an optional
 * UserInfoBean and fall back to that cache, deciding only from the first entry of the merchant or
 * association list. The network helpers call ApiManager through RxJava, subscribing on the io
 * scheduler and delivering on the main thread to a DefaultObserver. The two get methods are the
 * ones here that write the cache, so role checks and getCachePoint reflect the last successful
 * get. Results reach callers through the small listener interfaces at the end of the class.
 */
package cn.ee.zms.model;

import android.content.Context;
import android.text.TextUtils;

import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.RefreshUserInfoEvent;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;

import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class User {


    /**
     * Reads the MEMID key directly rather than the cached bean, so it can differ from the stored
     * profile.
     */
    public static String getCacheMemId() {
        return Hawk.get(Config.SPKey.MEMID);
    }

    public static UserInfoBean getCache() {
        return Hawk.get(Config.SPKey.KEY_USER_INFO);
    }

    // 获取缓存的积分
    public static String getCachePoint() {
        // With no cached profile this falls back to "0"; a cached bean with a null score still
        // yields null.
        UserInfoBean userInfoBean = Hawk.get(Config.SPKey.KEY_USER_INFO);
        return userInfoBean != null ? userInfoBean.getScore() : "0";
    }

    public static boolean isSelf(String memId) {
        // Returns false whenever no profile is cached, even if a MEMID value is stored.
        if (getCache() == null || TextUtils.isEmpty(memId)) return false;
        return memId.equals(getCacheMemId());
    }

    public static boolean isMerchant() {
        // Passing null makes the overload use the cached profile.
        return isMerchant(null);
    }

    /**
     * Only index 0 of getLocalCity_merchant counts; for [{merchantId:""},{merchantId:"7"}] the
     * result is false, because the first id is empty.
     */
    public static boolean isMerchant(UserInfoBean userInfo) {
        if (userInfo == null) userInfo = getCache();
        String merchantId = null;
        if (userInfo != null) {
            String tmp = CommonUtils.listIsNotEmpty(userInfo.getLocalCity_merchant()) ? userInfo.getLocalCity_merchant().get(0).getMerchantId() : null;
            if (!TextUtils.isEmpty(tmp)) merchantId = tmp;
        }
        return merchantId != null;
    }

    public static boolean isCollegeAmbassador() {
        return isCollegeAmbassador(null);
    }

    public static boolean isCollegeAmbassador(UserInfoBean userInfo) {
        if (userInfo == null) userInfo = getCache();
        // Only the exact string "1" counts; a null status gives false.
        return userInfo != null && "1".equals(userInfo.getCollegeAmbassadorSts());
    }

    public static boolean isMerchantAdmin() {
        return isMerchantAdmin(null);
    }

    /**
     * Looks only at the first merchant entry's user type and needs an exact, case-sensitive
     * "admin", so "Admin" gives false.
     */
    public static boolean isMerchantAdmin(UserInfoBean userInfo) {
        if (userInfo == null) userInfo = getCache();
        String userType = null;
        if (userInfo != null) {
            String tmp = CommonUtils.listIsNotEmpty(userInfo.getLocalCity_merchant()) ? userInfo.getLocalCity_merchant().get(0).getUser_type() : null;
            if (!TextUtils.isEmpty(tmp)) userType = tmp;
        }
        return "admin".equals(userType);
    }

    // 获取商户id
    public static String getMerchantId() {
        // Always uses the cache, never a passed-in bean; isMerchant() re-reads the cache and
        // applies the same first-entry test, so this returns that id or null.
        String merchantId = null;
        UserInfoBean userInfo = User.getCache();
        if (userInfo != null) {
            if (User.isMerchant()) {
                String tmp = CommonUtils.listIsNotEmpty(userInfo.getLocalCity_merchant()) ? userInfo.getLocalCity_merchant().get(0).getMerchantId() : null;
                if (!TextUtils.isEmpty(tmp)) merchantId = tmp;
            }
        }
        return merchantId;
    }

    public static boolean isAssociation() {
        return isAssociation(null);
    }

    /**
     * Same first-entry rule as isMerchant, applied to getLocalCity_association and its
     * associationId.
     */
    public static boolean isAssociation(UserInfoBean userInfo) {
        if (userInfo == null) userInfo = getCache();
        String associationId = null;
        if (userInfo != null) {
            String tmp = CommonUtils.listIsNotEmpty(userInfo.getLocalCity_association()) ? userInfo.getLocalCity_association().get(0).getAssociationId() : null;
            if (!TextUtils.isEmpty(tmp)) associationId = tmp;
        }
        return associationId != null;
    }


    /**
     * Silent refresh with no callback and no loading dialog; an empty or null data list leaves the
     * old cache in place.
     */
    public static void get(final Context context) {
        ApiManager.getInstance().getApi().getUserInfo(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UserInfoBean>>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UserInfoBean>> response) {
                        // Only the first record is kept; any further records in the list are
                        // ignored.
                        if (response.getData() != null && response.getData().size() > 0) {
                            UserInfoBean userInfoBean = response.getData().get(0);
                            Hawk.put(Config.SPKey.KEY_USER_INFO, userInfoBean);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The listener is dereferenced without a null check, so callers must pass one.
     */
    public static void get(final Context context, final boolean isShowLoading, final UserInfoRefreshListener userInfoRefreshListener) {
        ApiManager.getInstance().getApi().getUserInfo(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UserInfoBean>>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading dialog appears only when requested and the context is a
                        // BaseActivity; onFinish dismisses under the same test, so show and
                        // dismiss stay paired.
                        if (isShowLoading && context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UserInfoBean>> response) {
                        // Caches and reports the first record; an empty list reports null and
                        // keeps the previous cache.
                        if (response.getData() != null && response.getData().size() > 0) {
                            UserInfoBean userInfoBean = response.getData().get(0);
                            Hawk.put(Config.SPKey.KEY_USER_INFO, userInfoBean);
                            userInfoRefreshListener.refreshComplete(userInfoBean);
                        } else {
                            userInfoRefreshListener.refreshComplete(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failed request also reports null, so callers cannot tell failure from
                        // an empty result.
                        userInfoRefreshListener.refreshComplete(null);
                    }

                    @Override
                    public void onFinish() {
                        if (isShowLoading && context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissLoading();
                        }
                    }
                });
    }

    public static void update(final Context context, final UserInfoBean userInfoBean, final UserInfoUpdateListener userInfoUpdateListener) {
        // A null bean returns at once, with no request and no callback.
        if (userInfoBean == null) return;
        // Sends avatar, nickname, sex, country and brief only; the local cache is not changed
        // here.
        ApiManager.getInstance().getApi().updateUserInfo(
                userInfoBean.getAvatarUrl(),
                userInfoBean.getNickName(),
                userInfoBean.getSex(),
                userInfoBean.getCountry(),
                userInfoBean.getBrief())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The RefreshUserInfoEvent is posted only when a listener was given, so a
                        // null listener also suppresses the event.
                        if (userInfoUpdateListener != null) {
                            EventBus.getDefault().post(new RefreshUserInfoEvent());
                            userInfoUpdateListener.updateSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissLoading();
                        }
                    }
                });
    }

    public static void checkBindPhone(final Context context, final String memId, final CheckBindPhoneCallBack checkBindPhoneCallBack) {
        // Without a callback there is nothing to report, so no request is made.
        if (checkBindPhoneCallBack == null) return;
        ApiManager.getInstance().getApi().getUserInfo(memId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UserInfoBean>>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UserInfoBean>> response) {
                        // Reports true when the first record's cellphone is non-empty; an empty
                        // data list never calls the callback.
                        if (response.getData() != null && response.getData().size() > 0) {
                            checkBindPhoneCallBack.callback(!TextUtils.isEmpty(response.getData().get(0).getCellphone()));
                        }
                    }

                    // These overrides only defer to the base class, so the callback is not invoked
                    // on failure or error.
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFinish() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissLoading();
                        }
                    }
                });
    }

    /**
     * A non-empty type takes precedence over key; otherwise key selects one of five named images.
     */
    public static void getSameCityImgConfig(Context context, String key, String type, SameCityImgConfigRefreshListener sameCityImgConfigRefreshListener) {
        ApiManager.getInstance().getCommunityApi().getSameCityConstant()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>(context) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // Reads the raw body as JSON and takes its "data" object; a missing
                            // object or bad JSON lands in the catch below.
                            JSONObject data = new JSONObject(response.string()).getJSONObject("data");
                            // With type "shop" this reads "shop_rankImg" and "shop_rankHead";
                            // optString gives "" for a missing field.
                            if (!TextUtils.isEmpty(type)) {
                                String rankImg = data.optString(type + "_rankImg");
                                String hasRankImg = data.optString(type + "_rankHead");
                                sameCityImgConfigRefreshListener.refreshComplete(rankImg, hasRankImg);
                            } else if ("merchantRankImg".equals(key)) {
                                String merchantRankImg = data.optString("merchantRankImg");
                                sameCityImgConfigRefreshListener.refreshComplete(merchantRankImg, "");
                            } else if ("associationRankImg".equals(key)) {
                                String associationRankImg = data.optString("associationRankImg");
                                sameCityImgConfigRefreshListener.refreshComplete(associationRankImg, "");
                            } else if ("merAndAssRankImg".equals(key)) {
                                String merAndAssRankImg = data.optString("merAndAssRankImg");
                                sameCityImgConfigRefreshListener.refreshComplete(merAndAssRankImg, "");
                            } else if ("expOfficerRankImg".equals(key)) {
                                String expOfficerRankImg = data.optString("expOfficerRankImg");
                                sameCityImgConfigRefreshListener.refreshComplete(expOfficerRankImg, "");
                            } else if ("hotTaskRankImg".equals(key)) {
                                String hotTaskRankImg = data.optString("hotTaskRankImg");
                                sameCityImgConfigRefreshListener.refreshComplete(hotTaskRankImg, "");
                            }

                        } catch (Exception e) {
                            // Any parse failure still reports ("", ""), so the listener is
                            // answered on this path.
                            e.printStackTrace();
                            sameCityImgConfigRefreshListener.refreshComplete("", "");
                        }
                    }

                    // A failed request reports ("", ""), the same as a parse failure.
                    @Override
                    public void onFail(String errorMsg) {
                        sameCityImgConfigRefreshListener.refreshComplete("", "");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * Receives the first fetched record, or null for an empty result or failure.
     */
    public interface UserInfoRefreshListener {

        void refreshComplete(UserInfoBean userInfoBean);
    }

    public interface UserInfoUpdateListener {

        void updateSuccess();
    }

    /**
     * The second argument carries the "_rankHead" value, or "" on the key branches and on failure,
     * not a key.
     */
    public interface SameCityImgConfigRefreshListener {
        void refreshComplete(String image, String key);
    }

    /**
     * hasBind is true when the fetched cellphone is non-empty.
     */
    public interface CheckBindPhoneCallBack {
        void callback(boolean hasBind);
    }

}
