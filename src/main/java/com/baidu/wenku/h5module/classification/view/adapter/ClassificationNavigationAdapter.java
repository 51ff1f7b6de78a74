/*
 * Lists parent categories as a navigation column and keeps the selection in each item's
 * navigationChecked flag. A selected entry gets the selected view state and a visible indicator
 * line. The selection changes in three ways: updateData marks the first entry, a tap marks the
 * tapped row and reports the item's navigationPosition to the listener, and onDataListIdle marks
 * entries whose parent name equals a given id. Each change calls notifyDataSetChanged, so every
 * row is rebound from the flags.
 */
package com.baidu.wenku.h5module.classification.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.classification.listener.RecyclerClickListener;
import com.baidu.wenku.h5module.classification.model.bean.WenkuCategoryItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;
import java.util.List;

public class ClassificationNavigationAdapter extends RecyclerView.Adapter<ClassificationNavigationAdapter.NavigationViewHolder> {
    public List<WenkuCategoryItem> data = new ArrayList<>();
    public RecyclerClickListener<List<WenkuItem>> listener;

    public void setListener(RecyclerClickListener<List<WenkuItem>> listener) {
        this.listener = listener;
    }

    /**
     * The flag is set on the same item objects the caller passed in, because addAll copies
     * references, not items.
     */
    public void updateData(List<WenkuCategoryItem> data) {
        this.data.clear();
        this.data.addAll(data);
        if (data.size() > 0) {
            this.data.get(0).navigationChecked = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification_navigation, parent, false);
        return new NavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        WenkuCategoryItem item = data.get(position);
        holder.titleText.setText(item.mCParentName);
        holder.itemView.setTag(position);
        // Both branches set the view state, so a recycled holder never keeps the state of its
        // previous row.
        if (item.navigationChecked) {
            holder.itemView.setSelected(true);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setSelected(false);
            holder.lineView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postition = (int) v.getTag();
                if (listener != null) {
                    // The highlight changes only when a listener is registered.
                    updateChecked(postition);
                    // This sends the navigationPosition stored on the item, not the row index, and
                    // passes no list.
                    listener.onItemClickListener(data.get(postition).navigationPosition, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Rows are matched by parent name. If the id equals the second entry's name, only that row is
     * checked; if no name matches, none are. Null entries are skipped and keep their flags.
     */
    public void onDataListIdle(String id) {
        if (data == null || id == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }
            data.get(i).navigationChecked = id.equals(data.get(i).mCParentName);
        }
        notifyDataSetChanged();
    }

    /**
     * Exactly one row ends up checked: for position 2 in four rows, the flags become false, false,
     * true, false.
     */
    private void updateChecked(int postition) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).navigationChecked = i == postition;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the title text and the indicator line shown for the selected row.
     */
    static class NavigationViewHolder extends RecyclerView.ViewHolder {
        public WKTextView titleText;
        public View lineView;

        public NavigationViewHolder(View view) {
            super(view);
            titleText = (WKTextView) view.findViewById(R.id.classification_navigation_text);
            lineView = (View) view.findViewById(R.id.classification_navigation_line);
        }
    }
}
