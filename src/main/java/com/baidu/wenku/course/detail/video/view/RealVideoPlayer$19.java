/*
 * Switches the player to full landscape when its view is clicked. It works only when the player's
 * host context is an Activity: pending handler message 3 is dropped, then the Activity is asked
 * for sensor-driven landscape. This is the counterpart of RealVideoPlayer$1, whose non-portrait
 * branch requests sensor portrait.
 */
package com.baidu.wenku.course.detail.video.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$19 implements View.OnClickListener {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player whose host context and handler are used for the rotation.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$19(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor sets bit 1, construction happens there and player is left
            // unassigned by this code.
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
        // A non-null invokeL result replaces the rotation below.
        if (interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
            return;
        }
        // Pending message 3 is removed before the request.
        if (RealVideoPlayer.getHostContext(this.player) instanceof Activity) {
            // Removal happens only inside the Activity check, so a non-Activity host leaves
            // message 3 queued.
            RealVideoPlayer.getHandler(this.player).removeMessages(3);
            ((Activity) RealVideoPlayer.getHostContext(this.player)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
