/*
 * Serves a ViewPager with a fixed page count of four, drawn from a supplied list of ListPagerView.
 * Positions beyond the list are clamped, so a shorter list reuses its last view for the remaining
 * pages.
 */
package com.baidu.pass.ecommerce.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.pass.ecommerce.view.addressdialog.ListPagerView;

import java.util.List;

public class AddrListPagerAdapter extends PagerAdapter {

    public static final int MAX_PAGER_NUMBER = 4;

    public List<ListPagerView> pagerViews;

    public AddrListPagerAdapter(List<ListPagerView> pagerViews) {
        this.pagerViews = pagerViews;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == o;
    }

    @Override
    public int getCount() {
        // Ignores the list size; clampPosition maps any extra page to the last view.
        return MAX_PAGER_NUMBER;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        position = clampPosition(position);
        container.removeView(pagerViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = clampPosition(position);
        container.addView(pagerViews.get(position));
        return pagerViews.get(position);
    }

    /**
     * Example with two views: position 3 becomes 1, and -1 becomes 0.
     */
    private int clampPosition(int position) {
        if (pagerViews == null) return 0;
        position = position < 0 ? 0 : position;
        position = position >= pagerViews.size() ? pagerViews.size() - 1 : position;
        return position;
    }
}
