/*
 * Runnable that pageReady posts on the header view 200 ms after pages are first shown. It
 * smooth-scrolls the outer scroll layout back to its top. The hasAutoScrolled flag in the activity
 * keeps it to one run per activity. The call is first offered to the static Interceptable $ic when
 * one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QueryResultActivity$14 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$14(QueryResultActivity queryResultActivity) {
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
    public void run() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            // The scroll layout comes from findViewById in initViews, so the null check skips the
            // scroll when that lookup found nothing.
            if (QueryResultActivity.getScrollLayout(this.this$0) != null) {
                QueryResultActivity.getScrollLayout(this.this$0).smoothScrollToTop();
            }
        }
    }
}
