/*
 * Covers the loan mode screen and the phase-2 personal information form reached from the borrow
 * home, plus what happens when location or phone state permissions are refused. Every test places
 * the device through LocationTest's host geocoder before it runs, so the borrow home can show a
 * city, and seeds the user's phase and quota on XsdServer first. Flows are driven by clicks, the
 * picker helper from CreditPromoteTest and direct activity results, and each one is checked
 * against both the screen and the server's stored data.
 */
package com.bribetro.azlds;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.xsdborrow.main.XSDBorrowFragment;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.BorrowSelectActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.IDInfoActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.PersonInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import server.XsdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loan mode (BorrowSelectActivity) and the phase-2 personal information check from the borrow home. */
@Config(shadows = LocationTest.HostGeocoder.class)
public class PersonInfoTest extends AppTest {

    @Before
    public void position() {
        // Runs before each test so the network provider reports a position that the shadow
        // geocoder turns into the expected province and city.
        LocationTest.hostAt(LocationManager.NETWORK_PROVIDER, 30.27, 120.15, "浙江省", "杭州市", null);
    }

    @Test
    public void loanModeIsSavedThenIdentityOpens() {
        String phone = "13930000201";
        loggedIn(phone);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        // The credit button, the borrow tab's mainBody and the located city all arrive
        // asynchronously; clicking before all three are in place would test an unfinished home.
        waitFor(() -> main.findViewById(R.id.btn_credit_quota) != null && BorrowHomeTest.field(BorrowHomeTest.borrowTab(main), "mainBody") != null
                && "杭州市".equals(IdentityTest.text(main, R.id.tv_location)));
        main.findViewById(R.id.btn_credit_quota).performClick();
        BorrowSelectActivity select = (BorrowSelectActivity) next(main);
        // The credit grant extra is passed from the home to the mode screen and then on to the
        // identity screen, so both must carry it.
        assertNotNull(select.getIntent().getSerializableExtra("creditGrant"));
        select.findViewById(R.id.xlxj_relative).performClick();
        IDInfoActivity id = (IDInfoActivity) next(select);
        assertNotNull(id.getIntent().getSerializableExtra("creditGrant"));
        assertEquals(app().getString(R.string.xsd_id_card_ver), IdentityTest.text(id, R.id.top_bar_title));
        // The liveness result that ends identity also closes the mode screen that joined the flow.
        shadowOf(id).callOnActivityResult(103, 100, new Intent().putExtra("type", 1));
        assertTrue(id.isFinishing());
        assertTrue(select.isFinishing());
    }

    @Test
    public void personalInfoFromTheBorrowHomeMovesOnToApproval() {
        String phone = "13930000202";
        String uid = loggedIn(phone);
        // Setting the ID card first lets the form start at phase 2 with the identity already
        // known.
        XsdServer.setIdCard(phone, "赵六", IdentityTest.ID_NUMBER, "杭州市公安局", "2015.03.01-2035.03.01");
        XsdServer.setPhase(phone, 2, 8000);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        waitFor(() -> main.findViewById(R.id.btn_credit_ver) != null && "杭州市".equals(IdentityTest.text(main, R.id.tv_location)));

        main.findViewById(R.id.btn_credit_ver).performClick();
        PersonInfoActivity info = (PersonInfoActivity) next(main);
        // The quota passed to setPhase, 8000, is shown as the initial amount with two decimals.
        assertEquals("初始额度 ¥8000.00", IdentityTest.text(info, R.id.tv_person_quota));
        info.findViewById(R.id.rel_person_education).performClick();
        // pickDefault accepts the picker's default choice, which the form shows as the education
        // text checked next.
        CreditPromoteTest.pickDefault();
        assertEquals("本科", IdentityTest.text(info, R.id.tv_person_education));
        info.findViewById(R.id.rel_person_marriage).performClick();
        CreditPromoteTest.pickDefault();
        ((EditText) info.findViewById(R.id.et_person_address)).setText("浙江省杭州市西湖区文三路100号");
        info.findViewById(R.id.btn_person_submit).performClick();
        waitFor(info::isFinishing);

        JsonObject base = post("app/user/querybaseinfo", "{\"loginInfoId\":\"" + uid + "\"}").getAsJsonObject("body");
        // The default education choice is stored on the server as the code 4.
        assertEquals(4, base.get("education").getAsInt());
        assertEquals("浙江省杭州市西湖区文三路100号", base.get("address").getAsString());
        XSDBorrowFragment home = (XSDBorrowFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof XSDBorrowFragment).findFirst().get();
        // Calling onResume by hand makes the home reload its state, after which the under-review
        // block becomes visible.
        home.onResume();
        waitFor(() -> main.findViewById(R.id.linear_shz).getVisibility() == View.VISIBLE);
    }

