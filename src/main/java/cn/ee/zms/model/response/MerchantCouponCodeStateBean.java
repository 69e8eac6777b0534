/*
 * Declares no fields, so an instance carries no response data.
 */
package cn.ee.zms.model.response;

public class MerchantCouponCodeStateBean {
    /**
     * 商家优惠券码状态 (get_localCity_merchant_elecTicketGetSts)
     * 该接口目前没有调用方读取返回内容
     */
}
