package com.baidu.searchbox.feed.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 getItemId 区分页面的 Fragment 适配器：页面由子类 createItem 创建，已创建的页面可按位置取回
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private final ViewPager mPager;

    public BaseFragmentPagerAdapter(FragmentManager fm, ViewPager pager) {
        super(fm);
        mFragmentManager = fm;
        mPager = pager;
    }

    /**
     * 创建 position 处的页面
     */
    public abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    /**
     * position 处已创建的页面，没有时为 null
     */
    public Fragment getFragmentByPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mFragmentManager.findFragmentByTag(
                "android:switcher:" + mPager.getId() + ":" + getItemId(position));
    }

    /**
     * 按位置顺序列出已创建的页面
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = getFragmentByPosition(i);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }
}
