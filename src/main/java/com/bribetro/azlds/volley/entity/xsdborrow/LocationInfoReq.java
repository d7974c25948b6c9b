/*
 * A request-parameter object that has setters only. Its fields leave the object only through
 * serialization, so the field names themselves form its shape.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 接口请求里的 gps 参数
 */
public class LocationInfoReq {
    private String latitude;
    private String longitude;
    /**
     * Named gpsCity and gpsProvince, unlike cityName and provinceName in LocationInfo. Copying
     * between the two needs an explicit mapping.
     */
    private String gpsCity;
    private String gpsProvince;
    /**
     * Unset fields stay null.
     */
    private String os;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setGpsCity(String gpsCity) {
        this.gpsCity = gpsCity;
    }

    public void setGpsProvince(String gpsProvince) {
        this.gpsProvince = gpsProvince;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
