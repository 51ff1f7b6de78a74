/*
 * Holds a RecyclerView row and caches its child views by id in a SparseArray. The first getView
 * for an id calls findViewById and later calls reuse the stored view. The listener setters resolve
 * views through that cache and return the holder so calls can be chained.
 */
package com.baidu.wenku.book.bookshop.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NestFullViewHolder extends RecyclerView.ViewHolder {
    public Context mContext;
    public boolean isUse;
    public boolean isDiscard;
    public boolean isRecycler;
    public int itemViewType;
    public SparseArray<View> views;
    public View mConvertView;

    public NestFullViewHolder(Context context, View convertView) {
        super(convertView);
        mContext = context;
        views = new SparseArray<>();
        mConvertView = convertView;
    }

    /**
     * The return cast is unchecked, so requesting the wrong view type fails only where the result
     * is assigned. An id that is not found is stored as null and is looked up again on the next
     * call.
     */
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = mConvertView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Fails with a NullPointerException if the id is not in the row.
     */
    public NestFullViewHolder setOnClickListener(int id, View.OnClickListener onClickListener) {
        getView(id).setOnClickListener(onClickListener);
        return this;
    }

    public NestFullViewHolder setOnTouchListener(int id, View.OnTouchListener onTouchListener) {
        getView(id).setOnTouchListener(onTouchListener);
        return this;
    }

    public NestFullViewHolder setOnLongClickListener(int id, View.OnLongClickListener onLongClickListener) {
        getView(id).setOnLongClickListener(onLongClickListener);
        return this;
    }

}
