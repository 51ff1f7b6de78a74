package com.baidu.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * description: ViewPager通用适配器，子类在instantiateItem中创建并加入页面
 */

public abstract class CommonPagerAdapter<T> extends PagerAdapter {

    protected Context mContext;
    protected List<T> mData;

    public CommonPagerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
