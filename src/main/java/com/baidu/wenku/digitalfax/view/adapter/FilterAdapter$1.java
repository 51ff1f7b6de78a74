/*
 * Click handler for one filter row. It reads the row position from the view tag, makes that row
 * the only checked one in the adapter, and then reports the position and its bean to the adapter's
 * listener. All adapter state is reached through the static accessors that FilterAdapter exposes.
 */
package com.baidu.wenku.digitalfax.view.adapter;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.digitalfax.model.bean.FilterMatrixBean;

public class FilterAdapter$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FilterAdapter this$0;

    /**
     * If the $ic hook is installed and its init pass sets bit 1 of the flag, invokeInitBody runs
     * in place of this constructor and this$0 is not assigned.
     */
    public FilterAdapter$1(FilterAdapter adapter) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{adapter};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The tag is the Integer position stored by onBindViewHolder, so tapping the third row
            // gives 2. The selection only changes when a listener is registered; with no listener
            // the click does nothing.
            int intValue = ((Integer) view.getTag()).intValue();
            if (FilterAdapter.getItemListener(this.this$0) != null) {
                FilterAdapter.checkItem(this.this$0, intValue);
                FilterAdapter.getItemListener(this.this$0).onItemSelected(intValue, (FilterMatrixBean) FilterAdapter.getItems(this.this$0).get(intValue));
            }
        }
    }
}
