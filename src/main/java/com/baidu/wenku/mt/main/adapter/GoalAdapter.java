/*
 * Shows exam goal entries from an ExamSettingEntity data bean as a single-choice list. Tapping a
 * row marks that entry checked and all others unchecked, then redraws every row. It then sends an
 * event through EventDispatcher: one code with no payload for the last row, and another code
 * carrying the tapped position for any other row. The constructor and setData(bean, index) keep a
 * reference to the bean's own list instead of copying it. setData(List) refills that same list in
 * place, so it needs mList to be non-null first.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.entity.ExamSettingEntity;

import java.util.List;

public class GoalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public List<ExamSettingEntity.ListBean> mList;
    /**
     * Read by getIndexData; stays 0 unless setData(bean, index) sets it.
     */
    public int mIndex;


    /**
     * With a null bean, mList stays null, so getItemCount reports 0 until setData supplies a list.
     */
    public GoalAdapter(Context context, ExamSettingEntity.DataBean bean) {
        mContext = context;
        if (bean != null){
            mList = bean.list;
        }
    }

    /**
     * Needs mList to be non-null and mIndex to be within its bounds.
     */
    public ExamSettingEntity.ListBean getIndexData() {
        return mList.get(mIndex);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_setting, parent, false);
        return new GoalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // A null list or null entry returns before any view is touched.
        if (mList == null || mList.get(position) == null) {
            return;
        }
        ExamSettingEntity.ListBean entity = mList.get(position);
        if (holder instanceof GoalViewHolder) {
            // A null or empty target writes "" so a recycled row does not keep the text of the
            // entry it showed before.
            if (!TextUtils.isEmpty(entity.target)) {
                ((GoalViewHolder) holder).mItemText.setText(entity.target);
            } else {
                ((GoalViewHolder) holder).mItemText.setText("");
            }

            // The row's look follows isChecked, which selectItem keeps in sync.
            holder.itemView.setSelected(entity.isChecked);
            // The lambda captures the bind-time position; every tap triggers a full rebind, so
            // each listener is replaced with a current position.
            holder.itemView.setOnClickListener((View v) -> selectItem(position, v));
        }
    }

    /**
     * Example with 4 entries: tapping position 1 sets the flags to false, true, false, false and
     * sends event 159 carrying 1; tapping position 3 sends event 158 with no payload.
     */
    private void selectItem(int position, View v) {
        for (int i = 0, size = mList.size(); i < size; i++) {
            mList.get(i).isChecked = i == position;
        }

        // Rebinds all rows so each itemView's selected state matches the new flags before the
        // event is sent.
        notifyDataSetChanged();

        // the last entry stands for a custom goal
        if (position == (mList.size() - 1)) {
            EventDispatcher.getInstance().sendEvent(new Event(158, null));
        } else {
            EventDispatcher.getInstance().sendEvent(new Event(159, position));
        }
    }

    /**
     * After this, binding returns early and the count is 0; setData(List) cannot refill until
     * mList is assigned again.
     */
    public void clear() {
        mList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null bean is ignored; index is stored without checking it against the list size.
     */
    public void setData(ExamSettingEntity.DataBean bean,int index) {
        if (bean != null) {
            mList = bean.list;
            mIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * Copies into the existing list; when mList is the bean's list, bean.list changes as well.
     */
    public void setData(List<ExamSettingEntity.ListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public ExamSettingEntity.ListBean getItemData(int pos) {
        return mList.get(pos);
    }

    /**
     * Selection here compares the holder's layout position with position and ignores the isChecked
     * flags.
     */
    public void setSelected(RecyclerView.ViewHolder holder, int position) {
        if (null != holder) {
            holder.itemView.setSelected(holder.getLayoutPosition() == position);
        }
    }


    private static class GoalViewHolder extends RecyclerView.ViewHolder {
        public View mRootView;
        public TextView mItemText;

        public GoalViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.constraint_item);
            mItemText = itemView.findViewById(R.id.tv_item);
        }
    }
}
