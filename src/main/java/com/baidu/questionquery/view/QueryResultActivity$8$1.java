/*
 * Runnable that QueryResultActivity$8 posts to the UI thread after a share succeeds. It shows a
 * short toast with the share-success string resource, using the application context taken from
 * ServiceLocator rather than the activity. The call is first offered to the static Interceptable
 * $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.questionquery.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class QueryResultActivity$8$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity$8 this$1;

    public QueryResultActivity$8$1(QueryResultActivity$8 queryResultActivity$8) {
        this.this$1 = queryResultActivity$8;
        if ($ic != null) {
            InitContext initContextNewInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[1];
            initContextNewInitContext.initArgs = objArr;
            objArr[0] = queryResultActivity$8;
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
    public void run() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            // The resource id is passed straight to WenkuToast, so the same text is shown for
            // every successful share.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.share_success);
        }
    }
}
