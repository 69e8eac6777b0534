/*
 * Groups an image URL, an article id, a copy id and a short title into one mutable object.
 */
package cn.ee.zms.model.local;

public class CacheArticleBean {

    private  String imageUrl;
    private  String artId;
    private  String copyId;
    private  String shortTitle;

    /**
     * This is the only constructor, so every instance starts with all four values supplied. The
     * setters can still change each value afterwards.
     */
    public CacheArticleBean(String imageUrl, String artId, String copyId, String shortTitle) {
        this.imageUrl = imageUrl;
        this.artId = artId;
        this.copyId = copyId;
        this.shortTitle = shortTitle;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public String getCopyId() {
        return copyId;
    }

    public void setCopyId(String copyId) {
        this.copyId = copyId;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }
}
