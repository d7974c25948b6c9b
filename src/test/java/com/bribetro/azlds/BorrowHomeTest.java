/*
 * Checks the borrow tab of the main screen: which panel each credit phase shows, the banner,
 * message and notice entries, and the location row. Helpers find the borrow fragment inside
 * MainDrawerActivity and look views up in that fragment's view only, so every lookup needs home()
 * to have waited for that view first. Tests change the user's state on the test server, pull to
 * refresh, then wait for the panel that state should bring up. field and tap reach what a view
 * click cannot.
 */
package com.bribetro.azlds;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.activity.xsdborrow.main.XSDBorrowFragment;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.IDInfoActivity;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.my.message.MessageActivity;
import com.bribetro.azlds.activity.my.message.XSDLoanNoticeActivity;
import com.bribetro.azlds.common.widget.AutoScrollViewPager;
import com.bribetro.azlds.volley.entity.xsdborrow.XSDMainResponse;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.XsdServer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BorrowHomeTest extends AppTest {

    /** The main tabs, waited on until the borrow tab has its view. */
    static MainDrawerActivity home() {
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        // Both the fragment and its view must exist before view() or text() can be used, or they
        // would throw on null.
        waitFor(() -> borrowTab(main) != null && borrowTab(main).getView() != null);
        return main;
    }

    static XSDBorrowFragment borrowTab(MainDrawerActivity main) {
        // The first XSDBorrowFragment held by the activity's support fragment manager, or null
        // before one is added.
        return (XSDBorrowFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof XSDBorrowFragment).findFirst().orElse(null);
    }

    static View view(MainDrawerActivity main, int id) {
        return borrowTab(main).getView().findViewById(id);
    }

    static boolean shown(MainDrawerActivity main, int id) {
        View v = view(main, id);
        // isShown also needs every ancestor visible, and a missing id gives false instead of an
        // exception.
        return v != null && v.isShown();
    }

    static String text(MainDrawerActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** A field of the app's object that no view shows. */
    static Object field(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones; any
            // reflection failure fails the test as an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger put down on the view and lifted, as the view receives it. */
    static void tap(View v) {
        // Both events carry time 0 and point (10,10) and go straight to onTouchEvent, skipping
        // dispatch and any touch listener.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A pull on the home page, as the user's pull down. */
    static void pull(MainDrawerActivity main) {
        ((PullToRefreshScrollView) view(main, R.id.sv_zlds)).setRefreshing();
    }

    @Test
    public void eachPhaseShowsItsPanel() throws Exception {
        MainDrawerActivity main = home();
        // Logged out, the tab still shows the initial ¥20000 quota, and its button leads to login.
        waitFor(() -> shown(main, R.id.btn_credit_quota) && "¥20000".equals(text(main, R.id.textview_init_money)));
        view(main, R.id.btn_credit_quota).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String phone = "13920000001";
        loggedIn(phone);
        pull(main);
        // After login the panel looks as it did before, so the private mainBody turning non-null
        // is the only sign the refresh was answered.
        waitFor(() -> field(borrowTab(main), "mainBody") != null);
        assertTrue(shown(main, R.id.btn_credit_quota));
        assertEquals("¥20000", text(main, R.id.textview_init_money));
        assertEquals(View.GONE, view(main, R.id.rel_borrow_apply).getVisibility());

        XsdServer.setIdCard(phone, "李四", "440301199202021234", "深圳市公安局", "2016.01.01-长期");
        // Uploading both sides of a valid ID card brings up the apply row, whose click passes
        // creditGrant on to ID info.
        BorrowFlowTest.uploadIdCard(phone, 1);
        BorrowFlowTest.uploadIdCard(phone, 0);
        pull(main);
        waitFor(() -> shown(main, R.id.rel_borrow_apply));
        view(main, R.id.rel_borrow_apply).performClick();
        Intent idInfo = shadowOf(main).getNextStartedActivity();
        assertEquals(IDInfoActivity.class.getName(), idInfo.getComponent().getClassName());
        assertTrue(idInfo.getSerializableExtra("creditGrant") != null);

        // Each grant or review change is followed by a pull and a wait for the view that state
        // brings up: grant 700 shows linear_no_shz, a refusal the 30-day text, grant 500 a text
        // containing 600.
        XsdServer.setGrant(phone, 700);
        pull(main);
        waitFor(() -> shown(main, R.id.linear_no_shz));
        assertEquals(main.getString(R.string.check_no_shz), text(main, R.id.tv_check_shz));

        XsdServer.approve(phone, false);
        pull(main);
        waitFor(() -> shown(main, R.id.tv_day_desc));
        assertEquals(String.format(main.getString(R.string.check_wtg_sm4), "30"), text(main, R.id.tv_day_desc));

        XsdServer.setGrant(phone, 500);
        pull(main);
        waitFor(() -> shown(main, R.id.tv_desc));
        assertEquals(String.format(main.getString(R.string.check_wtg_sm3), "600"), text(main, R.id.tv_desc));

        // Phase 2 with 8000 credit shows the verification button and the quota with a thousands
        // separator.
        XsdServer.setPhase(phone, 2, 8000);
        pull(main);
        waitFor(() -> shown(main, R.id.btn_credit_ver));
        assertEquals("8,000.00", text(main, R.id.tv_quota_total));

        XsdServer.finishPersonInfo(phone);
        pull(main);
        waitFor(() -> shown(main, R.id.linear_shz));
        // The review time is shown with a four-digit year, then month and day, then hours and
        // minutes.
        assertTrue(text(main, R.id.sptime_txt).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        XsdServer.approve(phone, false);
        pull(main);
        waitFor(() -> shown(main, R.id.linear_wtg));
        assertEquals(String.format(main.getString(R.string.zlds_desc9), "30"), text(main, R.id.btn_remaining_time));

        // Phase 4 with no loan shows the borrow panel with the full 10000 and hides rel_is_borrow.
        XsdServer.setPhase(phone, 4, 10000);
        pull(main);
        waitFor(() -> shown(main, R.id.linear_main));
        assertEquals("10000.00", text(main, R.id.tv_borrow_amount));
        assertEquals(String.format(main.getString(R.string.xsd_total_amount), "10000.00"), text(main, R.id.tv_total_quota));
        assertEquals(View.GONE, view(main, R.id.rel_is_borrow).getVisibility());
    }

    @Test
    public void bannersMessagesAndNoticesOpenTheirScreens() {
        String link = server.baseUrl() + "h5/notice?id=0";
        XsdServer.addBanner(server.baseUrl() + "files/banner.png", link);
        XsdServer.addBanner(server.baseUrl() + "files/banner.png", link); // two, so that they turn
        loggedIn("13920000002");
        MainDrawerActivity main = home();
        AutoScrollViewPager pager = (AutoScrollViewPager) view(main, R.id.vp_banner);
        waitFor(() -> pager.findViewById(R.id.iv_banner) != null);
        // A banner click opens the in-app web view on that banner's link.
        pager.findViewById(R.id.iv_banner).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(XSDWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));

        // a touch stops and restarts the turning banners; once the screen pauses, a tap leaves them still
        tap(pager);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        tap(pager);
        // Four seconds of main-looper time pass so any scheduled turn would have run before the
        // item is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, pager.getCurrentItem());

        view(main, R.id.btn_msg).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        view(main, R.id.linearlayout_borrow_notice).performClick();
        assertEquals(XSDLoanNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The host's last known position (深圳市), as the location stand-in reads it. */
    static void placeDevice() {
        // Latitude 22.54, longitude 113.93 on the network provider, with province, city and
        // district for the geocoder shadow to return.
        LocationTest.hostAt(LocationManager.NETWORK_PROVIDER, 22.54, 113.93, "广东省", "深圳市", "南山区");
    }

    @Test
    @Config(shadows = LocationTest.HostGeocoder.class)
    public void locationRowShowsTheCity() {
        MainDrawerActivity main = home();
        // Without the location permission the row first shows the failure text.
        waitFor(() -> main.getString(R.string.main_xsd_location_fail).equals(text(main, R.id.tv_location)));
        placeDevice();
        view(main, R.id.rel_location).performClick();
        assertEquals(205, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Robolectric neither grants a requested permission nor reports the outcome on its own, so
        // the test grants it and delivers the result with the same code and list.
        shadowOf(app()).grantPermissions(asked);
        main.onRequestPermissionsResult(205, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "深圳市".equals(text(main, R.id.tv_location)));
        assertTrue(shown(main, R.id.tv_city));
        // Once the city is found the row is disabled and the city saved in the bjbs_hb preferences
        // under location_info.
        assertFalse(view(main, R.id.rel_location).isEnabled());
        assertTrue(app().getSharedPreferences("bjbs_hb", 0).getString("location_info", "").contains("深圳市"));
    }

    @Test
    @Config(shadows = LocationTest.HostGeocoder.class)
    public void phaseTwoWithoutVerificationDataOpensNothing() {
        String phone = "13920000003";
        loggedIn(phone);
        XsdServer.setPhase(phone, 2, 8000);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        placeDevice();
        MainDrawerActivity main = home();
        waitFor(() -> shown(main, R.id.btn_credit_ver) && "深圳市".equals(text(main, R.id.tv_location)));
        // Feeds the tab a reply holding phase 2 and nothing else, over what the server sent; after
        // it neither the apply row nor the verification button starts a screen.
        borrowTab(main).onXSDRequestSuccess(new Gson().fromJson("{\"resultCode\":1,\"body\":{\"phase\":2}}", XSDMainResponse.class));
        view(main, R.id.rel_borrow_apply).performClick();
        view(main, R.id.btn_credit_ver).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
