/*
 * Click listener that toggles the reader menu owned by the outer activity, reading both the menu
 * and its container through static accessors on that activity. A click hides the menu when it is
 * showing and shows it otherwise. When the static interceptor $ic is set, the constructor and
 * onClick first hand the call to it, and onClick skips its own body once the interceptor returns a
 * non-null result.
 */
package com.baidu.bdreader.ui;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity this$0;

    public BDReaderActivity$1(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = bDReaderActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        // The click does nothing when the interceptor returns a non-null result, or when the menu
        // or its container is still null, so a click that comes before both exist is dropped.
        if (!(interceptable == null || interceptable.invokeL(1048576, this, view) == null) || BDReaderActivity.getBDReaderMenu2(this.this$0) == null || BDReaderActivity.getMenuContainer(this.this$0) == null) {
            return;
        }
        // Hiding also sets the container to GONE so it stops occupying the page. Showing
        // passes the container the menu is placed in.
        if (BDReaderActivity.getBDReaderMenu2(this.this$0).isShow()) {
            BDReaderActivity.getBDReaderMenu2(this.this$0).hide();
            BDReaderActivity.getMenuContainer(this.this$0).setVisibility(View.GONE);
            return;
        }
        BDReaderActivity.getBDReaderMenu2(this.this$0).show(BDReaderActivity.getMenuContainer(this.this$0));
    }
}
