/*
 * Stand-in for YouZan SDK (com.youzan.androidsdk.YouzanToken): the login token YouzanSDK.yzlogin
 * returns and YouzanBrowser.sync takes (access token, cookie key/value for the shop pages, and the
 * user's YouZan open id). It only holds values; see YouzanSDK for how the stand-in makes them.
 */
package com.youzan.androidsdk;

public class YouzanToken {
    private String accessToken;
    private String cookieKey;
    private String cookieValue;
    private String yzOpenId;

    public YouzanToken() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public String getYzOpenId() {
        return yzOpenId;
    }

    public void setYzOpenId(String yzOpenId) {
        this.yzOpenId = yzOpenId;
    }

    @Override
    public String toString() {
        return "YouzanToken{accessToken=" + accessToken + ", cookieKey=" + cookieKey + ", cookieValue=" + cookieValue
                + ", yzOpenId=" + yzOpenId + "}";
    }
}
