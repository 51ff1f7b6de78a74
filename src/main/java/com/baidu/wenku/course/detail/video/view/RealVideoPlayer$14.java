/*
 * Resumes playback when its view is clicked by calling resume on the player's controller. If the
 * player has no controller at that moment, the click does nothing.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$14 implements View.OnClickListener {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player whose controller is resumed.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$14(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 in the returned flag means the interceptor built the object, and player is not
            // assigned here.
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
        // A non-null invokeL result replaces the resume call below.
        if (interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
            return;
        }
        // The controller is looked up on each click, so a controller set after this listener was
        // created is still used.
        if (RealVideoPlayer.getPlayerController(this.player) != null) {
            RealVideoPlayer.getPlayerController(this.player).resume();
        }
    }
}
