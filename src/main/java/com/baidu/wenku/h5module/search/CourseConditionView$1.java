/*
 * Closes the course filter panel when the panel itself is clicked, because registerListener
 * attaches this listener to the filter body. Both the constructor and onClick first consult the
 * static $ic hook. The onClick body runs only when $ic is null or its invokeL call returns null.
 */
package com.baidu.wenku.h5module.search;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CourseConditionView$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Owning view, fixed at construction. Its hidePop relies on registerListener having set the
     * filter body and mask.
     */
    public final CourseConditionView conditionView;

    public CourseConditionView$1(CourseConditionView courseConditionView) {
        this.conditionView = courseConditionView;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{courseConditionView};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // Does nothing if the panel is already not visible.
            this.conditionView.hidePop();
        }
    }
}
