/*
 * Share-state callback that QueryResultActivity$3 installs after the user agrees to share in order
 * to keep querying. A reported success is not handled here directly: it is wrapped in
 * QueryResultActivity$3$1$1 and handed to TaskExecutor2 to run on the UI thread. Each call is
 * first offered to the static Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class QueryResultActivity$3$1 implements ShareStateCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity$3 this$1;

    public QueryResultActivity$3$1(QueryResultActivity$3 queryResultActivity$3) {
        this.this$1 = queryResultActivity$3;
        if ($ic != null) {
            InitContext initContextNewInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[1];
            initContextNewInitContext.initArgs = objArr;
            objArr[0] = queryResultActivity$3;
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
    public void onShareSuccess(int i) {
        if ($ic == null || $ic.invokeI(1048577, this, i) == null) {
            // The toast runs through runTaskOnUiThread, so it reaches the UI thread whichever
            // thread reports the success. The integer argument is not used.
            TaskExecutor2.runTaskOnUiThread(new QueryResultActivity$3$1$1(this));
        }
    }

    @Override
    public void onFail() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
        }
    }
}
