/*
 * Checks the repay tab of the main screen: login first when logged out, then the list of loan
 * periods and the web pages each row opens, and the path from an overdue borrow-home row into this
 * tab. borrower seeds a phase-4 user with one confirmed loan through BorrowFlowTest, and the row
 * views are built straight from the list's adapter so their fields can be read. The test that
 * moves the server clock 40 days restores it in a finally block, because the server is shared
 * between tests.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.activity.repay.RepayFragment;
import com.bribetro.azlds.common.widget.XYBViewPager;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import server.XsdServer;

import static com.bribetro.azlds.BorrowHomeTest.home;
import static com.bribetro.azlds.BorrowHomeTest.shown;
import static com.bribetro.azlds.BorrowHomeTest.text;
import static com.bribetro.azlds.BorrowHomeTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepayTabTest extends AppTest {

    /**
     * Returns null until the fragment manager holds a RepayFragment, which only happens once the
     * tab's page has been created.
     */
    static RepayFragment repayTab(MainDrawerActivity main) {
        return (RepayFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RepayFragment).findFirst().orElse(null);
    }

    static ListView entries(MainDrawerActivity main) {
        return repayTab(main).getView().findViewById(R.id.lv_repay);
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A phase-4 user with one confirmed loan. */
    static void borrower(String phone, int amount, String periods) throws Exception {
        loggedIn(phone);
        XsdServer.setPhase(phone, 4, 20000);
        BorrowFlowTest.confirmedLoan(phone, amount, periods);
    }

    @Test
    public void repayTabAsksForLoginThenListsTheLoan() throws Exception {
        String phone = "13920000021";
        borrower(phone, 6000, "3M");
        // Clears both the stored login flag and the static one, so the app sees a logged-out user
        // while the server keeps the loan.
        app().getSharedPreferences("bjbs_hb", 0).edit().putBoolean("user_login", false).commit();
        XybApplication.isLoggedIn = false;
        MainDrawerActivity main = home();
        main.findViewById(R.id.rl_repay).performClick();
        // The repay tab is guarded: it starts login for a result and leaves the pager on page 0.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, ((XYBViewPager) main.findViewById(R.id.pager)).getCurrentItem());

        app().getSharedPreferences("bjbs_hb", 0).edit().putBoolean("user_login", true).commit();
        XybApplication.isLoggedIn = true;
        // Login is restored before the result arrives, so the OK result switches the pager to page
        // 1 and loads the list.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals(1, ((XYBViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        waitFor(() -> entries(main).isShown() && entries(main).getAdapter().getCount() == 1);
        // Builds the first row from the adapter instead of reading a laid-out child, so no layout
        // pass is needed.
        View row = entries(main).getAdapter().getView(0, null, entries(main));
        // A three-month loan shows as period 1 of 3 in its first row.
        assertEquals(main.getString(R.string.repay_item_period, "1/3"), rowText(row, R.id.tv_repay_period));
        assertEquals(main.getString(R.string.repay_item_amount, "2090.00"), rowText(row, R.id.tv_repay_amount));
        assertEquals(main.getString(R.string.repay_item_derate, "12.00"), rowText(row, R.id.tv_repay_derate));
        // The first due date is a month after the loan, so the days left depend on the month
        // length, from 28 to 31.
        assertTrue(rowText(row, R.id.tv_repay_days).matches("剩余(28|29|30|31)天还款"));

        String[] pages = {"确认还款", "借款详情", "还款协议"};
        int[] links = {R.id.btn_repay_now, R.id.tv_repay_detail, R.id.tv_repay_agreement};
        // Each row link must open the web screen on a page that answers 200 and contains its
        // matching heading, pages[i] for links[i].
        for (int i = 0; i < 3; i++) {
            row.findViewById(links[i]).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(XSDWebViewActivity.class.getName(), page.getComponent().getClassName());
            HttpURLConnection c = (HttpURLConnection) new URL(page.getStringExtra("url")).openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains(pages[i]));
        }
    }

    @Test
    public void loggedOutRepayPageOffersLogin() {
        MainDrawerActivity main = home();
        main.selectPage(1);
        waitFor(() -> repayTab(main).getView().findViewById(R.id.ll_repay_login).isShown());
        repayTab(main).getView().findViewById(R.id.btn_repay_login).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void overdueRowSwitchesToTheRepayTab() throws Exception {
        String phone = "13920000022";
        borrower(phone, 5000, "3M");
        // Forty days pass the first monthly due date, so the first period is overdue by the time
        // the home loads.
        XsdServer.advanceDays(40);
        try {
            MainDrawerActivity main = home();
            waitFor(() -> shown(main, R.id.rel_is_borrow));
            // The overdue dialog counts one overdue period and must be dismissed before the home
            // row can be clicked.
            BorrowFlowTest.dialogWith(main.getString(R.string.check_yybjk, "1")).dismiss();
            assertEquals(String.format(main.getString(R.string.str_financing_borrow_overdue), "1"), text(main, R.id.tv_is_or_borrow));
            view(main, R.id.rel_is_borrow).performClick();
            assertEquals(1, ((XYBViewPager) main.findViewById(R.id.pager)).getCurrentItem());
            waitFor(() -> entries(main).isShown() && entries(main).getAdapter().getCount() == 1);
            View row = entries(main).getAdapter().getView(0, null, entries(main));
            assertEquals(main.getString(R.string.repay_item_overdue), rowText(row, R.id.tv_repay_days));
        } finally {
            XsdServer.advanceDays(-40);
        }
    }
}
