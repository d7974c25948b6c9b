// Stand-in for handmark PullToRefresh's loading layout: the header/footer shown while pulled or refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two TextViews built in code, without the library's image and progress bar; the layout stays
 * hidden until show sets the label.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final TextView label;
    private final TextView lastUpdated;

    LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        addView(label);
        lastUpdated = new TextView(context);
        lastUpdated.setTextColor(Color.GRAY);
        lastUpdated.setTextSize(12);
        lastUpdated.setVisibility(GONE);
        addView(lastUpdated);
        setVisibility(GONE);
    }

    void show(CharSequence text) {
        label.setText(text);
        setVisibility(VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        lastUpdated.setText(text);
        lastUpdated.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
