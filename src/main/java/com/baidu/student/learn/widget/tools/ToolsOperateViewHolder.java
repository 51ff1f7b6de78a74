/*
 * Finds and holds the views of one edit-mode tool row: the row container, icon, badge, select
 * toggle and title, looked up once per inflated view so each bind can reach them directly.
 */
package com.baidu.student.learn.widget.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.learn.R;
import com.baidu.wenku.base.view.widget.WKTextView;

/**
 * 编辑模式下工具视图
 */

public class ToolsOperateViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup itemContainer;
    public ImageView imgPic;
    public ImageView imgBadge;
    public ImageView imgOperate;
    public WKTextView tvTitle;

    public ToolsOperateViewHolder(View itemView) {
        // The IDs match views in the edit-mode tool item layout; any ID not in the inflated view
        // leaves its field null.
        super(itemView);
        itemContainer = itemView.findViewById(R.id.container_operate_tools_edit);
        imgPic = itemView.findViewById(R.id.iv_operate_tools_edit);
        imgBadge = itemView.findViewById(R.id.iv_badge_operate_tools_edit);
        imgOperate = itemView.findViewById(R.id.iv_icon_operate_tools_edit);
        tvTitle = itemView.findViewById(R.id.tv_operate_tools_edit);
    }
}
