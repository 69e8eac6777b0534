/*
 * Builds one shared Retrofit client for the current host and hands out service interfaces created
 * from it. Every getter first calls retrofit(), which rebuilds the client when the host URL
 * changes and clears all cached services, so the next getter call recreates its service against
 * the new host. An interceptor appends the cached member id as a memId query parameter to each
 * request that lacks one. retrofit() and the getters synchronize on the singleton, so a rebuild
 * and lazy creation cannot interleave.
 */
package cn.ee.zms.net.api;

import android.text.TextUtils;

import cn.ee.zms.model.User;
import cn.ee.zms.net.Host;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口管理：Retrofit 指向 {@link Host#getBaseUrl()}，每个请求带上当前登录的 memId
 */
public class ApiManager {
    private static ApiManager instance;

    private String baseUrl;
    private Retrofit retrofit;
    private Api api;
    private CommunityApi communityApi;
    private LocalCityApi localCityApi;
    private PointMallApi pointMallApi;
    private SearchApi searchApi;

    /**
     * Lazily creates the singleton under the class lock, so two threads can't make two instances.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * 主机地址切换后重新创建
     */
    private synchronized Retrofit retrofit() {
        String url = Host.getBaseUrl();
        // A switch to another base URL makes url differ from baseUrl and forces a new client;
        // Host.getBaseUrl must not return null, or url.equals throws.
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String memId = User.getCacheMemId();
                        // Skips when no member is cached or memId is already present, so a memId
                        // set explicitly on a call is never overwritten or duplicated.
                        if (TextUtils.isEmpty(memId) || request.url().queryParameter("memId") != null) {
                            return chain.proceed(request);
                        }
                        HttpUrl httpUrl = request.url().newBuilder().addQueryParameter("memId", memId).build();
                        return chain.proceed(request.newBuilder().url(httpUrl).build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Without clearing them, the cached services would stay bound to the old Retrofit and
            // keep calling the previous host.
            baseUrl = url;
            api = null;
            communityApi = null;
            localCityApi = null;
            pointMallApi = null;
            searchApi = null;
        }
        return retrofit;
    }

    public synchronized Api getApi() {
        // retrofit() runs before the null check, because a host change sets api to null and that
        // must be seen first.
        Retrofit r = retrofit();
        if (api == null) api = r.create(Api.class);
        return api;
    }

    public synchronized CommunityApi getCommunityApi() {
        Retrofit r = retrofit();
        if (communityApi == null) communityApi = r.create(CommunityApi.class);
        return communityApi;
    }

    public synchronized LocalCityApi getLocalCityApi() {
        Retrofit r = retrofit();
        if (localCityApi == null) localCityApi = r.create(LocalCityApi.class);
        return localCityApi;
    }

    public synchronized PointMallApi getPointsMallApi() {
        Retrofit r = retrofit();
        if (pointMallApi == null) pointMallApi = r.create(PointMallApi.class);
        return pointMallApi;
    }

    public synchronized SearchApi getSearchApi() {
        Retrofit r = retrofit();
        if (searchApi == null) searchApi = r.create(SearchApi.class);
        return searchApi;
    }
}
