/*
 * Declares the Retrofit GET endpoints behind the points mall: member sign-in and its sign-in data,
 * converting likes into points, goods lists and details, point history, delivery addresses,
 * achievements and their rewards, and exchange orders with their shipping info. Each method is one
 * GET on the shared path, with the cmd value picking the operation. Each returns an RxJava
 * Observable that sends the request when subscribed. Lists are paged by page and count, and the
 * op, post and update commands change state on the server and report back through BaseResponse.
 */
package cn.ee.zms.net.api;

import cn.ee.zms.business.pointsmall.model.ExchangeRecordListRes;
import cn.ee.zms.business.pointsmall.model.GoodsInfoResp;
import cn.ee.zms.business.pointsmall.model.LogisticsInfoRes;
import cn.ee.zms.business.pointsmall.model.PointRecordListRes;
import cn.ee.zms.business.pointsmall.model.ReceivingAddrRes;
import cn.ee.zms.business.pointsmall.model.SignStateBean;
import cn.ee.zms.business.pointsmall.model.SubmitOrderRes;
import cn.ee.zms.business.pointsmall.model.TaskBean;
import cn.ee.zms.model.response.PointMallListRes;
import cn.ee.zms.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Parameter names and server keys can differ: getGoodsInfo sends goodId as redeem_id, the same key
 * submitOrder uses for the goods being exchanged. submitOrder puts recipient, phone, address,
 * remark and code_img all into the URL, and a null String omits its key. For example,
 * submitOrder(name, phone, "7", null, addr, null, null) sends no achRecId, remark or code_img.
 * likeCount and achRecId are passed as text, so any formatting of the number is the caller's.
 */
public interface PointMallApi {
    String path = "SystemBs/io/bitPro.aspx";

    /**
     * 会员签到
     *
     * @return
     */
    @GET(path + "?cmd=op_mem_sign&ver=2")
    Observable<BaseResponse> sign();

    /**
     * 会员获取签到数据
     *
     * @return
     */
    @GET(path + "?cmd=get_mem_signCombo")
    Observable<BaseResponse<List<SignStateBean>>> getSignData();

    /**
     * 点赞数兑换积分
     *
     * @param likeCount
     * @return
     */
    @GET(path + "?cmd=op_score_exchange_LikeCountToScore")
    Observable<BaseResponse> exchangeLikeCountToScore(@Query("likeCount") String likeCount);

    /**
     * 获取积分商城列表
     *
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_score_goods")
    Observable<BaseResponse<List<PointMallListRes>>> getPointMallList(@Query("page") int page,
                                                                      @Query("count") int count);

    /**
     * 获取单个商品详情
     *
     * @param goodId
     * @return
     */
    @GET(path + "?cmd=search_score_goods")
    Observable<BaseResponse<List<GoodsInfoResp>>> getGoodsInfo(@Query("redeem_id") String goodId);


    /**
     * 获取积分明细表列表
     *
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_mem_scoreDetails")
    Observable<BaseResponse<List<PointRecordListRes>>> getPointRecordList(@Query("page") int page,
                                                                          @Query("count") int count);

    /**
     * 新增或修改收货人与地址
     *
     * @param id
     * @param realname
     * @param mobilephone
     * @param address_info
     * @return
     */
    @GET(path + "?cmd=score_update_postInfo")
    Observable<BaseResponse> saveReceivingAddress(@Query("id") String id,
                                                  @Query("realname") String realname,
                                                  @Query("mobilephone") String mobilephone,
                                                  @Query("address_info") String address_info);

    /**
     * 获取收货人与地址列表
     *
     * @return
     */
    @GET(path + "?cmd=score_get_postInfo")
    Observable<BaseResponse<List<ReceivingAddrRes>>> getReceivingAddr();

    /**
     * 获取当前成就列表
     *
     * @return
     */
    @GET(path + "?cmd=get_achievement_list")
    Observable<BaseResponse<List<TaskBean>>> getTaskList();

    /**
     * 完成成就进行领取
     *
     * @return
     */
    @GET(path + "?cmd=op_achievement_prizeGet")
    Observable<BaseResponse> receiveReward(@Query("achRecId") String achRecId);

    /**
     * 获取兑换列表
     *
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_orders")
    Observable<BaseResponse<List<ExchangeRecordListRes>>> getExchangeRecordList(@Query("page") int page,
                                                                                @Query("count") int count);

    /**
     * 获取物流信息
     *
     * @param orderId
     * @return
     */
    @GET(path + "?cmd=get_express_info")
    Observable<BaseResponse<List<LogisticsInfoRes>>> getLogisticsInfo(@Query("orderId") String orderId);


    /**
     * 提交兑换详情
     *
     * @param realname
     * @param mobilephone
     * @param redeem_id
     * @param achRecId
     * @param address_info
     * @param remark
     * @param code_img
     * @return
     */
    @GET(path + "?cmd=post_score_orders")
    Observable<BaseResponse<List<SubmitOrderRes>>> submitOrder(@Query("realname") String realname,
                                                               @Query("mobilephone") String mobilephone,
                                                               @Query("redeem_id") String redeem_id,
                                                               @Query("achRecId") String achRecId,
                                                               @Query("address_info") String address_info,
                                                               @Query("remark") String remark,
                                                               @Query("code_img") String code_img);
}
