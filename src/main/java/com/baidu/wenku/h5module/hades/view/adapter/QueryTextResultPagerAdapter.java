/*
 * Pages a ViewPager through fragments added one at a time. Each added fragment is appended and the
 * pager is told the data changed. The count follows the list size, and page titles come from each
 * fragment's class name.
 */
package com.baidu.wenku.h5module.hades.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class QueryTextResultPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();


    public QueryTextResultPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment) {
        // A null fragment is skipped, so the list holds only non-null fragments.
        if (fragment == null) {
            return;
        }
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * 返回对应位置的Fragment
     */
    @Override
    public Fragment getItem(int index) {
        // An index at or beyond the size returns null instead of throwing.
        return (fragments == null || fragments.size() == 0 || index >= fragments.size()) ? null : fragments.get(index);
    }

    /**
     * 返回Item个数
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 给出标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the fragment's simple class name, for example "MyResultFragment" for a
        // class of that name.
        return fragments.get(position).getClass().getSimpleName();
    }
}
