/*
 * Shows or hides the two edge-fade views of the classify activity as its tab strip scrolls
 * horizontally. The scroll position is read from the HorizontalScrollView itself, not from the
 * callback's x and oldX arguments. The fade views come from the activity's static getters and are
 * only set once the activity's initViews has run.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

public class ClassifyH5Activity$3 implements PagerSlidingTabStrip.ScrollViewListener {

    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public ClassifyH5Activity activity;

    public ClassifyH5Activity$3(ClassifyH5Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public void onScrolled(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{scrollView, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(oldX), Integer.valueOf(oldY)}) == null) {
            // At the right end only the right fade is hidden and the left keeps its previous
            // state; when the row fits exactly, e.g. a 900-pixel view over a 900-pixel row at
            // scrollX 0, the right-end branch wins and the left fade is not touched.
            int scrollX = scrollView.getScrollX();
            // With no first child the width counts as 0, so the right-end test then matches only a
            // zero-width view at scrollX 0.
            int childWidth = scrollView.getChildAt(0) != null ? scrollView.getChildAt(0).getMeasuredWidth() : 0;
            // Hide the edge fade on the side that has been scrolled to its end
            if (scrollView.getWidth() + scrollX == childWidth) {
                // The fades keep their layout space while hidden.
                ClassifyH5Activity.getRightShape(this.activity).setVisibility(View.INVISIBLE);
            } else if (scrollX == 0) {
                // Reached only when not at the right end; the right fade keeps whatever state it
                // had.
                ClassifyH5Activity.getLeftShape(this.activity).setVisibility(View.INVISIBLE);
            } else {
                // The middle case, e.g. a 300-pixel view over a 900-pixel row at scrollX 200: 300
                // + 200 is not 900 and 200 is not 0, so both fades show.
                ClassifyH5Activity.getLeftShape(this.activity).setVisibility(View.VISIBLE);
                ClassifyH5Activity.getRightShape(this.activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
