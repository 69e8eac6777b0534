/*
 * Stand-in for AMap location SDK (com.amap.api.location.AMapLocationClientOption): location options.
 * The stand-in client honours onceLocation (one result, or one every interval ms), needAddress
 * (address fields kept or blanked) and interval; defaults as in the real SDK (false, true, 2000).
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation = false;
    private boolean needAddress = true;
    private long interval = 2000;

    public AMapLocationClientOption() {
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval < 1000 ? 1000 : interval;
        return this;
    }

    AMapLocationClientOption copy() {
        AMapLocationClientOption copy = new AMapLocationClientOption();
        copy.onceLocation = onceLocation;
        copy.needAddress = needAddress;
        copy.interval = interval;
        return copy;
    }
}
