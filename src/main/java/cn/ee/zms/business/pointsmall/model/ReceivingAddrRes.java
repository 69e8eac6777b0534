/*
 * Holds one shipping address as four string fields with plain accessors; implementing Serializable
 * lets an instance be put into Intent extras with putExtra and read back with
 * getSerializableExtra.
 */
package cn.ee.zms.business.pointsmall.model;

import java.io.Serializable;

/**
 * 收货地址（score_get_postInfo），编辑时通过 Intent 传递
 */
public class ReceivingAddrRes implements Serializable {
    /**
     * Kept as text like the other fields; nothing here checks that it has been set.
     */
    private String id; //地址记录id
    private String realname; //收货人
    private String mobilephone; //手机号
    private String address_info; //地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
