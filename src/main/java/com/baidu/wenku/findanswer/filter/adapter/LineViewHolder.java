/*
 * Holds the divider row that ends the filter list; binding sets nothing, so the inflated layout
 * shows unchanged.
 */
package com.baidu.wenku.findanswer.filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//筛选分割线
public class LineViewHolder extends RecyclerView.ViewHolder {
    public LineViewHolder(View view) {
        super(view);

    }

    @Override
    public String toString() {
        return super.toString();
    }
}
