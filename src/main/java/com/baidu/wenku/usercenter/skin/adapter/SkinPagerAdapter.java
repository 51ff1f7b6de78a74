/*
 * Feeds a ViewPager a fixed list of BaseFragment pages, taking each tab title from the fragment's
 * own getPageTitle and each item id from its hashCode.
 */
package com.baidu.wenku.usercenter.skin.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SkinPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> fragments = new ArrayList<>();

    public SkinPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // addAll copies the element references into the adapter's own list, so later changes to
        // the caller's list do not alter getCount.
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds fragments it has already added by this id, so a new fragment
        // instance gets a new id and is not matched to one cached at the same position.
        return fragments.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when the list is empty, the entry is null, or the
        // fragment's title is empty.
        return !fragments.isEmpty() && fragments.get(position) != null
                && !TextUtils.isEmpty(fragments.get(position).getPageTitle()) ?
                fragments.get(position).getPageTitle() : "";
    }
}
