/*
 * Seek bar listener for the reader font size. Each user-made progress change sends a new size to
 * the page through the JS bridge helper and records the progress on the fragment. Releasing the
 * thumb writes that recorded progress to shared preferences under h5_reader_font_size.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.view.View;
import android.widget.SeekBar;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonHadesH5Fragment$3 implements SeekBar.OnSeekBarChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$3(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, seekBar) == null) {
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, seekBar) == null) {
            // Saves the progress recorded by onProgressChanged, not seekBar.getProgress(), so a
            // drag whose changes all failed the checks saves the earlier value.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("h5_reader_font_size", CommonHadesH5Fragment.getFontSizeProgress(this.this$0));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{seekBar, Integer.valueOf(i), Boolean.valueOf(z)}) == null) {
            // Four conditions must hold: the font layout exists, it is VISIBLE, the event comes
            // from the font seek bar, and z (from user) is true, so calls to setProgress from code
            // do not resend the size.
            if (CommonHadesH5Fragment.getFontSettingLayout(this.this$0) != null && CommonHadesH5Fragment.getFontSettingLayout(this.this$0).getVisibility() == View.VISIBLE && seekBar == CommonHadesH5Fragment.getFontSizeSeekBar(this.this$0) && z) {
                // each seek step is 3 font units, starting from 12
                CommonHadesH5Fragment.getJsBridgeHolderForFontSize(this.this$0).payHelper.changeFontSize(CommonHadesH5Fragment.getWebViewForFontSize(this.this$0), (i * 3) + 12);
                // The raw progress is kept, not the size; e.g. progress 4 sends 4*3+12 = 24 and
                // stores 4, which onStopTrackingTouch persists.
                CommonHadesH5Fragment.setFontSizeProgress(this.this$0, i);
            }
        }
    }
}
