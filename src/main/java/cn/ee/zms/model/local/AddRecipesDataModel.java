/*
 * Holds a recipe being written on the device: title, cover, attribute triples and an ordered step
 * list. The class is Serializable so the whole object can be passed or stored in one piece, which
 * also requires every nested type to be Serializable; AttrContentBean does this itself, and
 * AddRecipesStepModel must as well or writing the object throws NotSerializableException.
 */
package cn.ee.zms.model.local;

import java.io.Serializable;
import java.util.List;

/**
 * 发布菜谱的本地数据（草稿以 Hawk 保存在 UGC_DRAFT，预览时通过 Intent 传递）
 */
public class AddRecipesDataModel implements Serializable {
    private String title; //菜谱名
    private String imageSrc; //封面图
    /**
     * Entries keep their list order, which is the order used when they are written back out or
     * shown.
     */
    private List<AttrContentBean> attrContent; //故事、用料、小贴士等属性
    /**
     * The list position is the step order, so reordering it renumbers the steps.
     */
    private List<AddRecipesStepModel> stepModelList; //步骤

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public List<AttrContentBean> getAttrContent() {
        return attrContent;
    }

    public void setAttrContent(List<AttrContentBean> attrContent) {
        this.attrContent = attrContent;
    }

    public List<AddRecipesStepModel> getStepModelList() {
        return stepModelList;
    }

    public void setStepModelList(List<AddRecipesStepModel> stepModelList) {
        this.stepModelList = stepModelList;
    }

    /**
     * Same three values as CookingModeEntity.AttrDataBean, except that the key is named attrCode,
     * so converting between the two must copy each field by hand.
     */
    public static class AttrContentBean implements Serializable {
        private String attrCode;
        private String attrName;
        private String attrValue;

        public String getAttrCode() {
            return attrCode;
        }

        public void setAttrCode(String attrCode) {
            this.attrCode = attrCode;
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }
    }
}
