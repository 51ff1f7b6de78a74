package com.baidu.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.common.adapter.delegate.ItemDelegate;
import com.baidu.common.adapter.index.ObjectIndexer;

import java.util.List;

/**
 * description: ListView通用适配器，每行由createItem返回的ItemDelegate绑定
 */

public abstract class CommonAdapter<T> extends BaseAdapter {

    /**
     * ListView只在setAdapter时读取一次类型数，行类型的下标不能超过它
     */
    private static final int VIEW_TYPE_COUNT = 10;

    protected List<T> mDataList;
    private final ObjectIndexer mTypeIndexer = new ObjectIndexer();

    public CommonAdapter(List<T> data) {
        mDataList = data;
    }

    public List<T> getData() {
        return mDataList;
    }

    public abstract ItemDelegate<T> createItem(Object type);

    /**
     * 行类型，默认所有行同一类型
     */
    public Object getItemType(T item) {
        return -1;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return mTypeIndexer.obtainIndex(getItemType(getItem(position)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDelegate<T> item;
        if (convertView == null) {
            item = createItem(getItemType(getItem(position)));
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            item.bindItemView(convertView, parent.getContext());
            convertView.setTag(item);
        } else {
            item = (ItemDelegate<T>) convertView.getTag();
        }
        item.bindItem(this, position);
        return convertView;
    }
}
