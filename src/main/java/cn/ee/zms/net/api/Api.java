/*
 * Declares the app's server calls as a Retrofit interface, one method per endpoint. Every endpoint
 * uses the same relative path and picks the server operation with a cmd query value, written into
 * the annotation or passed in as an argument. Retrofit adds each @Query argument to the query
 * string already in the annotation, and most methods return an RxJava Observable, usually wrapping
 * a BaseResponse. Paged lists take a page number and a count. File uploads use multipart POST
 * bodies, and file downloads stream through a plain Call.
 */
package cn.ee.zms.net.api;

import cn.ee.zms.business.recipe.bean.RecipeFilterBean;
import cn.ee.zms.model.entity.ArtCommentRespnse;
import cn.ee.zms.model.entity.ArtDetailCommentListEntity;
import cn.ee.zms.model.entity.ArtDetailEntity;
import cn.ee.zms.model.entity.ArtDetailGoodsListEntity;
import cn.ee.zms.model.entity.CookingModeEntity;
import cn.ee.zms.model.entity.PayOrderInfoEntity;
import cn.ee.zms.model.entity.ShoppingCartGoodsCountResponse;
import cn.ee.zms.model.response.AppVersionRes;
import cn.ee.zms.model.response.AssistanceBean;
import cn.ee.zms.model.response.AssistanceRecordBean;
import cn.ee.zms.model.response.CalendarRes;
import cn.ee.zms.model.response.CollectionRes;
import cn.ee.zms.model.response.FansListResp;
import cn.ee.zms.model.response.FollowListResp;
import cn.ee.zms.model.response.FollowUserListResp;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.HomeDialogInfoBean;
import cn.ee.zms.model.response.HomeMoreRecipesRes;
import cn.ee.zms.model.response.IndexDataExtendResp;
import cn.ee.zms.model.response.LaunchPageInfoRes;
import cn.ee.zms.model.response.LoginRes;
import cn.ee.zms.model.response.MerchantInfoBean;
import cn.ee.zms.model.response.MessageListResp;
import cn.ee.zms.model.response.MyFavoritesBean;
import cn.ee.zms.model.response.MyFollowListResp;
import cn.ee.zms.model.response.RecommendBean;
import cn.ee.zms.model.response.RecommendListResp;
import cn.ee.zms.model.response.ReleaseRecipesResponse;
import cn.ee.zms.model.response.ShareDetailCommentListResp;
import cn.ee.zms.model.response.ShareDetailResp;
import cn.ee.zms.model.response.ShareDraftListBean;
import cn.ee.zms.model.response.TalentBean;
import cn.ee.zms.model.response.TalentShareListResp;
import cn.ee.zms.model.response.TaskDescInfoBean;
import cn.ee.zms.model.response.ThemeZoneResponse;
import cn.ee.zms.model.response.TouristLoginRes;
import cn.ee.zms.model.response.UnreadMessagesResp;
import cn.ee.zms.model.response.UploadFileResponse;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.model.response.VideoListRes;
import cn.ee.zms.net.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime. Each relative URL below is resolved against
 * the base URL set on the Retrofit instance, so the host is chosen there and not in this
 * interface.
 */
public interface Api {
    /**
     * Interface fields are implicitly static final constants, which is why they can be
     * concatenated inside annotations. The path has no leading slash, so Retrofit appends it to
     * the base URL's directory instead of replacing that URL's path.
     */
    String path = "SystemBs/io/bitPro.aspx";

    /**
     * 检查系统更新
     */
    @GET(Api.path+"?cmd=sp_version")
    Observable<AppVersionRes> checkVersion();

    /**
     * 开屏页面信息
     */
    @GET(Api.path+"?cmd=sp_constant&conCode=startAd&conType=zms_config")
    Observable<LaunchPageInfoRes> getLaunchPageInfo();

    /**
     * 反馈接口
     */
    @GET(Api.path + "?cmd=op_opinionAdd")
    Observable<BaseResponse> feedback(@QueryMap HashMap<String, Object> params);

