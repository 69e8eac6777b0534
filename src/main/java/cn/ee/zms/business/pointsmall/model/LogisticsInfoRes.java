/*
 * Holds the delivery details of one exchange order: recipient, item, points spent, carrier and
 * tracking number, plus a list of tracking steps held as nested ExpressInfoBean objects. Every
 * field is a string or that list, with plain accessors and no logic, so the outer object and its
 * steps are filled and read independently.
 */
package cn.ee.zms.business.pointsmall.model;

import java.util.List;

/**
 * 兑换订单物流信息（getLogisticsInfo）
 */
public class LogisticsInfoRes {
    private String realname; //收货人
    private String mobilephone; //手机号
    private String address_info; //收货地址
    private String title; //商品名
    private String img_url; //商品图
    /**
     * Points spent, kept as text and parsed nowhere in this class.
     */
    private String score; //消耗积分
    private String exp_company; //快递公司
    private String express_code; //快递单号
    /**
     * Stays null until set; the setter stores the list reference it is given and the getter
     * returns that same reference, so a change made through either side shows in this object.
     */
    private List<ExpressInfoBean> express_info; //物流轨迹

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExp_company() {
        return exp_company;
    }

    public void setExp_company(String exp_company) {
        this.exp_company = exp_company;
    }

    public String getExpress_code() {
        return express_code;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public List<ExpressInfoBean> getExpress_info() {
        return express_info;
    }

    public void setExpress_info(List<ExpressInfoBean> express_info) {
        this.express_info = express_info;
    }

    /**
     * Declared static, so an instance needs no enclosing LogisticsInfoRes and can be built on its
     * own, one per tracking step, with its three text fields stored as given.
     */
    public static class ExpressInfoBean {
        private String status; //状态
        private String time; //时间
        private String context; //描述

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
