/*
 * Stand-in for Umeng Share (com.umeng.socialize.bean.SHARE_MEDIA): the share platforms the app names.
 * Each one knows the package of the app that must be installed for a share to it to go through
 * (see ShareAction). Other platforms of the real SDK (QQ, QZONE, DINGTALK...) are left out.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** Stand-in only: package of the client app a share to this platform goes through. */
    public String getPackageName() {
        return packageName;
    }
}
