/*
 * Wraps every reply: a status code, a message, a typed payload and an optional result flag, with
 * isSuccess comparing the code to the success constant.
 */
package cn.ee.zms.net;

/**
 * 接口统一返回结构：code 为 {@link HttpCode#SUCCESS} 时成功，msg 为提示，data 为数据
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;
    /**
     * 操作结果，如助力是否生效（"1" 生效）
     */
    private String rst;

    /**
     * equals is called on HttpCode.SUCCESS, so a null code gives false rather than a
     * NullPointerException, provided that constant is non-null.
     */
    public boolean isSuccess() {
        return HttpCode.SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRst() {
        return rst;
    }

    public void setRst(String rst) {
        this.rst = rst;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
