/*
 * Stand-in for Umeng Share (com.umeng.socialize.media.UMMin): a WeChat mini-program card. The url is
 * the fallback web page for old WeChat versions; path and userName name the mini program page. It
 * only holds values.
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
