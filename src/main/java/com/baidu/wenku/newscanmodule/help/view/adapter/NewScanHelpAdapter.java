/*
 * Feeds help entries into a RecyclerView, one inflated row per entry. setHelpInfos replaces the
 * adapter's own list and notifies the view. The view then calls getItemCount, onCreateViewHolder
 * and onBindViewHolder to draw rows from that list. All rows use one layout, and each holder looks
 * up its child views once when it is created.
 */
package com.baidu.wenku.newscanmodule.help.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.help.model.HelpInfo;

import java.util.ArrayList;
import java.util.List;

public class NewScanHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; it starts empty, so the list shows no rows until setHelpInfos is
     * called.
     */
    public List<HelpInfo> helpInfos = new ArrayList<HelpInfo>();
    public Activity activity;

    public NewScanHelpAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later edits to that list don't
     * show until the next call. A null argument leaves the current content unchanged.
     */
    public void setHelpInfos(List<HelpInfo> helpInfos) {
        if (helpInfos != null) {
            this.helpInfos.clear();
            this.helpInfos.addAll(helpInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_help_item,parent,false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HelpViewHolder) {
            HelpViewHolder helpViewHolder = (HelpViewHolder) holder;
            HelpInfo helpInfo = helpInfos.get(position);
            if (helpInfo != null) {
                helpViewHolder.icon.setImageResource(helpInfo.icon);
                // The concatenation passes setText a String; a null title or content becomes the
                // text "null".
                helpViewHolder.titleView.setText("" + helpInfo.title);
                helpViewHolder.contentView.setText("" + helpInfo.content);
            }
        }
    }

    @Override
    public int getItemCount() {
        return helpInfos.size();
    }

    private static class HelpViewHolder extends RecyclerView.ViewHolder {

        public WKTextView titleView;
        public WKTextView contentView;
        public ImageView icon;

        public HelpViewHolder(View itemView) {
            super(itemView);
            titleView = (WKTextView) itemView.findViewById(R.id.tv_help_title);
            contentView = (WKTextView) itemView.findViewById(R.id.tv_help_content);
            icon = (ImageView) itemView.findViewById(R.id.iv_help);
        }
    }
}
