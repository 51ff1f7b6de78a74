/*
 * Handles clicks on one clarity button built by rebuildClarityButtons, and each instance holds the
 * clarity item it was made for. A click reports the item's key. On a mobile connection that is not
 * Wi-Fi, it also passes the URL through the config's converter and stores the result back in the
 * item. It then switches the player to that item, marks the clicked button selected in the owner's
 * list and puts the item's title on the seek bar's clarity label. Both bodies run only when
 * interceptor $ic is absent or returns null.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.utils.BdNetUtils;
import com.baidu.searchbox.video.videoplayer.utils.ClarityReporter;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoControlView$2 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ClarityUrlList.ClarityItem val$clarity;
    public BdVideoControlView this$0;

    public BdVideoControlView$2(BdVideoControlView controlView, ClarityUrlList.ClarityItem clarityItem) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{controlView, clarityItem};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = controlView;
        this.val$clarity = clarityItem;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            ClarityReporter.reportClarity(this.val$clarity.getKey());
            String url = this.val$clarity.getUrl();
            // On Wi-Fi, or on a connection that is not mobile, the item's URL is used unchanged
            // and never written back.
            if (!BdNetUtils.isWifi() && BdNetUtils.isMobileNetwork()) {
                String convertedUrl = VideoPlayerConfig.getInstance().convertUrl(url);
                // A changed URL first tells the player that the source is switching, then replaces
                // url. An unchanged one skips the notice and is written back as is.
                if (!TextUtils.equals(convertedUrl, url)) {
                    VPlayer vPlayer = VPlayerManager.getVPlayer();
                    if (vPlayer != null) {
                        vPlayer.onSwitchSource(true);
                    }
                    url = convertedUrl;
                }
                // This changes the item the button holds, so a later click on the same button
                // converts the already converted URL.
                this.val$clarity.setUrl(url);
            }
            // The three owner calls go through static accessors on the control view, because this
            // class cannot reach its fields or its private selection method directly.
            BdVideoControlView.getPlayerControl(this.this$0).getPlayer().switchClarity(this.val$clarity);
            BdVideoControlView.selectClarityButton(this.this$0, (Button) v);
            BdVideoControlView.getSeekBarHolderOf(this.this$0).updateClarityText(this.val$clarity.getTitle());
        }
    }
}
