/*
 * Stand-in for AMap location SDK (com.amap.api.location.AMapLocationListener): receives location
 * results (successes and failures alike; see AMapLocation.getErrorCode()).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
