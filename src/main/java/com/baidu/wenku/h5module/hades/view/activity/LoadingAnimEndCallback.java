/*
 * Ends the loading phase of a CommonHadesH5Activity when the H5LoadingView animation finishes: the
 * loading layout is emptied and hidden, and the empty view is shown in its place. The activity is
 * reached through this$1.this$0, the loading handler's activity.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class LoadingAnimEndCallback implements H5LoadingView.AnimationEndCallBack {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LoadingLayoutHandler this$1;

    public LoadingAnimEndCallback(LoadingLayoutHandler this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$1;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Set only when the hook does not claim construction through bit 1 of the flag.
        this.this$1 = this$1;
    }

    @Override // com.baidu.wenku.h5servicecomponent.widget.H5LoadingView.AnimationEndCallBack
    public void onAnimationEnd() {
        Interceptable interceptable = $ic;
        // A non-null result from invokeV means the hook handled the end, and no views change.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Both the loading layout and the empty view must exist; if either is null, nothing
            // changes and the loading layout keeps its current state.
            if (!(CommonHadesH5Activity.readLoadingLayout(this.this$1.this$0) == null || CommonHadesH5Activity.fetchEmptyView(this.this$1.this$0) == null)) {
                // Children are removed before the layout is hidden, then the empty view is shown.
                CommonHadesH5Activity.ownLoadingLayout(this.this$1.this$0).removeAllViews();
                CommonHadesH5Activity.viewLoadingLayout(this.this$1.this$0).setVisibility(View.GONE);
                CommonHadesH5Activity.peekEmptyView(this.this$1.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
