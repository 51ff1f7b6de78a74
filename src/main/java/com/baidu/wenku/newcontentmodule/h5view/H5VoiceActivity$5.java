/*
 * Handles the three entries of the reader's more menu. The share entry opens the book share popup
 * for the current docId and docTitle and records share way 2 with the page URL. The report entry
 * flips the reader between night and day styling: it sets the background colour and the page
 * style, then flips the flag, updates the header, and commits the new flag to preferences. The
 * favorite entry closes the more dialog and opens the font-size panel, and logs a statistics
 * event. Each body is skipped when the interceptor returns non-null.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class H5VoiceActivity$5 implements OnMoreMenuClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$5(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = h5VoiceActivity;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override
    public void onShareClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            ((H5BridgeEventHandler) H5VoiceActivity.getShareEventHandler(this.this$0)).actionHelper.showBookPopup(this.this$0, H5VoiceActivity.getShareAnchorView(this.this$0), this.this$0.getArg("docId", ""), this.this$0.getArg("docTitle", ""));
            // Way 2 marks a share started from this menu. The header's share button in
            // H5VoiceActivity$6 records way 1.
            H5VoiceActivity.setShareWay(this.this$0, 2, H5VoiceActivity.getWebView(this.this$0).getUrl());
        }
    }

    @Override
    public void onReportClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The branch reads the current mode. In night mode it applies the light background and
            // style 1. Otherwise it applies the dark background and style 0.
            if (H5VoiceActivity.isNightMode(this.this$0)) {
                H5VoiceActivity.getReaderBackgroundView(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_F7F8F2));
                ((H5BridgeEventHandler) H5VoiceActivity.getDayModeEventHandler(this.this$0)).actionHelper.setDayStyle(H5VoiceActivity.getWebView(this.this$0), 1);
            } else {
                H5VoiceActivity.getReaderBackgroundView(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_1D1D1F));
                ((H5BridgeEventHandler) H5VoiceActivity.getNightModeEventHandler(this.this$0)).actionHelper.setDayStyle(H5VoiceActivity.getWebView(this.this$0), 0);
            }
            // The flag is flipped only after the styling above, because the branch has to read the
            // old value. The header update and the saved preference below both read the new value.
            H5VoiceActivity.setNightModeEnabled(this.this$0, !H5VoiceActivity.isNightMode(this.this$0));
            H5VoiceActivity.getHeaderView(this.this$0).setNightMode(H5VoiceActivity.isNightMode(this.this$0));
            // commitBoolean stores the new mode under h5_reader_is_night_mode, so the reader opens
            // in that mode next time.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("h5_reader_is_night_mode", H5VoiceActivity.isNightMode(this.this$0));
        }
    }

    @Override
    public void onFavoriteClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The dialog is only created when the header's more button is pressed, so it can still
            // be null here.
            if (H5VoiceActivity.getMoreDialog(this.this$0) != null) {
                H5VoiceActivity.getMoreDialog(this.this$0).dismiss();
            }
            // The dialog is dismissed before the panel is shown, so the panel is not covered by
            // the menu.
            H5VoiceActivity.showFontSizePanel(this.this$0);
            // Logs a statistics event named h5_font_click, with a string resource for its label.
            StatisticsApi.onEventByResId("h5_font_click", R.string.nc_stat_h5_font);
        }
    }
}
