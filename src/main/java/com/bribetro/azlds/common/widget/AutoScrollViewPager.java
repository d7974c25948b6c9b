/*
 * Extends ViewPager so that it steps through pages on a timer. A Handler receives SCROLL_WHAT
 * messages, and each one moves one page in the set direction and schedules the next after the
 * interval, so the loop runs until stopAutoScroll removes the pending message. Touch handling can
 * pause the loop on ACTION_DOWN and restart it on ACTION_UP. At the first or last page it either
 * hands the gesture to the parent or jumps to the opposite end. Construction swaps ViewPager's
 * internal scroller by reflection so that the duration of the page animation can be scaled.
 */
package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager
{

    /**
     * Default delay in milliseconds between automatic steps.
     */
    public static final int DEFAULT_INTERVAL = 1500;

    public static final int DIRECTION_LEFT = 0;

    public static final int DIRECTION_RIGHT = 1;

    public static final int SLIDE_BORDER_MODE_NONE = 0;

    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * Message code of the auto-scroll tick.
     */
    public static final int SCROLL_WHAT = 0;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that creates the view.
     */
    private Handler slideHandler;

    private long interval = DEFAULT_INTERVAL;

    private int direction = DIRECTION_RIGHT;

    private boolean cycle = true;

    private boolean stopScrollWhenTouch = true;

    /**
     * NONE leaves border drags to ViewPager; TO_PARENT and CYCLE are handled in onTouchEvent.
     */
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

    /**
     * Controls whether wrap-around jumps are animated; ordinary in-range steps are always
     * animated.
     */
    private boolean borderAnimation = true;

    private boolean autoScrolling = false;

    /**
     * Records that a touch caused the stop, so ACTION_UP restarts only a loop that this touch
     * paused.
     */
    private boolean stoppedByTouch = false;

    /**
     * X of the latest touch event; compared with downX to tell which way the finger moved.
     */
    private float touchX = 0;

    private float downX = 0;

    /**
     * Stays null if installing by reflection fails.
     */
    private CustomDurationScroller scroller = null;

    public AutoScrollViewPager(Context context)
    {
        super(context);
        initHandler();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHandler();
    }

    private void initHandler()
    {
        this.slideHandler = new MyHandler();
        installCustomScroller();
    }

    public void startAutoScroll()
    {
        autoScrolling = true;
        // The first step comes after the interval; each later step is scheduled by the handler.
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayTimeInMills)
    {
        autoScrolling = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll()
    {
        autoScrolling = false;
        // Because each tick schedules the next one, removing the pending message ends the chain.
        slideHandler.removeMessages(SCROLL_WHAT);
    }

    public void setScrollDurationFactor(double scrollFactor)
    {
        scroller.setScrollDurationFactor(scrollFactor);
    }

    private void sendScrollMessage(long delayTimeInMills)
    {
        // Removing first keeps at most one tick pending, so repeated starts do not stack timers.
        slideHandler.removeMessages(SCROLL_WHAT);
        slideHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    // 通过反射替换ViewPager的Scroller，以便控制滚动时长
    private void installCustomScroller()
    {
        try
        {
            // Reads ViewPager's private mScroller field and its static sInterpolator field; any
            // failure is printed, and the stock scroller stays in use.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reuses ViewPager's own interpolator so that only the duration differs; get(null)
            // reads the static field.
            scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing with fewer than two pages. With 5 pages, moving right from page 4 gives
     * nextItem = 5, which wraps to page 0 only when cycle is set; otherwise the page stays.
     */
    public void scrollToNext()
    {
        PagerAdapter adapter = getAdapter();
        int nextItem = getCurrentItem();
        if (adapter != null)
        {
            int pageCount = adapter.getCount();
            if (pageCount > 1)
            {
                if (direction == DIRECTION_LEFT)
                {
                    nextItem--;
                } else
                {
                    nextItem++;
                }
                // Moving left from page 0 gives nextItem = -1, which wraps to the last page only
                // when cycle is set.
                if (nextItem < 0)
                {
                    if (cycle)
                    {
                        setCurrentItem(pageCount - 1, borderAnimation);
                    }
                } else if (nextItem == pageCount)
                {
                    if (cycle)
                    {
                        setCurrentItem(0, borderAnimation);
                    }
                } else
                {
                    setCurrentItem(nextItem, true);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (stopScrollWhenTouch)
        {
            // A down event pauses only a running loop, and an up event restarts only a loop that
            // was paused by touch, so a loop stopped by code stays stopped.
            if (event.getAction() == MotionEvent.ACTION_DOWN && autoScrolling)
            {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if (event.getAction() == MotionEvent.ACTION_UP && stoppedByTouch)
            {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        if ((slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) || (slideBorderMode == SLIDE_BORDER_MODE_CYCLE))
        {
            touchX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // downX changes only on ACTION_DOWN; downX <= touchX means the finger has moved
                // right, toward earlier pages.
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = 0;
            if (adapter != null)
            {
                pageCount = adapter.getCount();
            }
            // Handles dragging right on the first page or left on the last. TO_PARENT lets the
            // parent take the gesture. CYCLE jumps to the mirror page pageCount-currentItem-1, so
            // with 5 pages 0 goes to 4 and 4 goes to 0.
            if ((currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1 && downX >= touchX))
            {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT)
                {
                    // Passing false allows the parent to intercept the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else
                {
                    if (pageCount > 1)
                    {
                        setCurrentItem(pageCount - currentItem - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(event);
            }
        }
        // In every other case the pager keeps the gesture from its parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    /**
     * 获取间隔时间
     * 
     * @return
     */
    public long getInterval()
    {
        return interval;
    }

    /**
     * 设置间隔时间
     * 
     * @param interval
     */
    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    /**
     * 获取滚动方向
     * 
     * @return
     */
    public int getDirection()
    {
        // Any value other than DIRECTION_LEFT is reported as right, which matches how scrollToNext
        // treats it.
        return direction == DIRECTION_LEFT ? DIRECTION_LEFT : DIRECTION_RIGHT;
    }

    /**
     * 设置滚动方向
     * 
     * @param direction
     */
    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public boolean isCycle()
    {
        return cycle;
    }

    public void setCycle(boolean cycle)
    {
        this.cycle = cycle;
    }

    public boolean isStopScrollWhenTouch()
    {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch)
    {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode()
    {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode)
    {
        this.slideBorderMode = slideBorderMode;
    }

    public boolean isBorderAnimation()
    {
        return borderAnimation;
    }

    public void setBorderAnimation(boolean isBorderAnimation)
    {
        this.borderAnimation = isBorderAnimation;
    }

    private class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case SCROLL_WHAT:
                    scrollToNext();
                    // The next tick reads interval at this point, so a setInterval call takes
                    // effect from the following step.
                    sendScrollMessage(interval);
                    break;
            }
        }
    }

}
