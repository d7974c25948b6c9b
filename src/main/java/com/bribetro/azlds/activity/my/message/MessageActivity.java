/*
 * Shows a message hub with three fixed rows, one for each message type 1, 2 and 3, and reveals a
 * row only when the server returns a message of that type. A POST to the notice-list endpoint
 * carries the login id and three stored times; it is sent from bindViews and again on every
 * onResume. The callback onXSDRequestSuccess toggles row visibility, then binds each row's digest,
 * time and unread dot and tags the row with its type. Tapping a row saves the current time for
 * that type through saveDate and opens ClassicMessageActivity with the type in the extra named
 * type.
 */
package com.bribetro.azlds.activity.my.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.my.MessageInfo;
import com.bribetro.azlds.volley.response.xsdborrow.MessageResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements View.OnClickListener,
        IRequestResultXSDCb {
    /**
     * Replaced wholesale by each successful response body, so it can become null after a response
     * with no body; only the success callback reads it.
     */
    List<MessageInfo> messages;
    RelativeLayout noDataLayout;
    TextView tvNotice;
    TextView tvNoticeContent;
    TextView tvAction;
    TextView tvActionContent;
    TextView tvNotification;
    TextView tvNotificationContent;

    TextView tvNoticeTime;
    TextView tvActionTime;
    TextView tvNotificationTime;

    View vNotice;
    View vAction;
    View vNotification;
    RelativeLayout relNotice;
    RelativeLayout relAction;
    RelativeLayout relNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_message);
        bindViews();
    }

    private void bindViews() {
        setTitleRes(R.string.message_collection);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_date_layout);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);

        tvAction = (TextView) findViewById(R.id.tv_action);
        tvActionContent = (TextView) findViewById(R.id.tv_action_content);

        tvNotification = (TextView) findViewById(R.id.tv_notification);
        tvNotificationContent = (TextView) findViewById(R.id.tv_notification_content);

        // Unread dots start hidden; the bind methods show one only when its message reports an
        // unread count above zero.
        vNotice = findViewById(R.id.v_notice);
        vNotice.setVisibility(View.GONE);
        vAction = findViewById(R.id.v_action);
        vAction.setVisibility(View.GONE);
        tvNoticeTime = (TextView) findViewById(R.id.tv_notice_time);
        tvActionTime = (TextView) findViewById(R.id.tv_action_time);
        tvNotificationTime = (TextView) findViewById(R.id.tv_notification_time);

        vNotification = findViewById(R.id.v_notification);
        vNotification.setVisibility(View.GONE);
        relNotice = (RelativeLayout) findViewById(R.id.rel_notice);
        relNotice.setOnClickListener(this);
        relAction = (RelativeLayout) findViewById(R.id.rel_action);
        relAction.setOnClickListener(this);
        relNotification = (RelativeLayout) findViewById(R.id.rel_notification);
        relNotification.setOnClickListener(this);

        // All three rows start hidden until a response shows which types exist, so a row can never
        // be clicked before its bind method has set the type tag that onClick casts.
        relNotice.setVisibility(View.GONE);
        relNotification.setVisibility(View.GONE);
        relAction.setVisibility(View.GONE);
        if (messages == null)
            messages = new ArrayList<MessageInfo>();

        // The first load shows a progress dialog; the onResume refresh that follows passes false.
        requestNotices(true);
    }


    /**
     * Each time parameter is read with the same number that the success handler uses as a row's
     * type (1 notice, 2 action, 3 notification), and onClick stores the clicked type's time
     * through saveDate, so both sides share that per-type key.
     */
    private void requestNotices( boolean needDialog) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginInfoId", getLoginInfoId());
        params.put("announceTime", getDate(1));
        params.put("activityTime", getDate(2));
        params.put("noticeTime", getDate(3));

        VolleyManager.getInstance(this).sendPostRequestToXSD(
                Constant.getInstance().dataUrl + "app/notice/noticelist", params, needDialog, false, MessageResponse.class, this);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every return to the foreground, including right after onCreate on first launch
        // and after ClassicMessageActivity closes, so rows and unread dots are queried again
        // without a dialog.
        requestNotices(false);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Linear scan that stops at the first match; an empty list yields false, and a null list would
     * throw, which is why the caller checks for null first.
     */
    private boolean hasMessageOfType(List<MessageInfo> msgs, int type) {
        boolean rs = false;

        for (int i = 0; i < msgs.size(); i++) {
            if (type == msgs.get(i).getType()) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    @Override
    public <T> void onXSDRequestSuccess(T rspJson) {
        if (rspJson instanceof MessageResponse) {
            MessageResponse mr = (MessageResponse) rspJson;
            // Only result code 1 counts as success; any other code hides all rows and shows the
            // empty layout, the same as a request error.
            if (mr.getResultCode() == 1) {
                messages = mr.getBody();
                // A null body leaves every view as the previous load set it.
                if (messages != null) {
                    if (hasMessageOfType(messages, 1)) {
                        relNotice.setVisibility(View.VISIBLE);
                    } else {
                        relNotice.setVisibility(View.GONE);

                    }
                    if (hasMessageOfType(messages, 2)) {
                        relAction.setVisibility(View.VISIBLE);
                    } else {
                        relAction.setVisibility(View.GONE);

                    }
                    if (hasMessageOfType(messages, 3)) {
                        relNotification.setVisibility(View.VISIBLE);
                    } else {
                        relNotification.setVisibility(View.GONE);

                    }

                    // When the list holds more than one message of a type, each is bound in turn,
                    // so the row shows the last one in list order; for example types [1, 3, 1]
                    // leave the notice row showing the third message.
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getType() == 1) {
                            bindNoticeItem(messages.get(i));
                        }
                        if (messages.get(i).getType() == 2) {
                            bindActionItem(messages.get(i));
                        }
                        if (messages.get(i).getType() == 3) {
                            bindNotificationItem(messages.get(i));
                        }

                    }
                    // An empty list reaches here with all three rows already hidden by the checks
                    // above, so only the empty layout remains visible.
                    if (messages.size() <= 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }


                }
            } else {
                relNotice.setVisibility(View.GONE);
                relNotification.setVisibility(View.GONE);
                relAction.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

            }

        }
    }

    @Override
    public void onXSDRequestError(Object tag) {
        relNotice.setVisibility(View.GONE);
        relNotification.setVisibility(View.GONE);
        relAction.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the type tag that onClick reads; the two bind methods below follow the same pattern for
     * the other rows.
     */
    private void bindNoticeItem(MessageInfo info) {

        if (info.getUnreadNum() > 0) {
            vNotice.setVisibility(View.VISIBLE);
        } else {
            vNotice.setVisibility(View.GONE);
        }
        tvNoticeContent.setText(info.getDigest());
        tvNoticeTime.setText(info.getTime());
        relNotice.setTag(info.getType());
    }

    private void bindActionItem(MessageInfo info) {

        if (info.getUnreadNum() > 0) {
            vAction.setVisibility(View.VISIBLE);
        } else {
            vAction.setVisibility(View.GONE);
        }
        tvActionContent.setText(info.getDigest());
        tvActionTime.setText(info.getTime());
        relAction.setTag(info.getType());
    }

    private void bindNotificationItem(MessageInfo info) {

        if (info.getUnreadNum() > 0) {
            vNotification.setVisibility(View.VISIBLE);
        } else {
            vNotification.setVisibility(View.GONE);
        }
        tvNotificationContent.setText(info.getDigest());
        tvNotificationTime.setText(info.getTime());
        relNotification.setTag(info.getType());
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer boxed from getType in a bind method, and the handler is only
        // reached from a visible row, which that same response has bound.
        Intent intent = new Intent(this, ClassicMessageActivity.class);
        // Records the current moment, formatted as year-month-day and 24-hour time to the second,
        // against the clicked type before the list for that type opens.
        saveDate((Integer) v.getTag(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));
        intent.putExtra("type", ((Integer) v.getTag()).intValue());
        startActivity(intent);
    }
}
