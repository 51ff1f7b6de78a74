/*
 * Forwards a share click from the player to whichever outer objects want it. Both the player's
 * host context and its fragment are checked for the OnOperateClickListener interface, and each
 * match receives onShareClick. The host context is called before the fragment, and neither call
 * happens for an object that does not implement the interface.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$12 implements View.OnClickListener {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player whose host context and fragment are offered the share click.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$12(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If bit 1 is set in the interceptor's flag, construction is done there and player
            // stays unassigned by this code.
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
        // An Activity host that implements OnOperateClickListener is notified first.
        if (RealVideoPlayer.getHostContext(this.player) instanceof RealVideoPlayer.OnOperateClickListener) {
            ((RealVideoPlayer.OnOperateClickListener) RealVideoPlayer.getHostContext(this.player)).onShareClick();
        }
        // The null check is redundant with instanceof, which is already false for null. When both
        // the host and the fragment implement the listener, onShareClick runs twice, once on each.
        if (RealVideoPlayer.getFragment(this.player) != null && (RealVideoPlayer.getFragment(this.player) instanceof RealVideoPlayer.OnOperateClickListener)) {
            ((RealVideoPlayer.OnOperateClickListener) RealVideoPlayer.getFragment(this.player)).onShareClick();
        }
    }
}
