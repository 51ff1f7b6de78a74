/*
 * Relays tab selection to the outer activity's pager: onTabSelect passes the chosen index
 * unchanged to mIViewPager.gotoTabPoint, unless the static hook handles the call.
 */
package com.baidu.lwlayout;

import com.baidu.bdlayout.api.ui.listener.OnTabChangeListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDLwActivity$9 implements OnTabChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Outer activity whose pager is moved on each tab selection.
     */
    public BDLwActivity this$0;

    public BDLwActivity$9(BDLwActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{activity};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the hook sets bit 1 of the flag, it runs the constructor body and this$0 stays
            // unassigned.
            if ((flag & 1) != 0) {
                int flagBit = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = activity;
    }

    @Override // com.baidu.bdlayout.api.ui.listener.OnTabChangeListener
    public void onTabSelect(int index) {
        Interceptable interceptable = $ic;
        // The pager moves only when the hook is absent or returns null. The index is not
        // range-checked here.
        if (interceptable == null || interceptable.invokeI(1048576, this, index) == null) {
            this.this$0.mIViewPager.gotoTabPoint(index);
        }
    }
}
