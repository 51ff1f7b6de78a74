/*
 * Callback that runs when the short loading animation started by an offline retry tap ends. It
 * clears the loading container, hides it and shows the empty view again, so the user returns to
 * the same empty state. The host activity is reached through this$1, the click listener that
 * created this callback.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class CommonH5Activity$6$1 implements H5LoadingView.AnimationEndCallBack {
    // Titan hotfix interceptor; when set it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity$6 this$1;

    public CommonH5Activity$6$1(CommonH5Activity$6 clickListener) {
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

    @Override // com.baidu.wenku.h5servicecomponent.widget.H5LoadingView.AnimationEndCallBack
    public void onAnimationEnd() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Acts only when both views exist; if either is null, nothing changes and the loading
            // view stays in its container.
            if (!(CommonH5Activity.getLoadingContainer(this.this$1.this$0) == null || CommonH5Activity.getEmptyView(this.this$1.this$0) == null)) {
                CommonH5Activity.getLoadingContainer(this.this$1.this$0).removeAllViews();
                CommonH5Activity.getLoadingContainer(this.this$1.this$0).setVisibility(View.GONE);
                CommonH5Activity.getEmptyView(this.this$1.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
