/*
 * Scroll listener installed on the outer scroll layout in QueryResultActivity.initViews.
 * Non-negative offsets drive two effects: the header image is stretched by the offset, and the
 * title text fades in while the bottom background fades out. When the layout reports onScrollExit,
 * the student page is opened and the activity finishes. Each call is first offered to the static
 * Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class QueryResultActivity$7 implements OuterScrollView.ScrollListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$7(QueryResultActivity queryResultActivity) {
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
    public void onScrollChanged(int i) {
        if ($ic == null || $ic.invokeI(1048576, this, i) == null) {
            LogUtils2.d("--------------------scrolly:" + i);
            // Offset 0 restores the base header size, makes the title transparent and the bottom
            // background opaque. An offset of 30 px grows the header height by 30 px and sets the
            // title alpha to 30 / titleFadeDistance.
            if (i >= 0) {
                QueryResultActivity.stretchHeader(this.this$0, (float) i);
                QueryResultActivity.setTitleAlpha(this.this$0, i);
            } else {
                float ratio = Math.abs(i) / (QueryResultActivity.getHeaderHeight(this.this$0) / 2 * 1.0f);
                if (ratio > 1.0f) {
                }
            }
        }
    }

    @Override
    public void onScrollExit() {
        if ($ic == null || $ic.invokeV(1048577, this) == null) {
            QueryResultActivity.onScrollExitStudent(this.this$0);
        }
    }
}
