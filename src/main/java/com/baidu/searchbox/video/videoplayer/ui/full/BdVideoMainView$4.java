/*
 * Image prefetch listener that records how a prefetch bitmap load ended and then signals
 * completion. The failure callback and the final-image callback each run the parent listener's
 * handling first, then give a status code to VideoStatsReporter, then call
 * PanelCallback.onPrefetchComplete. Completion is therefore announced on either outcome, always
 * after the status for that outcome has been set.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.graphics.drawable.Animatable;

import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.facebook.imagepipeline.image.ImageInfo;

public class BdVideoMainView$4 extends InvokerUtils.GetPrefetchBitmapListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    public BdVideoMainView$4(BdVideoMainView this$0) {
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
    public void onFailure(String id, Throwable throwable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, id, throwable) == null) {
            // The parent runs first, then status 2 is set before completion is announced. Anything
            // triggered by onPrefetchComplete therefore runs after the failure code has already
            // reached VideoStatsReporter.
            super.onFailure(id, throwable);
            VideoStatsReporter.setPrefetchStatus(2);
            PanelCallback.onPrefetchComplete();
        }
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048577, this, id, imageInfo, animatable) == null) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // The success path passes 0 instead of 2, and otherwise follows the same order as
            // onFailure: parent, status, completion.
            VideoStatsReporter.setPrefetchStatus(0);
            PanelCallback.onPrefetchComplete();
        }
    }
}
