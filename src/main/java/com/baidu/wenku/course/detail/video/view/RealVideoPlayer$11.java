/*
 * Drives the lock control's disappearance alongside the player's hide-lock animator. At start the
 * target view stops taking clicks. At the end it is set to GONE and made clickable again, so the
 * view is ready to accept taps the next time it is shown. Both callbacks read the target from the
 * player's animator and do nothing to the view when no target is set. This mirrors
 * RealVideoPlayer$10, which shows the same kind of control.
 */
package com.baidu.wenku.course.detail.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$11 extends AnimatorListenerAdapter {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player that supplies the hide-lock animator whose target view is hidden.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$11(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // The interceptor may take over construction when bit 1 is set in the flag, in which
            // case this code returns before assigning player.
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
    public void onAnimationStart(Animator animation) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result skips the default start handling below.
        if (interceptable != null && interceptable.invokeL(1048577, this, animation) != null) {
            return;
        }
        super.onAnimationStart(animation);
        // The target is read from the hide-lock animator rather than from the animation argument.
        Object target = RealVideoPlayer.getHideLockAnimator(this.player).getTarget();
        if (target != null) {
            ((View) target).setClickable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, animation) != null) {
            return;
        }
        super.onAnimationEnd(animation);
        Object target = RealVideoPlayer.getHideLockAnimator(this.player).getTarget();
        if (target != null) {
            View view = (View) target;
            // GONE rather than INVISIBLE, so the hidden control no longer takes up layout space.
            view.setVisibility(View.GONE);
            // Clickability is restored only after hiding, so the view keeps no click block from
            // the start callback.
            view.setClickable(true);
        }
    }
}
