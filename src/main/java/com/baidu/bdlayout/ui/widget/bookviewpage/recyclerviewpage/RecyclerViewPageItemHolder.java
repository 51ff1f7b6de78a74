/*
 * Pairs a reader root view with the item kind it was created for; the adapter reads that kind when
 * binding to pick the page index and update call.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;

public class RecyclerViewPageItemHolder extends RecyclerView.ViewHolder {

    public BDReaderRootViewBase view;
    public ItemType itemType;


    public RecyclerViewPageItemHolder(BDReaderRootViewBase itemView, ItemType type) {
        super(itemView);
        view = itemView;
        itemType = type;
    }

}
