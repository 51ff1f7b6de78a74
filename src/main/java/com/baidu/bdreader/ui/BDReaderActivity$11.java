/*
 * Callback that records the outcome of a request on two flags of the outer activity. onSuccess
 * marks the bottom ad as pending and onError marks it as not pending. Both clear the first-load
 * flag. The int code and the result object are never read, so only which method fires matters.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class BDReaderActivity$11 extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity this$0;

    public BDReaderActivity$11(BDReaderActivity bDReaderActivity) {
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

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        // The interceptor uses id 1048577 for onSuccess and 1048576 for onError, and it can take
        // over either method by returning non-null.
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            BDReaderActivity.setBottomAdPending(this.this$0, true);
            // First-load is cleared on both paths, so after either outcome the flag is false. Only
            // the pending flag differs between success and error.
            BDReaderActivity.setFirstLoad(this.this$0, false);
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) {
            BDReaderActivity.setBottomAdPending(this.this$0, false);
            BDReaderActivity.setFirstLoad(this.this$0, false);
        }
    }
}
