/*
 * Holds the views of the add-tools cell and fixes their starting visibility in the constructor.
 * There is no bind method, so any later change goes through the public fields.
 */
package com.baidu.wenku.mt.main.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mt.R;

public class ToolsAddViewHolder extends RecyclerView.ViewHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LinearLayout mAddContainer;
    public ImageView mImageAdd;
    public RelativeLayout mRelativeAdd;

    public ToolsAddViewHolder(View view) {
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
        // All three ids must exist in the passed view, because a null lookup for the icon or the
        // relative container makes the visibility calls below throw. When the interceptor takes
        // over the constructor, none of this runs.
        this.mAddContainer = (LinearLayout) view.findViewById(R.id.container_add_tools_main_tab);
        this.mRelativeAdd = (RelativeLayout) view.findViewById(R.id.relative_add_tools_main_tab);
        this.mImageAdd = (ImageView) view.findViewById(R.id.iv_add_tools_main_tab);
        // Starts with the add icon VISIBLE and the relative container GONE. Nothing in
        // this class changes them afterwards.
        this.mImageAdd.setVisibility(View.VISIBLE);
        this.mRelativeAdd.setVisibility(View.GONE);
    }
}
