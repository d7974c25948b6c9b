/*
 * Shows a notice dialog with a title, a message, a close icon and an acknowledge button. The
 * constructors only store the text; the views are looked up in onCreate, which Dialog runs on the
 * first show or create. setOnKnowClickListener and setContentText use those view fields, so they
 * must be called after onCreate has run.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetro.azlds.R;

/**
 * 借款凭证提示
 */
public class BorrowNotiDialog extends Dialog
{
    private String message;

    /**
     * Kept so that setContentText can read string resources.
     */
    private Context context;

    /**
     * When null, the layout's own title text is left in place.
     */
    private String title;

    private ImageView closeImage;

    private Button knowButton;

    private TextView contentText;

    public BorrowNotiDialog(Context context, String title, String message)
    {
        super(context, R.style.NotiDialog);
        this.context = context;
        this.message = message;
        this.title = title;
    }

    public BorrowNotiDialog(Context context)
    {
        super(context, R.style.NotiDialog);
        this.context = context;
    }

    /**
     * Takes a custom theme; the title stays null in this case.
     */
    public BorrowNotiDialog(Context context, int theme, String message)
    {
        super(context, theme);
        this.message = message;
        this.context = context;
    }

    public BorrowNotiDialog(Context context, String message)
    {
        super(context, R.style.NotiDialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borrow_notidialog);
        knowButton = (Button) findViewById(R.id.knowButton);
        closeImage = (ImageView) findViewById(R.id.close_img);
        closeImage.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                BorrowNotiDialog.this.dismiss();
            }
        });
        contentText = (TextView) findViewById(R.id.conteTextView);
        contentText.setText(message);
        if (title != null)
        {
            ((TextView) findViewById(R.id.titleTextView)).setText(title);
        }

        // Taps outside the dialog do not dismiss it; the close icon and the button do.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Either way the button dismisses the dialog; a listener given here runs after the dismiss.
     * Returns the dialog for chaining.
     */
    public BorrowNotiDialog setOnKnowClickListener(final View.OnClickListener listener)
    {
        if (listener != null)
        {
            knowButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    dismiss();
                    listener.onClick(v);
                }
            });
        } else
        {
            knowButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        }

        return this;
    }

    public void setContentText(String link)
    {
        Resources res = context.getResources();
        // Puts the link into the check_yybjk format string and replaces the message shown.
        String content = String.format(res.getString(R.string.check_yybjk), link);
        contentText.setText(content);
    }

}
