/*
 * Base for list item delegates. It keeps the view and context handed to bindItemView so later
 * callbacks can use them. The bind, click and recycle callbacks do nothing until a subclass
 * overrides them.
 */
package com.baidu.wenku.base.view.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.common.adapter.delegate.ItemDelegate;

/**
 * the adapter item to handle basic event
 */
public abstract class BaseAdapterItem<T> implements ItemDelegate<T> {

    public View itemView;
    public Context mContext;

    /**
     * Subclasses that read itemView or mContext rely on this having run first, because both fields
     * are null until then.
     */
    @Override
    public void bindItemView(View itemView, Context context) {
        this.itemView = itemView;
        this.mContext = context;
    }

    @Override
    public void bindItem(CommonAdapter<T> adapter, int position) {
    }

    @Override
    public void onItemClick(CommonAdapter<T> variables, int position) {
    }

    @Override
    public void onViewRecycled() {
    }
}
