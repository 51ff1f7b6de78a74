/*
 * Reacts to items in the more-menu dialog of a CommonHadesH5Activity. onReportClick toggles the
 * reader between day and night styles and saves the choice; onShareClick opens the buy dialog for
 * the current document and records a share click; onFavoriteClick closes the menu, calls
 * showMenuStatic and logs a font-click event.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class MoreMenuClickHandler implements OnMoreMenuClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Activity this$0;

    public MoreMenuClickHandler(CommonHadesH5Activity this$0) {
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

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onReportClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Styles are chosen from the mode before the toggle: in night mode the footer gets
            // color_F7F8F2 and the page gets setDayStyle(..., 1); in day mode the footer gets
            // color_1D1D1F and the page gets style 0.
            if (CommonHadesH5Activity.isNightMode(this.this$0)) {
                CommonHadesH5Activity.getSeekBarFooter(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_F7F8F2));
                CommonHadesH5Activity.fetchBridgeEventTwo(this.this$0).payHelper.setDayStyle(CommonHadesH5Activity.primaryWebView(this.this$0), 1);
            } else {
                CommonHadesH5Activity.getSeekBarFooter(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_1D1D1F));
                CommonHadesH5Activity.peekBridgeEventTwo(this.this$0).payHelper.setDayStyle(CommonHadesH5Activity.mainWebView(this.this$0), 0);
            }
            // The flag flips only after the page and footer are restyled, so the header update and
            // the saved preference below both read the new value.
            CommonHadesH5Activity.assignNightMode(this.this$0, !CommonHadesH5Activity.isNightMode(this.this$0));
            this.this$0.onlineH5TitleRoot.setNightMode(CommonHadesH5Activity.isNightMode(this.this$0));
            // The new mode is stored under h5_reader_is_night_mode, so a later session can read
            // it.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("h5_reader_is_night_mode", CommonHadesH5Activity.isNightMode(this.this$0));
        }
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onShareClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // docId and docTitle come from the activity's arguments and default to empty strings
            // when absent.
            CommonHadesH5Activity.peekBridgeEventAlt(this.this$0).payHelper.showBuyDialog(this.this$0, CommonHadesH5Activity.getOnlineH5Layout(this.this$0), this.this$0.getArg("docId", ""), this.this$0.getArg("docTitle", ""));
            // Recorded with type 2, while the header share button records type 1; both pass the
            // current web view URL.
            CommonHadesH5Activity.shareClickStatis2(this.this$0, 2, CommonHadesH5Activity.clientWebView(this.this$0).getUrl());
        }
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onFavoriteClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The null check lets this run even when no menu dialog was ever built.
            if (CommonHadesH5Activity.getMoreMenuDialog(this.this$0) != null) {
                CommonHadesH5Activity.getMoreMenuDialog(this.this$0).dismiss();
            }
            CommonHadesH5Activity.showMenuStatic(this.this$0);
            StatisticsApi.onEventByResId("h5_font_click", R.string.stat_h5_font);
        }
    }
}
