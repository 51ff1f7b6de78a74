/*
 * Callback run when the short loading animation from OnlineNewH5Activity$3's offline branch ends.
 * It swaps the loading layout back out for the empty view, so the retry target shows again. The
 * swap happens only when both views, read through the activity's static accessors, are non-null.
 */
package com.baidu.wenku.h5module.search;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class OnlineNewH5Activity$3$1 implements H5LoadingView.AnimationEndCallBack {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OnlineNewH5Activity$3 this$1;

    public OnlineNewH5Activity$3$1(OnlineNewH5Activity$3 clickListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = clickListener;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = clickListener;
    }

    @Override
    public void onAnimationEnd() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (OnlineNewH5Activity.loadingLayoutOf(this.this$1.this$0) != null
                    && OnlineNewH5Activity.emptyViewOf(this.this$1.this$0) != null) {
                // Clearing the children drops the H5LoadingView the click listener added, so the
                // next offline retry starts from an empty layout.
                OnlineNewH5Activity.loadingLayoutOf(this.this$1.this$0).removeAllViews();
                OnlineNewH5Activity.loadingLayoutOf(this.this$1.this$0).setVisibility(View.GONE);
                OnlineNewH5Activity.emptyViewOf(this.this$1.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
