/*
 * Holds the views of one tool-category row: the container, image, title, badge and a delete icon,
 * each looked up once when the holder is built. An adapter can then set text, images and
 * visibility without searching the view tree on each bind.
 */
package com.baidu.student.learn.widget.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.learn.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;

/**
 * 工具类目viewholder
 */

public class ToolsViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup itemContainer;
    public WKImageView wkImageView;
    public WKTextView wkTextView;
    public ImageView ivBadge;
    public ImageView ivDelete;

    public ToolsViewHolder(View itemView) {
        // Each field stays null if its ID is not in the inflated layout, so callers must use a
        // layout that has all five.
        super(itemView);
        itemContainer = itemView.findViewById(R.id.item_container_tools_main_tab);
        wkImageView = itemView.findViewById(R.id.iv_item_tools_main_tab);
        wkTextView = itemView.findViewById(R.id.tv_item_tools_main_tab);
        ivBadge = itemView.findViewById(R.id.iv_badge_item_tools_main_tab);
        ivDelete = itemView.findViewById(R.id.iv_delete_item_tools_main_tab);
    }
}
