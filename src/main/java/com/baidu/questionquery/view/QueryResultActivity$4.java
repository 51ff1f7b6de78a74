/*
 * Result callback handed to the VIP status check that QueryResultActivity.finishIfVipPageOpened
 * starts just before it finishes the activity. Both onSuccess and onError only offer their code
 * and payload to the static Interceptable $ic when one is set. The status result is not read by
 * this class.
 */
package com.baidu.questionquery.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class QueryResultActivity$4 extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    /**
     * As in the other listeners, a set $ic receives the captured activity through an InitContext.
     * invokeInitBody runs only when the flag returned by invokeUnInit has bit 1 set.
     */
    public QueryResultActivity$4(QueryResultActivity queryResultActivity) {
        this.this$0 = queryResultActivity;
        if ($ic != null) {
            InitContext initContextNewInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[1];
            initContextNewInitContext.initArgs = objArr;
            objArr[0] = queryResultActivity;
            InitContext initContext = initContextNewInitContext;
            $ic.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                $ic.invokeInitBody(65536, initContext);
            }
        }
    }

    @Override
    public void onSuccess(int i, Object obj) {
        if ($ic == null || $ic.invokeIL(1048577, this, i, obj) == null) {
        }
    }

    @Override
    public void onError(int i, Object obj) {
        if ($ic == null || $ic.invokeIL(1048576, this, i, obj) == null) {
        }
    }
}
