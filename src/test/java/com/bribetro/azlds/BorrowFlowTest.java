/*
 * Exercises the borrow path against the test server: the home page's borrow button and its check
 * dialogs, the amount and purpose screen, the confirm screen with card signing and payment, and
 * the commit screen. Static helpers set server state for a phone number (phase, credit, ID card,
 * loans). They then wait on views, since replies arrive after the clicks that ask for them.
 * Dialogs are taken from the most recent one Robolectric tracks and matched on their visible text.
 * Started screens are read from, and removed from, the activity's queue of started intents.
 */
package com.bribetro.azlds;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribetro.azlds.activity.common.webview.WebViewActivity;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.xsdborrow.borrow.BorrowCommitActivity;
import com.bribetro.azlds.activity.xsdborrow.borrow.BorrowConfirmActivity;
import com.bribetro.azlds.activity.xsdborrow.borrow.BorrowMoneyActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.IDInfoActivity;
import com.bribetro.azlds.activity.xsdborrow.promote.CreditPromoteActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import server.XsdServer;

import static com.bribetro.azlds.BorrowHomeTest.shown;
import static com.bribetro.azlds.BorrowHomeTest.text;
import static com.bribetro.azlds.BorrowHomeTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The geocoder shadow applies to every test in the class, and borrowHome waits for the city it
 * yields.
 */
@Config(shadows = LocationTest.HostGeocoder.class)
public class BorrowFlowTest extends AppTest {

    /**
     * The card the server signs; its last four digits, 3446, are what the confirm and commit
     * screens show after signing.
     */
    static final String CARD = "6222020200112233446";

    /** A phase-4 user with this credit on the home page, the device's city found. */
    static MainDrawerActivity borrowHome(String phone, int credit) {
        loggedIn(phone);
        XsdServer.setPhase(phone, 4, credit);
        // Permission is granted and the position placed before the home page opens, so the
        // location row resolves the city without the permission request that
        // locationRowShowsTheCity drives.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BorrowHomeTest.placeDevice();
        MainDrawerActivity main = BorrowHomeTest.home();
        // Waits on both the phase-4 panel and the city, so callers start from a settled page.
        waitFor(() -> shown(main, R.id.linear_main) && "深圳市".equals(text(main, R.id.tv_location)));
        return main;
    }

    /** The page the user's browser lands on after the sign form, as the web view is asked to load it. */
    static String signCard(String userId, String card) throws Exception {
        // Calls the server's return endpoint directly with user id, bank code, card type and
        // number as query parameters, as the sign form would send the browser there.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "h5/jd/return?loginInfoId=" + userId
                + "&bankCode=ICBC&cardType=DC&cardNo=" + card).openConnection();
        // Redirects are not followed, so the 302 and its Location header are read here instead of
        // the page it points to.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    /** A loan the user took and confirmed, through the server's own steps. */
    static void confirmedLoan(String phone, int amount, String periods) throws Exception {
        String id = XsdServer.userId(phone);
        // Each step is its own request keyed by the user id, in the order loan, sign, pay,
        // confirm; only the confirm reply's resultCode is checked. borrowAmount goes as a string
        // in the loan request and as a number in the confirm.
        post("app/borrow/loan", "{\"loginInfoId\":\"" + id + "\",\"borrowAmount\":\"" + amount + "\",\"periods\":\"" + periods + "\",\"purposeCode\":\"1\"}");
        signCard(id, CARD);
        post("app/jd/pay", "{\"loginInfoId\":\"" + id + "\"}");
        assertEquals(1, post("app/borrow/confirmloan", "{\"loginInfoId\":\"" + id + "\",\"borrowAmount\":" + amount
                + ",\"periods\":\"" + periods + "\"}").get("resultCode").getAsInt());
    }

