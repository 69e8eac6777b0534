/*
 * Maps the whole reply to a purchase-order request rather than only its data part: a status code,
 * a message and the created order. Callers check code against "1" before using data, which carries
 * the order number and the address of the payment page to open.
 */
package cn.ee.zms.model.entity;

/**
 * 购买商品创建订单（op_yz_mem_buyItems），返回体不经 BaseResponse 包装
 */
public class PayOrderInfoEntity {
    /**
     * Compared as text; any value other than "1", null included, should be read as a failed order,
     * leaving msg as the explanation.
     */
    private String code; //1 成功
    private String msg;
    /**
     * May be null, so read it only after code has been checked.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are needed after a successful order: payUrl to open payment and orderNo to
     * identify the order.
     */
    public static class DataBean {
        private String orderNo; //订单号
        private String payUrl; //支付页地址

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }
    }
}
