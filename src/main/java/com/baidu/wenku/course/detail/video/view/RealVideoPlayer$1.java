/*
 * Closes or rotates the video screen when its button is clicked, choosing by the player view's
 * current orientation. In portrait it cancels pending handler message 4 and finishes the hosting
 * Activity. In any other orientation it asks that Activity to return to sensor-driven portrait.
 * The host context, handler and orientation all come from the RealVideoPlayer given at
 * construction, and neither branch does anything when the host context is not an Activity.
 */
package com.baidu.wenku.course.detail.video.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$1 implements View.OnClickListener {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player whose resources, host context and handler this listener works on; the constructor
     * assigns it on its normal path.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$1(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor sets bit 1 in the flag, it runs the constructor body itself,
            // and this constructor returns before assigning player.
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
        // A non-null result from invokeL means the click was handled there, so the default
        // behaviour below is skipped.
        if (interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
            return;
        }
        // Orientation is read at click time, so ORIENTATION_PORTRAIT closes the screen and any
        // other value, such as landscape, rotates back to portrait.
        if (this.player.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (RealVideoPlayer.getHostContext(this.player) instanceof Activity) {
                // Message 4 is dropped before finish() so the handler does not receive it after
                // the Activity has begun closing.
                RealVideoPlayer.getHandler(this.player).removeMessages(4);
                ((Activity) RealVideoPlayer.getHostContext(this.player)).finish();
            }
        } else if (RealVideoPlayer.getHostContext(this.player) instanceof Activity) {
            ((Activity) RealVideoPlayer.getHostContext(this.player)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
