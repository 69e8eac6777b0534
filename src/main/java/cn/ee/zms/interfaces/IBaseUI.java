/*
 * Declares two screen hooks, initUI and loadData, for implementers.
 */
package cn.ee.zms.interfaces;

public interface IBaseUI {

    void initUI();

    void loadData();
}
