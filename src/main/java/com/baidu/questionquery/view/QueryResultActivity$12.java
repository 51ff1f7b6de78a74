/*
 * Supplies tab titles to the header's indicator; QueryResultActivity.pageReady installs it once
 * the adapter has pages to show. Only the first tab gets a label, and every other index gets an
 * empty string. Before applying that rule, getTitle asks the static Interceptable $ic, and when a
 * result comes back the title is taken from that result's object value instead.
 */
package com.baidu.questionquery.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.controller.DrawController;

public class QueryResultActivity$12 implements DrawController.ICustomTitleAction {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$12(QueryResultActivity queryResultActivity) {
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
    public String getTitle(int i) {
        if ($ic != null) {
            InterceptResult interceptResultInvokeI = $ic.invokeI(1048576, this, i);
            if (interceptResultInvokeI != null) {
                return (String) interceptResultInvokeI.objValue;
            }
        }
        // Index 0 returns the fixed label literal with its leading space kept, and index 1 or
        // above returns "".
        return i == 0 ? " 搜题" : "";
    }
}
