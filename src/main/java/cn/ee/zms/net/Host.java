package cn.ee.zms.net;

import cn.ee.zms.config.Config;

import com.orhanobut.hawk.Hawk;

/**
 * 主要配置Api的Host
 */
public class Host {
    /*
     * 开发环境
     */
    public static String HOST_DEV = "https://api.example/dev/";

    /*
     * 生产环境
     */
    public static String HOST_WWW = "https://api.example/";

    /**
     * 接口主机地址
     *
     * @return string
     */
    public static String getBaseUrl() {
        Integer baseUrlType = Hawk.get(Config.SPKey.KEY_BASEURL);
        if (baseUrlType == null) {
            return HOST_WWW;
        }
        switch (baseUrlType) {
            case 1:
                return HOST_WWW;
            default:
                return HOST_DEV;
        }
    }
}
