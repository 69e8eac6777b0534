/*
 * Declares the Retrofit GET endpoints for discovery and search: the discover page module,
 * comprehensive search, recipe, share, user and goods searches, and recipe categories. Each call
 * is one GET on the shared path, with the cmd picking the query and key, page and count passed as
 * parameters. Results arrive through RxJava Observables that send the request once subscribed.
 */
package cn.ee.zms.net.api;

import cn.ee.zms.model.response.CommoditySearchResp;
import cn.ee.zms.model.response.ComprehensiveSearchResp;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.model.response.RecipeClassificationResp;
import cn.ee.zms.model.response.RecipeSearchResp;
import cn.ee.zms.model.response.ShareSearchResp;
import cn.ee.zms.model.response.UserSearchResp;
import cn.ee.zms.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getDiscoverData and getClassification use cmd=sp_moduleData with a fixed conCode and parse the
 * whole body as their own bean, without BaseResponse. The search methods differ in shape:
 * comprehensiveSearch, shareSearch and userSearch wrap one result bean, while recipeSearch and
 * commoditySearch wrap a list. The typeSearch and typeSrc filters are sent as given, so a null
 * drops that parameter. page and count are ints and always sent; for example, userSearch("tea", 1,
 * 20) requests path?cmd=get_memSearch&key=tea&page=1&count=20, with key URL-encoded by Retrofit.
 */
public interface SearchApi {
    String path = "SystemBs/io/bitPro.aspx";

    /**
     * 服务器获取发现页数据
     *
     * @return
     */
    @GET(path + "?cmd=sp_moduleData&conCode=discover")
    Observable<DiscoveryResp> getDiscoverData();


    /**
     * 根据关键字综合搜索
     *
     * @param typeSearch 类型
     * @param typeSrc    分类
     * @param key        关键字
     * @param page       页数
     * @param count      页数量
     * @return
     */
    @GET(path + "?cmd=get_compSearch")
    Observable<BaseResponse<ComprehensiveSearchResp>> comprehensiveSearch(@Query("typeSearch") String typeSearch,
                                                                          @Query("typeSrc") String typeSrc,
                                                                          @Query("key") String key,
                                                                          @Query("page") int page,
                                                                          @Query("count") int count);


    /**
     * 根据关键字搜索食谱
     *
     * @param typeSearch 类型
     * @param typeSrc    分类
     * @param key        关键字
     * @param page       页数
     * @param count      页数量
     * @return
     */
    @GET(path + "?cmd=get_artSearch")
    Observable<BaseResponse<List<RecipeSearchResp>>> recipeSearch(@Query("typeSearch") String typeSearch,
                                                                  @Query("typeSrc") String typeSrc,
                                                                  @Query("key") String key,
                                                                  @Query("page") int page,
                                                                  @Query("count") int count);

    /**
     * 根据关键字搜索分享
     *
     * @param typeSearch 类型
     * @param typeSrc    分类
     * @param key        关键字
     * @param page       页数
     * @param count      页数量
     * @return
     */
    @GET(path + "?cmd=get_shareSearch")
    Observable<BaseResponse<ShareSearchResp>> shareSearch(@Query("typeSearch") String typeSearch,
                                                          @Query("typeSrc") String typeSrc,
                                                          @Query("key") String key,
                                                          @Query("page") int page,
                                                          @Query("count") int count);


    /**
     * 根据关键字搜索用户
     *
     * @param key   关键字
     * @param page  页数
     * @param count 页数量
     * @return 用户搜索结果
     */
    @GET(path + "?cmd=get_memSearch")
    Observable<BaseResponse<UserSearchResp>> userSearch(@Query("key") String key,
                                                        @Query("page") int page,
                                                        @Query("count") int count);


    /**
     * 获取相关食谱分类
     *
     * @return 获取一级分类列表
     */
    @GET(path + "?cmd=sp_moduleData&conCode=menu")
    Observable<RecipeClassificationResp> getClassification();


    /**
     * 返回搜索界面获取需要的商品列表信息
     *
     * @param key   关键字
     * @param page  页数
     * @param count 页数量
     * @return 商品搜索结果
     */
    @GET(path + "?cmd=get_recommendItems")
    Observable<BaseResponse<List<CommoditySearchResp>>> commoditySearch(@Query("key") String key,
                                                                        @Query("page") int page,
                                                                        @Query("count") int count);


}
