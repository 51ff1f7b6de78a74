/*
 * ItemTouchHelper callback that lets tool tiles be dragged into a new order. When a drag starts,
 * onSelectedChanged fades the held item and loads the main tab entity from MainTabXpageCache into
 * pageEntity. Each onMove shifts entries in pageEntity.commonFunction.items and tells the adapter.
 * clearView restores the item's alpha, saves pageEntity back to the cache and clears the field.
 * Long-press drag is off unless the interceptor says otherwise, and swipe flags are zero, so only
 * drags started through ItemTouchHelper.startDrag move anything.
 */
package com.baidu.student.learn.widget.tools;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;

import java.util.Collections;

public class ToolsItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Supplies the edit flag and the stop-move count that guard fading and moves.
     */
    public ToolsBaseAdapter adapter;
    public RecyclerView mRecyclerView;
    // 缓存最新的主Tab
    public MainTabXpageEntity pageEntity;

    /**
     * An interceptor whose flag has bit 1 runs the init body, leaving both fields unset.
     */
    public ToolsItemTouchHelperCallBack(RecyclerView recyclerView, ToolsBaseAdapter adapter) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            newInitContext.initArgs = objArr;
            objArr[0] = recyclerView;
            objArr[1] = adapter;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        mRecyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable
                .invokeLL(1048577, this, recyclerView, viewHolder)) != null) {
            return invokeLL.intValue;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Grids allow drags in all four directions, while other layouts allow only vertical drags.
        // Swipe flags are always 0.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Without an interceptor, or when it returns null, this is false.
        return (interceptable == null ||
                (invokeV = interceptable.invokeV(1048578, this)) == null) ? false :
                invokeV.booleanValue;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder viewHolder2) {
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLL = interceptable
                .invokeLLL(1048579, this, recyclerView, viewHolder, viewHolder2)) != null) {
            return invokeLLL.booleanValue;
        }

        // 要移动到的坐标和当前的坐标
        final int itemPosition = viewHolder.getAdapterPosition();
        final int targetItemPosition = viewHolder2.getAdapterPosition();

        // A move is applied only when the target index is at least getStopMoveSum() and the cached
        // item list exists; otherwise nothing is reordered.
        if (targetItemPosition >= adapter
                .getStopMoveSum()
                && pageEntity != null
                && pageEntity.commonFunction != null
                && pageEntity.commonFunction.items != null) {
            // Adjacent swaps shift every item in between by one instead of exchanging two items.
            // For example, moving 1 to 3 swaps (1,2) and then (2,3), so [A,B,C,D] becomes
            // [A,C,D,B].
            if (itemPosition < targetItemPosition) {
                for (int i = itemPosition; i < targetItemPosition; i++) {
                    Collections.swap(pageEntity.commonFunction.items, i, i + 1);
                }
            } else {
                for (int i = itemPosition; i > targetItemPosition; i--) {
                    Collections.swap(pageEntity.commonFunction.items, i, i - 1);
                }
            }
            adapter.notifyItemMoved(itemPosition, targetItemPosition);
        }

        // ItemTouchHelper gets true even when the guard above skipped the move.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Swiping is never enabled by getMovementFlags, so there is nothing to handle here.
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeLI(1048581, this, viewHolder, i) == null) {
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeLI(1048580, this, viewHolder, i) == null) {
            // A non-zero i is a non-idle action state, since ItemTouchHelper's idle state is 0.
            // bringToFront raises the whole RecyclerView above its siblings in the parent.
            if (viewHolder != null && adapter.getEdit() && i != 0) {
                viewHolder.itemView.setAlpha(0.6f);
                mRecyclerView.bringToFront();
            }

            // Loads the entity once per drag; later calls reuse it until clearView clears it.
            if (null == pageEntity) {
                pageEntity = MainTabXpageCache.getMainTabEntity();
            }

            super.onSelectedChanged(viewHolder, i);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeLL(1048576, this, recyclerView, viewHolder) == null) {
            super.clearView(recyclerView, viewHolder);
            // Alpha is restored under the same edit-mode condition that faded the item.
            if (adapter.getEdit()) {
                viewHolder.itemView.setAlpha(1.0f);
            }
            // Every drag end saves the cached entity, and the reset to null forces the next drag
            // to reload it.
            MainTabXpageCache
                    .saveMainTabEntity(pageEntity, true);
            pageEntity = null;
        }
    }
}
