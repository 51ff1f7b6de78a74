/*
 * Handles an out-of-memory report from the runtime that registers it. It logs the event, tears
 * down that runtime's memory manager through RtNative.destroyMemoryManager, then finishes the
 * activity. No recovery is attempted, so reading ends whenever memory runs out.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.zaltero.general.OOMHandler;
import com.zaltero.general.RtNative;

/**
 * Out-of-memory handler for the Zaltero runtime.
 */
public class PDFActivity$5 implements OOMHandler {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$5(PDFActivity pDFActivity) {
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

    @Override // com.zaltero.general.OOMHandler
    public void outOfMem() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            LogUtils2.d("PDFActivity", "out of mem!");
            // The memory manager is released before finish(), so the runtime's memory is freed
            // even while the activity is still closing.
            RtNative.destroyMemoryManager();
            this.this$0.finish();
        }
    }
}