    /** A side of the user's ID card (1 front, 0 back), uploaded as the ID card screen sends it. */
    static void uploadIdCard(String phone, int side) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/identity/uploadidcard").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        // The multipart body is built by hand around boundary b0: the user id, the side as
        // filetype, then a file part whose bytes follow directly after these headers.
        String head = "--b0\r\nContent-Disposition: form-data; name=\"loginInfoId\"\r\n\r\n" + XsdServer.userId(phone)
                + "\r\n--b0\r\nContent-Disposition: form-data; name=\"filetype\"\r\n\r\n" + side
                + "\r\n--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n";
        c.getOutputStream().write(head.getBytes("UTF-8"));
        // A blank 400 by 250 RGB JPEG is written straight into the request stream between the part
        // headers and the closing boundary.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 250, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", c.getOutputStream());
        // The CRLF ends the file part and --b0-- closes the body; the getResponseCode call that
        // follows completes the request and reads the status.
        c.getOutputStream().write("\r\n--b0--\r\n".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Joins the text of every visible TextView in the dialog's window, each followed by '|', in
     * depth-first order, so callers match with contains.
     */
    static String dialogText(Dialog d) {
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text in hidden
        // sections never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are collected as well.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The dialog on show that says this. */
    static Dialog dialogWith(String text) {
        // Only the latest dialog is examined; it must be showing and contain the text, so an older
        // dialog with the same text is never returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(ShadowDialog.getLatestDialog()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    static String started(Activity a) {
        // peek leaves the intent queued while waiting; getNext then removes it, so each start is
        // read once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void borrowButtonOpensBorrowMoney() {
        MainDrawerActivity main = borrowHome("13920000011", 10000);
        view(main, R.id.btn_borrow).performClick();
        assertEquals(BorrowMoneyActivity.class.getName(), started(main));
    }

    @Test
    public void checkResultsShowTheirDialogs() throws Exception {
        String phone = "13920000012";
        MainDrawerActivity main = borrowHome(phone, 10000);
        // The page still shows the phase-4 panel; the dialog reflects the phase-2 state the server
        // now holds when the button is clicked.
        XsdServer.setPhase(phone, 2, 10000);
        view(main, R.id.btn_borrow).performClick();
        dialogWith("您还未获得借款额度，请先完成认证");

        // An ID card whose validity period has ended, uploaded front side, makes both verification
        // and borrowing stop at the expired-card dialog.
        XsdServer.setIdCard(phone, "张三", "440301199001011234", "深圳市公安局", "2006.01.01-2016.01.01");
        uploadIdCard(phone, 1);
        BorrowHomeTest.pull(main);
        waitFor(() -> shown(main, R.id.btn_credit_ver));
        view(main, R.id.btn_credit_ver).performClick();
        dialogWith("您的身份证已过期，请重新认证").dismiss();
        XsdServer.setPhase(phone, 4, 10000);
        view(main, R.id.btn_borrow).performClick();
        dialogWith("您的身份证已过期").findViewById(R.id.notice_confirm).performClick();
        Intent idInfo = shadowOf(main).getNextStartedActivity();
        assertEquals(IDInfoActivity.class.getName(), idInfo.getComponent().getClassName());
        assertTrue(idInfo.getBooleanExtra("isIDCardOverdue", false));
        assertEquals(1, idInfo.getIntExtra("identityPhase", 0));
        assertEquals("LOAN", idInfo.getStringExtra("busType"));
        // A card valid long term (长期) replaces the expired one, so the later borrow click gets
        // past the ID check to the credit dialog.
        XsdServer.setIdCard(phone, "张三", "440301199001011234", "深圳市公安局", "2016.01.01-长期");
        uploadIdCard(phone, 1);

        // Credit raised to 20000 with a confirmed 16000 loan leaves 20000 − 16000 = 4000
        // borrowable, which the home page shows after a pull and the borrow dialog repeats.
        XsdServer.setPhase(phone, 4, 20000);
        confirmedLoan(phone, 16000, "12M");
        BorrowHomeTest.pull(main);
        waitFor(() -> "4000.00".equals(text(main, R.id.tv_borrow_amount)));
        view(main, R.id.btn_borrow).performClick();
        Dialog d = dialogWith("您的可借额度为4000.00元");
        assertTrue(dialogText(d).contains(main.getString(R.string.xsd_go_cash)));
        // Confirming this dialog leads to credit promotion instead of the borrow screen.
        d.findViewById(R.id.notice_confirm).performClick();
        assertEquals(CreditPromoteActivity.class.getName(), started(main));
    }

    /**
     * Searches the activity's view tree by id; the view must be a TextView or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The borrow screen of a phase-4 user with this credit, its fee query answered. */
    static BorrowMoneyActivity borrowMoney(String phone, int credit) {
        loggedIn(phone);
        XsdServer.setPhase(phone, 4, credit);
        BorrowMoneyActivity money = start(BorrowMoneyActivity.class, new Intent());
        // Callers read the fee texts straight after this wait.
        waitFor(() -> money.findViewById(R.id.linear_1).isShown());
        return money;
    }

    /** Picks the purpose at this place in the popup. */
    static void choosePurpose(BorrowMoneyActivity money, int position) {
        money.findViewById(R.id.rel_purpose).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Window alpha shows the popup's dimming: 0.3 while it is open, 1 again after an item is
        // picked.
        assertEquals(0.3f, money.getWindow().getAttributes().alpha, 0.001f);
        ListView list = popup.getContentView().findViewById(R.id.lv_pup);
        // No row view is passed and the position doubles as the id; position 1 is 装修 and is sent
        // as purposeCode 2, one more than the position.
        list.performItemClick(null, position, position);
        assertEquals(1f, money.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void borrowMoneySubmitsTheChosenLoan() {
        BorrowMoneyActivity money = borrowMoney("13920000013", 10000);
        assertEquals("10000", text(money, R.id.borrow_money_txt));
        // One minus click takes 1000 off the 10000 credit, giving the 9000 sent on as bMoney;
        // linar3 selects the 12-month term.
        money.findViewById(R.id.bor_jian_btn).performClick();
        money.findViewById(R.id.linar3).performClick();
        choosePurpose(money, 1);
        assertEquals("装修", text(money, R.id.tv_purpose_desc));
        money.findViewById(R.id.button_next).performClick();
        Activity confirm = next(money);
        assertTrue(confirm instanceof BorrowConfirmActivity);
        assertEquals("9000", confirm.getIntent().getStringExtra("bMoney"));
        assertEquals("12M", confirm.getIntent().getStringExtra("periods"));
        assertEquals(2, confirm.getIntent().getIntExtra("purposeCode", 0));
        assertEquals("12个月", text(confirm, R.id.jdj_txt));
        assertTrue(money.isFinishing());
    }

    @Test
    public void feesFollowTheChoiceAndBadAmountsAreRefused() {
        BorrowMoneyActivity money = borrowMoney("13920000015", 10000);
        // daily rate 0.05 %: 10000 a day 5, 7 days 35, 14 days 70
        assertEquals(String.format(money.getString(R.string.borrow_fy_money), "35.0"), text(money, R.id.fy_7d_txt));
        assertEquals(String.format(money.getString(R.string.borrow_fy_money), "70.0"), text(money, R.id.fy_14d_txt));
        assertEquals(String.format(money.getString(R.string.borrow_fymx_money), "5.0"), text(money, R.id.fymx_txt));
        // After a term is chosen the fee detail switches from the one-day 5.0 to that term's total
        // with two decimals: linar5 gives the 14-day 70.00, linar4 the 7-day 35.00.
        money.findViewById(R.id.linar5).performClick();
        assertEquals(String.format(money.getString(R.string.borrow_fymx_money), "70.00"), text(money, R.id.fymx_txt));
        money.findViewById(R.id.linar4).performClick();
        assertEquals(String.format(money.getString(R.string.borrow_fymx_money), "35.00"), text(money, R.id.fymx_txt));

        // Plus cannot go above the 10000 credit.
        money.findViewById(R.id.bor_add_btn).performClick();
        assertEquals("10000", text(money, R.id.borrow_money_txt));
        ((EditText) money.findViewById(R.id.borrow_money_txt)).setText("11000");
        money.findViewById(R.id.button_next).performClick();
        assertEquals(money.getString(R.string.borrow_sm4), text(money, R.id.tv_error_desc));
        ((EditText) money.findViewById(R.id.borrow_money_txt)).setText("4000");
        money.findViewById(R.id.button_next).performClick();
        assertEquals(money.getString(R.string.borrow_sm3), text(money, R.id.tv_error_desc));
        ((EditText) money.findViewById(R.id.borrow_money_txt)).setText("8000");
        money.findViewById(R.id.button_next).performClick();
        assertEquals(money.getString(R.string.borrow_consumption_purpose),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText().toString());
        assertEquals(null, shadowOf(money).getNextStartedActivity());
    }

    @Test
    public void confirmSignsPaysAndCommitsTheLoan() throws Exception {
        String phone = "13920000014";
        BorrowMoneyActivity money = borrowMoney(phone, 10000);
        money.findViewById(R.id.bor_jian_btn).performClick();
        choosePurpose(money, 0);
        money.findViewById(R.id.button_next).performClick();
        BorrowConfirmActivity confirm = (BorrowConfirmActivity) next(money);
        // No card is signed yet, so the add-bank row is the one shown.
        assertTrue(confirm.findViewById(R.id.add_bank_relative).isShown());
        // With the default term, 9000 arrives as 8,820.00: 9000 less the 2 % fee of 180.
        assertEquals("￥8,820.00", text(confirm, R.id.sjdz_txt));

        confirm.findViewById(R.id.add_bank_btn).performClick();
        XSDWebViewActivity sign = (XSDWebViewActivity) next(confirm);
        WebView web = sign.findViewById(R.id.web_content);
        // The in-app web view is pointed at the server's sign endpoint.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "h5/jd/sign?"));
        // A request for the card ending 3445 is answered with a redirect ending result=0; it
        // bypasses the web view.
        assertTrue(signCard(XsdServer.userId(phone), "6222020200112233445").endsWith("result=0"));
        String back = signCard(XsdServer.userId(phone), CARD);
        // CARD's redirect is handed to the web view client as if the page navigated there; the
        // client takes it over and finishes the sign screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        assertTrue(sign.isFinishing());
        // Robolectric does not deliver the finished screen's result by itself, so it is passed to
        // the confirm screen here, which then shows the signed card.
        shadowOf(confirm).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        waitFor(() -> confirm.findViewById(R.id.sel_bank_relative).isShown());
        // Bank name and card type with the last four digits of CARD.
        assertEquals("工商银行 借记卡（****3446）", text(confirm, R.id.bank_name_txt));

        confirm.findViewById(R.id.button_next).performClick();
        // Next asks for debit confirmation, then reports success; acknowledging that opens the
        // commit screen and finishes the confirm screen.
        dialogWith("扣款提示").findViewById(R.id.notice_confirm).performClick();
        dialogWith("扣款成功").findViewById(R.id.notice_know).performClick();
        Activity commit = next(confirm);
        assertTrue(commit instanceof BorrowCommitActivity);
        assertEquals("9000元", text(commit, R.id.borrow_money_txt));
        assertEquals("工商银行 借记卡（****3446）", text(commit, R.id.bank_name_txt));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void confirmShowsAgreementsAndTheRepaymentPlan() throws Exception {
        BorrowMoneyActivity money = borrowMoney("13920000016", 10000);
        money.findViewById(R.id.bor_jian_btn).performClick();
        choosePurpose(money, 0);
        money.findViewById(R.id.button_next).performClick();
        BorrowConfirmActivity confirm = (BorrowConfirmActivity) next(money);

        TextView agreements = confirm.findViewById(R.id.xysm_txt);
        // The agreement text carries four clickable spans, each opening its own web page.
        ClickableSpan[] links = ((Spanned) agreements.getText()).getSpans(0, agreements.length(), ClickableSpan.class);
        assertEquals(4, links.length);
        for (int i = 0; i < 4; i++) {
            Spanned all = (Spanned) agreements.getText();
            // The span's text without its first and last character is the title the served page
            // must carry.
            String title = all.subSequence(all.getSpanStart(links[i]) + 1, all.getSpanEnd(links[i]) - 1).toString();
            links[i].onClick(agreements);
            // getNext removes each started intent, so every pass sees the page its own span
            // opened.
            Intent page = shadowOf(confirm).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            HttpURLConnection c = (HttpURLConnection) new URL(page.getStringExtra("url")).openConnection();
            assertEquals(200, c.getResponseCode());
            String html = new String(c.getInputStream().readAllBytes(), "UTF-8");
            assertTrue(html, html.contains("<title>" + title + "</title>"));
        }

        confirm.findViewById(R.id.ckxq_txt).performClick();
        // The plan dialog follows the default term of 6 months.
        Dialog plan = ShadowDialog.getLatestDialog();
        // 9000 over 6 months: interest 9000 x 0.05 % x 30 = 135 a month, 810 in all; fee 2 % = 180
        assertEquals("共6个月，利息810.00元，管理费180.00元",
                ((TextView) plan.findViewById(R.id.zlx_txt)).getText().toString());
        ListView rows = plan.findViewById(R.id.repayment_list);
        assertEquals(6, rows.getAdapter().getCount());
        // Row one repays 9000 / 6 = 1500 principal plus 135 interest = 1635; the management fee is
        // not part of it.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("第1期", ((TextView) first.findViewById(R.id.monthIndex_txt)).getText().toString());
        assertEquals("￥1635.00", ((TextView) first.findViewById(R.id.repayAmount_txt)).getText().toString());
    }
}
