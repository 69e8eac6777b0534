/*
 * Declares Retrofit GET endpoints for same-city topic pages and merchant back-office work: coupon
 * write-off records, adding, removing and listing clerks, and the member's coupon list. Every call
 * goes to one path, with the operation chosen by the cmd value and the arguments sent as query
 * parameters. Each method returns an RxJava Observable of a BaseResponse that issues the request
 * when subscribed.
 */
package cn.ee.zms.net.api;

import cn.ee.zms.model.local.ClerkBean;
import cn.ee.zms.model.response.MerchantDiscountBean;
import cn.ee.zms.model.response.TopicDetailBean;
import cn.ee.zms.model.response.WriteOffRecordBean;
import cn.ee.zms.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getTopicData, getWriteOffRecordList and getMerchantAdminClerk wrap a single bean, while
 * getLcCouponList wraps a list, and the converter expects the body in that shape.
 * getWriteOffRecordList sends its sts0 argument under the key sts. merchantAddClerk places
 * cellphone and name directly in the query string, and a null argument omits that key.
 */
public interface LocalCityApi {
    /**
     * Compile-time constant, so it can be joined inside the annotations; with no leading slash it
     * resolves under the base URL's path rather than the host root.
     */
    String path = "SystemBs/io/bitPro.aspx";

    /**
     * 获取同城话题页数据
     *
     * @return
     */
    @GET(path + "?cmd=get_localCity_topic_pageData")
    Observable<BaseResponse<TopicDetailBean>> getTopicData(@Query("topicId") String topicId,
                                                           @Query("key") String key,
                                                           @Query("typeSearch") String typeSearch,
                                                           @Query("page") int page,
                                                           @Query("count") int count);

    /**
     * 获取商家优惠券核销记录
     *
     * @param merchantId
     * @param sts0
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_merchant_elecTicketList")
    Observable<BaseResponse<WriteOffRecordBean>> getWriteOffRecordList(@Query("merchantId") String merchantId,
                                                                       @Query("sts") String sts0,
                                                                       @Query("page") int page,
                                                                       @Query("count") int count);

    /**
     * 商家添加店员
     *
     * @param merchantId
     * @param cellphone
     * @param name
     * @return
     */
    @GET(path + "?cmd=op_localCity_merchant_managerAdd")
    Observable<BaseResponse> merchantAddClerk(@Query("merchantId") String merchantId, @Query("cellphone") String cellphone, @Query("name") String name);

    /**
     * 商家删除店员
     *
     * @param merchantId
     * @param delMemId
     * @return
     */
    @GET(path + "?cmd=op_localCity_merchant_managerDel")
    Observable<BaseResponse> merchantDeleteClerk(@Query("merchantId") String merchantId,
                                                 @Query("delMemId") String delMemId);

    /**
     * 商家成员数据
     *
     * @param merchantId
     * @return
     */
    @GET(path + "?cmd=get_localCity_merchant_managers")
    Observable<BaseResponse<ClerkBean>> getMerchantAdminClerk(@Query("merchantId") String merchantId);

    /**
     * 找到当前的成员优惠券列表
     *
     * @param sts
     * @param page
     * @param count
     * @return
     */
    @GET(path + "?cmd=get_localCity_mem_merchantPreferential")
    Observable<BaseResponse<List<MerchantDiscountBean>>> getLcCouponList(@Query("sts") String sts,
                                                                         @Query("page") int page,
                                                                         @Query("count") int count);

}
