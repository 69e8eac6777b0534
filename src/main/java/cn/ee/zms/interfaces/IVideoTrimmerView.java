/*
 * Declares a single teardown hook, onDestroy, for its implementers.
 */
package cn.ee.zms.interfaces;

public interface IVideoTrimmerView {
    void onDestroy();
}
