/*
 * Layout manager for the three-column grid of MainRecommendAnswerView. canScrollVertically returns
 * false unless a Titan patch hook supplies its own result, so the grid never scrolls vertically on
 * its own.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class MainRecommendAnswerView$1 extends GridLayoutManager {
    /**
     * Patch hook, shared by all instances. While it is null, canScrollVertically always runs its
     * own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainRecommendAnswerView answerView;

    public MainRecommendAnswerView$1(MainRecommendAnswerView answerView, Context context, int spanCount) {
        super(context, spanCount);
        this.answerView = answerView;
    }

    @Override
    public boolean canScrollVertically() {
        // A Titan hotfix patch may supply the result instead
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A null result means the patch declines, and the default false below is returned.
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return false;
    }
}
