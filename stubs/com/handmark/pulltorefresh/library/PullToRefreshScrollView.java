// Stand-in for handmark PullToRefresh's PullToRefreshScrollView: a PullToRefreshBase around a ScrollView
// that holds the XML children and reports its scrolling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /** Told each time the inner ScrollView scrolls. */
    public interface ScrollViewListener {
        void a(ScrollView who, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int x, int y, int oldx, int oldy) {
                super.onScrollChanged(x, y, oldx, oldy);
                if (scrollViewListener != null) {
                    scrollViewListener.a(this, x, y, oldx, oldy);
                }
            }
        };
        scrollView.setFillViewport(true);
        return scrollView;
    }
}
