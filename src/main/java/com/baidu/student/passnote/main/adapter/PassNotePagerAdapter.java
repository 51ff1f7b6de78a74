/*
 * Wraps its own copy of the PassNoteListFragment list for a ViewPager, so the page count, the
 * titles and the items all come from that copy. Fragments added to the caller's list after
 * construction are never seen.
 */
package com.baidu.student.passnote.main.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.student.passnote.main.fragment.PassNoteListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 过路笔记列表adapter
 *
 * @ClassName: PassNotePagerAdapter
 */
public class PassNotePagerAdapter extends FragmentPagerAdapter {

    public List<PassNoteListFragment> fragments;

    public PassNotePagerAdapter(FragmentManager fm,
                                List<PassNoteListFragment> fragmentList) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.addAll(fragmentList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when the list is empty, when the fragment at that position
        // is null, or when its own title is empty.
        return !fragments.isEmpty() && fragments.get(position) != null
                && !TextUtils.isEmpty(fragments.get(position).getPageTitle()) ?
                fragments.get(position).getPageTitle() : "";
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
        // The superclass reuses a fragment the FragmentManager already holds for this position and
        // only calls getItem when there is none; the result is cast to PassNoteListFragment.
        PassNoteListFragment fragment = (PassNoteListFragment) super.instantiateItem(
                container, position
        );
        return fragment;
    }

    /**
     * 获取当前索引的item
     */
    public PassNoteListFragment getCurrentFragment(int position) {
        // Returns null instead of throwing when the position is at or past the end, e.g. position
        // 3 when there are three pages.
        return fragments.size() > position ? fragments.get(position) : null;
    }
}
