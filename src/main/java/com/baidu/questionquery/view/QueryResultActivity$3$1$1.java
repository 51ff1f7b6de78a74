/*
 * Runnable posted to the UI thread when a share made to lift the daily query limit succeeds. It
 * shows a short toast built from a string resource and the number of extra queries that sharing
 * allows. That number is read from WKConfig's mShareScAddCount when the runnable runs. The call is
 * first offered to the static Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.questionquery.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class QueryResultActivity$3$1$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity$3$1 this$2;

    public QueryResultActivity$3$1$1(QueryResultActivity$3$1 queryResultActivity$3$1) {
        this.this$2 = queryResultActivity$3$1;
        if ($ic != null) {
            InitContext initContextNewInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[1];
            initContextNewInitContext.initArgs = objArr;
            objArr[0] = queryResultActivity$3$1;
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
            // The application context from ServiceLocator supplies both the resource text and the
            // toast. String.format receives the current mShareScAddCount as its only argument, so
            // a config value of 2 is what gets formatted into the text.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), String.format(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.query_result_limit_share_success), Integer.valueOf(WKConfig.getInstance().mShareScAddCount)));
        }
    }
}
