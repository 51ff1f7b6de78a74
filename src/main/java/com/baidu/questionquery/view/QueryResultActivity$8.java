/*
 * Default share-state callback that QueryResultActivity.initViews registers with ShareManager;
 * onDestroy clears it. A successful share schedules QueryResultActivity$8$1 on the UI thread to
 * show the success toast. When the share-to-continue flow runs, QueryResultActivity$3 hands
 * ShareManager a different callback. Each call is first offered to the static Interceptable $ic
 * when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class QueryResultActivity$8 implements ShareStateCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$8(QueryResultActivity queryResultActivity) {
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
    public void onShareSuccess(int i) {
        if ($ic == null || $ic.invokeI(1048577, this, i) == null) {
            // The integer passed to onShareSuccess is not read, so every success gets the same
            // toast.
            TaskExecutor2.runTaskOnUiThread(new QueryResultActivity$8$1(this));
        }
    }

    @Override
    public void onFail() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
        }
    }
}
