/*
 * Event carrying, unchanged, whatever text the mini program passed back after authorization; it
 * may be null if nothing was sent.
 */
package cn.ee.zms.model.local.event;

/**
 * 微信小程序授权登录返回，extraData 为小程序回传的数据
 */
public class MiniprogramLoginEvent {

    private String extraData;

    public MiniprogramLoginEvent(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
