/*
 * Sets the spacing of each item in the tab-management list by view holder type. Added headers,
 * recommend headers and city headers each get their own offsets, and every other item gets
 * defaultBottomOffset.
 */
package com.baidu.searchbox.feed.tab.manage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MultiTabItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel offsets copied into the item Rect; each stays 0 until the caller assigns it.
     */
    public int headerBottomOffset;
    public int headerTopOffset;
    public int footerBottomOffset;
    public int tailTopOffset;
    public int tailBottomOffset;
    public int defaultBottomOffset;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder instanceof MultiTabItemAdapter.AddedHeaderHolder) {
            outRect.bottom = headerBottomOffset;
            // The top offset is skipped for a header at position 0, or with no position, so the
            // first item sits flush with the list top.
            outRect.top = viewHolder.getAdapterPosition() > 0 ? headerTopOffset : 0;
        } else if (viewHolder instanceof MultiTabItemAdapter.RecommendHeaderHolder) {
            outRect.bottom = footerBottomOffset;
        } else if (viewHolder instanceof MultiTabItemAdapter.CityHeaderHolder) {
            outRect.top = tailTopOffset;
            outRect.bottom = tailBottomOffset;
        } else {
            outRect.bottom = defaultBottomOffset;
        }
    }
}
