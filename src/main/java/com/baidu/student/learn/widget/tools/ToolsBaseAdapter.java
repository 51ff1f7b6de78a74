/*
 * Base RecyclerView adapter that carries an edit flag and a stop-move count for subclasses, plus a
 * long-click listener slot. setEdit stores the flag and redraws every row through
 * notifyDataSetChanged; the count is only stored and read back.
 */
package com.baidu.student.learn.widget.tools;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolsBaseAdapter <VH extends RecyclerView.ViewHolder>  extends RecyclerView.Adapter<VH> {

     public boolean mIsEdit;
     public int mStopMoveSum;

     public ToolsBaseAdapter(boolean isEdit,int mStopMoveSum) {
          this.mIsEdit = isEdit;
          this.mStopMoveSum = mStopMoveSum;
     }

     public void setEdit(boolean isEdit) {
          this.mIsEdit = isEdit;
          notifyDataSetChanged();
     }

     public boolean getEdit() {
          return mIsEdit;
     }

     public int getStopMoveSum() {
          return mStopMoveSum;
     }

     public interface OnItemLongClickListener {
          void onItemLongClick(RecyclerView.ViewHolder viewHolder);
     }

     public OnItemLongClickListener mListener;

     /**
      * Stores the long-click listener and replaces any earlier one; null is accepted.
      */
     public void setOnItemClickListener(OnItemLongClickListener listener) {
          this.mListener = listener;
     }

}
