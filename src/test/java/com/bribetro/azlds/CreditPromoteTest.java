/*
 * Covers the credit promotion screen and the screens it leads to: an email credit import, credit
 * card authorisation through a served pay page, and education details. Each test logs in a fresh
 * phone number and, when credit is needed, sets its phase on the test server. It then waits for
 * the education row text before clicking. Started screens are created from the intents the
 * promotion screen queued, and their results are handed back by hand. After that the screen's
 * grant texts and the server's stored credit are checked.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetro.azlds.activity.xsdborrow.creditauth.CreditCardAuthActivity;
import com.bribetro.azlds.activity.xsdborrow.moxie.MoxieActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.MoxieSuccessActivity;
import com.bribetro.azlds.activity.xsdborrow.promote.CreditPromoteActivity;
import com.bribetro.azlds.activity.xsdborrow.promote.EducationActivity;
import com.google.gson.JsonObject;
import com.moxie.client.model.MxParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.XsdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Credit promotion (CreditPromoteActivity): Moxie email credit, credit card auth, education. */
public class CreditPromoteTest extends AppTest {

    @Test
    public void promotionByMoxieEmailCardAuthAndEducation() throws Exception {
        String phone = "13930000101";
        String uid = loggedIn(phone);
        XsdServer.setPhase(phone, 4, 10000);
        // Built with a controller instead of start() so the same instance can be paused and
        // resumed later.
        ActivityController<CreditPromoteActivity> c = Robolectric.buildActivity(CreditPromoteActivity.class).setup();
        CreditPromoteActivity promote = c.get();
        // Every test waits for this text before clicking any row.
        waitFor(() -> text(promote, R.id.xl_promote_txt).contains("1000"));
        assertEquals(app().getString(R.string.credit_qsq), text(promote, R.id.xyk_grant_txt));

        // Moxie email credit: the import screen of the stand-in, finished by the user.
        promote.findViewById(R.id.xyk_relative).performClick();
        Activity moxie = next(promote);
        // The import row opens the import client's own main screen.
        assertEquals("com.moxie.client.MainActivity", moxie.getClass().getName());
        button(moxie, "完成导入").performClick();
        assertTrue(moxie.isFinishing());
        waitFor(() -> app().getString(R.string.credit_ysq).equals(text(promote, R.id.xyk_grant_txt)));
        // With the arrow gone the status stays at the row's right, clear of the title.
        waitFor(() -> promote.findViewById(R.id.xyk_grant_txt).getLeft() > promote.findViewById(R.id.xyk_relative_title).getRight());

        // Credit card auth: the pay page is served; the user submits a card, then comes back.
        promote.findViewById(R.id.rel_credit_card).performClick();
        CreditCardAuthActivity card = (CreditCardAuthActivity) next(promote);
        String payUrl = card.getIntent().getStringExtra("payUrl");
        assertTrue(IdentityTest.get(payUrl)[1].contains("信用卡号"));
        // The return endpoint, called with the user id and a card number, records the
        // authorisation and answers with the success page.
        assertTrue(IdentityTest.get(server.baseUrl() + "h5/tonglian/return?loginInfoId=" + uid + "&cardNo=4111111111111111")[1]
                .contains("信用卡认证成功"));
        // The card row only shows already_certified after the screen is paused and resumed, so it
        // rereads that state on resume.
        c.pause().resume();
        waitFor(() -> app().getString(R.string.already_certified).equals(text(promote, R.id.tv_credit_auth_go)));

        // Education: base info, school, education and status, grant.
        promote.findViewById(R.id.xlxj_relative).performClick();
        ShadowActivity.IntentForResult edu = shadowOf(promote).getNextStartedActivityForResult();
        // The education screen is built from the queued for-result intent, and its result goes
        // back under the same request code.
        EducationActivity education = start(EducationActivity.class, edu.intent);
        ((EditText) education.findViewById(R.id.school_name_txt)).setText("北京大学");
        education.findViewById(R.id.xl_relative).performClick();
        // The list dialog's initial education choice is 本科.
        pickDefault();
        education.findViewById(R.id.dqzt_relative).performClick();
        pickDefault();
        assertEquals("本科", text(education, R.id.xl_txt));
        education.findViewById(R.id.button_next).performClick();
        waitFor(education::isFinishing);
        shadowOf(promote).callOnActivityResult(edu.requestCode, shadowOf(education).getResultCode(), shadowOf(education).getResultIntent());
        waitFor(() -> app().getString(R.string.credit_ysq).equals(text(promote, R.id.xl_grant_txt)));

        // Together the three promotions took the stored credit from 10000 to 16000, and education
        // was stored as 4 for the default 本科 pick.
        JsonObject borrow = post("app/borrow/queryindex", "{\"loginInfoId\":\"" + uid + "\"}").getAsJsonObject("body").getAsJsonObject("borrow");
        assertEquals("16000.00", borrow.get("creditAmount").getAsString());
        assertEquals(4, post("app/user/querybaseinfo", "{\"loginInfoId\":\"" + uid + "\"}").getAsJsonObject("body").get("education").getAsInt());
    }

