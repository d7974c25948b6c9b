/*
 * A mutable location record, filled through setters and read through getters. Latitude and
 * longitude are strings, so no number parsing or rounding happens here. Its field names differ
 * from those of LocationInfoReq (cityName versus gpsCity, provinceName versus gpsProvince), so
 * values have to be copied field by field between the two.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 定位结果，以 json 存在 location_info 里
 */
public class LocationInfo {
    /**
     * Null until set, and stored exactly as the caller formatted it.
     */
    private String latitude;
    private String longitude;
    private String provinceName;
    private String cityName;
    private String countyName;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
