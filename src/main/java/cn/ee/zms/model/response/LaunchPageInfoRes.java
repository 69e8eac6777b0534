/*
 * Holds the launch advert: picture addresses, how long to show it and the action taken when it is
 * tapped.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class LaunchPageInfoRes {
    /**
     * 开屏广告 (sp_constant conCode=startAd)
     * startAd : 广告图片, 只显示第一张
     * startAdTime : 显示时长, 单位毫秒 (如 "3000")
     * startAdJump : 点击广告的跳转
     */
    private List<String> startAd;
    /**
     * Text, so turning it into a delay needs parsing, with a guard for null or non-numeric values.
     */
    private String startAdTime;
    /**
     * Reuses the home page JumpBean, so the tap goes through the same loc handling as home blocks.
     */
    private HomeDataRes.BoardsBean.BodyBean.JumpBean startAdJump;

    public List<String> getStartAd() {
        return startAd;
    }

    public void setStartAd(List<String> startAd) {
        this.startAd = startAd;
    }

    public String getStartAdTime() {
        return startAdTime;
    }

    public void setStartAdTime(String startAdTime) {
        this.startAdTime = startAdTime;
    }

    public HomeDataRes.BoardsBean.BodyBean.JumpBean getStartAdJump() {
        return startAdJump;
    }

    public void setStartAdJump(HomeDataRes.BoardsBean.BodyBean.JumpBean startAdJump) {
        this.startAdJump = startAdJump;
    }
}
