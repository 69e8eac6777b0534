/*
 * Holds six image address strings for ranking displays. The haWar_ and gyChef_ groups each have an
 * image and head pair, while expOfficerRank and merAndAssRank have a single image each. Nothing
 * validates or combines them; each getter returns its field, or null when absent. The getters are
 * listed in a different order from the fields, which has no effect.
 */
package cn.ee.zms.model.response;

public class SameCityConstantBean {

    /**
     * haWar_rankImg : https://img.example/goodhealth/a7e16af80881470f85b62cc27c8f27c5
     * gyChef_rankHead : http://img.example/goodhealth/9f70e064afb0405a825d012ef08bd00d
     * haWar_rankHead : http://img.example/goodhealth/67494ac0e6774dd6a7d02e49ac46e232
     * gyChef_rankImg : https://img.example/goodhealth/1bbd0546612c4fabac49f5930eed390e
     * expOfficerRankImg : https://img.example/goodhealth/1a96b34fba2c4c62b50f2675cada34f2
     * merAndAssRankImg : https://img.example/goodhealth/454c2286f75b40a2866374dfd71cf86c
     */

    private String haWar_rankImg;//同城热爱
    /**
     * The rankHead and rankImg pairs exist only for the haWar_ and gyChef_ prefixes. The two
     * fields after this pair have no matching head entry.
     */
    private String gyChef_rankHead;//农业大厨头像
    private String haWar_rankHead;// 同城头像
    private String gyChef_rankImg;//农业大厨
    /**
     * Camel-case, unlike the underscored names above; the sample keys use the same spelling.
     */
    private String expOfficerRankImg;//探索员
    private String merAndAssRankImg;//领航员

    public String getMerAndAssRankImg() {
        return merAndAssRankImg;
    }

    public void setMerAndAssRankImg(String merAndAssRankImg) {
        this.merAndAssRankImg = merAndAssRankImg;
    }

    public String getExpOfficerRankImg() {
        return expOfficerRankImg;
    }

    public void setExpOfficerRankImg(String expOfficerRankImg) {
        this.expOfficerRankImg = expOfficerRankImg;
    }

    public String getGyChef_rankHead() {
        return gyChef_rankHead;
    }

    public void setGyChef_rankHead(String gyChef_rankHead) {
        this.gyChef_rankHead = gyChef_rankHead;
    }

    public String getGyChef_rankImg() {
        return gyChef_rankImg;
    }

    public void setGyChef_rankImg(String gyChef_rankImg) {
        this.gyChef_rankImg = gyChef_rankImg;
    }

    public String getHaWar_rankHead() {
        return haWar_rankHead;
    }

    public void setHaWar_rankHead(String haWar_rankHead) {
        this.haWar_rankHead = haWar_rankHead;
    }

    public String getHaWar_rankImg() {
        return haWar_rankImg;
    }

    public void setHaWar_rankImg(String haWar_rankImg) {
        this.haWar_rankImg = haWar_rankImg;
    }
}
