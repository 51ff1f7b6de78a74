/*
 * Reacts when a filter is chosen in the course filter panel: it closes the panel, sets the filter
 * label highlight and asks the search callback to reload the page. The view installs this listener
 * through its filterListener field. As in the constructor, the body runs only when the static $ic
 * hook is null or its invokeLI call returns null.
 */
package com.baidu.wenku.h5module.search;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CourseConditionView$2 implements SearchFilterBodyListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CourseConditionView conditionView;

    public CourseConditionView$2(CourseConditionView courseConditionView) {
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
    public void onFilterSelected(String str, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, str, i) == null) {
            // Hiding first matters, because hidePop clears the label highlight whenever the panel
            // was visible, and the lines below then set it to its final state.
            this.conditionView.hidePop();
            // -2 turns the highlight off, and any other value, such as 0 or 3, leaves it on.
            if (i == -2) {
                this.conditionView.setFilterSelected(false);
            } else {
                this.conditionView.setFilterSelected(true);
            }
            // Reloads after the state change, so the page picks up the panel's new price and
            // course types.
            CourseConditionView.getCallback(this.conditionView).reloadWebPage();
        }
    }
}
