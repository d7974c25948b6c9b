package com.bribetro.azlds.common.widget;

import android.support.v4.view.ViewPager;

/**
 * 页面指示器，绑定 ViewPager 并跟随其页面变化
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{
    /**
     *  绑定ViewPager到指示器
     */
    void setViewPager(ViewPager view);

    /**
     * 绑定ViewPager到指示器，并设置指定的位置
     */
    void bindViewPager(ViewPager view, int initialPosition);

    /**
     *
     * 接口绑定viewpager页改变监听器，将事件转发给监听器
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 重新刷新指示器
     */
    void refreshIndicator();

    /**
     * 设置当前页
     */
    void setCurrentItem(int item);

}
