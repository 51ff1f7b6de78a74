/*
 * Holds a RecyclerView row and looks up its container_add_tools_main_tab view once, when built, so
 * later binding code need not search again.
 */
package com.baidu.student.learn.widget.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.learn.R;

public class ToolsAddViewHolder extends RecyclerView.ViewHolder {
       public ViewGroup mAddContainer;

       public ToolsAddViewHolder(View itemView){
           super(itemView);
           mAddContainer = (ViewGroup) itemView.findViewById(R.id.container_add_tools_main_tab);
       }
}
