/*
 * A no-op player watch listener: each callback does nothing unless the static Interceptable $ic is
 * set. When it is set, the callback forwards itself, its arguments and a fixed integer id to $ic.
 * Since $ic is static, one assignment affects every instance at once. Only canContinue returns a
 * value, taken from the interceptor's result or defaulting to false.
 */
package com.baidu.wenku.course.detail.video.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.course.detail.video.PlayerWatchListener;
import com.baidu.wenku.course.detail.video.VideoEntity;

public class DefaultPlayWatchListener implements PlayerWatchListener {
    /**
     * Shared by all instances; while it is null every callback returns immediately and canContinue
     * answers false.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The constructor runs in two steps: invokeUnInit fills the InitContext, then the flag decides
     * whether invokeInitBody also runs.
     */
    public DefaultPlayWatchListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Only when bit 1 of the flag is set does the interceptor get this instance as thisArg
            // and run invokeInitBody, after which the constructor returns early.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onPlayStart() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048576, this);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public boolean canContinue() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Both conditions must hold to use the intercepted answer: $ic is non-null and invokeV
        // returns a non-null InterceptResult, whose booleanValue is then returned.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        // Reached when there is no interceptor or it returns null, so playback is reported as not
        // allowed to continue.
        return false;
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onBuffering() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048578, this);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onPlayerReady(VideoEntity videoEntity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, videoEntity);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onProgressUpdate(VideoEntity videoEntity, long progress) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // invokeLJ takes the entity and the long progress directly, so nothing is boxed here.
            interceptable.invokeLJ(1048580, this, videoEntity, progress);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onPlayProgress(VideoEntity videoEntity, long position, long duration, float percent, int extra) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // invokeCommon takes a single Object array, so position, duration, percent and extra
            // are boxed in parameter order, for example 5000L, 60000L, 0.083f and 0.
            interceptable.invokeCommon(1048581, this, new Object[]{videoEntity, Long.valueOf(position), Long.valueOf(duration), Float.valueOf(percent), Integer.valueOf(extra)});
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onVideoChanged(VideoEntity videoEntity, VideoEntity otherEntity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Both entities go through invokeLL in the order received, so the interceptor can tell
            // the first video from the second.
            interceptable.invokeLL(1048582, this, videoEntity, otherEntity);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onVideoPrepared(VideoEntity videoEntity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048583, this, videoEntity);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onVideoCompleted(VideoEntity videoEntity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048584, this, videoEntity);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onStateChanged(int state) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The state int goes through invokeI as is; the shown code gives no meaning to its
            // values.
            interceptable.invokeI(1048585, this, state);
        }
    }

    @Override // com.baidu.wenku.course.detail.video.PlayerWatchListener
    public void onError() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Like every other void callback, with $ic null nothing is reported.
            interceptable.invokeV(1048586, this);
        }
    }
}