    /*****************************************个人中心 Part *************************************************/

    /**
     * 首页
     */
    @GET(Api.path + "?cmd=sp_indexData_app")
    Observable<HomeDataRes> getHomeData();

    /**
     * Takes no arguments and, unlike most calls here, returns its response type directly instead
     * of wrapped in BaseResponse.
     */
    @GET(Api.path + "?cmd=sp_indexData_extend")
    Observable<IndexDataExtendResp> getIndexDataExtend();

    /**
     * 评论点赞
     */
    @GET(Api.path + "?cmd=op_art_artCommentLike")
    Observable<BaseResponse> likeArtComment(@Query("artCommentId") String commentId, @Query("likeSts") String likeSts);

    /**
     * 查看用户详情
     */
    @GET(Api.path + "?cmd=sp_userInfo")
    Observable<BaseResponse<List<UserInfoBean>>> getUserInfo(@Query("tarMemId") String tarMemId);


    /**
     * 是否关注该用户
     */
    @GET(Api.path + "?cmd=op_mem_focus")
    Observable<BaseResponse> follow(@Query("focusMemId") String good, @Query("sts") String isFollow);

    /**
     * 菜谱点赞
     */
    @GET(Api.path + "?cmd=op_artLike")
    Observable<BaseResponse> likeRecipes(@Query("artId") String copyId, @Query("likeSts") String sts);

    /**
     * 收藏菜谱
     */
    @GET(Api.path + "?cmd=op_mem_artFavorate")
    Observable<BaseResponse> collectRecipes(@Query("artId") String artId, @Query("favSts") String favSts);


