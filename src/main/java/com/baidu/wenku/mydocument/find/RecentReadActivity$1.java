/*
 * Forwards each page the ViewPager settles on to RecentReadActivity.selectPage as a page index,
 * and ignores scroll offsets and scroll-state changes.
 */
package com.baidu.wenku.mydocument.find;

import androidx.viewpager.widget.ViewPager;

public class RecentReadActivity$1 implements ViewPager.OnPageChangeListener {
    /**
     * Activity that receives the selected page, held for the lifetime of the listener.
     */
    public final RecentReadActivity activity;

    public RecentReadActivity$1(RecentReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        RecentReadActivity.selectPage(this.activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
