/*
 * Drives the My tab of the main screen and the coupon and contact screens it opens, against the
 * in-process XsdServer. Each test seeds the server for its own phone number through loggedIn,
 * XsdServer.addCoupon or withOpenLoan, then clicks real views and reads back started intents,
 * result codes, dialogs and log lines. The static helpers myTab, openedUrl, page and withOpenLoan
 * are package-visible, so other tests in the package can reuse them. Tests that move the server
 * clock with advanceDays put it back in a finally block, because the server outlives a single
 * test.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.coupon.CouponActivity;
import com.bribetro.azlds.activity.my.coupon.CouponOverdueActivity;
import com.bribetro.azlds.activity.my.main.MyFragment;
import com.bribetro.azlds.activity.my.set.customer.XsdContactActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.common.widget.XYBViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.XsdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab (MyFragment), its coupon screens and the contact screen. */
public class MyTabTest extends AppTest {

    @Test
    public void myTabOffersLoginThenShowsCouponsRecordsAndContact() {
        // Starts with no user logged in, so the tab first offers the login link.
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        View my = myTab(main);
        TextView login = my.findViewById(R.id.login_txt);
        assertEquals("登录/注册", login.getText().toString());
        login.performClick();
        // Only the intent is checked here; the same intent is handed back at receiveResult below
        // so the fragment treats it as its own login answer.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        String phone = "13910000001";
        // The user is logged in and given a coupon before the login result arrives, so the refresh
        // that result triggers loads one usable coupon.
        String id = loggedIn(phone);
        XsdServer.addCoupon(phone, 20, "3个月", 30);
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        TextView coupons = my.findViewById(R.id.tv_coupon);
        // The count is filled in asynchronously, so the test polls for the text rather than
        // reading it once.
        waitFor(() -> "1张可用".equals(coupons.getText().toString()));

        my.findViewById(R.id.jkjl_layout).performClick();
        // page both checks that the opened url carries this user's loginInfoId and fetches it, so
        // the server's page must contain the expected heading.
        assertTrue(page(openedUrl(main, XSDWebViewActivity.class), id).contains("借款记录"));
        my.findViewById(R.id.hkjl_layout).performClick();
        assertTrue(page(openedUrl(main, XSDWebViewActivity.class), id).contains("还款记录"));
        my.findViewById(R.id.lxkf_layout).performClick();
        assertEquals(XsdContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usingACouponOfAnOpenLoanSwitchesToTheRepayTab() {
        String phone = "13910000002";
        // withOpenLoan leaves a confirmed loan, which also brings the single coupon that
        // useTheOneCoupon presses.
        withOpenLoan(phone, loggedIn(phone));
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        CouponActivity coupons = useTheOneCoupon(main);
        // Result code 100 from the coupon list means "go repay"; fed back to the main screen it
        // selects pager page 1, the repay tab.
        assertEquals(100, shadowOf(coupons).getResultCode());
        shadowOf(main).receiveResult(coupons.getIntent(), 100, null);
        assertEquals(1, ((XYBViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aCouponWithoutCreditAsksForCreditAndSwitchesToTheBorrowTab() {
        String phone = "13910000003";
        loggedIn(phone);
        // The second argument is the amount: 15 here shows up as "15.00" in the list header.
        XsdServer.addCoupon(phone, 15, "1个月", 30);
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        CouponActivity coupons = useTheOneCoupon(main);
        assertEquals("15.00", ((TextView) coupons.findViewById(R.id.tv_red)).getText().toString());
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.notice_content);
        assertEquals(coupons.getString(R.string.my_red_dialog_tip1), ((TextView) dialog).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_confirm).performClick();
        // With no credit the confirm button on the notice dialog ends the list with code 101,
        // which the main screen maps to pager page 0, the borrow tab.
        assertEquals(101, shadowOf(coupons).getResultCode());
        shadowOf(main).receiveResult(coupons.getIntent(), 101, null);
        assertEquals(0, ((XYBViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void emptyCouponListsShowTheEmptyView() {
        loggedIn("13910000004");
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        View empty = coupons.findViewById(R.id.no_date_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // A new user has no coupons, so the empty view shows and offers a link to the overdue
        // list.
        assertEquals("暂无可用还款红包", ((TextView) empty.findViewById(R.id.tv_repay_red)).getText().toString());
        empty.findViewById(R.id.tv_overdue_red).performClick();
        CouponOverdueActivity overdue = (CouponOverdueActivity) next(coupons);
        View overdueEmpty = overdue.findViewById(R.id.no_date_layout);
        waitFor(() -> overdueEmpty.getVisibility() == View.VISIBLE);
        // The overdue list hides its own link to the overdue list, since it is already that
        // screen.
        assertEquals(View.GONE, overdue.findViewById(R.id.tv_overdue_red).getVisibility());
    }

    @Test
    public void aReloadWithNoCouponsLeavesNoRows() {
        String phone = "13910000006";
        loggedIn(phone);
        XsdServer.addCoupon(phone, 20, "3个月", 30);
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        waitFor(() -> rows(coupons).getCount() == 1);
        // The coupon was given 30 days, so moving the server clock 31 days makes it overdue.
        XsdServer.advanceDays(31);
        CouponOverdueActivity overdue;
        try {
            reload(coupons);
            overdue = start(CouponOverdueActivity.class, new Intent());
            // The same coupon now appears once in the overdue list while the usable list reloads
            // empty.
            waitFor(() -> rows(overdue).getCount() == 1);
        } finally {
            XsdServer.advanceDays(-31);
        }
        // Once the clock is back the coupon is no longer past its date, so the overdue list also
        // reloads with no rows.
        reload(overdue);
    }

    /** Pulls the coupon list down; the server now has none for it, so it must show no rows. */
    private static void reload(Activity coupons) {
        ((PullToRefreshListView) coupons.findViewById(R.id.lv_coupon)).setRefreshing();
        // The empty view only becomes shown after the refresh completes, so waiting for it is the
        // sign that the reload is done.
        waitFor(() -> coupons.findViewById(R.id.no_date_layout).isShown());
        assertEquals(0, rows(coupons).getCount());
    }

    private static ListView rows(Activity coupons) {
        // Returns the inner ListView; its getCount is the adapter's item count, not the number of
        // laid-out rows.
        return ((PullToRefreshListView) coupons.findViewById(R.id.lv_coupon)).getRefreshableView();
    }

    @Test
    public void contactDialsAndOpensTheChat() {
        String phone = "13910000005";
        loggedIn(phone);
        XsdContactActivity contact = start(XsdContactActivity.class, new Intent());
        contact.findViewById(R.id.relative_servicephone_xsd).performClick();
        // Calling the service number goes through a confirm dialog; only its confirm button starts
        // the dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_confirm).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // Clears earlier log lines so the check below only sees what the chat click logs.
        ShadowLog.clear();
        contact.findViewById(R.id.relative_serviceqq).performClick();
        // The chat screen logs the phone of the logged-in user under the Ntalker tag, which ties
        // the chat to this user.
        assertTrue(ShadowLog.getLogsForTag("Ntalker").stream().anyMatch(l -> l.msg.contains("for " + phone)));
    }

    /** Opens the coupon list from the my tab and presses 使用 on its one coupon; returns the list screen. */
    private static CouponActivity useTheOneCoupon(MainDrawerActivity main) {
        myTab(main).findViewById(R.id.rel_coupon).performClick();
        CouponActivity coupons = (CouponActivity) next(main);
        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.lv_coupon)).getRefreshableView();
        // Waits on laid-out children rather than adapter items, because the button click needs a
        // real row view.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btn_use).performClick();
        return coupons;
    }

    /** Selects the My tab and returns its view once the fragment is shown. */
    static View myTab(MainDrawerActivity main) {
        main.findViewById(R.id.rl_my).performClick();
        // The fragment is attached asynchronously after the tab click, so the test waits until it
        // is resumed and has a view before reading it.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MyFragment && f.isResumed() && f.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get().getView();
    }

    /** The url extra of the activity just started, which must be of the given type. */
    static String openedUrl(Activity from, Class<?> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /** The page at url, which must end with the user's id. */
    static String page(String url, String id) {
        // The url is the assertion message, so a mismatch prints the url that was actually opened.
        assertTrue(url, url.endsWith("loginInfoId=" + id));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Credit, a signed and verified bank card and a confirmed 7-day loan of 1000 (which brings a coupon). */
    static void withOpenLoan(String phone, String id) {
        // Phase 4 with a quota of 5000 lets the user borrow 1000 below.
        XsdServer.setPhase(phone, 4, 5000);
        // Requesting the bank's return address directly records the card as signed for this user.
        page(server.baseUrl() + "h5/jd/return?bankCode=ICBC&cardType=DC&cardNo=4111111111111111&loginInfoId=" + id, id);
        String loan = "{\"loginInfoId\":\"" + id + "\",\"borrowAmount\":\"1000\",\"periods\":\"7D\"}";
        // Each step must answer resultCode 1; pay, loan and confirmloan have to run in this order
        // for the loan to be confirmed.
        assertEquals(1, post("app/jd/pay", "{\"loginInfoId\":\"" + id + "\"}").get("resultCode").getAsInt());
        assertEquals(1, post("app/borrow/loan", loan).get("resultCode").getAsInt());
        assertEquals(1, post("app/borrow/confirmloan", loan).get("resultCode").getAsInt());
    }
}
