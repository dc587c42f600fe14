// Stand-in for the AMap location SDK (com.amap.api.location): a fix (an android.location.Location)
// with its address and the error code (0 = OK).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    void setAddress(String country, String province, String city, String district, String cityCode,
                    String adCode, String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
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

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", latitude=" + getLatitude()
                + ", longitude=" + getLongitude() + ", accuracy=" + getAccuracy() + ", address=" + address
                + ", adCode=" + adCode + "}";
    }
}
