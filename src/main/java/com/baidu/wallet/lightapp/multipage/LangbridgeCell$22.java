/*
 * A Runnable that hides the cell's title-bar bubble, passing true to hideBubble, and does nothing
 * when the cell has no title bar.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LangbridgeCell$22 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell this$0;

    public LangbridgeCell$22(LangbridgeCell cell) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = cell;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // The cell is read when the Runnable runs, not when it is built, so the title bar checked
        // is whatever the cell holds at that moment.
        this.this$0 = cell;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null interceptor result skips the default body.
        if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // titleBar may still be null when this runs, and in that case the Runnable simply
            // returns.
            if(this.this$0.titleBar != null) {
                this.this$0.titleBar.hideBubble(true);
            }

        }
    }
}
