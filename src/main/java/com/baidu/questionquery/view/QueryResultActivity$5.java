/*
 * Listener for the VIP limit dialog shown by QueryResultActivity.showVipLimitDialog. Dismissing
 * with a true flag ends the activity, while dismissing with false leaves it open. Tapping the VIP
 * action sets exitOnResume and opens the VIP payment page. When the user comes back, onResume runs
 * finishIfVipPageOpened and the activity closes. Each call is first offered to the static
 * Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.questionquery.view.widget.QueryLimitVIPDialog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QueryResultActivity$5 implements QueryLimitVIPDialog.VipListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$5(QueryResultActivity queryResultActivity) {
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
    public void onDismiss(boolean z) {
        if ($ic == null || $ic.invokeZ(1048576, this, z) == null) {
            if (z) {
                this.this$0.finish();
            }
        }
    }

    @Override
    public void onVipClick() {
        if ($ic == null || $ic.invokeV(1048577, this) == null) {
            // The flag must be set before the payment page opens, because the resume that follows
            // the return is what reads it.
            QueryResultActivity.setExitOnResume(this.this$0, true);
            // The source string is passed through to openVipPaymentPage, which appends it to the
            // cashier URL as vipPaySource.
            QueryResultActivity.startVipPayment(this.this$0, "1306");
        }
    }
}
