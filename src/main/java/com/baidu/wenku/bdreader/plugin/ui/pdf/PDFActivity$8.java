/*
 * Click listener that asks the owning PDFActivity to stop its animation through callStopAnimation.
 * When the $ic hook is set and its invokeL returns non-null, the hook handles the click instead.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PDFActivity$8 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PDFActivity this$0;

    /**
     * Stores the outer activity. If the hook's init call sets bit 1 of the flag, the hook runs the
     * init body and this$0 stays unset.
     */
    public PDFActivity$8(PDFActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            newInitContext.initArgs = initArgs;
            initArgs[0] = this$0;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            PDFActivity.callStopAnimation(this.this$0);
        }
    }
}
