/*
 * Long-press handler for a common-tools row: it passes the row's holder to the adapter's mListener
 * when one is set, and returns true in every case so the press is consumed.
 */
package com.baidu.wenku.mt.main.adapter;

import android.view.View;

import com.baidu.wenku.mt.main.adapter.viewholder.ToolsCommonHolder;

public class ToolsCommonAdapter$2 implements View.OnLongClickListener {
    public final ToolsCommonAdapter adapter;
    public final ToolsCommonHolder holder;

    public ToolsCommonAdapter$2(ToolsCommonAdapter adapter, ToolsCommonHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.adapter.mListener != null) {
            this.adapter.mListener.onItemLongClick(this.holder);
        }
        return true;
    }
}
