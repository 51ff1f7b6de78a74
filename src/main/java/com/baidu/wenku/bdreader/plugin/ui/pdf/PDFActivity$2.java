/*
 * Runnable that starts a given Animation on the activity's getTheoneParent view. The animation is
 * captured in val$animation at construction, so the start can be posted and run later rather than
 * at once.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.view.animation.Animation;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PDFActivity$2 implements Runnable {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ Animation val$animation;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$2(PDFActivity pDFActivity, Animation animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity, animation};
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
        this.val$animation = animation;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Only the animation is started here; the view's visibility is left to whatever
            // listener the animation carries.
            PDFActivity.getTheoneParent(this.this$0).startAnimation(this.val$animation);
        }
    }
}
