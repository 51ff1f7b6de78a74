/*
 * Caches the five views of one row in the tool-editing list that ToolsOperateAdapter inflates from
 * item_operate_tools_edit. The adapter reads them in onBindViewHolder: imgPic takes the icon,
 * tvTitle the title and imgBadge is set by bindBadge. imgOperate carries the selected toggle and
 * itemContainer opens the tool.
 */
package com.baidu.wenku.mt.main.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.mt.R;

public class ToolsOperateViewHolder extends RecyclerView.ViewHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public RelativeLayout itemContainer;
    public ImageView imgBadge;
    public ImageView imgOperate;
    public ImageView imgPic;
    public WKTextView tvTitle;

    public ToolsOperateViewHolder(View view) {
        super(view);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook may take over the constructor body
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{view};
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Ids must match the inflated row layout. A title view whose parent is not a
        // RelativeLayout fails the margin cast below, and the top margin is zeroed on every new
        // holder.
        this.itemContainer = (RelativeLayout) view.findViewById(R.id.container_operate_tools_edit);
        this.imgPic = (ImageView) view.findViewById(R.id.iv_operate_tools_edit);
        this.imgBadge = (ImageView) view.findViewById(R.id.iv_badge_operate_tools_edit);
        this.imgOperate = (ImageView) view.findViewById(R.id.iv_icon_operate_tools_edit);
        this.tvTitle = (WKTextView) view.findViewById(R.id.tv_operate_tools_edit);
        ((RelativeLayout.LayoutParams) this.tvTitle.getLayoutParams()).topMargin = 0;
    }
}
