/*
 * Animation listener for the rotating "change" icon. It disables the paired text view when the
 * spin starts and re-enables it when the spin ends, so a disabled text cannot deliver a click in
 * between. Each callback first offers the call to the Titan patch hook, and the default body runs
 * only when the hook is null or returns null. The constructor likewise lets a patch take over
 * initialisation.
 */
package com.baidu.wenku.mt.main.view;

import android.view.animation.Animation;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;

public class MainRecommendCourseView$2 implements Animation.AnimationListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Owning card, passed in by playRotateAnimation.
     */
    public MainRecommendCourseView courseView;
    /**
     * The "change" text view whose enabled state follows the animation.
     */
    public WKTextView textView;

    public MainRecommendCourseView$2(MainRecommendCourseView courseView, WKTextView textView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A Titan hotfix patch may take over construction
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{courseView, textView};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the low bit of the flag is set, the patch runs the constructor body itself. The
            // field assignments below are then skipped.
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.courseView = courseView;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, animation) == null) {
            // Disabling the view stops it from delivering clicks while the icon turns.
            this.textView.setEnabled(false);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, animation) == null) {
            // Re-enables the text once the one-second rotation completes.
            this.textView.setEnabled(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048577, this, animation);
        }
    }
}
