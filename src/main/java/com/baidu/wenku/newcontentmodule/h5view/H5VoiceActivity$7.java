/*
 * Handles clicks from the voice H5 activity. The footer, empty view and font buttons are matched
 * by view id, and the floating player views by reference. Each branch reads or changes activity
 * state through static accessors on H5VoiceActivity, so the listener holds nothing beyond its
 * activity reference. A retry from the empty view either reloads the page or, when offline, plays
 * a short loading animation whose end callback brings the empty view back.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.content.Intent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.newcontentmodule.activity.PlayerActivity;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.utils.VoiceFloatingPrefs;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class H5VoiceActivity$7 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    /**
     * Stores the owning activity. If the $ic hook is set and its flag has bit 1, the hook runs the
     * body itself and returns early.
     */
    public H5VoiceActivity$7(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{h5VoiceActivity};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // A non-null result from the hook means the click was handled there, and the body is
        // skipped.
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            int nId = v.getId();
            if (nId == R.id.nc_h5_reader_footer) {
                H5VoiceActivity.onFooterClick(this.this$0);
            } else if (nId == R.id.nc_activity_online_h5_empty_view) {
                // With a network, prepareReload is called, then the stored load URL goes through
                // the request manager's URL mapping and is loaded. Without one, the empty view is
                // replaced by a new loading view in a cleared container.
                if (NetworkUtils2.isNetworkAvailable(this.this$0)) {
                    H5VoiceActivity.prepareReload(this.this$0);
                    H5VoiceActivity.getWebView(this.this$0).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(H5VoiceActivity.getLoadUrl(this.this$0)));
                } else {
                    H5VoiceActivity.getEmptyView(this.this$0).setVisibility(8);
                    H5LoadingView mLoadingView = new H5LoadingView(this.this$0);
                    H5VoiceActivity.getLoadingContainer(this.this$0).removeAllViews();
                    H5VoiceActivity.getLoadingContainer(this.this$0).addView(mLoadingView);
                    H5VoiceActivity.getLoadingContainer(this.this$0).setVisibility(0);
                    mLoadingView.startLoadingShort(new H5VoiceActivity$7$1(this));
                }
            } else if (nId == R.id.nc_h5_reader_font_minus) {
                // The level stays within 0..6 and the font size is level * 3 + 12, which gives 12
                // to 30. For example, minus at level 2 gives level 1 and size 15. At 0 or below,
                // the level is reset to 0 and nothing else changes.
                if (H5VoiceActivity.getFontSizeLevel(this.this$0) <= 0) {
                    H5VoiceActivity.setFontSizeLevel(this.this$0, 0);
                    return;
                }
                H5VoiceActivity.decreaseFontSizeLevel(this.this$0);
                ((H5BridgeEventHandler) H5VoiceActivity.getBridgeEventForNav(this.this$0)).fontSizeHandler.setFontSize(H5VoiceActivity.getWebView(this.this$0), (H5VoiceActivity.getFontSizeLevel(this.this$0) * 3) + 12);
                // The seek bar is set to the new level so it matches what the buttons did.
                H5VoiceActivity.getFontSizeSeekBar(this.this$0).setProgress(H5VoiceActivity.getFontSizeLevel(this.this$0));
            } else if (nId == R.id.nc_h5_reader_font_plus) {
                // At 6 or above, the level is pinned to 6. Otherwise plus at level 5 gives level 6
                // and size 6 * 3 + 12 = 30.
                if (H5VoiceActivity.getFontSizeLevel(this.this$0) >= 6) {
                    H5VoiceActivity.setFontSizeLevel(this.this$0, 6);
                    return;
                }
                H5VoiceActivity.increaseFontSizeLevel(this.this$0);
                ((H5BridgeEventHandler) H5VoiceActivity.getBridgeEventForNav(this.this$0)).fontSizeHandler.setFontSize(H5VoiceActivity.getWebView(this.this$0), (H5VoiceActivity.getFontSizeLevel(this.this$0) * 3) + 12);
                H5VoiceActivity.getFontSizeSeekBar(this.this$0).setProgress(H5VoiceActivity.getFontSizeLevel(this.this$0));
            } else if (H5VoiceActivity.getFloatingCoverView(this.this$0) == v || v == H5VoiceActivity.getFloatingInfoView(this.this$0)) {
                Intent intent = new Intent(this.this$0, PlayerActivity.class);
                this.this$0.startActivity(intent);
            } else if (v == H5VoiceActivity.getFloatingPlayButton(this.this$0)) {
                // Toggles playback. showFloatBtn is called only when playback starts, and the new
                // state is sent to the page either way.
                if (MediaServiceClient.isPlaying()) {
                    MediaServiceClient.pause();
                } else {
                    MediaServiceClient.play();
                    this.this$0.showFloatBtn();
                }
                this.this$0.putPlayStatusToH5();
            } else if (v == H5VoiceActivity.getFloatingCloseButton(this.this$0)) {
                // Closing saves the floating state as false, pauses playback if it is running,
                // hides the view and reports the status to the page.
                VoiceFloatingPrefs.saveVoiceFloatingState(false);
                if (MediaServiceClient.isPlaying()) {
                    MediaServiceClient.pause();
                }
                this.this$0.hideFloatingView();
                this.this$0.putPlayStatusToH5();
            }
        }
    }
}
