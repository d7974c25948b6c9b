/*
 * Checks the rules under login, registration and password reset by driving the real screens
 * against the replacement server and reading the codes it recorded. Each test registers its own
 * phone number, so the tests never share server state. The helpers at the end submit the SMS tab
 * and time the resend countdown. Both helpers pump the main looper through waitFor, because
 * network replies only arrive when it runs.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribetro.azlds.activity.my.usermanage.ForgetPwdActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.activity.my.usermanage.RegisterActivity;
import com.bribetro.azlds.activity.my.usermanage.SetingPwdActivity;
import com.bribetro.azlds.common.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.XsdServer;

import static com.bribetro.azlds.AccountJobsTest.layout;
import static com.bribetro.azlds.AccountJobsTest.passwordLogin;
import static com.bribetro.azlds.AccountJobsTest.prefs;
import static com.bribetro.azlds.AccountJobsTest.registered;
import static com.bribetro.azlds.AccountJobsTest.toast;
import static com.bribetro.azlds.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: codes, duplicate phones, passwords, the stored token. */
public class AccountRulesTest extends AppTest {

    @Test
    public void smsCodeIsCheckedByTheScreenThenByTheServerAndUsedOnce() {
        // The same phone and password are registered for each test, and the later assertions reuse
        // them.
        String phone = "13900000201";
        registered(phone, "abc12345");
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Switches the login screen to its SMS tab before any field of that tab is used.
        login.findViewById(R.id.dx_linear).performClick();
        login.findViewById(R.id.verify_send_again).performClick();
        // Sending with an empty phone field is refused by the screen itself, before any request is
        // made.
        assertEquals(login.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
        type(login, R.id.editText_dx_phone, phone);
        login.findViewById(R.id.verify_send_again).performClick();
        // The login screen sends its request under business type 7, so the code is read back under
        // that type.
        waitFor(() -> XsdServer.lastSmsCode(phone, 7) != null);
        String code = XsdServer.lastSmsCode(phone, 7);

        // One character short of the real code: the screen refuses it with its own message before
        // sending.
        assertEquals(login.getString(R.string.input_sure_verifica_code), smsLogin(login, code.substring(1)));
        // Picks a well-formed code that surely differs from the real one: if the real code is
        // 000000, 000001 is sent, otherwise 000000. The server's refusal is shown as is.
        assertEquals("验证码错误或已过期", smsLogin(login, code.equals("000000") ? "000001" : "000000"));
        assertFalse(prefs().getBoolean("user_login", false));
        // Only the real code finishes the screen; smsLogin returns null in that case.
        assertNull(smsLogin(login, code));
        // A fresh screen gets the same phone back from stored preferences and submits the same
        // code, which the server now refuses: each code works only once.
        assertEquals("验证码错误或已过期", smsLogin(start(LoginActivity.class, new Intent()), code));
    }

    @Test
    public void codeAndRegisterRefuseAPhoneAlreadyRegistered() {
        String phone = "13900000202";
        registered(phone, "abc12345");
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        layout(register, R.id.editText_phone).setText(phone);
        register.findViewById(R.id.verify_send_again).performClick();
        waitFor(() -> "该手机号已注册，请直接登录".equals(toast()));
        // The refused request leaves the send button enabled, so no countdown was started for the
        // registered phone.
        assertTrue(register.findViewById(R.id.verify_send_again).isEnabled());

        // A type 2 code is asked for directly, so that the set-password screen can be reached
        // without the registration screen that refused the phone.
        post("app/user/messagecode", "{\"mobilePhone\":\"" + phone + "\",\"businessType\":\"2\"}");
        Intent intent = new Intent().putExtra("mobilePhone", phone).putExtra("code", XsdServer.lastSmsCode(phone, 2));
        SetingPwdActivity set = start(SetingPwdActivity.class, intent);
        layout(set, R.id.editText_pwd).setText("xyz12345");
        set.findViewById(R.id.next_ok).performClick();
        waitFor(() -> "该手机号已注册".equals(toast()));
        // The screen stays open after the refusal.
        assertFalse(set.isFinishing());
        // The new password is refused at login, so the stored password was left unchanged.
        assertEquals("密码错误", passwordLogin(phone, "xyz12345"));
    }

    @Test
    public void passwordRulesOnRegister() {
        String phone = "13900000203";
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        layout(register, R.id.editText_phone).setText(phone);
        register.findViewById(R.id.verify_send_again).performClick();
        waitFor(() -> XsdServer.lastSmsCode(phone, 1) != null);
        layout(register, R.id.editText_code).setText(XsdServer.lastSmsCode(phone, 1));
        // Five characters are refused by the first password rule (pwd_desc_01).
        layout(register, R.id.editText_pwd).setText("ab123");
        register.findViewById(R.id.register_ok).performClick();
        assertEquals(register.getString(R.string.pwd_desc_01), toast());
        // Eight letters with no digit are refused by the second rule (pwd_desc_02).
        layout(register, R.id.editText_pwd).setText("abcdefgh");
        register.findViewById(R.id.register_ok).performClick();
        assertEquals(register.getString(R.string.pwd_desc_02), toast());
        // Twenty characters with letters and digits pass both rules, so registration goes through
        // and logs the user in.
        layout(register, R.id.editText_pwd).setText("abcdefghij1234567890");
        register.findViewById(R.id.register_ok).performClick();
        waitFor(register::isFinishing);
        assertEquals(XsdServer.userId(phone), prefs().getString("login_userid", null));
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheServersMessageAndStoreNothing() {
        String phone = "13900000204";
        registered(phone, "abc12345");
        // One character more than the registered password is enough for the server to refuse it.
        assertEquals("密码错误", passwordLogin(phone, "abc123456"));
        assertEquals("该手机号未注册", passwordLogin("13900000299", "abc12345"));
        assertFalse(prefs().getBoolean("user_login", false));
        assertFalse(prefs().contains("login_token"));
    }

    @Test
    public void eachLoginStoresTheNewTokenOfTheSameUser() {
        String phone = "13900000205";
        registered(phone, "abc12345");
        assertNull(passwordLogin(phone, "abc12345"));
        String first = prefs().getString("login_token", "");
        assertNull(passwordLogin(phone, "abc12345"));
        String second = prefs().getString("login_token", "");
        assertFalse(first.isEmpty());
        // Two logins with the same password yield different tokens, and the stored token is
        // replaced each time.
        assertNotEquals(first, second);
        assertEquals(XsdServer.userId(phone), prefs().getString("login_userid", null));
    }

    @Test
    public void aCodeSentAgainAfterAFailedRequestCountsDownOnce() throws Exception {
        String phone = "13900000206";
        registered(phone, "abc12345");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.dx_linear).performClick();
        type(login, R.id.editText_dx_phone, phone);
        type(login, R.id.editText_dxyzm, "123456");
        // The same check runs on all three screens that send codes, each with its own submit
        // button.
        sendFailThenSendAgain(login, R.id.next_ok);
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        layout(register, R.id.editText_phone).setText("13900000207");
        layout(register, R.id.editText_code).setText("123456");
        layout(register, R.id.editText_pwd).setText("abc12345");
        sendFailThenSendAgain(register, R.id.register_ok);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
        layout(forget, R.id.editText_phone).setText(phone);
        layout(forget, R.id.editText_code).setText("123456");
        layout(forget, R.id.editText_pwd).setText("abc12345");
        sendFailThenSendAgain(forget, R.id.login_bn);
    }

    /** Sends a code, submits while the connection is down (which enables sending), sends again: one tick a second. */
    private static void sendFailThenSendAgain(Activity a, int submit) throws InterruptedException {
        View send = a.findViewById(R.id.verify_send_again);
        TextView countdown = a.findViewById(R.id.send_code);
        send.performClick();
        // Waiting for the displayed count to reach 58 proves that the first countdown is running.
        waitFor(() -> countdown.getText().toString().endsWith("(58)"));
        String url = Constant.getInstance().dataUrl;
        // Nothing listens on port 1, so the submit fails at once; the finally block puts the real
        // URL back even if the wait times out.
        Constant.getInstance().dataUrl = "http://127.0.0.1:1/";
        try {
            a.findViewById(submit).performClick();
            waitFor(send::isEnabled);
        } finally {
            Constant.getInstance().dataUrl = url;
        }
        // Timing starts just before the second send, so the count expected below is measured from
        // it.
        long sent = System.currentTimeMillis();
        send.performClick();
        // A reading of 59 or more shows that the countdown was restarted.
        waitFor(() -> secondsLeft(countdown) >= 59);
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        // Allows one tick per whole second elapsed plus one. Example: 2300 ms elapsed gives ticks
        // 3, so at least 58 must remain. A second timer running alongside would take off about two
        // a second and fall below that.
        long ticks = (System.currentTimeMillis() - sent) / 1000 + 1;
        assertTrue(countdown.getText().toString(), secondsLeft(countdown) >= 61 - ticks);
    }

    private static int secondsLeft(TextView countdown) {
        // Keeps only digits and minus signs, so a text ending in "(58)" gives 58 and a count gone
        // negative parses as negative.
        return Integer.parseInt(countdown.getText().toString().replaceAll("[^-0-9]", ""));
    }

    /** Submits the SMS tab with this code; null when the screen finished logged in, else the message shown. */
    private static String smsLogin(LoginActivity login, String code) {
        // Cleared first, so that a toast from an earlier submit is not taken as this one's answer.
        ShadowToast.reset();
        login.findViewById(R.id.dx_linear).performClick();
        // A fresh screen has no phone typed in, so the one kept under next_mobilePhone in
        // bjbs_info is used.
        if (((TextView) login.findViewById(R.id.editText_dx_phone)).getText().length() == 0) {
            type(login, R.id.editText_dx_phone, app().getSharedPreferences("bjbs_info", 0).getString("next_mobilePhone", ""));
        }
        type(login, R.id.editText_dxyzm, code);
        login.findViewById(R.id.next_ok).performClick();
        // Either the screen closes after logging in or a message appears; whichever comes first
        // ends the wait.
        waitFor(() -> login.isFinishing() || toast() != null);
        return login.isFinishing() ? null : toast();
    }
}
