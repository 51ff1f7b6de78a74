/*
 * Receives taps on tab titles in the classify activity's tab strip, but beyond offering each tap
 * to the interceptor $ic the handler changes no activity state.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

public class ClassifyH5Activity$2 implements PagerSlidingTabStrip.OnPagerTitleItemClickListener {

    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public ClassifyH5Activity activity;

    /**
     * Same interceptor handshake as the other listeners: when $ic claims construction through flag
     * bit 1, the activity reference is left null.
     */
    public ClassifyH5Activity$2(ClassifyH5Activity activity) {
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
    public void onTitleItemClick(int position) {
        Interceptable interceptable = $ic;
        // Only the interceptor can act on a title tap here; a null or absent result leaves the
        // empty body.
        if (interceptable == null || interceptable.invokeI(1048576, this, position) == null) {
        }
    }
}
