/*
 * Extends ListView with a pull-down header that asks for a refresh and a footer that asks for the
 * next page. Touch events drive a four-state header machine (normal, pull, release, refreshing) by
 * changing the header's top padding, which starts at -headerHeight so the header is hidden.
 * Lifting the finger in the release state calls the refresh listener. The scroll callbacks record
 * the first visible row and the scroll state. When scrolling stops with the footer as the last
 * visible row, the load listener fires once, and it cannot fire again until onLoadComplete clears
 * isLoading. setResultSize decides which footer text shows and whether more pages may be
 * requested.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.common.utils.Utils;

/**
 * 自定义listview，支持下拉刷新和上拉加载
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener
{

    /**
     * Index of the first visible row, kept up to date by onScroll; a drag can only begin while it
     * is 0, that is, while the header row is at the top.
     */
    private int firstVisibleItem;

    /**
     * Y position of the ACTION_DOWN that started a drag; handlePull measures the drag distance
     * from it.
     */
    private int touchStartY;

    /**
     * Turns the arrow from 0 to -180 degrees about its center; it is attached when the header
     * enters the release state.
     */
    private RotateAnimation flipUpAnimation;

    /**
     * Turns the arrow back from -180 to 0 degrees; it is attached when the header enters the pull
     * state.
     */
    private RotateAnimation flipDownAnimation;

    /**
     * Footer row that holds the clickable history row; showLoadMore adds it, and it is separate
     * from footerView.
     */
    private View loadMoreView;

    /**
     * Set on an ACTION_DOWN at the top and cleared on ACTION_UP or ACTION_CANCEL; handlePull
     * ignores move events while it is false.
     */
    private boolean isDragging;

    private ImageView arrowImage;

    private ProgressBar refreshingProgress;

    private TextView tipText;

    private TextView lastUpdateText;

    /**
     * Measured height of the header at init; a top padding of -headerHeight hides the header
     * completely.
     */
    private int headerHeight;

    /**
     * The header's top padding from its layout, read before any padding change and restored while
     * refreshing.
     */
    private int headerPaddingTop;

    /**
     * One of the HEADER_STATE_ values; every change made by the touch handling or by finishRefresh
     * is followed by updateHeaderView.
     */
    private int headerState;

    /**
     * Last state reported to onScrollStateChanged; handlePull compares it with STATE_SCROLLING.
     */
    private int scrollState;

    /**
     * Extra pixels beyond headerHeight that a drag must cover before the header switches to
     * release.
     */
    private static final int DRAG_THRESHOLD = 20;

    private static final int HEADER_STATE_NORMAL = 0;

    private static final int HEADER_STATE_PULL = 1;

    private static final int HEADER_STATE_RELEASE = 2;

    private static final int HEADER_STATE_REFRESHING = 3;

    public static final int STATE_IDLE = 0;

    /**
     * Equals 1, the value AbsListView reports while the list is being scrolled by touch.
     */
    public static final int STATE_SCROLLING = 1;

    /**
     * When false, checkLoadMore returns at once and never asks for another page.
     */
    private boolean loadEnabled = true;

    /**
     * Set right after notifyLoad and cleared by onLoadComplete; while it is set, no further load
     * request is made.
     */
    private boolean isLoading;

    /**
     * Set by setResultSize; while it is true, reaching the footer does not request more.
     */
    private boolean isLastPage;

    private View headerView;

    private View footerView;

    private TextView loadFullText;

    private TextView noDataText;

    private TextView moreText;

    private ProgressBar loadingProgress;

    private LayoutInflater inflater;

    private TextView historyText;

    private LinearLayout historyLayout;

    /**
     * Page length used by setResultSize; a result count equal to it means more pages may follow.
     */
    private int pageSize = 20;

    public AutoListView(Context context)
    {
        super(context);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 添加刷新接口
     * 
     * @param refreshListener void
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    /**
     * 添加加载接口
     * 
     * @param loadListener void
     */
    public void setOnLoadListener(OnLoadListener loadListener)
    {
        // Registering a load listener turns loading back on, even after setLoadEnable(false).
        loadEnabled = true;
        this.loadListener = loadListener;
    }

    /**
     * 添加加载更多
     * 
     * @param loadClickListener void
     */
    public void setOnLoadClickListener(OnLoadClickListener loadClickListener)
    {
        this.loadClickListener = loadClickListener;
    }

    /**
     * 是否开启加载
     * 
     * @return
     */
    public boolean isLoadEnabled()
    {
        return loadEnabled;
    }

    /**
     * 设置是否开启加载，并移除底部视图
     * 
     * @param loadEnable void
     */
    public void setLoadEnable(boolean loadEnable)
    {
        this.loadEnabled = loadEnable;
        try
        {
            // Also takes the standard footer out of the list; any exception from the removal is
            // caught and ignored.
            this.removeFooterView(footerView);
        } catch (Exception e)
        {
        }

    }

    public void showLoadMore(String msg)
    {
        // Adds loadMoreView as a footer, taking out the one a former call added, then shows the
        // history row, which starts out GONE.
        removeFooterView(loadMoreView);
        addFooterView(loadMoreView);
        historyText.setText(msg);
        historyLayout.setVisibility(View.VISIBLE);
    }

    public void setLoadVisible(int vis)
    {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        historyLayout.setVisibility(vis);
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        // Set this before calling setResultSize, because that method compares result counts with
        // it.
        this.pageSize = pageSize;
    }

    // 初始化界面，添加头部和尾部
    private void initView(Context context)
    {
        // 头部动画
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Both animations rotate about the arrow's center for 100 ms and keep their end angle, so
        // the arrow stays flipped until the next state change clears it.
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(100);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the view can lack layout params; measureView supplies
        // defaults in that case.
        footerView = inflater.inflate(R.layout.listview_footer, null);
        loadFullText = (TextView) footerView.findViewById(R.id.loadFull);
        noDataText = (TextView) footerView.findViewById(R.id.noData);
        moreText = (TextView) footerView.findViewById(R.id.more);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading);

        headerView = inflater.inflate(R.layout.pull_to_refresh_header, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
        tipText = (TextView) headerView.findViewById(R.id.tip);
        lastUpdateText = (TextView) headerView.findViewById(R.id.lastUpdate);
        refreshingProgress = (ProgressBar) headerView.findViewById(R.id.refreshing);

        loadMoreView = inflater.inflate(R.layout.listview_more, null);
        historyText = (TextView) loadMoreView.findViewById(R.id.history_txt);
        historyLayout = (LinearLayout) loadMoreView.findViewById(R.id.history_layout);
        // The history row stays hidden until showLoadMore makes it visible.
        historyLayout.setVisibility(GONE);
        historyLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                notifyLoadClick();

            }
        });
        // Read before setHeaderPadding overwrites it, so the layout value is kept for the
        // refreshing state.
        headerPaddingTop = headerView.getPaddingTop();
        // The header is not attached yet, so it is measured by hand to learn its height before the
        // first layout.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        // A negative top padding equal to the height pushes the header above the list; for a 60 px
        // header the padding is -60.
        setHeaderPadding(-headerHeight);

        addHeaderView(headerView);
        addFooterView(footerView);
        // The list listens to its own scroll events to track firstVisibleItem and to trigger
        // loading.
        setOnScrollListener(this);
    }

    public void removeHeader()
    {
        removeHeaderView(headerView);
    }

    private OnRefreshListener refreshListener;

    private OnLoadListener loadListener;

    private OnLoadClickListener loadClickListener;

    public interface OnRefreshListener
    {
        public void onRefresh();
    }

    public interface OnLoadListener
    {

        public void onLoad();
    }

    public interface OnLoadClickListener
    {

        public void onLoadClick();
    }

    public void notifyRefresh()
    {
        if (refreshListener != null)
        {
            refreshListener.onRefresh();
        }
    }

    public void notifyLoad()
    {
        if (loadListener != null)
        {
            loadListener.onLoad();
        }
    }

    public void notifyLoadClick()
    {
        if (loadClickListener != null)
        {
            loadClickListener.onLoadClick();
        }
    }

    /**
     * Sets the last-update label from Utils.getCurrentDateTime() and returns the header to the
     * hidden normal state.
     */
    public void finishRefresh(String lastTime)
    {
        lastUpdateText.setText(getContext().getString(R.string.lastUpdateTime, Utils.getCurrentDateTime()));
        headerState = HEADER_STATE_NORMAL;
        updateHeaderView();
    }

    public void onRefreshComplete()
    {

        finishRefresh(Utils.getCurrentDateTime());
    }

    public void onLoadComplete()
    {
        // Lets checkLoadMore call notifyLoad again the next time scrolling stops at the footer.
        isLoading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Stored before the load check so that handlePull sees the latest state.
        this.scrollState = scrollState;
        checkLoadMore(view, scrollState);
    }

    private void checkLoadMore(AbsListView view, int scrollState)
    {
        if (!loadEnabled)
        {
            return;
        }
        try
        {
            // A load starts only when scrolling has come to rest and no earlier load is still
            // open.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoading)
            {
                // Equality means the footer is the last visible row. For example, with a header,
                // 20 rows and the footer, the footer sits at position 21; when the last visible
                // position is 21 and isLastPage is false, a load is requested.
                if (view.getLastVisiblePosition() == view.getPositionForView(footerView) && !isLastPage)
                {
                    notifyLoad();
                    isLoading = true;
                }
            }
        } catch (Exception e)
        {

        }
    }

    // 处理下拉逻辑
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only while the header row is the first visible row; otherwise all
                // move events are ignored.
                if (firstVisibleItem == 0)
                {
                    isDragging = true;
                    touchStartY = (int) ev.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                handlePull(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger in the pull state hides the header again; lifting in the
                // release state starts a refresh. The refreshing state is left alone until
                // finishRefresh.
                if (headerState == HEADER_STATE_PULL)
                {
                    headerState = HEADER_STATE_NORMAL;
                    updateHeaderView();
                } else if (headerState == HEADER_STATE_RELEASE)
                {
                    headerState = HEADER_STATE_REFRESHING;
                    updateHeaderView();
                    notifyRefresh();
                }

                isDragging = false;
                break;
            default:
                break;
        }

        // The event always goes on to ListView, so normal scrolling keeps working during a pull.
        return super.onTouchEvent(ev);
    }

    private void handlePull(MotionEvent ev)
    {
        if (!isDragging)
        {
            return;
        }

        // The drag is positive when the finger moves down. The padding shows as much of the header
        // as has been dragged: with headerHeight 60 and a drag of 90, the padding is 30, so the
        // header is fully shown with 30 px to spare.
        int drag = (int) ev.getY() - touchStartY;
        int paddingTop = drag - headerHeight;

        switch (headerState)
        {

            case HEADER_STATE_NORMAL:
                // From the normal state, any downward move enters the pull state; the padding
                // starts to follow on the next move event.
                if (drag > 0)
                {
                    headerState = HEADER_STATE_PULL;
                    updateHeaderView();
                }
                break;

            case HEADER_STATE_PULL:
                setHeaderPadding(paddingTop);
                // Release needs a drag beyond headerHeight + DRAG_THRESHOLD while touch scrolling;
                // with a 60 px header, the drag must exceed 80 px.
                if (scrollState == STATE_SCROLLING && drag > headerHeight + DRAG_THRESHOLD)
                {
                    headerState = HEADER_STATE_RELEASE;
                    updateHeaderView();
                }

                break;

            case HEADER_STATE_RELEASE:
                setHeaderPadding(paddingTop);

                // Dragging back under the threshold returns to pull, and dragging back to or above
                // the start point returns to normal, which hides the header. A drag exactly equal
                // to headerHeight + DRAG_THRESHOLD keeps the release state.
                if (drag > 0 && drag < headerHeight + DRAG_THRESHOLD)
                {
                    headerState = HEADER_STATE_PULL;
                    updateHeaderView();
                } else if (drag <= 0)
                {
                    headerState = HEADER_STATE_NORMAL;
                    updateHeaderView();
                }
                break;
            default:
                break;
        }

    }

    // 设置header上内边距
    private void setHeaderPadding(int top)
    {
        // Only the top padding changes; left, right and bottom keep their current values.
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                        headerView.getPaddingBottom());
        headerView.invalidate();
    }

    public void setResultSize(int size)
    {// 根据结果数量设置底部显示内容

        // With pageSize 20: a size of 0 shows the no-data text, a size of 7 shows the all-loaded
        // text, and both mark the last page; a size of 20 shows the spinner and the more text and
        // allows further loads. A negative size or one above pageSize changes nothing.
        if (size == 0)
        {
            isLastPage = true;
            loadFullText.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else if (size > 0 && size < pageSize)
        {
            isLastPage = true;
            loadFullText.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        } else if (size == pageSize)
        {
            isLastPage = false;
            loadFullText.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     *  更新header状态
     */
    private void updateHeaderView()
    {
        // Only the normal state hides the header again. The pull and release states leave the
        // padding to handlePull, and the refreshing state pins the header at its layout padding.
        switch (headerState)
        {
            case HEADER_STATE_NORMAL:
                setHeaderPadding(-headerHeight);
                tipText.setText(R.string.pull_to_refresh);
                refreshingProgress.setVisibility(View.GONE);
                // Clearing the flip animation before resetting the drawable returns the arrow to
                // its unrotated look.
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
                break;

            case HEADER_STATE_PULL:
                arrowImage.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                lastUpdateText.setVisibility(View.VISIBLE);
                refreshingProgress.setVisibility(View.GONE);

                tipText.setText(R.string.pull_to_refresh);
                arrowImage.clearAnimation();
                // The previous flip is cleared first so that the new flip is the only animation
                // attached to the arrow.
                arrowImage.setAnimation(flipDownAnimation);
                break;

            case HEADER_STATE_RELEASE:
                arrowImage.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                lastUpdateText.setVisibility(View.VISIBLE);
                refreshingProgress.setVisibility(View.GONE);
                tipText.setText(R.string.release_to_refresh);

                arrowImage.clearAnimation();
                arrowImage.setAnimation(flipUpAnimation);
                break;

            case HEADER_STATE_REFRESHING:
                // Restores the layout padding, so the header stays in view while the refresh runs.
                setHeaderPadding(headerPaddingTop);
                refreshingProgress.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipText.setText(R.string.release_to_refresh);
                lastUpdateText.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    private void measureView(View child)
    {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Height is measured exactly when the layout params give a positive height and without
        // limit otherwise, so a wrap_content header reports its natural height.
        if (params == null)
        {
            // Default params for a view that was inflated without a parent.
            params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // The width spec is derived as if the parent gave an unspecified size of zero.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public View getHeader()
    {
        return headerView;
    }

    public void setHeader(View headerView)
    {
        // Only replaces the field; the new view is not added to the list, but later padding and
        // state updates act on it.
        this.headerView = headerView;
    }

    public View getFooter()
    {
        return footerView;
    }

    public void setFooter(View footerView)
    {
        // Only replaces the field; load checks and setLoadEnable then use this view.
        this.footerView = footerView;
    }

}
