/*
 * Runnable that calls the activity's callStopAnimation when run, so the stop can be posted or
 * scheduled instead of done inline.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PDFActivity$4 implements Runnable {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$4(PDFActivity pDFActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = pDFActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // All stop logic lives in PDFActivity.callStopAnimation; this class carries only the
            // activity reference in this$0.
            PDFActivity.callStopAnimation(this.this$0);
        }
    }
}
