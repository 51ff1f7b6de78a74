/*
 * Displays a list of tip strings in a RecyclerView, one text row per string. The constructor
 * copies the given strings into its own list, and each bound row shows the string at its position.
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

public class ExtraBuyTipAdapter extends RecyclerView.Adapter<ExtraBuyTipAdapter.ExtraBuyTipViewHolder> {

    /**
     * Filled only by the constructor, so later changes to the caller's list do not reach this
     * adapter.
     */
    public List<String> mData = new ArrayList<>();
    public Context mContext;

    public ExtraBuyTipAdapter(Context context, List<String> data) {
        mContext = context;
        // A null list gives an empty adapter with a count of 0.
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public ExtraBuyTipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView without attaching
        // the view, since RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_extra_tip, parent, false);
        ExtraBuyTipViewHolder viewHolder = new ExtraBuyTipViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ExtraBuyTipViewHolder holder, int position) {
        holder.setDesc(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ExtraBuyTipViewHolder extends RecyclerView.ViewHolder {
        public TextView descView;

        public ExtraBuyTipViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_item_desc);
        }

        public void setDesc(String desc) {
            descView.setText(desc);
        }
    }
}
