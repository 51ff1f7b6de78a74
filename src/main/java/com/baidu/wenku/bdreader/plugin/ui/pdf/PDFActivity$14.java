/*
 * Listens to an animation on the activity's getTheoneParent view. The view is shown as the
 * animation starts. When it ends, the AnimationDrawable is stopped, the view is hidden and the
 * activity's animating flag is cleared. Repeats are ignored. PDFActivity$2 and PDFActivity$3 are
 * the Runnables that start a view animation and that drawable.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PDFActivity$14 implements Animation.AnimationListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$14(PDFActivity pDFActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = pDFActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, animation) == null) {
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, animation) == null) {
            // The view appears as soon as the animation starts.
            PDFActivity.getTheoneParent(this.this$0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, animation) == null) {
            // All three steps run together so the drawable, the visibility and the animating flag
            // stay in step.
            PDFActivity.getAnimationDrawable(this.this$0).stop();
            // GONE rather than INVISIBLE, so the view stops taking layout space afterwards.
            PDFActivity.getTheoneParent(this.this$0).setVisibility(View.GONE);
            PDFActivity.setAnimating(this.this$0, false);
        }
    }
}