    /**
     * 查看系统消息
     */
    @GET(Api.path + "?cmd=get_mem_message")
    Observable<BaseResponse<List<MessageListResp>>> getMsgList(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * 查看关注的用户列表
     */
    @GET(Api.path + "?cmd=get_mem_focusList")
    Observable<BaseResponse<List<MyFollowListResp>>> getMyFollowingList(@Query("tarMemId") String tarMemId, @Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * 查看粉丝的用户列表
     */
    @GET(Api.path + "?cmd=get_mem_fansList")
    Observable<BaseResponse<List<FansListResp>>> getFansList(@Query("tarMemId") String tarMemId, @Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * 查看当前用户的艺人家分享记录
     */
    @GET(Api.path + "?cmd=get_mem_tarActive")
    Observable<BaseResponse<List<TalentShareListResp>>> getTalentShareList(@Query("tarMemId") String tarMemId,@Query("order") String order,@Query("key") String key,@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * 我关注的分享列表
     */
    @GET(Api.path + "?cmd=get_mem_focusActive")
    Observable<BaseResponse<List<FollowListResp>>> getFollowList(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * Paged like the other lists: page is the page number and count is the page size. Both ints
     * are sent as decimal text.
     */
    @GET(Api.path + "?cmd=get_mem_likeCopyList")
    Observable<BaseResponse<List<MyFavoritesBean>>> getMyFavorites(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * The pageType argument is sent as the tagId query value, so callers pass a tag id here.
     */
    @GET(Api.path + "?cmd=get_artList")
    Observable<BaseResponse<List<ThemeZoneResponse>>> getThemeZone(@Query("tagId") String pageType,@Query("page") int page, @Query("count") int count);

    /**
     * A single record still comes back inside a list, so callers must handle an empty list when
     * the copyId matches nothing.
     */
    @GET(Api.path + "?cmd=get_artCopySingle")
    Observable<BaseResponse<List<ShareDetailResp>>> getShareDetail(@Query("copyId") String copyId);

    /**
     * Paged comments for one copyId. Requesting a page past the end depends on the server, since
     * nothing here limits the page number.
     */
    @GET(Api.path + "?cmd=get_artCopyComment")
    Observable<BaseResponse<List<ShareDetailCommentListResp>>> getShareDetailComment(@Query("copyId") String copyId,@Query("page") int pageNo, @Query("count") int pageSize);

    @GET(Api.path)
    Observable<BaseResponse> submitCopyComment(@Query("cmd") String op_art_copyCommentAdd, @Query("copyId") String copyId,
                                               @Query("comment") String copy,
                                               @Query("replyMemId") String replyMemId,
                                               @Query("replyNickName") String replyNickName,
                                               @Query("replyCommentId") String replyCommentId);

    /**
     * Fixed conType query. Each element of the result list is a RecipeFilterBean.
     */
    @GET(Api.path + "?cmd=get_constant&conType=zms_cookbook_config")
    Observable<BaseResponse<List<RecipeFilterBean>>> getRcipeFilterData();

    /**
     * Returns a list of RecommendListResp. getRecommendList below returns one RecommendListResp
     * per page, so the two are not interchangeable.
     */
    @GET(Api.path + "?cmd=get_copies")
    Observable<BaseResponse<List<RecommendListResp>>> getRecommendListOld(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * Same page and count arguments as getRecommendListOld, but a different cmd and a single
     * object in the wrapper.
     */
    @GET(Api.path + "?cmd=get_communityData")
    Observable<BaseResponse<RecommendListResp>> getRecommendList(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * An overload of getRecommendList, chosen by the single String argument. It hits sp_moduleData
     * with the given conCode and returns RecommendBean without a BaseResponse wrapper.
     */
    @GET(Api.path + "?cmd=sp_moduleData")
    Observable<RecommendBean> getRecommendList(@Query("conCode") String conCode);

    /**
     * Same request and response shape as getRecommendList(int, int), but with a different cmd.
     */
    @GET(Api.path + "?cmd=get_communityData_byTime")
    Observable<BaseResponse<RecommendListResp>> getLatestList(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * Paged like the other lists, although the cmd name suggests random results. Repeated pages
     * may therefore differ from call to call.
     */
    @GET(Api.path + "?cmd=get_index_newArtRandom")
    Observable<BaseResponse<List<HomeMoreRecipesRes>>> getHomeMoreRecipes(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * The no-argument overload of getTalentList fixes conCode=share on sp_moduleData and returns
     * FollowUserListResp unwrapped. The paged overload below uses a different cmd and response
     * type.
     */
    @GET(Api.path + "?cmd=sp_moduleData&conCode=share")
    Observable<FollowUserListResp> getTalentList();

    /**
     * The paged overload returns TalentBean items in a BaseResponse. Java picks it over the
     * no-argument version by argument count.
     */
    @GET(Api.path + "?cmd=get_professors")
    Observable<BaseResponse<List<TalentBean>>> getTalentList(@Query("page") int pageNo, @Query("count") int pageSize);

    /**
     * 发送登录验证码
     *
     * @param memMobile 传用户手机号码
     */
    @GET(Api.path + "?cmd=op_login_sendVerifyCode")
    Observable<BaseResponse> getCodeForLogin(@Query("phone") String memMobile, @Query("signatureStr") String signatureStr);

    /**
     * 登录  验证码与手机号码   返回用户信息及Session
     */
    @GET(Api.path + "?cmd=op_login_verifyCode")
    Observable<BaseResponse<List<LoginRes>>> loginWithCode(@Query("phone") String phone, @Query("verifyCode") String verifyCode);

    /**
     * Both ids are passed through as strings. The month value goes to the server unchanged, so its
     * format is whatever callers send.
     */
    @GET(Api.path + "?cmd=get_mem_calendar")
    Observable<BaseResponse<List<CalendarRes>>> getCalendarData(@Query("tarMemId") String tarMemId, @Query("month") String month);

    /**
     * Unlike the list calls, the response wraps one CookingModeEntity and not a list.
     */
    @GET(Api.path + "?cmd=get_art_byCookbooks")
    Observable<BaseResponse<CookingModeEntity>> getCookingMode(@Query("artId") String artId, @Query("type") String type);

    /**
     * The argument named artId is sent as the tagId query value. videoId travels separately, and a
     * null for either one is left out of the URL.
     */
    @GET(Api.path + "?cmd=get_videoList")
    Observable<BaseResponse<List<VideoListRes>>> getVideoList(@Query("page") int pageNo, @Query("count") int pageSize, @Query("videoId") String videoId, @Query("tagId") String artId);

    @Multipart
    @POST(path + "?cmd=tools_uploadFile")
    Observable<BaseResponse<List<UploadFileResponse>>> uploadSingleFile(@Part() MultipartBody.Part file);

    /**
     * Overload that also sends the token argument as the orderStr query value. A null token is
     * dropped, which makes the request the same as the single-argument version.
     */
    @Multipart
    @POST(path + "?cmd=tools_uploadFile")
    Observable<BaseResponse<List<UploadFileResponse>>> uploadSingleFile(@Query("orderStr") String token, @Part() MultipartBody.Part file);

    /**
     * Each map entry becomes one multipart part named by its key, so several files or fields go in
     * one request to the same upload cmd.
     */
    @Multipart
    @POST(path + "?cmd=tools_uploadFile")
    Observable<BaseResponse<List<UploadFileResponse>>> uploadMultipleFiles(@PartMap Map<String, RequestBody> partMap);//多文件上传

    /**
     * 发送分享
     */
    @FormUrlEncoded
    @POST(path)
    Observable<BaseResponse> sendShare(@FieldMap HashMap<String, Object> params);

    /**
     * 保存草稿
     */
    @FormUrlEncoded
    @POST(path)
    Observable<BaseResponse> saveDraft(@FieldMap HashMap<String, Object> params);

    /**
     * Multipart POST in which every field except the file travels as a query parameter. Only the
     * file part is in the body, and null query values are left out.
     */
    @Multipart
    @POST(Api.path + "?cmd=op_art_copyAdd")
    Observable<BaseResponse> releaseRecipe(@Query("memId") String memId,
                                         @Query("artId") String artId,
                                         @Query("comment") String comment,
                                         @Query("uuid") String uuid,
                                         @Query("count") String count,
                                         @Query("posLon") String posLon,
                                         @Query("posLat") String posLat,
                                         @Query("posName") String posName,
                                         @Part() MultipartBody.Part file);

    /**
     * Fixed-cmd version of submitCopyComment. It also parses the reply as a list of
     * ArtCommentRespnse, where submitCopyComment returns a bare BaseResponse.
     */
    @GET(Api.path + "?cmd=op_art_copyCommentAdd")
    Observable<BaseResponse<List<ArtCommentRespnse>>> submitShareDetailComment(
            @Query("copyId")String copyId,
            @Query("comment") String comment,
            @Query("replyMemId") String replyMemId,
            @Query("replyNickName") String replyNickName,
            @Query("replyCommentId") String replyCommentId);

    /**
     * Comments on an art use artId and have no reply fields, unlike the copy comment calls above.
     */
    @GET(Api.path + "?cmd=op_art_artCommentAdd")
    Observable<BaseResponse<List<ArtCommentRespnse>>> submitMenuDetailComment(@Query("artId") String artId, @Query("comment") String comment);

    /**
     * Deletes by artCommentId, so ids from the art comment calls belong here and not in
     * deleteShareComment.
     */
    @GET(path + "?cmd=op_art_artCommentDel")
    Observable<BaseResponse> deleteArtComment(@Query("artCommentId") String commentId);

    /**
     * Takes the copyCommentId of a share comment. The argument is named commentId, like the
     * neighbouring calls.
     */
    @GET(path + "?cmd=op_art_copyCommentDel")
    Observable<BaseResponse> deleteShareComment(@Query("copyCommentId") String commentId);

    /**
     * The argument named commentId is sent as copyId, so callers pass the share's copy id here.
     */
    @GET(path + "?cmd=op_art_copyDel")
    Observable<BaseResponse> deleteShare(@Query("copyId") String commentId);

    /**
     * Again commentId is sent as copyId. The likeSts value goes through unchanged, so its meaning
     * is set by the server.
     */
    @GET(path + "?cmd=op_art_copyLike")
    Observable<BaseResponse> shareLike(@Query("copyId") String commentId, @Query("likeSts") String likeSts);

    /**
     * 删除分享的草稿
     */
    @GET(path + "?cmd=op_shareDraft_del")
    Observable<BaseResponse> deleteShareDraft(@Query("copyId") String commentId);

    /**
     * The shebeiCode argument is sent as uniqueCode. The result is a list of TouristLoginRes.
     */
    @GET(Api.path + "?cmd=op_login_soft")
    Observable<BaseResponse<List<TouristLoginRes>>> touristLogin( @Query("uniqueCode") String shebeiCode);

    /**
     * 修改用户信息
     */
    @GET(Api.path + "?cmd=op_mem_infoEdit")
    Observable<BaseResponse> updateUserInfo(@Query("avatarUrl") String avatarUrl,
                                            @Query("nickName") String nickName,
                                            @Query("sex") String sex,
                                            @Query("country") String country,
                                            @Query("brief") String brief);

    /**
     * 上报安装渠道
     */
    @GET(Api.path + "?cmd=op_chnl_setupLog")
    Observable<BaseResponse> uploadInstallChannel(@Query("chnl") String channel);

    /**
     * 未读消息更新时间上报
     */
    @GET(Api.path + "?cmd=get_memMsg_UpdateTime")
    Observable<BaseResponse<List<UnreadMessagesResp>>> getUnreadMessages();

    /**
     * 收藏列表
     */
    @GET(Api.path + "?cmd=get_mem_favorateArtList")
    Observable<BaseResponse<List<CollectionRes>>> getCollectionList(@Query("page") int pageNo,
                                                                  @Query("count") int pageSize);

    /**
     * 创建订单
     */
    @GET(Api.path + "?cmd=op_yz_mem_buyItems")
    Observable<PayOrderInfoEntity> createPayOrder(@Query("itemList") String itemList);

    /**
     * 获取菜谱关联的商品
     */
    @GET(Api.path + "?cmd=get_art_items")
    Observable<BaseResponse<List<ArtDetailGoodsListEntity>>> getGoodsList(@Query("artId") String artId);

    /**
     * 获取分享草稿
     */
    @GET(Api.path + "?cmd=get_draftCopySingle")
    Observable<BaseResponse<List<ShareDetailResp>>> getShareDraft(@Query("copyId") String copyId);

    /**
     * 获取分享草稿列表
     */
    @GET(Api.path + "?cmd=get_mem_draftCopyList")
    Observable<BaseResponse<List<ShareDraftListBean>>> getShareDraftList(@Query("page") int pageNo,
                                                                         @Query("count") int pageSize);

    /**
     * The art detail comes back as a list. An id with no match gives an empty or missing list, and
     * callers must check for that before reading it.
     */
    @GET(Api.path + "?cmd=get_art")
    Observable<BaseResponse<List<ArtDetailEntity>>> getArt(@Query("artId") String artId);

    /**
     * Paged copies and comments for one art, using the same page and count convention as the other
     * list calls.
     */
    @GET(Api.path + "?cmd=get_artCopyAndComment")
    Observable<BaseResponse<List<ArtDetailCommentListEntity>>> getArtCopyAndComment(@Query("artId") String artId, @Query("page") int pageNo, @Query("count") int pageSize);

    //========================microSpeak begin======================

    /**
     * 创建微说
     */
    @GET(Api.path + "?cmd=op_pgc_cookbooks_save")
    Observable<BaseResponse<List<ReleaseRecipesResponse>>> addRecipes(@Query("artId") String artId,
                                                     @Query("title") String title,
                                                     @Query("imageSrc") String imageSrc,
                                                     @Query("attrContent") String attrContent);

    /**
     * 编辑微说步骤
     */
    @GET(Api.path + "?cmd=op_pgc_cookbooks_page_save")
    Observable<BaseResponse> addRecipesStep(@Query("artId") String artId,
                                            @Query("artPageId") String artPageId,
                                            @Query("orderStr") String orderStr,
                                            @Query("imageSrc") String imageSrc,
                                            @Query("textBody") String textBody);

    /**
     * 删除微说步骤
     */
    @GET(Api.path + "?cmd=op_pgc_cookbooks_page_del")
    Observable<BaseResponse> deleteRecipesStep(@Query("artPageId") String artPageId);

    /**
     * 绑定手机号
     */
    @GET(Api.path + "?cmd=op_mem_bindPhone_verifyCode")
    Observable<BaseResponse> bindPhone(@Query("phone") String phone, @Query("verifyCode") String verifyCode, @Query("memId") String memId);


    /**
     * 发送绑定手机号的验证码
     */
    @GET(Api.path + "?cmd=op_mem_bindPhone_sendVerifyCode")
    Observable<BaseResponse> getCodeForBindPhone(@Query("phone") String phone, @Query("memId") String memId);

    /**
     * 分享增加积分
     */
    @GET(Api.path + "?cmd=op_mem_share")
    Observable<BaseResponse> addPointByShareToWechat();

    /**
     * 生成音频
     */
    @GET(Api.path + "?cmd=createCookbookMp3_byPage")
    Observable<BaseResponse> generateVoiceFileByPage(@Query("artPageId") String artPageId);


    //========================microSpeak end======================


    /**
     * 获取授权商家信息
     */
    @GET(Api.path + "?cmd=get_localCity_merchantInfo")
    Observable<BaseResponse<List<MerchantInfoBean>>> getMerchantInfo(@Query("merchantId") String merchantId);

    /**
     * 获取关联的商家信息
     */
    @GET(Api.path + "?cmd=get_localCity_associationInfo")
    Observable<BaseResponse<List<MerchantInfoBean>>> getAssociateInfo(@Query("associationId") String associationId);


    /**
     * 助力之后的日志记录
     */
    @GET(Api.path + "?cmd=op_task_suc&v=2")
    Observable<BaseResponse<List<AssistanceBean>>> inviterStatistics(
            @Query("inviter_memId") String inviter_memId,
            @Query("inviteCode") String inviteCode,
            @Query("posLon") String posLon,
            @Query("posLat") String posLat,
            @Query("posName") String posName,
            @Query("addrId") String addrId,
            @Query("signatureStr") String signatureStr);

    /**
     * 获取助力记录
     */
    @GET(Api.path + "?cmd=get_memAssistanceRecord")
    Observable<BaseResponse<List<AssistanceRecordBean>>> getAssistanceRecord(@Query("inviter_memId") String inviter_memId);


    /**
     * 获取弹窗邀请积分相关信息
     */
    @GET(Api.path + "?cmd=get_constant&conType=zms_config&conCode=index_delayWindow")
    Observable<BaseResponse<HomeDialogInfoBean>> getHomeDialogInfo();

    /**
     * 获取首页任务说明文字
     */
    @GET(Api.path + "?cmd=get_constant&conType=zms_config&conCode=APP-home-flyText")
    Observable<BaseResponse<List<TaskDescInfoBean>>> getTaskDescInfo();

    /**
     * 获取购物车商品的数量
     */
    @GET(Api.path + "?cmd=get_yz_cartItemsCount")
    Observable<BaseResponse<ShoppingCartGoodsCountResponse>> getShoppingCartGoodsCount();

    /**
     * 添加商品至购物车
     */
    @GET(Api.path + "?cmd=op_yz_mem_addItemsToCarts")
    Observable<BaseResponse> addToCart(@Query("itemList") String skuId);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);

}
