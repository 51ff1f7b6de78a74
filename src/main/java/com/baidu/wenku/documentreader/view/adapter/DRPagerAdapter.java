package com.baidu.wenku.documentreader.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 文档页的分页适配器：每一页是列表中同位置的 Fragment（离线、收藏、下载、导入）
 */
public class DRPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public DRPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
