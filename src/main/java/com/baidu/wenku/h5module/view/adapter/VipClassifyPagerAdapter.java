/*
 * Supplies a ViewPager with a fixed set of VIP classify-item fragments and their tab titles. The
 * constructor copies the list into a private list that every position lookup reads.
 */
package com.baidu.wenku.h5module.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.wenku.h5module.view.activity.fragment.VipClassifyItemFragment;

import java.util.ArrayList;
import java.util.List;

public class VipClassifyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Private copy, so changes the caller makes to its list after construction do not affect the
     * adapter.
     */
    private List<VipClassifyItemFragment> fragments;

    public VipClassifyPagerAdapter(FragmentManager fm, List<VipClassifyItemFragment> cItemFragments) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.addAll(cItemFragments);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // If the fragment is absent or has no title, this returns an empty string rather than
        // null. A non-empty list still throws when the position is out of range.
        if (!fragments.isEmpty() && fragments.get(position) != null && !TextUtils.isEmpty(fragments.get(position).getPageTitle())) {
            return fragments.get(position).getPageTitle();
        }
        return "";
    }

    @Override
    public int getCount() {
        return fragments.isEmpty() ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (VipClassifyItemFragment) super.instantiateItem(container, position);
    }

    /**
     * Positions at or beyond the size return null. Negative positions throw.
     */
    public VipClassifyItemFragment getCurrentFragment(int position) {
        if (fragments.size() > position) {
            return fragments.get(position);
        }
        return null;
    }
}
