/*
 * Listens to the title bar slide-out animation that fakeout starts, and hides the control view
 * when it ends. On end it sets the owner INVISIBLE (4) and calls visibilityChangeDelay(4), which
 * removes any pending delayed message and posts none. The start and repeat callbacks only pass the
 * call to interceptor $ic.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.view.animation.Animation;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoControlView$3 implements Animation.AnimationListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoControlView owner;

    @Override
    public void onAnimationStart(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048578, this, animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048577, this, animation);
        }
    }

    public BdVideoControlView$3(BdVideoControlView controlView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{controlView};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // With bit 1 of the flag set, the interceptor runs its own init body and owner stays
            // unset.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.owner = controlView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, animation) == null) {
            // Hiding waits for the end so the sliding bars stay drawn while they move; making the
            // parent INVISIBLE earlier would hide its animating children at once.
            this.owner.setVisibility(4);
            this.owner.visibilityChangeDelay(4);
        }
    }
}
