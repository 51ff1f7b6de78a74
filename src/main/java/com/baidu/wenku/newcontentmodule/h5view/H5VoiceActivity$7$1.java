/*
 * Runs when the short loading animation from the offline retry branch finishes: it clears and
 * hides the loading container and shows the empty view again, so the user can retry.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class H5VoiceActivity$7$1 implements H5LoadingView.AnimationEndCallBack {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity$7 this$1;

    /**
     * Keeps the click listener so the callback can reach the activity through this$1.this$0. When
     * the $ic hook is set and its flag has bit 1, the hook runs the body instead and the field
     * stays unassigned.
     */
    public H5VoiceActivity$7$1(H5VoiceActivity$7 clickListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{clickListener};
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
        // Nothing happens if the hook returns a non-null result, or if either view getter returns
        // null, so a callback that arrives after the views are gone does nothing.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && H5VoiceActivity.getLoadingContainer(this.this$1.this$0) != null && H5VoiceActivity.getEmptyView(this.this$1.this$0) != null) {
            H5VoiceActivity.getLoadingContainer(this.this$1.this$0).removeAllViews();
            // 8 is View.GONE and 0 is View.VISIBLE: the cleared container is hidden before the
            // empty view comes back.
            H5VoiceActivity.getLoadingContainer(this.this$1.this$0).setVisibility(8);
            H5VoiceActivity.getEmptyView(this.this$1.this$0).setVisibility(0);
        }
    }
}
