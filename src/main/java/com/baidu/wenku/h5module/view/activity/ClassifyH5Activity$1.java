/*
 * Relays page changes from the tab strip's ViewPager back to the classify activity, so the
 * activity's currentIndex follows the selected page. Scroll-state and scroll-offset events are
 * accepted and change nothing. Each callback first offers the event to the static interceptor $ic
 * and runs its own body only when $ic is absent or returns null.
 */
package com.baidu.wenku.h5module.view.activity;

import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ClassifyH5Activity$1 implements ViewPager.OnPageChangeListener {

    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public ClassifyH5Activity activity;

    /**
     * With an interceptor set, construction goes through invokeUnInit; when bit 1 of the returned
     * flag is set, invokeInitBody runs instead and the activity field stays unassigned.
     */
    public ClassifyH5Activity$1(ClassifyH5Activity activity) {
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
    public void onPageSelected(int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, position) == null) {
            // Writes through the activity's static accessor, so swiping to the third tab stores 2
            // in currentIndex.
            ClassifyH5Activity.setCurrentIndex(this.activity, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, state) == null) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}) == null) {
        }
    }
}