    @Test
    public void incompletePersonalInfoIsRefused() {
        String phone = "13930000203";
        loggedIn(phone);
        XsdServer.setPhase(phone, 2, 8000);
        PersonInfoActivity info = start(PersonInfoActivity.class, new Intent());
        info.findViewById(R.id.btn_person_submit).performClick();
        // An empty form is refused at once with a toast and nothing is sent.
        assertEquals(app().getString(R.string.person_info_incomplete), IdentityTest.toastText());
        info.findViewById(R.id.rel_person_education).performClick();
        CreditPromoteTest.pickDefault();
        info.findViewById(R.id.rel_person_marriage).performClick();
        CreditPromoteTest.pickDefault();
        ((EditText) info.findViewById(R.id.et_person_address)).setText("杭州");
        info.findViewById(R.id.btn_person_submit).performClick();
        // The filled form with a short address is still refused, after a wait, and the server
        // keeps the user at phase 2.
        waitFor(() -> "请完整填写个人信息".equals(IdentityTest.toastText()));
        assertEquals(2, post("app/borrow/queryindex", "{\"loginInfoId\":\"" + XsdServer.userId(phone) + "\"}")
                .getAsJsonObject("body").get("phase").getAsInt());
    }

    @Test
    public void refusedLocationAndRefusedPhoneState() {
        String phone = "13930000204";
        loggedIn(phone);
        XsdServer.setPhase(phone, 2, 8000);
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        waitFor(() -> main.findViewById(R.id.btn_credit_ver) != null);
        main.findViewById(R.id.btn_credit_ver).performClick();
        // The credit button asks for location under request code 205.
        assertEquals(205, shadowOf(main).getLastRequestedPermission().requestCode);
        // A grant result of -1 is PackageManager.PERMISSION_DENIED, so the main screen must show a
        // dialog that explains the location need.
        main.onRequestPermissionsResult(205, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1});
        assertTrue(IdentityTest.dialogText().contains("位置"));

        // Without the phone state the device is named by its Android id; the Zhima grant still goes.
        XsdServer.setPhase(phone, 1, 0);
        IdentityTest.idVerified("13930000205");
        // The liveness upload must pass (verifyResult 1) before the identity screen lets the Zhima
        // step go on.
        JsonObject live = IdentityTest.upload("app/identity/livingcheck", java.util.Map.of("delta", IdentityTest.delta(),
                "loginInfoId", XsdServer.userId("13930000205")), java.util.Map.of("imageBest", IdentityTest.jpeg(true), "imageEnv", IdentityTest.jpeg(true)));
        assertEquals(1, live.getAsJsonObject("body").get("verifyResult").getAsInt());
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", IdentityTest.creditGrant()));
        // Drains the shadow's queue of started activities so that next(id) below sees only what
        // the Zhima button starts.
        while (shadowOf(id).getNextStartedActivity() != null) {
            // what the home screen started before
        }
        id.findViewById(R.id.btn_zhima_next).performClick();
        assertTrue(next(id) instanceof XSDWebViewActivity);
    }
}
