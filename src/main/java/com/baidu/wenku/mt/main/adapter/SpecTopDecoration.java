package com.baidu.wenku.mt.main.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个 item 顶部留出固定间距
 */
public class SpecTopDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpecTopDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
