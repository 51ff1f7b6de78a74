/*
 * Supplies a ViewPager with the recommendation tab fragments given at construction. getItem
 * returns the list entry at the page index, getCount gives the list size, and each page title is
 * read from that fragment's own getPageTitle.
 */
package com.baidu.wenku.h5module.view.activity.homerecommend.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.wenku.h5module.view.activity.homerecommend.HomeRecommendH5Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐tab viewpager适配器
 */
public class HomeRecommendTabH5PagerAdapter extends FragmentPagerAdapter {
    public List<HomeRecommendH5Fragment> tabFragments;

    public HomeRecommendTabH5PagerAdapter(FragmentManager fragmentManager, List<HomeRecommendH5Fragment> list) {
        super(fragmentManager);
        // Copies the caller's list into a new ArrayList, so later changes to the caller's list do
        // not alter the page count; a null list throws here.
        this.tabFragments = new ArrayList<>();
        this.tabFragments.addAll(list);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        return this.tabFragments.get(i);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter, androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // The superclass may hand back a fragment already held by the FragmentManager instead of
        // calling getItem; the cast requires every page to be a HomeRecommendH5Fragment.
        return (HomeRecommendH5Fragment) super.instantiateItem(viewGroup, i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int i) {
        // A null fragment or empty title yields "", but an index outside the list still throws.
        if (!this.tabFragments.isEmpty() && this.tabFragments.get(i) != null && !TextUtils.isEmpty(this.tabFragments.get(i).getPageTitle())) {
            return this.tabFragments.get(i).getPageTitle();
        }
        return "";
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.tabFragments.isEmpty() ? 0 : this.tabFragments.size();
    }
}
