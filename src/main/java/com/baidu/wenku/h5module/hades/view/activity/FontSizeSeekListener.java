/*
 * Drives the web page's font size from a seek bar in the activity's footer and keeps the chosen
 * step across sessions. onProgressChanged pushes each user-made change to the page and hands the
 * step to the activity; onStopTrackingTouch then writes the activity's step to shared preferences,
 * so the stored value is whatever the last accepted change set.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.view.View;
import android.widget.SeekBar;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Activity this$0;

    public FontSizeSeekListener(CommonHadesH5Activity this$0) {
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

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{seekBar, progress, fromUser}) == null) {
            // A change is applied only if the footer exists and is visible, the event comes from
            // the activity's own font seek bar, and the user made it, so programmatic setProgress
            // calls are ignored.
            if (CommonHadesH5Activity.getFooterView(this.this$0) != null && CommonHadesH5Activity.getFooterView(this.this$0).getVisibility() == View.VISIBLE && seekBar == CommonHadesH5Activity.getFontSizeSeekBar(this.this$0) && fromUser) {
                // Steps map to sizes linearly as progress * 3 + 12: step 0 gives 12, step 2 gives
                // 18, step 4 gives 24.
                CommonHadesH5Activity.fetchBridgeEventAlt(this.this$0).payHelper.changeFontSize(CommonHadesH5Activity.sharedWebView(this.this$0), (progress * 3) + 12);
                // The raw step, not the computed size, is passed to setFontSize.
                CommonHadesH5Activity.setFontSize(this.this$0, progress);
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, seekBar) == null) {
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, seekBar) == null) {
            // The value is saved under h5_reader_font_size only when a drag ends, not on every
            // tick, and is read back through getFontSize.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("h5_reader_font_size", CommonHadesH5Activity.getFontSize(this.this$0));
        }
    }
}
