/*
 * Carries one apk file path, set at construction and changeable through the setter.
 */
package cn.ee.zms.model.local.event;

public class InstallApkEvent {
    private String apkFilePath;

    /**
     * There is no no-arg constructor, so a path must be passed in; null is accepted without a
     * check.
     */
    public InstallApkEvent(String apkFilePath) {
        this.apkFilePath = apkFilePath;
    }

    public String getApkFilePath() {
        return apkFilePath;
    }

    public void setApkFilePath(String apkFilePath) {
        this.apkFilePath = apkFilePath;
    }
}
