/*
 * Lottie composition-loaded listener tied to a BdVideoMainView. Its callback has an empty body, so
 * its only behaviour is the interceptor-aware construction that records the enclosing view.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoMainView$5 implements OnCompositionLoadedListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    /**
     * Construction asks the static interceptor first. If the returned init flag has bit 1 set, the
     * interceptor executes the body and this$0 is not assigned by this code.
     */
    public BdVideoMainView$5(BdVideoMainView this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
    }
}
