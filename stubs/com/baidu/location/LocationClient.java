// Stand-in for Baidu location's LocationClient: on start() it reports the host's last known position
// (LocationManager, GPS then network) with its address from Geocoder, once, to the registered listeners;
// with no known position it reports a BDLocation of type TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * This stub reports one time only, through a single post to the main looper, and ignores the
     * option's scan span. The Baidu SDK, given a scan span of 1000 ms or more, keeps reporting at
     * that interval until stop().
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            result.locType = BDLocation.TypeGpsLocation;
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                result.locType = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            result.locType = BDLocation.TypeCriteriaException;
            result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            return result;
        }
        // The coordinates are the raw WGS84 values from LocationManager, and the option's
        // coordinate type is ignored. The Baidu SDK converts positions to that type, such as
        // bd09ll or gcj02.
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.radius = fix.getAccuracy();
        result.speed = fix.getSpeed();
        if (fix.hasBearing()) {
            result.direction = fix.getBearing();
        }
        if (option.needAltitude || result.locType == BDLocation.TypeGpsLocation) {
            result.hasAltitude = fix.hasAltitude();
            result.altitude = fix.getAltitude();
        }
        if (result.locType == BDLocation.TypeGpsLocation) {
            result.satelliteNumber = fix.getExtras() != null ? fix.getExtras().getInt("satellites") : 0;
            result.gpsAccuracyStatus = fix.getAccuracy() <= 20 ? 1 : fix.getAccuracy() <= 100 ? 2 : 3;
        }
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.countryCode = address.getCountryCode();
                    result.country = address.getCountryName();
                    result.province = address.getAdminArea();
                    result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    if (option.needLocationDescribe) {
                        result.locationDescribe = address.getFeatureName();
                    }
                    if (option.needPoiList && address.getFeatureName() != null) {
                        result.poiList.add(new Poi(address.getFeatureName()));
                    }
                }
            } catch (Exception e) {
                // no address: the position is reported without one
            }
        }
        return result;
    }
}
