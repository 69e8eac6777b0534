/*
 * Returns the stored file's address together with the order token sent at upload, so each reply
 * can be matched back to the file it belongs to.
 */
package cn.ee.zms.model.response;

/**
 * 文件上传结果（tools_uploadFile）
 */
public class UploadFileResponse {
    private String fileUrl; //上传后的文件地址
    private String orderStr; //上传时传入的序号，原样返回

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
