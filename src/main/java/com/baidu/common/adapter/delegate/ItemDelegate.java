/*
 * Contract for one kind of list item: it supplies a layout resource, binds the item view and a
 * position within a CommonAdapter, and handles clicks and recycling.
 */
package com.baidu.common.adapter.delegate;

import android.content.Context;
import android.view.View;

import com.baidu.common.adapter.CommonAdapter;

/**
 * description: RecyclerView.Adapter代理class
 */

public interface ItemDelegate<T> {

    void bindItemView(View itemView, Context context);

    void bindItem(CommonAdapter<T> rcvAdapter, int position);

    void onItemClick(CommonAdapter<T> binding, int position);

    int getLayoutResId();

    void onViewRecycled();
}
