/*
 * Wraps the AMap location client as a lazily created singleton for one-shot position requests.
 * initLocation builds the client from the application context with once-only locating. start
 * creates the client on demand; if creation fails it reports a made-up failure result to the
 * listener, and otherwise it starts locating and registers the listener. stopLocation halts a
 * request, destory also releases the client, and parseLocationResult reads a result and logs the
 * code and message of a failed one.
 */
package cn.ee.zms.utils;

import cn.ee.zms.App;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 高德定位封装类
 */
public class LocationUtils {

    /**
     * Public, and null until initLocation constructs a client; every method here checks it before
     * use.
     */
    public AMapLocationClient mLocationClient = null;

    private static LocationUtils instance;

    /**
     * Created on the first call and then returned to every caller, so all of them share one
     * client.
     */
    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * 初始化定位
     */
    public LocationUtils initLocation() {
        // Any exception from the SDK constructor or from setting the options is printed and
        // swallowed. If construction throws, the field stays null, which start checks for.
        try {
            mLocationClient = new AMapLocationClient(App.sContext);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 只定位一次
            locationOption.setOnceLocation(true);
            //设置定位参数
            mLocationClient.setLocationOption(locationOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void start(AMapLocationListener mAMapLocationListener) {

        if (mLocationClient == null) {
            initLocation();
        }
        // This second check catches a failed initLocation. Instead of throwing, it passes the
        // listener an AMapLocation carrying ERROR_CODE_FAILURE_LOCATION and a message, so callers
        // handle it through their usual error path.
        if (mLocationClient == null) {
            Logger.e("AmapError: location client could not be created");
            AMapLocation location = new AMapLocation("");
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("location client could not be created");
            mAMapLocationListener.onLocationChanged(location);
            return;
        }
        //启动定位
        mLocationClient.startLocation();
        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
    }

    /**
     * 解析定位结果
     *
     * @param location 位置信息
     */
    public void parseLocationResult(AMapLocation location) {
        // A null result is ignored. A success code reads the result's fields, and any other code
        // writes one error log line with the code and the error info.
        if (location != null) {
            // 定位成功
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                location.getLocationType();
                location.getLatitude();//获取纬度
                location.getLongitude();//获取经度
                location.getAccuracy();//获取精度信息
                location.getAddress();
                location.getCountry();
                location.getProvince();
                location.getCity();
                location.getDistrict();
                location.getStreet();
                location.getStreetNum();
                location.getCityCode();
                location.getAdCode();
                location.getAoiName();
                location.getBuildingId();
                location.getFloor();
                location.getGpsAccuracyStatus();
                //定位完成的时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(location.getTime());
                simpleDateFormat.format(date);
            } else {
                //定位失败
                Logger.e("AmapError:" + "location Error" + ", ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Does nothing when no client has been created yet.
        if (mLocationClient != null) {

            // 停止定位
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destory() {
        // The request is stopped before onDestroy so a running location ends first. The field
        // still holds its reference afterwards.
        if (mLocationClient != null) {

            // 停止定位
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
