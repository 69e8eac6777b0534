/*
 * Stand-in for Luban 1.1.x (top.zibin.luban.OnCompressListener): the per-file callbacks of
 * Luban.launch(), all called on the main thread: onStart before the work begins, then either
 * onSuccess with the resulting file or onError with the cause.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
