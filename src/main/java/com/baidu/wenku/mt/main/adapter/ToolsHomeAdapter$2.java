/*
 * Long-press handler for a home tool row: it forwards the row's holder to the adapter's mListener
 * when one is set, and returns true even without a listener so the press is consumed.
 */
package com.baidu.wenku.mt.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ToolsHomeAdapter$2 implements View.OnLongClickListener {
    public final ToolsHomeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ToolsHomeAdapter$2(ToolsHomeAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.adapter.mListener != null) {
            this.adapter.mListener.onItemLongClick(this.holder);
        }
        return true;
    }
}
