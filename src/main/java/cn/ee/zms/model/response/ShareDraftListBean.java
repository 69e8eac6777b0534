/*
 * Wraps one page of share drafts as a list; each draft holds an id, its text, images and update
 * time, and the wrapper has no paging fields of its own.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 分享草稿列表（一页）
 */
public class ShareDraftListBean {

    private List<CopiesBean> copies; //草稿

    public List<CopiesBean> getCopies() {
        return copies;
    }

    public void setCopies(List<CopiesBean> copies) {
        this.copies = copies;
    }

    /**
     * 一条草稿
     */
    public static class CopiesBean {

        /**
         * Named like copyId in ShareDetailResp, whose class note also covers draft details.
         */
        private String copyId; //草稿id
        private String mainText; //文案
        /**
         * Guard against null and empty before picking a thumbnail.
         */
        private List<String> imgUrl; //图片
        /**
         * Spelled with a lower-case t, unlike updateTime elsewhere, and the accessors keep that
         * spelling.
         */
        private String updatetime; //更新时间

        public String getCopyId() {
            return copyId;
        }

        public void setCopyId(String copyId) {
            this.copyId = copyId;
        }

        public String getMainText() {
            return mainText;
        }

        public void setMainText(String mainText) {
            this.mainText = mainText;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
