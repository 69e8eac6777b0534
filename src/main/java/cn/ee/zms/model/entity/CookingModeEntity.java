/*
 * Describes a recipe as cooking mode and recipe editing read it: title and cover, a list of
 * code/name/value attributes, and ordered step pages. Each PageDataBean holds a step number,
 * image, text and voice clips. textBody is typed Object because the step text comes either as a
 * plain string or as an object keyed by step number, so every reader must check its runtime type
 * first.
 */
package cn.ee.zms.model.entity;

import java.util.List;

/**
 * 烹饪模式 / 编辑菜谱数据（get_art_byCookbooks），data 为单个对象
 */
public class CookingModeEntity {
    private String title; //菜谱名
    private String imageSrc; //封面图
    /**
     * Null when the response has no attributes; iterate only after a null check.
     */
    private List<AttrDataBean> attrData; //故事、用料、小贴士等属性
    private List<PageDataBean> pageData; //步骤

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

    public List<AttrDataBean> getAttrData() {
        return attrData;
    }

    public void setAttrData(List<AttrDataBean> attrData) {
        this.attrData = attrData;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    /**
     * attrcode here is all lower case, while the local AttrContentBean uses attrCode; with mapping
     * by field name, the two classes read different JSON keys and cannot share a payload
     * unchanged.
     */
    public static class AttrDataBean {
        private String attrcode;
        private String attrName;
        private String attrValue;

        public String getAttrcode() {
            return attrcode;
        }

        public void setAttrcode(String attrcode) {
            this.attrcode = attrcode;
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

    public static class PageDataBean {
        private String artPageId;
        /**
         * Text, so sorting steps lexically would put "10" before "2"; parse to an int before
         * ordering.
         */
        private String orderstr; //步骤序号
        private String imageSrc; //步骤图
        /**
         * Test instanceof String before casting; the object form has to be read key by key, as in
         * {"1":"Boil water"}, and a blind cast to String would throw ClassCastException.
         */
        private Object textBody; //步骤描述：字符串，或 {"序号":"描述"} 对象
        /**
         * A step can carry more than one clip, one per voice; null when the step has no audio.
         */
        private List<SoundSrcBran> soundSrc; //步骤语音

        public String getArtPageId() {
            return artPageId;
        }

        public void setArtPageId(String artPageId) {
            this.artPageId = artPageId;
        }

        public String getOrderstr() {
            return orderstr;
        }

        public void setOrderstr(String orderstr) {
            this.orderstr = orderstr;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public Object getTextBody() {
            return textBody;
        }

        public void setTextBody(Object textBody) {
            this.textBody = textBody;
        }

        public List<SoundSrcBran> getSoundSrc() {
            return soundSrc;
        }

        public void setSoundSrc(List<SoundSrcBran> soundSrc) {
            this.soundSrc = soundSrc;
        }

        /**
         * One voice clip: the name tells the voices apart and src is the audio to play.
         */
        public static class SoundSrcBran {
            private String name; //男声 / 女声
            private String src; //音频地址

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }
    }
}
