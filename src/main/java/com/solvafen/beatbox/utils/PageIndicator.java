/*
 * Lets an indicator attach to a ViewPager, optionally at a start position, refresh, select an item
 * and take a page-change listener.
 */
package com.solvafen.beatbox.utils;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
