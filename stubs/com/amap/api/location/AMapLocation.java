// Stand-in for AMap location SDK's AMapLocation (com.amap.api:location): a framework fix plus its address and error.
package com.amap.api.location;

import android.location.Location;

/** One fix: the framework location with the address found for it, or an error code (0 = fine). */
public class AMapLocation extends Location {

    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No location source is on (no network or GPS provider enabled). */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String poiName = "";
    private String address = "";

    /**
     * Package-private here, unlike the SDK's public constructors that take a Location or a
     * provider name.
     */
    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String province, String city, String district, String street, String streetNum,
                    String poiName, String address) {
        this.province = text(province);
        this.city = text(city);
        this.district = text(district);
        this.street = text(street);
        this.streetNum = text(streetNum);
        this.poiName = text(poiName);
        this.address = text(address);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Lists only these fields, while the SDK's toStr adds more, such as the city code, the ad code
     * and the location type.
     */
    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province
                + "#city=" + city + "#district=" + district + "#street=" + street + "#streetNum=" + streetNum
                + "#poiName=" + poiName + "#address=" + address + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo;
    }
}
