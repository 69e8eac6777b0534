package cn.ee.zms.net;

/**
 * 返回的code
 */
public class HttpCode {
    /**
     * 请求成功
     */
    public static final String SUCCESS ="1";

}
