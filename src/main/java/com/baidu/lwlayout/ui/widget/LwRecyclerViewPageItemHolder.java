/*
 * Pairs a row's page view with the ItemType it was created for, so the adapter's bind and
 * lifecycle callbacks can tell row kinds apart without working the kind out again from the
 * position. The view also becomes the ViewHolder's itemView.
 */
package com.baidu.lwlayout.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LwRecyclerViewPageItemHolder extends RecyclerView.ViewHolder {
    /**
     * Static hook. When it is non-null, the constructor offers its body to it.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Kind chosen in onCreateViewHolder. Error views are tagged as Flow rows.
     */
    public ItemType itemType;
    public BDReaderRootViewBase pageView;

    public LwRecyclerViewPageItemHolder(BDReaderRootViewBase pageView, ItemType itemType) {
        // super must run first, so the view is registered as itemView even when the hook takes
        // over the rest of the constructor.
        super(pageView);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{pageView, itemType};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the hook sets bit 1 of the flag, it runs the body itself and both fields stay
            // unassigned.
            if ((flag & 1) != 0) {
                int flagBit = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.pageView = pageView;
        this.itemType = itemType;
    }
}
