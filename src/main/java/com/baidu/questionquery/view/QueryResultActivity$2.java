/*
 * Update listener for the mask fade built in QueryResultActivity.showMask. On every animation
 * frame it takes the current value, an ARGB color integer produced by the ArgbEvaluator between
 * the start and end colors. It writes that value as the mask view's background color, so the mask
 * darkens or clears over the animation's 350 ms. The call is first offered to the static
 * Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import android.animation.ValueAnimator;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QueryResultActivity$2 implements ValueAnimator.AnimatorUpdateListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$2(QueryResultActivity queryResultActivity) {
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
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if ($ic == null || $ic.invokeL(1048576, this, valueAnimator) == null) {
            // The cast to Integer holds because showMask builds the animator with ofObject over
            // Integer color values.
            QueryResultActivity.getMaskView(this.this$0).setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
