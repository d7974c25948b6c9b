/*
 * Shows a one-button notice from the dialog_no_location layout. onCreate, run by Dialog on the
 * first show() or create(), finds the views and makes the cancel button dismiss the dialog. The
 * text setters replace the layout's text only for non-empty strings, so passing null or "" keeps
 * what the layout holds. Apart from setTitleVisibility, which checks for null, the setters need
 * onCreate to have run.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetro.azlds.R;

public class NoLocationDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView contentView;
    private Button cancelButton;
    private TextView titleView;
    public NoLocationDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected NoLocationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public NoLocationDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_location);
        contentView = (TextView) findViewById(R.id.tv_content);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);

    }
    public void setContent(String content) {
        if (null != content && !content.equals("")) {
            contentView.setText(content);
        }
    }
    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument picks this version, which writes
     * to the layout's title view rather than the window title.
     */
    public void setTitle(String title) {
        if (null != title && !title.equals("")) {
            titleView.setText(title);
        }
    }
    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }
    public void setCancelText(String cancelText) {
        if (null != cancelText && !cancelText.equals("")) {
            cancelButton.setText(cancelText);
        }
    }
    /**
     * A non-null listener replaces the default dismiss handler. A null one dismisses the dialog
     * right away and leaves the default handler in place.
     */
    public NoLocationDialog setCancelClickListener(final View.OnClickListener listener) {

        if (null != listener) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClick(v);
                }
            });
        } else {
            dismiss();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
