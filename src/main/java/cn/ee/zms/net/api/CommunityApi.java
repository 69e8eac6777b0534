/*
 * Declares the Retrofit endpoints for the community and same-city features: experience-officer
 * ranks, topics, merchant and association rankings, coupons, tasks, assistance, likes, reviews and
 * shares. Each method is bound to one GET on the shared path. The fixed cmd value in the
 * annotation picks the operation, and the arguments are appended as query parameters. Calls return
 * RxJava Observables, so a request goes out when a subscriber attaches. Most responses are parsed
 * into BaseResponse wrappers around a bean or a list of beans. Read calls are paged by page and
 * count, while op_ calls change server state and mostly return an untyped BaseResponse.
 */
package cn.ee.zms.net.api;

import cn.ee.zms.model.response.CreateTopicBean;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.model.response.ExpOfficerJoinStateBean;
import cn.ee.zms.model.response.ExperienceOfficerBean;
import cn.ee.zms.model.response.LikePeopleBean;
import cn.ee.zms.model.response.MerchantCouponCodeBean;
import cn.ee.zms.model.response.MerchantCouponCodeStateBean;
import cn.ee.zms.model.response.MerchantDiscountBean;
import cn.ee.zms.model.response.MerchantEvalutionListBean;
import cn.ee.zms.model.response.MerchantRankListBean;
import cn.ee.zms.model.response.MerchantShareListBean;
import cn.ee.zms.model.response.MerchantTaskListBean;
import cn.ee.zms.model.response.MyFollowMerchantBean;
import cn.ee.zms.model.response.SameCityBean;
import cn.ee.zms.model.response.TaskStateBean;
import cn.ee.zms.model.response.TopicDetailBean;
import cn.ee.zms.model.response.TopicListBean;
import cn.ee.zms.model.response.TopicResp;
import cn.ee.zms.net.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommunityApi {
    /**
     * Fields in an interface are implicitly public static final, and because this is a
     * compile-time constant it can be concatenated inside annotation values. It has no leading
     * slash, so Retrofit appends it to the base URL's path instead of replacing that path; adding
     * one would send every call here to the host root. The server key always comes from the
     * annotation, not the Java name, so getLikePeople sends objId as copyId. This constant is
     * separate from the same-named ones in the other API interfaces, so changing it moves only
     * these endpoints.
     */
    String path = "SystemBs/io/bitPro.aspx";

    /**
     * 获取当前用户是否加入了体验官专家团
     *
     * @return
     */
    @GET(path + "?cmd=get_localCity_expOfficer_joinData")
    Observable<BaseResponse<List<ExpOfficerJoinStateBean>>> getJoinExpOfficerState();

    /**
     * 获取体验官排行表
     *
     * @param type
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_expOfficerRank")
    Observable<BaseResponse<List<ExperienceOfficerBean>>> getExperienceOfficerList(@Query("type") String type,
                                                                                   @Query("page") int page,
                                                                                   @Query("count") int count);

    /**
     * 打赏
     *
     * @param scoreCount
     * @param objId
     * @return
     */
    @GET(path + "?cmd=op_mem_giveReward")
    Observable<BaseResponse> giveReward(@Query("scoreCount") String scoreCount,
                                        @Query("objId") String objId);

    /**
     * 获取任务详情状态
     *
     * @param taskDeRecId
     * @return
     */
    @GET(path + "?cmd=get_localCity_task_detailSts")
    Observable<BaseResponse<List<TaskStateBean>>> getTaskState(@Query("taskDeRecId") String taskDeRecId);

    /**
     * 获取话题分类列表
     *
     * @return
     */
    @GET(path + "?cmd=get_topic_keyWords")
    Observable<BaseResponse<List<TopicResp>>> getTopic();

    /**
     * 创建话题
     *
     * @param keyword 关键词
     * @return
     */
    @GET(path + "?cmd=op_topic_keyWordAdd")
    Observable<BaseResponse<List<CreateTopicBean>>> createTopic(@Query("keyWord") String keyword);

    /**
     * 获取话题列表
     *
     * @return
     */
    @GET(path + "?cmd=sp_moduleData&conCode=topicList")
    Observable<TopicListBean> getTopicList();

    /**
     * @param topicId
     * @param typeSearch
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_topic_pageData&ver=2")
    Observable<BaseResponse<List<TopicDetailBean>>> getTopicPage(@Query("topicId") String topicId,
                                                                 @Query("typeSearch") String typeSearch,
                                                                 @Query("page") int page,
                                                                 @Query("count") int count);

    /**
     * 申请获取腾讯聊天资格
     */
    @GET(path + "?cmd=op_mem_getChatAbility")
    Observable<BaseResponse> rigsterToTencentChat();
    
    //-------------------------同城页面请求接口-------------------------
    
    /**
     * 获取同城常量（conCode=someConstant）
     *
     * @return
     */
    @GET(path + "?cmd=get_constant&conType=zms_localCity_config&conCode=someConstant")
    Observable<ResponseBody> getSameCityConstant();

    /**
     * 获取同城首页
     *
     * @return
     */
    @GET(path + "?cmd=sp_moduleData&conCode=localCity_index")
    Observable<SameCityBean> getSameCityHome();

    /**
     * 获取商家和团体排行表
     *
     * @param key
     * @param page
     * @param count
     * @param posLon
     * @param posLat
     * @return
     */
    @GET(path + "?cmd=get_localCity_MerandAssRank")
    Observable<BaseResponse<List<MerchantRankListBean>>> getSameCityMore(@Query("key") String key,
                                                                         @Query("page") int page,
                                                                         @Query("count") int count,
                                                                         @Query("posLon") String posLon,
                                                                         @Query("posLat") String posLat);

    /**
     * 根据分类获取商家排行表
     *
     * @param key
     * @param type
     * @param area
     * @param page
     * @param count
     * @param posLon
     * @param posLat
     * @return
     */
    @GET(path + "?cmd=get_localCity_merchantRank")
    Observable<BaseResponse<List<MerchantRankListBean>>> getMerchantRankList(@Query("key") String key,
                                                                             @Query("type") String type,
                                                                             @Query("area") String area,
                                                                             @Query("page") int page,
                                                                             @Query("count") int count,
                                                                             @Query("posLon") String posLon,
                                                                             @Query("posLat") String posLat);

    /**
     * 获取团体排行表
     *
     * @param page
     * @param count
     * @param posLon
     * @param posLat
     * @return
     */
    @GET(path + "?cmd=get_localCity_associationRank")
    Observable<BaseResponse<List<MerchantRankListBean>>> getAssociationRankList(@Query("page") int page,
                                                                                @Query("count") int count,
                                                                                @Query("posLon") String posLon,
                                                                                @Query("posLat") String posLat);

    /**
     * 获取团体分享列表
     *
     * @param associationId
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_association_share")
    Observable<BaseResponse<List<MerchantShareListBean>>> getAssociationShareList(@Query("associationId") String associationId,
                                                                                  @Query("page") int page,
                                                                                  @Query("count") int count);

    /**
     * 获取团体任务列表
     *
     * @param associationId
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_mem_associationTask")
    Observable<BaseResponse<List<MerchantTaskListBean>>> getAssociationTaskList(@Query("associationId") String associationId,
                                                                                @Query("page") int page,
                                                                                @Query("count") int count);

    /**
     * 查看商家优惠券码状态
     *
     * @param electicketCode
     * @return
     */
    @GET(path + "?cmd=get_localCity_merchant_elecTicketGetSts")
    Observable<BaseResponse<List<MerchantCouponCodeStateBean>>> getCouponCodeState(@Query("electicketCode") String electicketCode);

    /**
     * 领取商家优惠券码
     *
     * @param preferentialId
     * @return
     */
    @GET(path + "?cmd=op_localCity_merchant_elecTicketGet")
    Observable<BaseResponse<MerchantCouponCodeBean>> getCouponCode(@Query("preferentialId") String preferentialId);

    /**
     * 获取商家优惠
     *
     * @param merchantId
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_merchant_preferential")
    Observable<BaseResponse<List<MerchantDiscountBean>>> getMerchantPreferential(@Query("merchantId") String merchantId,
                                                                                 @Query("page") int page,
                                                                                 @Query("count") int count);

    /**
     * 获取商家评论列表
     *
     * @param merchantId
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_merchant_evaluation")
    Observable<BaseResponse<List<MerchantEvalutionListBean>>> getMerchantEvalutionList(@Query("merchantId") String merchantId,
                                                                                       @Query("page") int page,
                                                                                       @Query("count") int count);

    /**
     * 获取个人关注商家列表
     *
     * @param page
     * @param count
     * @param posLon
     * @param posLat
     * @return
     */
    @GET(path + "?cmd=get_localCity_mem_focusMerchantList")
    Observable<BaseResponse<List<MyFollowMerchantBean>>> getMerchantFollowList(@Query("page") int page,
                                                                               @Query("count") int count,
                                                                               @Query("posLon") String posLon,
                                                                               @Query("posLat") String posLat);

    /**
     * 获取商家分享列表
     *
     * @param merchantId
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_merchant_share")
    Observable<BaseResponse<List<MerchantShareListBean>>> getMerchantShareList(@Query("merchantId") String merchantId,
                                                                               @Query("page") int page,
                                                                               @Query("count") int count);

    /**
     * 获取商家任务列表
     *
     * @param merchantId
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_mem_merchantTask")
    Observable<BaseResponse<List<MerchantTaskListBean>>> getMerchantTaskList(@Query("merchantId") String merchantId,
                                                                             @Query("page") int page,
                                                                             @Query("count") int count);

    /**
     * 认领任务
     *
     * @param taskCfgId
     * @return
     */
    @GET(path + "?cmd=op_localCity_task_accept")
    Observable<BaseResponse<List<MerchantTaskListBean>>> receiveTask(@Query("taskCfgId") String taskCfgId);

    /**
     * 获取随机推荐达人列表
     *
     * @return
     */
    @GET(path + "?cmd=get_random_recommStars")
    Observable<BaseResponse<List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean>>> getRecommendTalents();

    /**
     * 商家审核任务
     *
     * @param taskDeRecId
     * @param code
     * @return
     */
    @GET(path + "?cmd=op_localCity_task_check")
    Observable<BaseResponse> taskCheck(@Query("taskDeRecId") String taskDeRecId,
                                       @Query("code") String code);

    /**
     * 用户关注商家操作接口,sts=true/false
     *
     * @param merchantId
     * @param sts
     * @return
     */
    @GET(path + "?cmd=op_localCity_mem_focusMerchant")
    Observable<BaseResponse> followMerchant(@Query("merchantId") String merchantId,
                                            @Query("sts") String sts);

    /**
     * 商家提交优惠券核销
     *
     * @param exchgMemId
     * @param scanMemId     扫描者
     * @param electicketCode
     * @return
     */
    @GET(path + "?cmd=op_localCity_merchant_elecTicketExchg")
    Observable<BaseResponse> merchantWriteOffCouponCode(@Query("exchgMemId") String exchgMemId,
                                                        @Query("scanMemId") String scanMemId,
                                                        @Query("electicketCode") String electicketCode);

    /**
     * 为用户助力
     *
     * @param assistanceMemId 被助力的人
     * @return
     */
    @GET(path + "?cmd=op_localCity_mem_assitance")
    Observable<BaseResponse> userAssitance(@Query("assistanceMemId") String assistanceMemId);

    /**
     * 为团体助力
     *
     * @param associationId
     * @return
     */
    @GET(path + "?cmd=op_localCity_association_assitance")
    Observable<BaseResponse> associationAssitance(@Query("associationId") String associationId);

    /**
     * 为商家助力
     *
     * @param merchantId
     * @return
     */
    @GET(path + "?cmd=op_localCity_merchant_assitance")
    Observable<BaseResponse> merchantAssitance(@Query("merchantId") String merchantId);

    /**
     * 获取文章点赞人信息列表
     *
     * @param objId
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_artCopyLikeMems")
    Observable<BaseResponse<List<LikePeopleBean>>> getLikePeople(@Query("copyId") String objId,
                                                                 @Query("page") int page,
                                                                 @Query("count") int count);

    /**
     * 新增商家评论接口
     *
     * @param params
     * @return
     */
    @GET(path + "?cmd=op_localCity_merchant_evaluationAdd")
    Observable<BaseResponse> addEvaluation(@QueryMap() HashMap<String, Object> params);

    /**
     * 申请加入体验官
     *
     * @param name
     * @return
     */
    @GET(path + "?cmd=op_localCity_expOfficer_join")
    Observable<BaseResponse> joinExperienceOfficer(@Query("name") String name);

    /**
     * 新增商家分享接口
     *
     * @param params
     * @return
     */
    @GET(path + "?cmd=op_localCity_merShareAdd")
    Observable<BaseResponse> sendShareByMerchant(@QueryMap() HashMap<String, Object> params);

    /**
     * 新增团体分享接口
     *
     * @param params
     * @return
     */
    @GET(path + "?cmd=op_localCity_assShareAdd")
    Observable<BaseResponse> sendShareByAssociation(@QueryMap() HashMap<String, Object> params);
}
