/*
 * Shows exam plan dates as selectable rows. Each row takes its selected look from its item's
 * isChecked flag. A tap sets that flag on the tapped item alone, rebinds every row and broadcasts
 * the choice through EventDispatcher. mList is the only store of items: the constructor and both
 * setData overloads copy entries into it, and clear empties it.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 日期列表适配器
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list starts empty, and clear() empties it rather than dropping it.
     */
    public List<ExamSettingEntity.PlanTimesBean> mList = new ArrayList<>();
    public RecyclerView.ViewHolder holder;
    /**
     * Read by getIndexData and by the first selected test in onBindViewHolder; only the
     * two-argument setData changes it, so otherwise it stays 0.
     */
    public int mIndex; // 默认选中的项
    public Context mContext;
    public int mLastIndex = -1;

    public TimeAdapter(Context context, ExamSettingEntity.ListBean list) {
        this.mContext = context;
        if (list != null)
            mList.addAll(list.planTimes);
    }

    /**
     * Throws IndexOutOfBoundsException when mIndex is outside the list, for example mIndex 5 with
     * three dates.
     */
    public ExamSettingEntity.PlanTimesBean getIndexData() {
        return mList.get(mIndex);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exam_setting, viewGroup, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,final int position) {
        // mList is never null here, since it is created at declaration and is only cleared; a null
        // entry skips binding for that row.
        if (mList != null && mList.get(position) != null) {
            ExamSettingEntity.PlanTimesBean item = mList.get(position);
            viewHolder.itemView.setSelected(viewHolder.getLayoutPosition() == mIndex);
            if (viewHolder instanceof DateViewHolder) {
                DateViewHolder holder = (DateViewHolder) viewHolder;
                if (!TextUtils.isEmpty(item.date)) {
                    holder.mDateText.setText(item.date);
                } else {
                    holder.mDateText.setText("");
                }
                // Overrides the mIndex check above, so isChecked decides how the row finally
                // looks.
                viewHolder.itemView.setSelected(item.isChecked);
                viewHolder.itemView.setOnClickListener(v -> {
                    selectItem(position, v);
                });
            }
        }
    }

    /**
     * Clears every flag but the tapped one, so tapping position 1 of three rows gives false, true,
     * false. It then redraws all rows so the old choice loses its selected look, and posts the
     * event.
     */
    private void selectItem(final int position, View v) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isChecked = (i == position);
        }
        notifyDataSetChanged();
        postSelectedEvent(position);
    }

    private void postSelectedEvent(int position) {
        try {

            // The try keeps an exception from the list lookup or the dispatcher from escaping the
            // click; it is only printed.
            EventDispatcher.getInstance().sendEvent(new Event(160, mList.get(position).t));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null planList leaves the list, the index and the display unchanged; otherwise the list is
     * replaced and day becomes mIndex.
     */
    public void setData(ExamSettingEntity.ListBean planList, int day) {
        if (planList != null) {
            mList.clear();
            mList.addAll(planList.planTimes);
            this.mIndex = day;
            notifyDataSetChanged();
        }
    }

    public void setData(List<ExamSettingEntity.PlanTimesBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }



    private static class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView mDateText;
        public View mRootView;

        public DateViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.constraint_item);
            mDateText = itemView.findViewById(R.id.tv_item);
        }
    }

    public ExamSettingEntity.PlanTimesBean getItemData(int position) {
        return mList.get(position);
    }

    /**
     * Does nothing while holder is null; otherwise marks that one holder selected when its layout
     * position equals the argument.
     */
    public void setSelected(int position) {
        if (holder != null) {
            holder.itemView.setSelected(holder.getLayoutPosition() == position);
        }
    }
}
