/*
 * Animator update listener tied to a MainTabViewModel. On each animation frame it passes that view
 * model and the running ValueAnimator to a static helper on MainTabViewModel$showTaskGuide$1.
 */
package com.baidu.student.main.viewmodel;

import android.animation.ValueAnimator;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$MainTabViewModel$showTaskGuide$1$sKktAtBzMk7je7YYAdRxSjSWhag implements ValueAnimator.AnimatorUpdateListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabViewModel f$0;

    public _$$Lambda$MainTabViewModel$showTaskGuide$1$sKktAtBzMk7je7YYAdRxSjSWhag(MainTabViewModel mainTabViewModel) {
        this.f$0 = mainTabViewModel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Interceptable interceptable = $ic;
        // The helper runs for every update frame unless the static Interceptable hook is set and
        // invokeL returns non-null for this listener and animator. In that case the frame is
        // ignored here.
        if (interceptable == null || interceptable.invokeL(1048576, this, valueAnimator) == null) {
            MainTabViewModel$showTaskGuide$1._lambda$sKktAtBzMk7je7YYAdRxSjSWhag(this.f$0, valueAnimator);
            return;
        }
    }
}
