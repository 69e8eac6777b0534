/*
 * Stand-in for iknow android utils (iknow.android.utils.BaseUtils): keeps the application
 * Context handed to init() for later use. Nothing else of the library is provided.
 */
package iknow.android.utils;

import android.content.Context;

public final class BaseUtils {

    private static Context sContext;

    private BaseUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("BaseUtils.init(Context) has not been called");
        }
        return sContext;
    }
}
