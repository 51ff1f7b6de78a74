/*
 * Replay handler for a BdVideoMainView's play-end screen. On an item click it sets the replay flag
 * on the shared VPlayerManager, hides the play-end view, calls controlMuteViewStatus(true),
 * toggles the control view, reports a replay click and notifies the panel callback. It differs
 * from the other replay listener only in the second value passed to the stats report.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.view.View;

import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.ui.BaseVideoPlayEndUI;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoMainView$8 implements BaseVideoPlayEndUI.OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    /**
     * If the interceptor's init flag has bit 1 set, the interceptor runs this body itself and
     * this$0 is not assigned here.
     */
    public BdVideoMainView$8(BdVideoMainView this$0) {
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
    public void onItemClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The replay flag is set on the singleton manager first, so it is already in place
            // before any of the visible changes below happen.
            VPlayerManager.getInstance().setReplay(true);
            // INVISIBLE keeps the play-end view's layout space. The mute and control-view updates
            // follow, and all UI changes finish before the stats report and the panel
            // notification.
            BdVideoMainView.getPlayEndView(this.this$0).setVisibility(View.INVISIBLE);
            this.this$0.controlMuteViewStatus(true);
            BdVideoMainView.peekControlView(this.this$0).toggleVisibility(0);
            // This report sends "1" as its second value with "full" as its third. The other replay
            // listener sends "0", and that single value is what separates the two click sources in
            // the report.
            VideoStatsReporter.reportEvent("replay_clk", "1", "full");
            PanelCallback.notifyPlayEndAction(2);
        }
    }
}
