/*
 * Gives a pager a fixed set of prebuilt fragments, with page titles taken from a parallel list
 * matched by index.
 */
package com.baidu.wenku.mt.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.wenku.mt.main.entity.TitleEntity;

import java.util.List;

public class SearchResultPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> mFragments;
    public List<TitleEntity> mTags;


    public SearchResultPagerAdapter(FragmentManager fm,List<TitleEntity> titles,List<Fragment> fragments) {
        // Only the visible fragment is moved to RESUMED; the others stay no further than STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mTags = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so the titles list needs at least as many
        // entries.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list gives every page a null title.
        return mTags != null ? mTags.get(position).title : null;
    }


}
