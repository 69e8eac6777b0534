/*
 * Holds package-private string constants used as fixed identifiers. Most values repeat their field
 * name, but startUGC and startUGCStep map to longer strings ending in "Activity". Nothing in this
 * class reads the constants or changes them.
 */
package cn.ee.zms;

class Channel {

    /*新增视频分享视图 for android */
    static final String startUGC = "startUGCActivity";

    /*新增制作步骤视图 for android */
    static final String startUGCStep = "startUGCStepActivity";

    /*烹饪模式*/
    static final String startCookingModeActivity = "startCookingModeActivity";

    /*测试*/
    static final String test = "test";

    /*获取base url*/
    static final String getBaseUrl = "getBaseUrl";

    /*打开文章详情*/
    static final String openArtDetail = "openArtDetail";


    /*打开原生的分享窗口*/
    static final String openShareActivity = "openShareActivity";



    /*打开实验室页面*/
    static final String startLabActivity = "startLabActivity";

    /*打开有赞商城*/
    static final String startToYzShopActivity = "startToYzShopActivity";

    /*退出有赞商城*/
    static final String exitYouZan = "exitYouZan";

    /*打开应用商城*/
    static final String startApplicationMarketLaunchActivity = "startApplicationMarketLaunchActivity";

    /*跳转到专题页面*/
    static final String sartThemeZoneActivity = "sartThemeZoneActivity";

    /**
     * This constant and native2Flutter below have no description comment, and each value equals
     * its field name.
     */
    static final String flutter2Native = "flutter2Native";

    static final String native2Flutter = "native2Flutter";

}
