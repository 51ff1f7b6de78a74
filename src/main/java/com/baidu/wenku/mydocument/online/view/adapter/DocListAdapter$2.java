/*
 * Handles a long press on a document row by passing the tagged row position to the adapter's
 * listener.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.view.View;

public class DocListAdapter$2 implements View.OnLongClickListener {
  public final DocListAdapter adapter;
  public final DocListAdapter.DocItemViewHolder holder;
  public DocListAdapter$2(DocListAdapter adapter, DocListAdapter.DocItemViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View view) {
    if (DocListAdapter.getItemClickListener(adapter) != null) {
      DocListAdapter.getItemClickListener(adapter).onItemLongClick(view, (Integer) holder.itemView.getTag());
    }
    // Returns true even when no listener is set, so the press is consumed and no click follows it.
    return true;
  }
}
