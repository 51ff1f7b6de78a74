/*
 * Forwards a collect click from the player to its host context and its fragment, each only if it
 * implements OnOperateClickListener. Unlike the share listener, it passes the clicked view along,
 * so receivers can act on the button itself. When both objects qualify, the host is called first
 * and the fragment second.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$13 implements View.OnClickListener {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player whose host context and fragment receive the collect click.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$13(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor sets bit 1 in the flag, it runs the constructor body, and this
            // code returns without assigning player.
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
        // The clicked view v is passed through unchanged to onCollectClick.
        if (RealVideoPlayer.getHostContext(this.player) instanceof RealVideoPlayer.OnOperateClickListener) {
            ((RealVideoPlayer.OnOperateClickListener) RealVideoPlayer.getHostContext(this.player)).onCollectClick(v);
        }
        // Both receivers can be notified for one click if both implement the interface.
        if (RealVideoPlayer.getFragment(this.player) != null && (RealVideoPlayer.getFragment(this.player) instanceof RealVideoPlayer.OnOperateClickListener)) {
            ((RealVideoPlayer.OnOperateClickListener) RealVideoPlayer.getFragment(this.player)).onCollectClick(v);
        }
    }
}
