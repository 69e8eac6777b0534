/*
 * Stand-in for AMap location SDK (com.amap.api.location.AMapLocation): a location result. Like the
 * real one it is an android.location.Location (latitude, longitude, accuracy, time) plus AMap's
 * address fields, error code/info and location type. Text fields start as "" (never null unless a
 * setter is given null). Tests build the "current position" of AMapLocationClient with the setters.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Unlike the SDK's class, which also has members such as getCoordType, getLocationDetail and
 * getDescription, this stub adds to Location only the address fields, the error code and info, the
 * location type and the GPS accuracy status, each stored as given to its setter with no check.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_CELL = 6;
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_UNKNOWN = -1;

    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String aoiName = "";
    private String poiName = "";
    private String buildingId = "";
    private String floor = "";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = 0;
    private int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        if (location instanceof AMapLocation) {
            copyFrom((AMapLocation) location);
        }
    }

    private void copyFrom(AMapLocation o) {
        country = o.country;
        province = o.province;
        city = o.city;
        district = o.district;
        street = o.street;
        streetNum = o.streetNum;
        cityCode = o.cityCode;
        adCode = o.adCode;
        address = o.address;
        aoiName = o.aoiName;
        poiName = o.poiName;
        buildingId = o.buildingId;
        floor = o.floor;
        errorCode = o.errorCode;
        errorInfo = o.errorInfo;
        locationType = o.locationType;
        gpsAccuracyStatus = o.gpsAccuracyStatus;
    }

    @Override
    public AMapLocation clone() {
        return new AMapLocation(this);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setNumber(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    /** Blanks the address fields (a result asked for without address). */
    void clearAddress() {
        country = "";
        province = "";
        city = "";
        district = "";
        street = "";
        streetNum = "";
        cityCode = "";
        adCode = "";
        address = "";
        aoiName = "";
        poiName = "";
        buildingId = "";
        floor = "";
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province
                + "#city=" + city + "#district=" + district + "#cityCode=" + cityCode + "#adCode=" + adCode
                + "#address=" + address + "#country=" + country + "#street=" + street + "#streetNum=" + streetNum
                + "#poiName=" + poiName + "#aoiName=" + aoiName + "#floor=" + floor + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo + "#locationType=" + locationType;
    }
}
