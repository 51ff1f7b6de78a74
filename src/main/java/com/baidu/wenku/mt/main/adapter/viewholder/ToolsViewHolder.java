/*
 * Caches the views of one tool cell on the main tab: container, icon image, title, badge and
 * delete icon. The constructor looks each one up by id and zeroes the title's top margin. Filling
 * the views and showing or hiding the badge and delete icons is left to the code that binds the
 * holder.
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
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;

public class ToolsViewHolder extends RecyclerView.ViewHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public RelativeLayout itemContainer;
    public ImageView ivBadge;
    public ImageView ivDelete;
    public WKImageView wkImageView;
    public WKTextView wkTextView;

    public ToolsViewHolder(View view) {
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
        // If the interceptor takes over the constructor, none of these fields are set and the
        // margin stays as laid out. Otherwise the title's parent must be a RelativeLayout for the
        // cast below to succeed.
        this.itemContainer = (RelativeLayout) view.findViewById(R.id.item_container_tools_main_tab);
        this.wkImageView = (WKImageView) view.findViewById(R.id.iv_item_tools_main_tab);
        this.wkTextView = (WKTextView) view.findViewById(R.id.tv_item_tools_main_tab);
        this.ivBadge = (ImageView) view.findViewById(R.id.iv_badge_item_tools_main_tab);
        this.ivDelete = (ImageView) view.findViewById(R.id.iv_delete_item_tools_main_tab);
        ((RelativeLayout.LayoutParams) this.wkTextView.getLayoutParams()).topMargin = 0;
    }
}
