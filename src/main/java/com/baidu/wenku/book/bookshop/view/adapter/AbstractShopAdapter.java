/*
 * Builds shop-page item views one at a time without a RecyclerView: getItemView asks the subclass
 * for a new holder with view type 0, binds the given position into it and returns its root view. A
 * DataSetObservable lets registered observers hear each notifyDataSetChanged call.
 */
package com.baidu.wenku.book.bookshop.view.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 书城页面 item通用adapter
 */
public abstract class AbstractShopAdapter implements BookShopAdapter2 {
    public DataSetObservable observable;

    public AbstractShopAdapter() {
        observable = new DataSetObservable();
    }

    public View getItemView(ViewGroup parentView, int position) {
        NestFullViewHolder holder = onCreateViewHolder(parentView, 0);
        holder.getConvertView();
        onBindViewHolder(holder, position);
        return holder.getConvertView();
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

}
