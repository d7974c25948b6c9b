/*
 * Wraps a two-button layout and forwards a click on either button to one
 * MyButtonTwoView.OnClickListener, passing the Button that was clicked. The buttons get the ids
 * 9999 (left) and 200 (right), so a listener can switch on those instead of the layout ids.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bribetro.azlds.R;

public class MyButtonTwoView extends LinearLayout implements
        View.OnClickListener {

    private Context context;
    private Button rightButton;
    private Button leftButton;

    public interface OnClickListener {
        public void onClick(View view);
    }

    private MyButtonTwoView.OnClickListener listener = null;

    public MyButtonTwoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyButtonTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View newView = LayoutInflater.from(context).inflate(
                R.layout.layout_two_button, null);
        newView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(newView);

        leftButton = (Button) newView.findViewById(R.id.left_button);
        // After this, findViewById with R.id.left_button no longer finds the button.
        leftButton.setId(9999);
        rightButton = (Button) newView.findViewById(R.id.right_button);
        rightButton.setId(200);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Overloads View.setOnClickListener rather than replacing it; a View.OnClickListener passed
     * instead would bind to the whole wrapper, not the buttons.
     */
    public void setOnClickListener(MyButtonTwoView.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton || v == rightButton) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

	public void setButtonTexts(String left, String right) {
		// Null or empty labels leave the current text.
		if(left != null && !left.equals("")){
			this.leftButton.setText(left);
		}
		if(right != null && !right.equals("")){
			this.rightButton.setText(right);
		}
	}
}
