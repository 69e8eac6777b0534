/*
 * Holds two parallel sets of settings: act, imgUrl, delaySec and sts, and the same four again
 * under an lc_ prefix. Each set has its own accessors, and nothing here links the two sets or
 * falls back from one to the other. The jump targets use the JumpBean type also used by
 * AssistanceBean and IndexDataExtendResp.
 */
package cn.ee.zms.model.response;

public class HomeDialogInfoBean {

    /**
     * act : {"url":"http://app.example/find/DETAIL-148D259CEDF-00005.html","displayName":"二级广告ID","isOpen":"true"}
     * imgUrl : 20190426/8a8104a16a6e2d8d016a7c488f410000-W1554280756184.jpg
     * delaySec : 3
     * sts : true
     */

    private HomeDataRes.BoardsBean.BodyBean.JumpBean act;
    private String imgUrl;
    /**
     * A String although the sample shows a number, so callers must parse it. Integer.parseInt("3")
     * gives 3, while null or non-digit text throws NumberFormatException.
     */
    private String delaySec;
    /**
     * Text rather than boolean, so compare it as a string; "true".equals(sts) also copes with
     * null.
     */
    private String sts;

    /**
     * Start of the lc_ set, which mirrors the four fields above one for one with the same types.
     */
    private HomeDataRes.BoardsBean.BodyBean.JumpBean lc_act;
    private String lc_imgUrl;
    private String lc_delaySec;
    private String lc_sts;

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getDelaySec() {
        return delaySec;
    }

    public void setDelaySec(String delaySec) {
        this.delaySec = delaySec;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
        return act;
    }

    public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
        this.act = act;
    }

    public String getLc_sts() {
        return lc_sts;
    }

    public void setLc_sts(String lc_sts) {
        this.lc_sts = lc_sts;
    }

    public String getLc_imgUrl() {
        return lc_imgUrl;
    }

    public void setLc_imgUrl(String lc_imgUrl) {
        this.lc_imgUrl = lc_imgUrl;
    }

    public String getLc_delaySec() {
        return lc_delaySec;
    }

    public void setLc_delaySec(String lc_delaySec) {
        this.lc_delaySec = lc_delaySec;
    }

    public HomeDataRes.BoardsBean.BodyBean.JumpBean getLc_act() {
        return lc_act;
    }

    public void setLc_act(HomeDataRes.BoardsBean.BodyBean.JumpBean lc_act) {
        this.lc_act = lc_act;
    }
}
