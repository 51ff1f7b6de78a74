/*
 * Connects a touch-driven progress control to the player's volume and to its handler. Touch start
 * cancels pending message 3, which RealVideoPlayer$17 and $18 send. Each progress change passes
 * the percent straight to the controller's setVolume. Touch end sends message 1. The expected
 * order is start, zero or more changes, then end.
 */
package com.baidu.wenku.course.detail.video.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$16 implements VideoPlayerProgressView.OnPointActionListener {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player whose handler and controller receive this control's touch events.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$16(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When bit 1 is set in the flag, the interceptor runs construction itself and player
            // is not assigned here.
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.player = realVideoPlayer;
    }

    @Override
    public void onTouchStart() {
        Interceptable interceptable = $ic;
        // Each override uses its own id and invokeV or invokeF to suit its arguments; a non-null
        // result skips the default body.
        if (interceptable != null && interceptable.invokeV(1048577, this) != null) {
            return;
        }
        // Message 3 is removed while the finger is down, so an earlier request does not run in the
        // middle of the drag.
        RealVideoPlayer.getHandler(this.player).removeMessages(3);
    }

    @Override
    public void onProgressChange(float percent) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeF(1048576, this, percent) != null) {
            return;
        }
        // The percent is forwarded as is; for example, 0.5f gives setVolume(0.5f). No change is
        // made when the controller is null.
        if (RealVideoPlayer.getPlayerController(this.player) != null) {
            RealVideoPlayer.getPlayerController(this.player).setVolume(percent);
        }
    }

    @Override
    public void onTouchEnd() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        // sendEmptyMessage queues message 1 without a delay once the touch ends.
        RealVideoPlayer.getHandler(this.player).sendEmptyMessage(1);
    }
}
