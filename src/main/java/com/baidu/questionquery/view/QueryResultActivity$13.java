/*
 * Indicator click listener that pageReady hands to the header view. A tap on tab i switches the
 * pager to that page, makes sure the bottom bar is visible and logs a page view whose tab value is
 * one-based. A tap is ignored when no adapter exists yet or when its index is not below the
 * adapter's page count. The call is first offered to the static Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.controller.DrawController;

public class QueryResultActivity$13 implements DrawController.ClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$13(QueryResultActivity queryResultActivity) {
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
    public void onIndicatorClick(int i) {
        if ($ic == null || $ic.invokeI(1048576, this, i) == null) {
            // The count check keeps setCurrentItem within the adapter's pages. With three pages,
            // for example, index 3 is dropped.
            if (QueryResultActivity.getPagerAdapter(this.this$0) != null && QueryResultActivity.getPagerAdapter(this.this$0).getCount() > i) {
                QueryResultActivity.getViewPager(this.this$0).setCurrentItem(i);
                this.this$0.showBottomView();
                // The logged tab is i + 1, so tapping index 0 records tab 1.
                CtjManager.getInstance().addAct("ps_result_pv", "act_id", 50031, "tab", Integer.valueOf(i + 1));
            }
        }
    }
}
