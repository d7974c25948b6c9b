// Stand-in for handmark PullToRefresh's PullToRefreshBase: a view wrapping a refreshable view, with a loading
// header/footer and the refresh/pull listeners. No touch gesture: setRefreshing() runs a pull in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Where a pull may start: the top (start), the bottom (end) or both. */
    public enum Mode {
        /**
         * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY; here there are only the
         * three pull directions.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum State {
        /**
         * The library also has RELEASE_TO_REFRESH, MANUAL_REFRESHING and OVERSCROLLING, which a
         * pull here never passes through.
         */
        RESET, PULL_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Told when a pull moves the content (a(scrollY)) and when it is back in place (a()). */
    public interface ScrollY {
        void a(int scrollY);

        void a();
    }

    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private ScrollY scrollYListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Children given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == header || child == footer || child == refreshableView || !(refreshableView instanceof ViewGroup)) {
            super.addView(child, index, params);
        } else {
            ((ViewGroup) refreshableView).addView(child, index, params);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setScrollYListener(ScrollY listener) {
        scrollYListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** The header's and footer's texts. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                header.setLastUpdatedLabel(label);
                footer.setLastUpdatedLabel(label);
            }
        };
    }

    /** Runs a pull from the start (the top), as the user's pull down would. */
    public void setRefreshing() {
        setRefreshing(Mode.PULL_FROM_START);
    }

    /**
     * Runs a pull from {@code from} (PULL_FROM_START or PULL_FROM_END) as the user's pull would: the pull
     * event, the loading header/footer, then the refresh listener. Nothing happens while disabled, already
     * refreshing, or when the mode does not allow that direction.
     */
    public void setRefreshing(Mode from) {
        // The library has no setRefreshing(Mode). Its setRefreshing(boolean) only chooses whether
        // to scroll to the header, and it always refreshes from the start.
        if (!isEnabled() || state != State.RESET || from == Mode.BOTH || (mode != Mode.BOTH && mode != from)) {
            return;
        }
        currentMode = from;
        LoadingLayout loading = from == Mode.PULL_FROM_START ? header : footer;
        loading.show(from == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多");
        setState(State.PULL_TO_REFRESH);
        if (scrollYListener != null) {
            scrollYListener.a(from == Mode.PULL_FROM_START ? -loading.getHeight() : loading.getHeight());
        }
        loading.show(from == Mode.PULL_FROM_START ? "正在刷新…" : "正在加载…");
        setState(State.REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Ends the refresh: hides the loading header/footer. */
    public void onRefreshComplete() {
        if (state == State.RESET) {
            return;
        }
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        setState(State.RESET);
        if (scrollYListener != null) {
            scrollYListener.a();
        }
    }

    /**
     * The pull event listener here sees only PULL_TO_REFRESH, then REFRESHING, then RESET. A touch
     * pull in the library also passes through RELEASE_TO_REFRESH.
     */
    private void setState(State newState) {
        state = newState;
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentMode);
        }
    }
}
