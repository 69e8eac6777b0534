/*
 * Stand-in for AMap location SDK (com.amap.api.location.AMapLocationClient): the location client.
 * The real one locates by GPS/Wi-Fi/cell through AMap's service and native code; this one reads a
 * settable static "current position" (stand-in hook setCurrentLocation(AMapLocation), which tests
 * set; null clears it) and hands a copy of it to the listener:
 * - startLocation() posts the result to the main thread (so, as with the real client, a listener set
 *   right after startLocation still gets it). The listener in place at delivery time gets:
 *   - error 12 (ERROR_CODE_FAILURE_LOCATION_PERMISSION) when the app holds neither
 *     ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION (under Robolectric, grant them with
 *     ShadowApplication.grantPermissions);
 *   - error 6 (ERROR_CODE_FAILURE_LOCATION) when no current position is set;
 *   - otherwise a copy of the current position with error code 0, its time set to now when it had
 *     none, and its address fields blanked when the option says needAddress(false).
 *   With onceLocation the client stops after one result; otherwise it repeats every interval ms
 *   (default 2000) until stopLocation().
 * - stopLocation() cancels pending results; onDestroy() also drops the listener.
 * The constructor declares "throws Exception" like the real one (which throws when AMap's privacy
 * consent was not given); the stand-in never throws. Privacy calls are not checked.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static volatile AMapLocation currentLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            deliverOnce();
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Stand-in only: sets the position every client reports from now on (null: no position). */
    public static void setCurrentLocation(AMapLocation location) {
        currentLocation = location == null ? null : location.clone();
    }

    /** Stand-in only: the position set with setCurrentLocation (a copy), or null. */
    public static AMapLocation getCurrentLocation() {
        AMapLocation location = currentLocation;
        return location == null ? null : location.clone();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.copy();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverOnce() {
        if (!started) {
            return;
        }
        AMapLocation result = locate();
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(deliver, option.getInterval());
        }
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(result);
        }
    }

    private AMapLocation locate() {
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        AMapLocation location = getCurrentLocation();
        if (location == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，没有可用的位置（未设置当前位置）");
        }
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setErrorInfo("success");
        if (location.getTime() == 0) {
            location.setTime(System.currentTimeMillis());
        }
        if (!option.isNeedAddress()) {
            location.clearAddress();
        }
        return location;
    }

    private boolean hasPermission(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
