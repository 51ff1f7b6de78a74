/*
 * Handles a tap on a document row by passing the row position, read from the item view's tag, to
 * the adapter's listener, then, outside edit mode, collapsing the right button of a book whose
 * upload is done.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.view.View;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

public class DocListAdapter$1 implements View.OnClickListener {
  public final DocListAdapter adapter;
  public final boolean isEditMode;
  public final WenkuBookItem item;
  public final DocListAdapter.DocItemViewHolder holder;
  public DocListAdapter$1(DocListAdapter adapter, DocListAdapter.DocItemViewHolder holder, boolean isEditMode, WenkuBookItem item) {
    this.adapter = adapter;
    this.holder = holder;
    this.isEditMode = isEditMode;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    if (DocListAdapter.getItemClickListener(adapter) != null) {
      DocListAdapter.getItemClickListener(adapter).onItemClick(v, (Integer) holder.itemView.getTag());
    }
    if (!isEditMode) {
      if (item.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
        item.extendShowRightBtn = false;
        // The tag holds the position set at bind time, so only this row is rebound.
        adapter.notifyItemChanged((Integer) holder.itemView.getTag());
      }
    }
  }
}
