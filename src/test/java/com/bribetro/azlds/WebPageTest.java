/*
 * Starts the two web screens with a url extra and checks that they load it and show the right
 * title, and what result XSDWebViewActivity hands back. A plain title comes from the title extra,
 * while the XSD screen takes the title the page reports through its chrome client. Its result is
 * decided by the url it is sent to next: the server's result address ends it with result "1",
 * while back ends it with a result that holds no text.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bribetro.azlds.activity.common.webview.WebViewActivity;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebViewActivity and XSDWebViewActivity: url, title and the result handed back. */
public class WebPageTest extends AppTest {

    @Test
    public void webViewLoadsTheGivenUrlUnderTheGivenTitle() {
        String url = server.baseUrl() + "h5/coupon/help";
        WebViewActivity page = start(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "优惠券说明"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl());
        assertEquals("优惠券说明", ((TextView) page.findViewById(R.id.top_bar_title)).getText().toString());
    }

    @Test
    public void xsdWebViewHandsBackThePagesResult() throws Exception {
        String id = loggedIn("13910000031");
        // The sign url comes from the server so the screen loads a page the server will later send
        // on to its result address.
        String signUrl = post("app/jd/sign", "{\"loginInfoId\":\"" + id + "\"}").getAsJsonObject("body").get("signUrl").getAsString();
        XSDWebViewActivity page = start(XSDWebViewActivity.class, new Intent(app(), XSDWebViewActivity.class).putExtra("url", signUrl));
        WebView web = page.findViewById(R.id.web_content);
        assertEquals(signUrl, shadowOf(web).getLastLoadedUrl());
        // The XSD screen takes its title from the page through the chrome client, not from an
        // extra.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "银行卡签约");
        assertEquals("银行卡签约", ((TextView) page.findViewById(R.id.top_bar_title)).getText().toString());

        // the user submits the sign form; the server sends the page on to its result address
        HttpURLConnection submit = (HttpURLConnection) new URL(server.baseUrl()
                + "h5/jd/return?bankCode=CMB&cardType=DC&cardNo=6214830100000008&loginInfoId=" + id).openConnection();
        // Redirects are turned off so the Location header, the result address, can be read and
        // handed to the web client by hand.
        submit.setInstanceFollowRedirects(false);
        String next = submit.getHeaderField("Location");
        // Returning true means the screen handled that address itself, finishing with RESULT_OK
        // and a result of "1".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("1", shadowOf(page).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void xsdWebViewLeftWithoutAResultHandsBackAnEmptyOne() {
        XSDWebViewActivity page = start(XSDWebViewActivity.class, new Intent(app(), XSDWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "h5/coupon/help"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Back also ends with RESULT_OK, so callers must read the result extra rather than the
        // result code to tell a completed page from an abandoned one.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("", shadowOf(page).getResultIntent().getStringExtra("result"));
    }
}
