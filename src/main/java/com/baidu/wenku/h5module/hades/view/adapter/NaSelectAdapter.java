/*
 * Shows a list of selectable strings in a RecyclerView and reports the tapped string to an
 * optional listener. Data is copied in at construction and can be replaced wholesale with refresh,
 * which redraws every row. Each bind sets a row's text and a click handler that holds that row's
 * string.
 */
package com.baidu.wenku.h5module.hades.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.h5module.R;

import java.util.ArrayList;
import java.util.List;

public class NaSelectAdapter extends RecyclerView.Adapter<NaSelectAdapter.NaSelectViewHolder> {

    public Context mContext;
    public List<String> mData = new ArrayList<>();
    /**
     * May stay null; clicks are then ignored.
     */
    public OnItemClickListener itemClickListener;

    public NaSelectAdapter(Context context, List<String> data) {
        mContext = context;
        // A null list yields an empty adapter rather than an error.
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public NaSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_na_select, parent, false);
        NaSelectViewHolder viewHolder = new NaSelectViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NaSelectViewHolder holder, int position) {
        holder.setDesc(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClick(OnItemClickListener l) {
        itemClickListener = l;
    }

    class NaSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView descView;

        public NaSelectViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        /**
         * The click handler is replaced on every bind because holders are recycled; the captured
         * desc keeps each click tied to the text currently shown.
         */
        public void setDesc(final String desc) {
            descView.setText(desc);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(desc);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String content);
    }

    /**
     * Clears before copying, so passing null empties the list; notifyDataSetChanged then rebinds
     * all rows.
     */
    public void refresh(List<String> newData) {
        mData.clear();
        if (newData != null) {
            mData.addAll(newData);
        }
        notifyDataSetChanged();
    }
}
