/*
 * Checks the message screens against XsdServer, which holds notices per phone number and type.
 * MessageActivity shows a row per message kind with an unread dot, ClassicMessageActivity lists
 * one type in pages of 20 with pull-to-refresh and marks opened items as read, and
 * XSDLoanNoticeActivity loads a server page and opens the customer chat. The activities are driven
 * through ActivityController, so pausing and resuming them makes them reload. get fetches a page
 * over HTTP to check its text, and list unwraps the pull-to-refresh view to reach its ListView.
 */
package com.bribetro.azlds;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.my.message.ClassicMessageActivity;
import com.bribetro.azlds.activity.my.message.MessageActivity;
import com.bribetro.azlds.activity.my.message.XSDLoanNoticeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.XsdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, the message list of one type and the loan notes page. */
public class MessageTest extends AppTest {

    @Test
    public void messageCentreShowsTypesAndOpensAMessage() {
        // Each test logs in with its own phone so notices added here do not appear in the other
        // tests' lists.
        String phone = "13910000011";
        loggedIn(phone);
        XsdServer.addNotice(phone, 1, "系统维护公告", "今晚系统维护两小时", null);
        XsdServer.addNotice(phone, 3, "还款提醒", "您的借款明天到期", null);
        ActivityController<MessageActivity> centreShown = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity centre = centreShown.get();
        waitFor(() -> centre.findViewById(R.id.rel_notice).getVisibility() == View.VISIBLE);
        assertEquals("系统维护公告", ((TextView) centre.findViewById(R.id.tv_notice_content)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.v_notice).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rel_notification).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.rel_action).getVisibility());

        centre.findViewById(R.id.rel_notice).performClick();
        // The centre is paused before the list opens, so resuming it at the end reloads the counts
        // and the notice's unread dot disappears once the notice has been read.
        centreShown.pause();
        // Builds the list activity from the intent that the row click started.
        ActivityController<ClassicMessageActivity> noticesShown = Robolectric.buildActivity(ClassicMessageActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup();
        ClassicMessageActivity notices = noticesShown.get();
        ListView list = list(notices);
        waitFor(() -> list.getChildCount() == 1);
        TextView check = list.getChildAt(0).findViewById(R.id.tv_check);
        // main_color marks an unread item; after it is opened and the list reloads, the same row
        // turns auxiliary grey.
        assertEquals(notices.getResources().getColor(R.color.main_color), check.getCurrentTextColor());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        assertEquals(XSDWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("系统维护公告", open.getStringExtra("title"));
        // The page at the url extra is fetched from the server and must contain the notice's
        // content.
        assertTrue(get(open.getStringExtra("url")).contains("今晚系统维护两小时"));
        noticesShown.pause().resume();
        // Runs the tasks posted during the reload, so the row is redrawn before its colour is read
        // again.
        shadowOf(notices.getMainLooper()).idle();
        assertEquals(notices.getResources().getColor(R.color.auxiliary_grey_color),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_check)).getCurrentTextColor());

        centreShown.resume();
        waitFor(() -> centre.findViewById(R.id.v_notice).getVisibility() == View.GONE);
    }

    @Test
    public void pullUpLoadsTheLastPageAndThenNoMore() {
        String phone = "13910000012";
        loggedIn(phone);
        // 21 notices of type 2 fill one page of 20, leaving exactly one item for the pull-up to
        // load.
        for (int i = 1; i <= 21; i++) {
            XsdServer.addNotice(phone, 2, "活动" + i, "活动内容" + i, null);
        }
        ClassicMessageActivity actions = start(ClassicMessageActivity.class,
                new Intent(app(), ClassicMessageActivity.class).putExtra("type", 2));
        PullToRefreshListView pull = actions.findViewById(R.id.lv_message_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 20 && !pull.isRefreshing());
        // BOTH allows a pull-up while more pages may exist; once the last page arrives, only
        // pull-from-start remains.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitFor(() -> list.getCount() == 21 && !pull.isRefreshing());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
        // Asks the adapter for position 20 directly, since the ListView may have no child laid out
        // for it; the last item is 活动1, the first one added, so newer notices come first.
        View last = list.getAdapter().getView(20, null, list);
        assertEquals("活动1", ((TextView) last.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_no_action).getVisibility());
        // With only pull-from-start allowed, a pull from the end does not start a refresh.
        pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        assertTrue(!pull.isRefreshing());
    }

    @Test
    public void loanNotesShowTheServersPageAndOpenTheChat() {
        String phone = "13910000013";
        loggedIn(phone);
        XSDLoanNoticeActivity notes = start(XSDLoanNoticeActivity.class, new Intent());
        // Takes the URL the WebView last loaded and fetches it to check the page text.
        String url = shadowOf((android.webkit.WebView) notes.findViewById(R.id.web_notice)).getLastLoadedUrl();
        assertTrue(get(url).contains("借款须知"));
        // Logs are cleared so only entries written by the click are searched, and one must name
        // the logged-in phone.
        ShadowLog.clear();
        notes.findViewById(R.id.btn_customer).performClick();
        assertTrue(ShadowLog.getLogsForTag("Ntalker").stream().anyMatch(l -> l.msg.contains("for " + phone)));
    }

    static ListView list(ClassicMessageActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.lv_message_list)).getRefreshableView();
    }

    static String get(String url) {
        // try-with-resources closes the stream, and any failure becomes an AssertionError so the
        // test fails with the cause attached.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
