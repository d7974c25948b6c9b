/*
 * Robolectric tests that drive the account screens by clicking real views, then check what the app
 * stored and which screen it opened next. Server-side setup goes straight through post() and
 * XsdServer, so a test begins from a known account without touching device state, and SMS codes
 * are read back from XsdServer instead of being invented. Each test uses its own phone number, so
 * an account created on the server by one test does not affect another. The helpers at the bottom
 * handle typing, finding MyFragment, reading toasts, and asserting the SharedPreferences keys that
 * a login writes or a logout removes.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetro.azlds.activity.common.webview.WebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.main.MyFragment;
import com.bribetro.azlds.activity.my.usermanage.ForgetPwdActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.activity.my.usermanage.ProblemActivity;
import com.bribetro.azlds.activity.my.usermanage.RegisterActivity;
import com.bribetro.azlds.activity.my.usermanage.SetingPwdActivity;
import com.bribetro.azlds.common.constant.H5UrlConstant;
import com.bribetro.azlds.common.widget.EditTextLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.XsdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the screen that opens it, against the running replacement server. */
public class AccountJobsTest extends AppTest {

    @Test
    public void passwordLoginFromTheMyTab() {
        String phone = "13900000101";
        registered(phone, "abc12345");
        // setup() takes the activity through create, start and resume, so the tab views exist
        // before rl_my is clicked.
        ActivityController<MainDrawerActivity> c = Robolectric.buildActivity(MainDrawerActivity.class, new Intent()).setup();
        MainDrawerActivity main = c.get();
        main.findViewById(R.id.rl_my).performClick();
        MyFragment my = myFragment(main);
        // With no login stored, the login_txt row starts LoginActivity.
        my.getView().findViewById(R.id.login_txt).performClick();
        LoginActivity login = (LoginActivity) next(main);
        type(login, R.id.editText_phone, phone);
        type(login, R.id.editText_pwd, "abc12345");
        login.findViewById(R.id.next_ok).performClick();
        // The click only starts the request, so the result code is read after waitFor sees the
        // screen finishing.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertStoredLogin(phone);

        // Robolectric does not hand results back by itself. The test passes OK to main, then
        // pauses and resumes it so the tab redraws from the stored login.
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, new Intent());
        c.pause().resume();
        assertEquals("HI," + phone, ((TextView) my.getView().findViewById(R.id.login_txt)).getText().toString());
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.rl_loginout).getVisibility());
        // A new login screen opens with the phone of the last login already filled in.
        LoginActivity again = start(LoginActivity.class, new Intent());
        assertEquals(phone, ((EditText) again.findViewById(R.id.editText_phone)).getText().toString());
    }

    @Test
    public void smsCodeLogin() {
        String phone = "13900000102";
        registered(phone, "abc12345");
        LoginActivity login = start(LoginActivity.class, new Intent());
        // dx_linear switches to SMS-code login. Its panel is confirmed visible before the fields
        // inside it are typed into.
        login.findViewById(R.id.dx_linear).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.dx_login_linear).getVisibility());
        type(login, R.id.editText_dx_phone, phone);
        login.findViewById(R.id.verify_send_again).performClick();
        TextView sendCode = login.findViewById(R.id.send_code);
        // Waits for the countdown label to appear at 60, then checks that the send button stays
        // disabled while it counts.
        waitFor(() -> sendCode.getText().toString().equals("重新发送(60)"));
        assertFalse(login.findViewById(R.id.verify_send_again).isEnabled());
        // The second argument of lastSmsCode picks the code kind. registered() pairs 1 with
        // businessType 1, and each screen here reads its own kind.
        type(login, R.id.editText_dxyzm, XsdServer.lastSmsCode(phone, 7));
        login.findViewById(R.id.next_ok).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertStoredLogin(phone);
    }

    @Test
    public void registerFromTheLoginScreen() {
        String phone = "13900000103";
        LoginActivity login = start(LoginActivity.class, new Intent());
        // right_rl opens registration from the login screen.
        login.findViewById(R.id.right_rl).performClick();
        RegisterActivity register = (RegisterActivity) next(login);

        TextView tip = register.findViewById(R.id.tip_txt);
        Spanned text = (Spanned) tip.getText();
        // Calls onClick on the first ClickableSpan directly, because a span has no view of its own
        // to click.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        WebViewActivity page = (WebViewActivity) next(register);
        String url = shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl();
        assertEquals(H5UrlConstant.INFORMATION_AGREEMENT_URL, url);
        // get() fetches the agreement URL over the network, so this also checks that the page
        // exists and has the expected heading.
        assertTrue(get(url).contains("用户注册协议"));

        // These fields are EditTextLayout wrappers, so their text is set through layout() and not
        // through type().
        layout(register, R.id.editText_phone).setText(phone);
        register.findViewById(R.id.verify_send_again).performClick();
        // There is no countdown check here. The test only waits until the server has issued a
        // kind-1 code for this phone.
        waitFor(() -> XsdServer.lastSmsCode(phone, 1) != null);
        layout(register, R.id.editText_code).setText(XsdServer.lastSmsCode(phone, 1));
        layout(register, R.id.editText_pwd).setText("abc12345");
        register.findViewById(R.id.register_ok).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertStoredLogin(phone);

        // Returning register's own result shows that the login screen also finishes with OK once
        // registration succeeds.
        shadowOf(login).receiveResult(register.getIntent(), Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void resetPasswordThenTheNewOneLogsIn() {
        String phone = "13900000104";
        // Registered with an old password so that both the old and the new password can be tried
        // after the reset.
        registered(phone, "old12345");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.wjmm_txt).performClick();
        ForgetPwdActivity forget = (ForgetPwdActivity) next(login);
        layout(forget, R.id.editText_phone).setText(phone);
        forget.findViewById(R.id.verify_send_again).performClick();
        waitFor(() -> XsdServer.lastSmsCode(phone, 2) != null);
        layout(forget, R.id.editText_code).setText(XsdServer.lastSmsCode(phone, 2));
        layout(forget, R.id.editText_pwd).setText("new12345");
        forget.findViewById(R.id.login_bn).performClick();
        waitFor(forget::isFinishing);
        // The reset also leaves the user logged in, as the stored keys show.
        assertStoredLogin(phone);

        // Each attempt runs on a fresh login screen. The old password must fail with 密码错误, and the
        // new one must succeed.
        assertEquals("密码错误", passwordLogin(phone, "old12345"));
        assertEquals(null, passwordLogin(phone, "new12345"));
    }

    @Test
    public void resetForAPhoneWithNoAccountGoesOnToSetAPassword() {
        String phone = "13900000105";
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
        layout(forget, R.id.editText_phone).setText(phone);
        forget.findViewById(R.id.verify_send_again).performClick();
        waitFor(() -> XsdServer.lastSmsCode(phone, 2) != null);
        layout(forget, R.id.editText_code).setText(XsdServer.lastSmsCode(phone, 2));
        layout(forget, R.id.editText_pwd).setText("abc12345");
        forget.findViewById(R.id.login_bn).performClick();
        // With no account for this phone, the reset screen stays open and starts SetingPwdActivity
        // instead of finishing.
        SetingPwdActivity set = (SetingPwdActivity) next(forget);
        assertFalse(forget.isFinishing());
        layout(set, R.id.editText_pwd).setText("set12345");
        set.findViewById(R.id.next_ok).performClick();
        waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertStoredLogin(phone);
        // The password chosen on the set screen, set12345, is the one that works, not abc12345
        // typed on the reset screen.
        assertEquals(null, passwordLogin(phone, "set12345"));

        // Returning the set screen's OK makes the reset screen finish as well.
        shadowOf(forget).receiveResult(set.getIntent(), Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void helpScreenStartsQqAndDial() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        register.findViewById(R.id.problem_txt).performClick();
        ProblemActivity problem = (ProblemActivity) next(register);
        problem.findViewById(R.id.qq_relative).performClick();
        // Robolectric records started intents instead of launching them, so getNextStartedActivity
        // shows what each row asked for.
        Intent qq = shadowOf(problem).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa", qq.getData().getScheme());
        problem.findViewById(R.id.call_phone_relative).performClick();
        Intent dial = shadowOf(problem).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        // checkActivities(true) makes startActivity throw when no installed activity handles the
        // intent, as on a phone without QQ. The screen must then show the no_qq_apk toast instead
        // of crashing.
        shadowOf(app()).checkActivities(true);
        problem.findViewById(R.id.qq_relative).performClick();
        assertEquals(problem.getString(R.string.no_qq_apk), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromTheMyTab() {
        loggedIn("13900000106");
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        main.findViewById(R.id.rl_my).performClick();
        MyFragment my = myFragment(main);
        my.getView().findViewById(R.id.rl_loginout).performClick();
        // Logging out asks for confirmation, and notice_confirm on the latest dialog accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_confirm).performClick();
        assertLoggedOut(main);
        assertEquals(main.getString(R.string.my_no_login), ((TextView) my.getView().findViewById(R.id.login_txt)).getText().toString());
        assertEquals(View.GONE, my.getView().findViewById(R.id.rl_loginout).getVisibility());
    }

    @Test
    public void anEmptyStoredTokenLogsOutOnStart() {
        loggedIn("13900000107");
        // An empty token counts as no login. On start the app clears the stored keys, starts
        // MainDrawerActivity again, and sends the repay tab to LoginActivity.
        prefs().edit().putString("login_token", "").commit();
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        assertLoggedOut(main);
        assertEquals(MainDrawerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rl_repay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** A user the server knows, as registering gives it; nothing stored on the device. */
    static void registered(String phone, String password) {
        // A code must be requested first so lastSmsCode has one to return. businessType 1 matches
        // the kind read back on the next line.
        post("app/user/messagecode", "{\"mobilePhone\":\"" + phone + "\",\"businessType\":\"1\"}");
        // Checking resultCode 1 makes a failed registration fail here, before any screen is
        // involved.
        assertEquals(1, post("app/user/register", "{\"mobilePhone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + XsdServer.lastSmsCode(phone, 1) + "\"}").get("resultCode").getAsInt());
    }

    /** Logs in on a new LoginActivity; returns null when it finished logged in, else the message shown. */
    static String passwordLogin(String phone, String password) {
        // Clears earlier toasts. For example, after a failed old12345 attempt, the stale 密码错误
        // toast would otherwise end the next wait at once and be returned while the new12345 login
        // is still in flight.
        ShadowToast.reset();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.editText_phone, phone);
        type(login, R.id.editText_pwd, password);
        login.findViewById(R.id.next_ok).performClick();
        // Either outcome ends the wait: a successful login finishes the screen, and a failed one
        // shows a toast.
        waitFor(() -> login.isFinishing() || toast() != null);
        return login.isFinishing() ? null : toast();
    }

    static String get(String url) {
        // Decoded as UTF-8 so the Chinese heading can be matched. The stream is closed by
        // try-with-resources.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Turns a failed fetch into a test failure that keeps the IOException as its cause.
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast, plain or the app's own view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // getView() can be null on a plain toast, so it is checked before looking for toastTv.
        TextView own = t.getView() == null ? null : t.getView().findViewById(R.id.toastTv);
        return own == null ? ShadowToast.getTextOfLatestToast() : own.getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * findViewById infers EditTextLayout from the return type. An id that names another view type
     * throws ClassCastException.
     */
    static EditTextLayout layout(Activity a, int id) {
        return a.findViewById(id);
    }

    static MyFragment myFragment(MainDrawerActivity main) {
        // A one-element array lets the lambda hand back the fragment it finds.
        MyFragment[] my = new MyFragment[1];
        // The fragment may be added or given its view after the tab click, so this waits. count()
        // drives the stream so peek runs, and the last matching fragment is the one kept.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment && f.getView() != null)
                .peek(f -> my[0] = (MyFragment) f).count() > 0);
        return my[0];
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The file name must match the one the app writes its login into.
        return app().getSharedPreferences("bjbs_hb", 0);
    }

    static void assertStoredLogin(String phone) {
        assertTrue(prefs().getBoolean("user_login", false));
        // The stored id is compared with the server's id for this phone, not merely checked for
        // presence.
        assertEquals(XsdServer.userId(phone), prefs().getString("login_userid", null));
        assertNotNull(prefs().getString("login_token", null));
        // Both non-null and non-empty, because an empty token counts as logged out, as
        // anEmptyStoredTokenLogsOutOnStart shows.
        assertFalse(prefs().getString("login_token", "").isEmpty());
        assertEquals(phone, prefs().getString("login_mobilePhone", null));
        // This key sits in bjbs_info, a different file from the other login keys, so it is read
        // through its own getSharedPreferences call.
        assertEquals(phone, app().getSharedPreferences("bjbs_info", 0).getString("next_mobilePhone", null));
    }

    static void assertLoggedOut(MainDrawerActivity main) {
        // Logged out means the activity's own flag is false and the token and user-id keys are
        // gone entirely, not just empty.
        assertFalse(main.isUserLoggedIn());
        assertFalse(prefs().contains("login_token"));
        assertFalse(prefs().contains("login_userid"));
    }
}
