/*
 * Opens the speed selection panel when its view is clicked. It first queues message 3 on the
 * player's handler, then makes the speed layout VISIBLE. RealVideoPlayer$18 follows the same
 * pattern for the video list panel.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$17 implements View.OnClickListener {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player whose handler and speed layout this click affects.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$17(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If the interceptor sets bit 1, it performs construction, and this code returns
            // before assigning player.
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
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
            return;
        }
        // Message 3 is sent before the layout is shown, with no delay; RealVideoPlayer$16 and $19
        // remove the same message.
        RealVideoPlayer.getHandler(this.player).sendEmptyMessage(3);
        // The speed layout is reached through the player's accessor on each click.
        RealVideoPlayer.getSpeedLayout(this.player).setVisibility(View.VISIBLE);
    }
}
