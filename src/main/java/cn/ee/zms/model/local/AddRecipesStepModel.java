/*
 * Mutable holder for one recipe step: an id, an order label, an image source, body text and a flag
 * recording whether the text changed. Each field has a plain getter and setter with no checks.
 * Strings start null and the flag starts false.
 */
package cn.ee.zms.model.local;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping fields can stop older serialized copies from being read
 * back.
 */
public class AddRecipesStepModel implements Serializable {

    private String artPageId;
    private String orderStr;//步骤
    private String imageSrc;//大图
    private String textBody;//描述
    private boolean istextBodyModify;//描述是否发生改变

    public String getArtPageId() {
        return artPageId;
    }

    public void setArtPageId(String artPageId) {
        this.artPageId = artPageId;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getTextBody() {
        return textBody;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public boolean isIstextBodyModify() {
        return istextBodyModify;
    }

    public void setIstextBodyModify(boolean istextBodyModify) {
        this.istextBodyModify = istextBodyModify;
    }
}
