/*
 * Caches the views of an editable common-tool cell: container, image, title and a delete icon. The
 * constructor finds them once and zeroes the title's top margin, leaving binding and click
 * handling to the code that owns the holder.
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

public class ToolsCommonHolder extends RecyclerView.ViewHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public RelativeLayout itemContainer;
    public ImageView ivDelete;
    public WKImageView wkImageView;
    public WKTextView wkTextView;

    public ToolsCommonHolder(View view) {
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
        // The title's layout params are cast to RelativeLayout.LayoutParams, so its parent must be
        // a RelativeLayout or the constructor throws. The zeroed top margin replaces whatever the
        // layout set, on each new holder.
        this.itemContainer = (RelativeLayout) view.findViewById(R.id.container_common_tools_edit);
        this.wkImageView = (WKImageView) view.findViewById(R.id.iv_common_tools_edit);
        this.wkTextView = (WKTextView) view.findViewById(R.id.tv_common_tools_edit);
        this.ivDelete = (ImageView) view.findViewById(R.id.iv_delete_common_tools_edit);
        ((RelativeLayout.LayoutParams) this.wkTextView.getLayoutParams()).topMargin = 0;
    }
}
