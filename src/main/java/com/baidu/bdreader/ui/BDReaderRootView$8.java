/*
 * Updates a reader page's background while a ValueAnimator runs: each frame's animated value
 * becomes the background view's color, and the owning BDReaderRootView is given the color kept
 * from construction. When a Titan Interceptable is installed, it may replace either the
 * constructor body or the per-frame update.
 */
package com.baidu.bdreader.ui;

import android.animation.ValueAnimator;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderRootView$8 implements ValueAnimator.AnimatorUpdateListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * This is the color passed in at construction. It is stored as the last background color on
     * every frame, not the frame's interpolated color.
     */
    public int backgroundColor;
    public BDReaderRootView this$0;

    public BDReaderRootView$8(BDReaderRootView this$0, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {this$0, Integer.valueOf(i)};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            // The Titan hook may take over the whole constructor body.
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = this$0;
        this.backgroundColor = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Interceptable interceptable = $ic;
        // A non-null result from the hook means it handled this frame, so the local update is
        // skipped.
        if (interceptable != null && interceptable.invokeL(1048576, this, animation) != null) {
            return;
        }
        // The animated value must print as a decimal int, as an Integer does. Any other value
        // makes parseInt throw NumberFormatException.
        int color = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
        BDReaderRootView.getBackgroundView(this.this$0).setBackgroundColor(color);
        BDReaderRootView.setLastBackgroundColor(this.this$0, this.backgroundColor);
    }
}
