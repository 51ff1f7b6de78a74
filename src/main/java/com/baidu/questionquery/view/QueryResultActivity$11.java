/*
 * Dismiss listener attached to the feedback popup in QueryResultActivity.showFeedback. However the
 * popup closes, whether through an action-sheet choice or a cancel, it calls back here. The
 * activity's mask then fades out, undoing the showMask(true) made when the popup opened. The call
 * is first offered to the static Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import android.widget.PopupWindow;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QueryResultActivity$11 implements PopupWindow.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$11(QueryResultActivity queryResultActivity) {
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
    public void onDismiss() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            // showMask returns at once when the mask is already hidden, so a repeated dismiss
            // callback starts no second animation.
            QueryResultActivity.setMaskVisible(this.this$0, false);
        }
    }
}
