package com.baidu.wenku.base.view.adapter;

import android.view.View;

/**
 * List adapter of the base views, and the listener of clicks on its items.
 */
public interface IAdapter {
    interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
