package com.baidu.wenku.mt.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 工具列表 Adapter 基类：编辑状态、不可拖动的前 stopMoveSum 个工具和长按回调
 */
public abstract class ToolsBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public boolean mIsEdit;
    /**
     * 列表前 mStopMoveSum 个工具固定，不可拖动或删除
     */
    public int mStopMoveSum;
    public OnItemLongClickListener mListener;

    public ToolsBaseAdapter(boolean isEdit, int stopMoveSum) {
        this.mIsEdit = isEdit;
        this.mStopMoveSum = stopMoveSum;
    }

    public boolean getEdit() {
        return mIsEdit;
    }

    public int getStopMoveSum() {
        return mStopMoveSum;
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 长按工具，用于启动拖拽
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder vh);
    }
}
