/*
 * Handles clicks on the long-video button that the control view creates in init. On a click it
 * reads the current player's video series and, if that series has a long video, opens it with the
 * owner view's context and records the click. Each method first passes its call to the static
 * interceptor $ic. The method's own body runs only when there is no interceptor or the interceptor
 * returns null.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.view.View;

import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoControlView$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoControlView owner;

    public BdVideoControlView$1(BdVideoControlView controlView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{controlView};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // With bit 1 of the flag set, the interceptor's init body replaces this one, so owner
            // is not assigned here.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.owner = controlView;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            BdVideoSeries series = VPlayerManager.getVPlayer().getVideoSeries();
            // A null series, or one without a long video, makes the click a no-op: nothing is
            // opened or tracked.
            if (series != null && series.hasLongVideo()) {
                VideoPlayerConfig.getInstance().openLongVideo(BdVideoControlView.getContextOf(this.owner), series.getLongVideo());
                ContinueBarTracker.trackLongVideoClick();
            }
        }
    }
}
