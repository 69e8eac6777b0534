/*
 * Declares one no-argument callback, onDrawerOpen, for its implementers.
 */
package cn.ee.zms.interfaces;

public interface OnOpenMainDrawerListener {

    void onDrawerOpen();
}
