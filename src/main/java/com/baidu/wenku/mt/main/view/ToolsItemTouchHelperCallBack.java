/*
 * Drives drag reordering of the common tools grid. Long-press dragging is off, so a drag starts
 * only when the dialog calls startDrag. On a selection change the callback loads the entity from
 * MainTabXpageCache, and onMove edits its common item list in place. clearView then saves the
 * entity back and clears the field, so the next drag reads the cache again.
 */
package com.baidu.wenku.mt.main.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mt.main.adapter.ToolsBaseAdapter;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;

import java.util.Collections;

public class ToolsItemTouchHelperCallBack extends ItemTouchHelper.Callback {

    public RecyclerView mRecyclerView;

    public ToolsBaseAdapter toolsAdapter;

    /**
     * Entity being edited during one drag; null between drags.
     */
    public MainTabXpageEntity entity;

    public ToolsItemTouchHelperCallBack(RecyclerView recyclerView, ToolsBaseAdapter commonToolAdapter) {
        mRecyclerView = recyclerView;
        toolsAdapter = commonToolAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


    //一个是拖拽的触摸动作， 一个是滑动的状态
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        // Grid layouts allow drags in all four directions, others only up and down. Swipe flags
        // are zero in both cases, which is why onSwiped is empty.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //网格布局设置全方向拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            //纵向线性布局设置上下拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        int fromPosition = srcViewHolder.getAdapterPosition();
        int toPosition = targetViewHolder.getAdapterPosition();
        // 如果是不可拖动，则不动。dataList中前stopMoveSum个元素是不可动的
        if (toPosition < toolsAdapter.getStopMoveSum()) {
            return true;
        }
        if (entity == null || entity.commonFunction == null || entity.commonFunction.items == null) {
            // 如果没有可拖拽部分，返回
            return true;
        }
        // Adjacent swaps move the dragged item one slot at a time and keep the others in order.
        // From 2 to 5 this swaps (2,3), (3,4) and (4,5), so the item ends at 5 and the old items 3
        // to 5 each move back one slot.
        if(fromPosition < toPosition){
            for(int i = fromPosition; i < toPosition; i++){
                Collections.swap(entity.commonFunction.items, i, i + 1);
            }
        } else{
            for(int i = fromPosition; i > toPosition; i--) {
                Collections.swap(entity.commonFunction.items, i, i -1);
            }
        }
        //两个Item交换位置
        toolsAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null && toolsAdapter.getEdit() && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setAlpha(0.6f);
            mRecyclerView.bringToFront();
        }
        // Loads the entity when a drag begins, before onMove needs it. It stays the same object
        // until clearView.
        if (entity == null) {
            entity = MainTabXpageCache.getMainTabEntity();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        if (toolsAdapter.getEdit()) {
            viewHolder.itemView.setAlpha(1.0f);
        }
        // Saves the reordered entity when the drag ends, then drops it so the next drag starts
        // from the cache.
        MainTabXpageCache.saveMainTabEntity(entity, true);
        entity = null;
    }
}
