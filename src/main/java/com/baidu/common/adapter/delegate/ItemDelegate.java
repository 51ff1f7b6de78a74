package com.baidu.common.adapter.delegate;

import android.content.Context;
import android.view.View;

import com.baidu.common.adapter.BindingVariables;
import com.baidu.common.adapter.CommonRcvAdapter;

/**
 * description: RecyclerView.Adapter代理class
 */

public interface ItemDelegate<T> {

    void bindItemView(View itemView, Context context);

    /**
     * Gets the whole adapter rather than one item, so the delegate looks up its own data by
     * position.
     */
    void bindItem(CommonRcvAdapter<T> rcvAdapter, int position);

    void onItemClick(BindingVariables<T> binding, int position);

    int getLayoutResId();

    void onViewRecycled();
}
