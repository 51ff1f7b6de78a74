/*
 * Handles the more-menu dialog's three entries. onFavoriteClick dismisses the dialog, opens the
 * font setting layout and logs a stat event. onShareClick opens the buy dialog through the JS
 * bridge helper with the docId and docTitle arguments and records a share stat. onReportClick
 * toggles day and night mode: it changes the reader container colour and the page style, flips the
 * fragment flag, updates the header and commits the flag to shared preferences.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonHadesH5Fragment$4 implements OnMoreMenuClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$4(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onFavoriteClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The null check lets this run even when no more dialog has been created yet.
            if (CommonHadesH5Fragment.getMoreDialog(this.this$0) != null) {
                CommonHadesH5Fragment.getMoreDialog(this.this$0).dismiss();
            }
            CommonHadesH5Fragment.showFontSettingLayout(this.this$0);
            StatisticsApi.onEventByResId("h5_font_click", R.string.stat_h5_font);
        }
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onShareClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // Missing docId or docTitle arguments become empty strings; unlike the font entry,
            // this path leaves the more dialog open.
            CommonHadesH5Fragment.getJsBridgeHolderForShare(this.this$0).payHelper.showBuyDialog(CommonHadesH5Fragment.getActivityForMenuShare(this.this$0), CommonHadesH5Fragment.getWebViewForMenuShare(this.this$0), this.this$0.getArg("docId", ""), this.this$0.getArg("docTitle", ""));
            // Passes 2 as the share source, where the header share button passes 1.
            CommonHadesH5Fragment.statShareClick(this.this$0, 2, CommonHadesH5Fragment.getWebViewForMenuShareStat(this.this$0).getUrl());
        }
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onReportClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The flag is read before it flips: in night mode the container gets color_F7F8F2 and
            // setDayStyle receives 1, otherwise color_1D1D1F and 0.
            if (CommonHadesH5Fragment.isNightMode(this.this$0)) {
                CommonHadesH5Fragment.getReaderContainer(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_F7F8F2));
                CommonHadesH5Fragment.getJsBridgeHolderForDayMode(this.this$0).payHelper.setDayStyle(CommonHadesH5Fragment.getWebViewForDayMode(this.this$0), 1);
            } else {
                CommonHadesH5Fragment.getReaderContainer(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_1D1D1F));
                CommonHadesH5Fragment.getJsBridgeHolderForNightMode(this.this$0).payHelper.setDayStyle(CommonHadesH5Fragment.getWebViewForNightMode(this.this$0), 0);
            }
            // Flipping after the style calls means the header and the stored preference below both
            // receive the new value.
            CommonHadesH5Fragment.setNightMode(this.this$0, !CommonHadesH5Fragment.isNightMode(this.this$0));
            CommonHadesH5Fragment.getHeaderView(this.this$0).setNightMode(CommonHadesH5Fragment.isNightMode(this.this$0));
            // The saved flag is stored under h5_reader_is_night_mode; the next more dialog is
            // built from the same isNightMode value.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("h5_reader_is_night_mode", CommonHadesH5Fragment.isNightMode(this.this$0));
        }
    }
}
