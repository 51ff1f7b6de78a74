package com.baidu.questionquery.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer page per question id of a photo search; the pages are added by the result activity.
 */
public class QueryResultPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public QueryResultPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addData(List<Fragment> list) {
        if (list == null) {
            return;
        }
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are replaced as a whole after clear(), so a page no longer held is dropped.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
