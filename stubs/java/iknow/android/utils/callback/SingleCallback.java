/*
 * Stand-in for iknow android utils (iknow.android.utils.callback.SingleCallback): a callback
 * that receives one result of type T together with a value of type V.
 */
package iknow.android.utils.callback;

public interface SingleCallback<T, V> {

    void onSingleCallback(T t, V v);
}
