/*
 * Drives ItemTouchHelper for the tab-management list. Only items of view type 1 can be dragged, in
 * any direction, and no item can be swiped. Each accepted move is reported to the DragItemListener
 * with the two adapter positions. The drawn drag offset is clamped so the item cannot rise above
 * the list top.
 */
package com.baidu.searchbox.feed.tab.manage;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MultiTabItemDragHelperCallback extends ItemTouchHelper.Callback {

    public DragItemListener dragItemListener;

    public void setDragItemListener(DragItemListener listener) {
        this.dragItemListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Type 1 gets drag flags for all four directions and swipe flags of 0. Every other type
        // gets 0 for both, so it cannot be picked up.
        if (viewHolder.getItemViewType() == 1) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag begins only when the owner starts it explicitly,
        // for example through ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dropping onto an item of another type is refused. A same-type move returns true even
        // when no listener is set, so ItemTouchHelper treats the move as done.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        } else if (dragItemListener != null) {
            dragItemListener.onItemsMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    /**
     * Swipe flags are always 0, so no swipe should reach this method.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // Stops the dragged item rising above the list's top edge. Example: item top 40, list
            // top (within the list) 0, dY -60 gives 40 + (-60) = -20, so dY is clamped to 0 - 40 = -40.
            float maxItemViewY = viewHolder.itemView.getTop() + dY;
            if (maxItemViewY <= 0) {
                dY = 0 - viewHolder.itemView.getTop();
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