    @Test
    public void withoutACreditAmountTheRowsExplainAndTheServerRefusesTheCardAuth() {
        loggedIn("13930000102");
        CreditPromoteActivity promote = start(CreditPromoteActivity.class, new Intent());
        waitFor(() -> text(promote, R.id.xl_promote_txt).contains("1000"));
        promote.findViewById(R.id.xyk_relative).performClick();
        // Without a credit amount the import and education rows are checked right after the click,
        // while the card row waits for the server's refusal.
        assertTrue(IdentityTest.dialogText().contains(app().getString(R.string.check_rzcs)));
        promote.findViewById(R.id.xlxj_relative).performClick();
        assertTrue(IdentityTest.dialogText().contains(app().getString(R.string.check_zsc)));
        promote.findViewById(R.id.rel_credit_card).performClick();
        waitFor(() -> IdentityTest.dialogText().contains("获得借款额度后才能认证信用卡"));
    }

    @Test
    public void cancelledImportIsNotReportedAndEducationIsRefusedTwice() {
        String phone = "13930000103";
        loggedIn(phone);
        XsdServer.setPhase(phone, 4, 10000);
        CreditPromoteActivity promote = start(CreditPromoteActivity.class, new Intent());
        waitFor(() -> text(promote, R.id.xl_promote_txt).contains("1000"));
        promote.findViewById(R.id.xyk_relative).performClick();
        Activity moxie = next(promote);
        button(moxie, "取消导入").performClick();
        assertTrue(moxie.isFinishing());
        // Lets the main looper run whatever the cancel posted before checking that the row still
        // reads credit_qsq.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.credit_qsq), text(promote, R.id.xyk_grant_txt));

        // The same submission twice: the first is accepted and finishes the screen, the second is
        // refused by the server as already submitted.
        for (int i = 0; i < 2; i++) {
            EducationActivity education = start(EducationActivity.class, new Intent());
            ((EditText) education.findViewById(R.id.school_name_txt)).setText("清华大学");
            education.findViewById(R.id.xl_relative).performClick();
            pickDefault();
            education.findViewById(R.id.button_next).performClick();
            // Without a status choice the screen refuses to submit and shows a toast.
            assertEquals("请选择学历状态", IdentityTest.toastText());
            education.findViewById(R.id.dqzt_relative).performClick();
            pickDefault();
            education.findViewById(R.id.button_next).performClick();
            if (i == 0) {
                waitFor(education::isFinishing);
            } else {
                waitFor(() -> IdentityTest.dialogText().contains("您已提交过学历认证"));
            }
        }
    }

    @Test
    public void moxieScreensDoWhatTheirCodeSays() {
        String userId = loggedIn("13930000104");
        MoxieActivity demo = start(MoxieActivity.class, new Intent());
        demo.findViewById(R.id.btnCredit).performClick();
        ShadowActivity.IntentForResult sdk = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(0, sdk.requestCode);
        assertEquals(userId, ((MxParam) sdk.intent.getParcelableExtra("param")).getUserId());
        // The import screen is started from the demo's intent, and its result fed back to the
        // demo, which then toasts 导入成功.
        Activity moxie = start(com.moxie.client.MainActivity.class, sdk.intent);
        StringBuilder shown = new StringBuilder();
        IdentityTest.collect(moxie.getWindow().getDecorView(), shown);
        assertTrue(shown.toString().contains("email"));
        button(moxie, "完成导入").performClick();
        shadowOf(demo).receiveResult(sdk.intent, shadowOf(moxie).getResultCode(), shadowOf(moxie).getResultIntent());
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());

        MoxieSuccessActivity success = start(MoxieSuccessActivity.class, new Intent());
        success.findViewById(R.id.btn_sure).performClick();
        assertEquals(1000, shadowOf(success).getResultCode());
        assertTrue(success.isFinishing());
    }

    /** Confirms the list dialog with the choice it opens on. */
    static void pickDefault() {
        // The dialog is taken before the looper idles, and btn_sure is pressed only after pending
        // main-looper work has run.
        Dialog d = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_sure).performClick();
    }

    static Button button(Activity a, String label) {
        return find(a.getWindow().getDecorView(), label);
    }

    static Button find(View v, String label) {
        // Depth-first, the first Button whose text exactly equals label wins, hidden ones
        // included; null comes back when none matches.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
