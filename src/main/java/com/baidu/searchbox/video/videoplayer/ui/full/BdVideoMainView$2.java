/*
 * Animation listener for a BdVideoMainView whose only local effect is hiding the mute button once
 * an animation finishes. The start and repeat callbacks do nothing beyond offering the call to the
 * static interceptor, which can take over any of the three callbacks.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.view.animation.Animation;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoMainView$2 implements Animation.AnimationListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    /**
     * When the interceptor's init flag has bit 1 set, the interceptor runs this body instead, and
     * the enclosing-view field is not assigned here.
     */
    public BdVideoMainView$2(BdVideoMainView this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, animation) == null) {
            return;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, animation) == null) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, animation) == null) {
            // INVISIBLE (4), rather than GONE, keeps the button's layout space. This runs only
            // after the animation has ended, so the button stays on screen for as long as the
            // animation plays.
            BdVideoMainView.getMuteButton(this.this$0).setVisibility(4);
        }
    }
}
