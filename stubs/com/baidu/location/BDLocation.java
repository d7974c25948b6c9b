// Stand-in for Baidu location's BDLocation: one reported position with its address, or an error type.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    /**
     * The codes here are 1 to 6, not the numbers the Baidu SDK uses (61 for a GPS fix, 161 for a
     * network one), so a stored or literal SDK code never matches them.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    int locType;
    String time;
    double latitude;
    double longitude;
    float radius;
    String countryCode;
    String country;
    String province;
    String cityCode;
    String city;
    String district;
    String street;
    String addrStr;
    int userIndoorState = -1;
    float direction = -1;
    String locationDescribe;
    List<Poi> poiList = new ArrayList<Poi>();
    float speed;
    int satelliteNumber;
    double altitude;
    boolean hasAltitude;
    int gpsAccuracyStatus;
    int operators;

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation:
                return "GPS location";
            case TypeNetWorkLocation:
                return "network location";
            case TypeOffLineLocation:
                return "offline location";
            case TypeServerError:
                return "server error";
            case TypeNetWorkException:
                return "network exception";
            default:
                return "no last known location";
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" of the fix. */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCityCode() {
        return cityCode;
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

    public String getAddrStr() {
        return addrStr;
    }

    /** -1: not known. */
    public int getUserIndoorState() {
        return userIndoorState;
    }

    /** Bearing in degrees, -1 when not known. */
    public float getDirection() {
        return direction;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List getPoiList() {
        return poiList;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    /** 1 good (within 20 m), 2 middling (within 100 m), 3 poor, 0 not a GPS fix. */
    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    /** 0: the network operator is not known. */
    public int getOperators() {
        return operators;
    }
}
