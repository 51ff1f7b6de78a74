/*
 * Looks up the container, icon, title and delete icon of one tool cell once, so ToolsCommonAdapter
 * can bind them without searching the view tree again.
 */
package com.baidu.student.learn.widget.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.learn.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;

public class ToolsCommonHolder extends RecyclerView.ViewHolder {

    public WKImageView wkImageView;
    public WKTextView wkTextView;
    public ImageView ivDelete;
    public ViewGroup itemContainer;

    public ToolsCommonHolder(View itemView) {
        super(itemView);
        itemContainer = itemView.findViewById(R.id.container_common_tools_edit);
        wkImageView = itemView.findViewById(R.id.iv_common_tools_edit);
        wkTextView = itemView.findViewById(R.id.tv_common_tools_edit);
        ivDelete = itemView.findViewById(R.id.iv_delete_common_tools_edit);
    }
}
