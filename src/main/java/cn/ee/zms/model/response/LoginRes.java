/*
 * Holds one account returned by verification-code login: its member id, nickname and avatar.
 */
package cn.ee.zms.model.response;

import java.io.Serializable;

/**
 * All fields are Strings, so the object serializes as it is; a field of a type that is not
 * Serializable would make passing it in an Intent fail.
 */
public class LoginRes implements Serializable {
    /**
     * 验证码登录 (op_login_verifyCode) 返回的账号; 一个手机号可对应多个账号,
     * 多个时通过 Intent 传给 ChooseAccountActivity
     */
    private String memId;
    private String nickName;
    private String avatarUrl;

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
