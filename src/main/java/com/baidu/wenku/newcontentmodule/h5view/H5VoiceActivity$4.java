/*
 * Seek-bar listener that drives the web reader's font size from the font panel. While the user
 * drags the bar, each progress step is turned into a font size and applied to the WebView through
 * the bridge handler, and the progress is stored on the activity. When the touch ends, that stored
 * progress is saved to shared preferences under h5_reader_font_size.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.widget.SeekBar;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class H5VoiceActivity$4 implements SeekBar.OnSeekBarChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$4(H5VoiceActivity h5VoiceActivity) {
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
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Interceptable interceptable = $ic;
        // The three callback arguments are boxed into an array for the interceptor. A non-null
        // result skips the resize.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{seekBar, Integer.valueOf(i), Boolean.valueOf(z)}) == null) {
            // The size is applied only when four things hold: the panel exists, the panel is
            // visible (0 is View.VISIBLE), the event comes from the font seek bar, and the user
            // made the change (z is fromUser). Changes set from code therefore do not resize the
            // text.
            if (!(H5VoiceActivity.getFontSizePanel(this.this$0) == null || H5VoiceActivity.getFontSizePanel(this.this$0).getVisibility() != 0 || seekBar != H5VoiceActivity.getFontSizeSeekBar(this.this$0) || !z)) {
                ((H5BridgeEventHandler) H5VoiceActivity.getFontEventHandler(this.this$0)).actionHelper.changeFontSize(H5VoiceActivity.getWebView(this.this$0), (i * 3) + 12);
                // The raw progress is stored, not the computed size, and onStopTrackingTouch reads
                // it from there.
                H5VoiceActivity.setFontSizeProgress(this.this$0, i);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, seekBar) == null) {
            // Saves the last progress stored on the activity, not the seek bar's own value. A drag
            // that was filtered out above leaves the previously stored progress to be saved.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("h5_reader_font_size", H5VoiceActivity.getFontSizeProgress(this.this$0));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Interceptable interceptable = $ic;
        // Starting a drag does nothing by default.
        if (interceptable != null) {
            interceptable.invokeL(1048577, this, seekBar);
        }
    }
}
