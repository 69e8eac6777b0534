/*
 * Holds version data: a version name, a numeric version code, description text and an apk URL,
 * each with plain accessors and no checks.
 */
package cn.ee.zms.model.response;

public class AppVersionRes {

    /**
     * androidVersion : 示例值(String)
     * androidVersionCode : 示例值(int)
     * versionContent : 示例值(String)
     * apkUrl : 示例值(String)
     */
    private String androidVersion;
    /**
     * Unlike androidVersion this is numeric, so it supports ordered comparison. A missing value
     * reads as 0, which cannot be told apart from an explicit 0.
     */
    private int androidVersionCode;
    private String versionContent;
    /**
     * Plain text; it is not validated as a URL here.
     */
    private String apkUrl;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(int androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
