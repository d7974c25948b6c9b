/*
 * Shows an app-update prompt with one or two buttons. The views are bound in onCreate, which
 * Dialog runs on the first show(), so the listener setters and show methods need show() to have
 * been called first. Each setter wraps the given listener so the dialog dismisses before the
 * listener runs, and returns the dialog so calls can be chained. showOneButtonUpdate and
 * showTwoButtonUpdate choose the visible button row, title the dialog with the version name and
 * render the content as HTML.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;

public class UpdateNotiDialog extends Dialog {

    LinearLayout oneButtonLayout;
    LinearLayout twoButtonLayout;
    TextView contentView;
    TextView titleView;
    Button confirmButton;
    Button cancelButton;
    Button knowButton;

    String extraText;
    String titleText;

    public UpdateNotiDialog(Context context,
                            String extraText) {
        super(context, R.style.NotiDialog);
        this.extraText = extraText;
    }

    public UpdateNotiDialog(Context context,
                            String titleText,
                            String extraText) {
        super(context, R.style.NotiDialog);
        this.extraText = extraText;
        this.titleText = titleText;
    }

    public UpdateNotiDialog(Context context) {
        super(context, R.style.NotiDialog);
    }

    public UpdateNotiDialog(Context context, int theme, String extraText) {
        super(context, theme);
        this.extraText = extraText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notidialog_update);
        twoButtonLayout = (LinearLayout) findViewById(R.id.notice_buttonLayout);
        oneButtonLayout = (LinearLayout) findViewById(R.id.notice_one_btn_Layout);
        knowButton = (Button) findViewById(R.id.notice_know);
        confirmButton = (Button) findViewById(R.id.notice_confirm);
        contentView = (TextView) findViewById(R.id.notice_content);
        titleView = (TextView) findViewById(R.id.notice_title);
        cancelButton = (Button) findViewById(R.id.notice_cancel);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);

        // Below Honeycomb, the confirm and cancel buttons get selector backgrounds here; later
        // versions keep the backgrounds from the layout.
        if (XybApplication.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
            confirmButton.setBackgroundResource(R.drawable.notidialog_leftbtn_selector);
            cancelButton.setBackgroundResource(R.drawable.notidialog_rightbtn_selector);
        }
    }

    public UpdateNotiDialog setConfirmListener(final android.view.View.OnClickListener listener) {
        // A null listener leaves the confirm button's click handler untouched. Know and cancel
        // instead fall back to a plain dismiss.
        if (listener != null) {
            confirmButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // dismiss() is called before the caller's listener, so the listener runs with
                    // the dialog already closing.
                    dismiss();
                    listener.onClick(v);
                }
            });
        }

        return this;
    }

    public UpdateNotiDialog setKnowListener(final android.view.View.OnClickListener listener) {
        if (listener != null) {
            knowButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClick(v);
                }
            });
        } else {
            // With no listener, the know button only closes the dialog.
            knowButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
        }

        return this;
    }

    public UpdateNotiDialog setCancelListener(final android.view.View.OnClickListener listener) {
        if (listener != null) {
            cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClick(v);
                }
            });
        } else {
            cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return this;
    }


    /**
     * content must not be null. Each "&" becomes a line break before HTML parsing, so a literal
     * "&" or an entity such as "&amp;" cannot appear. For example, "修复问题&优化性能" shows on two lines.
     */
    public void showTwoButtonUpdate(String content, String updateVersionName) {
        twoButtonLayout.setVisibility(View.VISIBLE);
        oneButtonLayout.setVisibility(View.GONE);
        titleView.setText("新版本 V" + updateVersionName);
        content = content.replace("&", "<br>");
        contentView.setText(Html.fromHtml(content));

    }

    public void showOneButtonUpdate(String content, String updateVersionName) {
        // This mirrors showTwoButtonUpdate with the single-button row shown instead. Content must
        // not be null here too, and each "&" likewise becomes a line break.
        twoButtonLayout.setVisibility(View.GONE);
        oneButtonLayout.setVisibility(View.VISIBLE);
        titleView.setText("新版本 V" + updateVersionName);
        content = content.replace("&", "<br>");
        contentView.setText(Html.fromHtml(content));
    }
}
