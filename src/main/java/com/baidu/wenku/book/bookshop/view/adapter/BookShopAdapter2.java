/*
 * Declares an adapter contract that reports a row count, builds NestFullViewHolder rows per view
 * type, and binds one row by position.
 */
package com.baidu.wenku.book.bookshop.view.adapter;

import android.view.ViewGroup;

public interface BookShopAdapter2 {
    int getItemCount();
    NestFullViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType);
    void onBindViewHolder(NestFullViewHolder holder, final int position);
}
