/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, copying
 * the list once in the constructor. Titles come from each fragment's getPageTitle, and item ids
 * come from each fragment's hashCode.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    /**
     * Because of the copy, later edits to the caller's list change neither the pages nor getCount.
     */
    public MyCollectPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> list) {
        super(fragmentManager);
        this.fragments = new ArrayList();
        this.fragments.clear();
        this.fragments.addAll(list);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.fragments.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when the list is empty, the entry is null or its title is empty.
        return (this.fragments.isEmpty() || this.fragments.get(position) == null || TextUtils.isEmpty(this.fragments.get(position).getPageTitle())) ? "" : this.fragments.get(position).getPageTitle();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter, androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return super.instantiateItem(viewGroup, position);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and find a fragment it has already added, so
        // the id follows the fragment's hashCode rather than its position.
        return this.fragments.get(position).hashCode();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter, androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        super.destroyItem(viewGroup, position, object);
    }
}
