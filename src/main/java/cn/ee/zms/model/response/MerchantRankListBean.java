/*
 * Represents one row in a ranking list of merchants or associations: picture, address, a
 * preformatted distance string, heat value and an optional task note. It only stores values; the
 * order of the ranking comes from whoever fills the list.
 */
package cn.ee.zms.model.response;

/**
 * 商家 / 协会排行列表条目
 */
public class MerchantRankListBean {

    private String merchantId; //商家id
    private String associationId; //协会id（协会条目）
    private String name; //名称
    private String img; //图片
    private String address; //地址
    /**
     * Already formatted text, so it is displayed as it is; nothing here recomputes it from
     * coordinates.
     */
    private String distance; //距离（显示用文字）
    private String hot; //热度值
    /**
     * The note covers only the empty case. The bean sets no default, so a null value also reaches
     * the caller and has to be handled there.
     */
    private String taskinfo; //任务说明，空则不显示任务栏

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getTaskinfo() {
        return taskinfo;
    }

    public void setTaskinfo(String taskinfo) {
        this.taskinfo = taskinfo;
    }
}
