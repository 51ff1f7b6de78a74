/*
 * Handles a tap on a row's right button by passing the bound item, the clicked view and the tagged
 * row position to the adapter's listener.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.view.View;

import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

public class DocListAdapter$3 implements View.OnClickListener {
  public final DocListAdapter adapter;
  public final WenkuBookItem item;
  public final DocListAdapter.DocItemViewHolder holder;
  public DocListAdapter$3(DocListAdapter adapter, WenkuBookItem item, DocListAdapter.DocItemViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Nothing happens until a listener has been set on the adapter.
    if (DocListAdapter.getItemClickListener(adapter) != null) {
      DocListAdapter.getItemClickListener(adapter).onItemRightBtnClick(item, v, (Integer) holder.itemView.getTag());
    }
  }
}
