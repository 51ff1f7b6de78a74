/*
 * Drives the lock control's appearance alongside the player's show-lock animator. At animation
 * start the target view becomes VISIBLE but stops taking clicks. At the end it is made clickable
 * again, so taps cannot land on a half-shown control. Both callbacks fetch the target fresh from
 * the player's animator and skip their view changes when no target is set. This is the counterpart
 * of the hide-lock listener in RealVideoPlayer$11.
 */
package com.baidu.wenku.course.detail.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RealVideoPlayer$10 extends AnimatorListenerAdapter {
    // Titan hotfix hook: when set, a patch may take over the constructor and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Player that supplies the show-lock animator whose target view is toggled.
     */
    public RealVideoPlayer player;

    public RealVideoPlayer$10(RealVideoPlayer realVideoPlayer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{realVideoPlayer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // With bit 1 set in the returned flag, the interceptor completes construction itself,
            // and player is not assigned by this code.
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
        // Each override passes its own id to the interceptor; a non-null result replaces the
        // default handling.
        if (interceptable != null && interceptable.invokeL(1048577, this, animation) != null) {
            return;
        }
        super.onAnimationStart(animation);
        // The target comes from the player's show-lock animator, not from the animation argument,
        // and it is cast to View before use.
        Object target = RealVideoPlayer.getShowLockAnimator(this.player).getTarget();
        if (target != null) {
            View view = (View) target;
            // Visibility is switched on at the start so the view is drawn while it animates.
            // Clicks stay off until onAnimationEnd turns them back on.
            view.setVisibility(View.VISIBLE);
            view.setClickable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, animation) != null) {
            return;
        }
        super.onAnimationEnd(animation);
        Object target = RealVideoPlayer.getShowLockAnimator(this.player).getTarget();
        // Restoring clickability only after the animation completes is what ends the click block
        // set in onAnimationStart.
        if (target != null) {
            ((View) target).setClickable(true);
        }
    }
}
