/*
 * Pages through a fixed set of HadesH5ItemFragment instances with a FragmentPagerAdapter, using
 * each fragment's own title as its tab label.
 */
package com.baidu.wenku.h5module.hades.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.wenku.h5module.hades.view.fragment.HadesH5ItemFragment;

import java.util.ArrayList;
import java.util.List;

public class TabHadesH5PagerAdapter extends FragmentPagerAdapter {
    public List<HadesH5ItemFragment> fragments = new ArrayList<>();

    public TabHadesH5PagerAdapter(FragmentManager fm, List<HadesH5ItemFragment> fragmentList) {
        super(fm);
        // Copies the given fragments into the adapter's own list, so later changes to the caller's
        // list do not change the pages; a null list throws here.
        this.fragments.addAll(fragmentList);
    }

    @Override
    public int getCount() {
        return this.fragments.isEmpty() ? 0 : this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        return (HadesH5ItemFragment) super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty string when the fragment at the position is null or reports an
        // empty or null title.
        return (this.fragments.isEmpty() || this.fragments.get(position) == null || TextUtils.isEmpty(this.fragments.get(position).getPageTitle())) ? "" : this.fragments.get(position).getPageTitle();
    }
}
