/*
 * Handles a click on the title-bar bubble. It hides the bubble on the cell and then asks the cell
 * to execute the JavaScript function named by val$jsFunction of the outer LangbridgeCell$14
 * object, passing null as the second argument.
 */
package com.baidu.wallet.lightapp.multipage;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;

public class LangbridgeCell$14$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell$14 this$1;

    public LangbridgeCell$14$1(LangbridgeCell$14 outer) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = outer;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Only the outer object is kept. The cell and the function name are read through it each
        // time a click arrives.
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result skips the default click handling.
        if(interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            LogUtil.d("bubble", "执行js");
            // The bubble is hidden before the script call, so it is already gone even if
            // executeJsFunction throws.
            this.this$1.this$0.titleBar.hideBubble(true);
            this.this$1.this$0.executeJsFunction(this.this$1.val$jsFunction, null);
        }
    }
}
