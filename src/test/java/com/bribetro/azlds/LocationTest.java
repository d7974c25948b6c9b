/*
 * Checks that the host's last known position and its geocoded address reach the main screen's
 * location label and the JSON that LocationUtil builds from the stored location_info preference.
 * It also checks that with no position the app offers LocationDialog, shows NoLocationDialog when
 * the credit button is pressed, and retries once a position exists. HostGeocoder keeps a single
 * static address list for every Geocoder, so hostAt can set the address before the app creates its
 * own Geocoder. The @Before step grants location permissions and empties that list, so a test that
 * never calls hostAt gets no address.
 */
package com.bribetro.azlds;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.TextView;

import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.set.welcome.WelcomeActivity;
import com.bribetro.azlds.common.utils.LocationDialog;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.widget.NoLocationDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location through the Baidu stand-in: the host's last known position and its Geocoder address. */
@Config(shadows = LocationTest.HostGeocoder.class)
public class LocationTest extends AppTest {

    /** The host's geocoder: one address list for every Geocoder (ShadowGeocoder keeps one per instance). */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static and shared by every Geocoder; hostAt and noPosition replace its contents.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the app goes on to ask it for an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the same list object, so later
            // changes to the list are seen by the app.
            return addresses;
        }
    }

    @Before
    public void noPosition() {
        // Both permissions are granted, so in the no-position test the failure comes from the
        // missing fix and not from a denied permission.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HostGeocoder.addresses.clear();
    }

    /** The host's last known fix from provider at lat/lng, which its geocoder names province, city, district. */
    static void hostAt(String provider, double lat, double lng, String province, String city, String district) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // Sets the fix as the shadow LocationManager's last known location for that provider;
        // accuracy 10 and the current time make it a recent fix.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(provider, fix);
        Address a = new Address(Locale.CHINA);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setSubLocality(district);
        // Clears first so the geocoder returns exactly one address.
        HostGeocoder.addresses.clear();
        HostGeocoder.addresses.add(a);
    }

    /** The host's GPS fix at Hangzhou, 杭州市 in 浙江省. */
    private static void hostIsInHangzhou() {
        hostAt(LocationManager.GPS_PROVIDER, 30.25, 120.17, "浙江省", "杭州市", "西湖区");
    }

    private static MainDrawerActivity main() {
        // Starts WelcomeActivity and casts the next activity it starts; the cast fails if that
        // activity is not MainDrawerActivity.
        return (MainDrawerActivity) next(start(WelcomeActivity.class, new Intent()));
    }

    /**
     * Scans every dialog shown so far and returns the first of the type that is still showing, so
     * dialogs dismissed earlier are skipped.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void hostPositionReachesTheBorrowTabAndTheGpsJson() {
        hostIsInHangzhou();
        MainDrawerActivity main = main();
        TextView city = main.findViewById(R.id.tv_location);
        waitFor(() -> "杭州市".contentEquals(city.getText()));


        // Coordinates come back as the strings 30.25 and 120.17, and os is always android.
        JsonObject gps = JsonParser.parseString(LocationUtil.toLocationRequestJson(
                main.preferencesHelper.getString("location_info", ""))).getAsJsonObject();
        assertEquals("杭州市", gps.get("gpsCity").getAsString());
        assertEquals("浙江省", gps.get("gpsProvince").getAsString());
        assertEquals("30.25", gps.get("latitude").getAsString());
        assertEquals("120.17", gps.get("longitude").getAsString());
        assertEquals("android", gps.get("os").getAsString());

        JsonObject equipment = JsonParser.parseString(LocationUtil.getEquipmentInfoJson(main)).getAsJsonObject();
        assertEquals(Build.MODEL, equipment.get("model").getAsString());
        assertEquals(Build.MANUFACTURER, equipment.get("brand").getAsString());
        // Only the key's presence is checked, since the ip value depends on the host.
        assertTrue(equipment.has("ip"));
    }

    @Test
    public void withoutPositionTheStepAsksAgainAndRetriesOnceItExists() {
        loggedIn("13940000001");
        MainDrawerActivity main = main();
        TextView city = main.findViewById(R.id.tv_location);
        waitFor(() -> main.getString(R.string.main_xsd_location_fail).contentEquals(city.getText()));
        // With no fix stored, the request JSON is the literal text null.
        assertEquals("null", LocationUtil.toLocationRequestJson(main.preferencesHelper.getString("location_info", "")));
        LocationDialog offer = shown(LocationDialog.class);
        // btn_delete dismisses the offer without a position.
        offer.findViewById(R.id.btn_delete).performClick();
        assertFalse(offer.isShowing());

        waitFor(() -> main.findViewById(R.id.btn_credit_quota) != null);
        main.findViewById(R.id.btn_credit_quota).performClick();
        NoLocationDialog none = shown(NoLocationDialog.class);
        assertEquals(main.getString(R.string.xsd_no_location), ((TextView) none.findViewById(R.id.tv_title)).getText().toString());

        // The fix is set while NoLocationDialog is open, so the retry that follows the cancel
        // click finds it; the reverse order would leave the failure text in place.
        hostIsInHangzhou();
        none.findViewById(R.id.btn_cancel).performClick();
        assertFalse(none.isShowing());
        waitFor(() -> "杭州市".contentEquals(city.getText()));
    }
}
