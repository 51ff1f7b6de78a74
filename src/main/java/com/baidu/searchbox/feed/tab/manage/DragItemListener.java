package com.baidu.searchbox.feed.tab.manage;

/**
 * 频道管理列表的拖动回调：拖动的频道从 fromPosition 移到 toPosition
 */
public interface DragItemListener {
    void onItemsMove(int fromPosition, int toPosition);
}
