/*
 * Feeds push messages straight to the message handler of the push SDK's agent and checks what the
 * app makes of them, then checks that the main screen sends the push registration id to the
 * server. A normal message must become one notification built from the app's own layout and must
 * set ConfigConstant.updateAvailable; a custom message must only show a toast. The token test
 * waits for the server to report the agent's registration id for the logged-in phone.
 */
package com.bribetro.azlds;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.XsdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages through the app's CustomMessageHandler, and the device token upload. */
public class PushTest extends AppTest {

    @Test
    public void pushedMessagesBecomeTheAppsNotificationOrAToast() {
        UMessage message = new UMessage();
        message.title = "借款已到账";
        message.text = "您的1000元借款已到账";
        message.builder_id = 1;
        // builder_id 1 selects the app's own notification layout, which is why the title and text
        // are read from notification_title and notification_text.
        PushAgent.getInstance(app()).getMessageHandler().handleMessage(app(), message);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).getSmallIcon());
        // The notification's RemoteViews are inflated into a real view so the text fields can be
        // read.
        View row = shown.get(0).contentView.apply(app(), null);
        assertEquals("借款已到账", ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("您的1000元借款已到账", ((TextView) row.findViewById(R.id.notification_text)).getText().toString());
        assertTrue(ConfigConstant.updateAvailable);

        UMessage custom = new UMessage();
        custom.display_type = UMessage.DISPLAY_TYPE_CUSTOM;
        custom.custom = "红包活动开始了";
        PushAgent.getInstance(app()).getMessageHandler().handleMessage(app(), custom);
        // The toast is posted to the main looper, so it only exists after pending work there has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals("红包活动开始了", ShadowToast.getTextOfLatestToast());
        // A custom message adds no notification, so the count stays at the one from the first
        // message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theMainScreenUploadsTheDeviceTokenOfALoggedInUser() {
        String phone = "13910000021";
        loggedIn(phone);
        start(MainDrawerActivity.class, new Intent());
        String token = PushAgent.getInstance(app()).getRegistrationId();
        assertTrue(token.length() > 0);
        // The upload runs after start returns, so the test polls the server for the stored token.
        waitFor(() -> token.equals(XsdServer.deviceToken(phone)));
    }
}
