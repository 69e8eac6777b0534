/*
 * Empty default callbacks, so subclasses override only the events they need.
 */
package cn.ee.zms.interfaces;

public class VideoCompressListener {

    public void onSuccess(String path) { }

    public void onFailure(String failReason) { }

    public void onProgress(Integer progress) { }
}
