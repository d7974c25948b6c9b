/*
 * Shows a result dialog from dialog_no_winning with invest and delete buttons. The constructor
 * flags are read only in onCreate, which restyles the layout once. hideWinningTip toggles the tip
 * line. plainMode hides the invest button and extra rows and shows the message in grey at 15 sp.
 * emphasized, which applies only under plainMode, also hides the tip and sets the text to 20 sp in
 * strong_red_color. mutedText, which applies only when both are set, turns the text back to 17 sp
 * grey. Both buttons forward to one listener, which tells them apart by the clicked view.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetro.azlds.R;

public class NoWinningDialog extends Dialog implements View.OnClickListener{

    Context context;
    Button investButton;
    Button deleteButton;
    TextView contentView;
    TextView winningTipView;
    TextView investDescView;
    TextView contentCountView;
    View lineView;
    View fillView;
    View bottomView;
    String message;

    boolean plainMode = false;
    boolean emphasized = false;
    boolean hideWinningTip = false;
    boolean mutedText = false;

    OnShakeNoWinDialogClickListener clickListener;
    /**
     * Only this constructor sets hideWinningTip; the others leave it false, so the tip shows
     * unless emphasized hides it.
     */
    public NoWinningDialog(Context context,boolean hideWinningTip) {
        super(context, R.style.NotiDialog);
        this.context = context;
        this.hideWinningTip = hideWinningTip;
    }
    public NoWinningDialog(Context context,boolean plainMode, String message) {
        super(context, R.style.NotiDialog);
        this.context = context;
        this.plainMode = plainMode;
        this.message = message;
    }
    public NoWinningDialog(Context context,boolean plainMode, String message, boolean emphasized, boolean mutedText) {
        super(context, R.style.NotiDialog);
        this.context = context;
        this.plainMode = plainMode;
        this.message = message;
        this.emphasized = emphasized;
        this.mutedText = mutedText;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_winning);
        investButton = (Button) findViewById(R.id.btn_invest);
        investButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        lineView = findViewById(R.id.v_line);
        fillView = findViewById(R.id.v_fill);
        bottomView = findViewById(R.id.v_bottom);
        contentView = (TextView) findViewById(R.id.tv_content);
        winningTipView = (TextView) findViewById(R.id.tv_winning_tip);
        investDescView = (TextView) findViewById(R.id.tv_invest_desc);
        contentCountView = (TextView)findViewById(R.id.tv_content_count);

        if (hideWinningTip){
            winningTipView.setVisibility(View.GONE);
        } else {
            winningTipView.setVisibility(View.VISIBLE);
        }

        // Worked case: plainMode true, emphasized true and mutedText false give 20 sp
        // strong_red_color text with the tip hidden, even if hideWinningTip was false.
        if (plainMode){
            investButton.setVisibility(View.GONE);
            lineView.setBackgroundResource(android.R.color.transparent);
            contentView.setText(message);
            fillView.setVisibility(View.VISIBLE);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
            contentView.setTextColor(context.getResources().getColor(R.color.auxiliary_grey_color));
            investDescView.setVisibility(View.GONE);
            contentCountView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);

            if (emphasized){

                // Runs after the hideWinningTip branch above, so it wins over that flag.
                winningTipView.setVisibility(View.GONE);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
                contentView.setTextColor(context.getResources().getColor(R.color.strong_red_color));

                if (mutedText){

                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17.0f);
                    contentView.setTextColor(context.getResources().getColor(R.color.main_grey_color));

                }
            }
        }

        setCanceledOnTouchOutside(false);
    }

    /**
     * The null checks make a call before onCreate do nothing, and onCreate does not repeat it
     * later, so call this after show().
     */
    public void hideActions(){
        if (lineView != null)
            lineView.setVisibility(View.GONE);

        if (investButton != null)
            investButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing and the dialog stays open; closing it is left to
        // the listener.
        if (clickListener != null)
            clickListener.onDialogClick(v);
    }

    /**
     * Can be set before or after show(), since onClick reads the field at click time.
     */
    public void setClickListener(OnShakeNoWinDialogClickListener listener){
        clickListener = listener;
    }


    public interface OnShakeNoWinDialogClickListener{
        void onDialogClick(View v);
    }
}
