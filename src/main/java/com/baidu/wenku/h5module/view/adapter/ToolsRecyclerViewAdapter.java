/*
 * Fills a RecyclerView grid with tool entries, each showing an icon, a name and an optional tag
 * badge. onCreateViewHolder inflates a row and the ViewHolder caches its child views.
 * onBindViewHolder then fills those views from the MenuItem at that position and attaches a click
 * handler. The click asks the shared business manager to check document permission for the item's
 * jump URL.
 */
package com.baidu.wenku.h5module.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.model.MenuItem;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.List;

public class ToolsRecyclerViewAdapter extends RecyclerView.Adapter<ToolsRecyclerViewAdapter.ToolsViewHolder> {
    private List<MenuItem> tools;
    private Context mContext;

    public ToolsRecyclerViewAdapter(Context context, List<MenuItem> list) {
        // Must be an Activity, because the click handler casts it to one.
        this.mContext = context;
        tools = list;
    }

    @Override
    public ToolsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_tools_manager_page_layout, parent, false);
        return new ToolsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolsViewHolder holder, final int position) {
        MenuItem item = tools.get(position);
        // The item's sort-order value is passed as a drawable resource id, so it must hold one.
        holder.iconView.setImageResource(item.getSortOrder());
        holder.nameView.setText(item.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again when the click happens, so it uses whatever item sits at the
                // bound index at that time.
                MenuItem item = tools.get(position);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, item.getJumpUrl());
            }
        });
        // Visibility is set in both branches because holders are recycled. Without the GONE
        // branch, a badge from an earlier row would reappear on other rows.
        if ("格式转换".equals(item.getName())) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached and its missing
        // null check is never hit.
        return tools != null ? tools.size() : 0;
    }

    static class ToolsViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        TextView nameView;
        View tagView;

        public ToolsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (ImageView) rootView.findViewById(R.id.icon);
            nameView = (TextView) rootView.findViewById(R.id.name);
            tagView = rootView.findViewById(R.id.iv_tag);
        }
    }
}
