/*
 * End-of-animation callback for the short loading animation that an empty-view tap plays when
 * there is no network. It returns the page to the empty state by clearing and hiding the loading
 * layout and showing the empty view again. It reaches the activity through the owning click
 * listener's activity field and, like the other helpers, defers to the static $ic hook when one is
 * set.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class NewsHadesH5Activity$5$1 implements H5LoadingView.AnimationEndCallBack {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NewsHadesH5Activity$5 owner;

    public NewsHadesH5Activity$5$1(NewsHadesH5Activity$5 newsHadesH5Activity$5) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{newsHadesH5Activity$5};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.owner = newsHadesH5Activity$5;
    }

    @Override
    public void onAnimationEnd() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Both views must be non-null; if either is null, nothing changes and the finished
            // loading view stays in the layout.
            if (!(NewsHadesH5Activity.getLoadingLayout(this.owner.activity) == null || NewsHadesH5Activity.getEmptyView(this.owner.activity) == null)) {
                NewsHadesH5Activity.getLoadingLayout(this.owner.activity).removeAllViews();
                // The loading layout is cleared and hidden, and the empty view is shown again.
                NewsHadesH5Activity.getLoadingLayout(this.owner.activity).setVisibility(View.GONE);
                NewsHadesH5Activity.getEmptyView(this.owner.activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
