/*
 * Five trim callbacks: start, finish with a path, cancel, failure reason, progress.
 */
package cn.ee.zms.interfaces;

public interface VideoTrimListener {

    void onStartTrim();

    void onFinishTrim(String url);

    void onCancel();

    void onFail(String failReason);

    void onProgress(Integer progress);
}
