/*
 * Global-layout listener that runs once, after the activity's root view is first laid out, to read
 * the header image's measured size. It removes itself, derives the scroll height from the header
 * height, passes that height to the outer scroll layout, and stores the header width and height.
 * The header-stretch code in QueryResultActivity later uses those stored sizes as its base size.
 * The call is first offered to the static Interceptable $ic when one is set, and the local body
 * runs only when that returns null.
 */
package com.baidu.questionquery.view;

import android.view.ViewTreeObserver;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import component.toolkit.utils.App;

public class QueryResultActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$1(QueryResultActivity queryResultActivity) {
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
    public void onGlobalLayout() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            // Removing the listener first makes the measurement a one-time step. Later layouts,
            // including those caused by stretching the header, would otherwise overwrite the
            // stored base size.
            QueryResultActivity.getRootView(this.this$0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Multiplying before dividing keeps integer precision. For example, a 500 px header
            // with 20 dp equal to 60 px gives 500 * 4 / 5 - 60 = 340.
            QueryResultActivity.setScrollHeight(this.this$0, (QueryResultActivity.getHeaderImage(this.this$0).getMeasuredHeight() * 4) / 5 - DeviceInfoUtils.dp2px(App.getInstance().app, 20.0f));
            QueryResultActivity.getScrollLayout(this.this$0).registScrollHeight(QueryResultActivity.getScrollHeight(this.this$0));
            QueryResultActivity.setHeaderWidth(this.this$0, QueryResultActivity.getHeaderImage(this.this$0).getMeasuredWidth());
            QueryResultActivity.setHeaderHeight(this.this$0, QueryResultActivity.getHeaderImage(this.this$0).getMeasuredHeight());
        }
    }
}
