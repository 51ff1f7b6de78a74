/*
 * Handles two callbacks from the search filter head. onFilterCollapsed opens or closes the filter
 * body and its shadow overlay, choosing the direction from the body's current visibility, so one
 * callback serves both ways. onSortChanged stores the new sort order and reloads the search page.
 * When there is no network, H5Tools shows the empty view over the loading layout instead of
 * reloading.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.view.widget.SearchFilterHead;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class OnlineH5Activity$7 implements SearchFilterHead.FilterHeadClickListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public OnlineH5Activity onlineH5Activity;

   public OnlineH5Activity$7(OnlineH5Activity activity) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         // Titan hotfix hook may take over the constructor body
         InitContext initContext = TitanRuntime.newInitContext();
         initContext.initArgs = new Object[]{activity};
         interceptable.invokeUnInit(65536, initContext);
         int flag = initContext.flag;
         if((flag & 1) != 0) {
            initContext.thisArg = this;
            interceptable.invokeInitBody(65536, initContext);
            return;
         }
      }
      this.onlineH5Activity = activity;
   }

   @Override
   public void onFilterCollapsed() {
      Interceptable interceptable = $ic;
      if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
         // A body in any other state, such as INVISIBLE, is left as it is.
         if(OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).getVisibility() == View.VISIBLE) {
            // Closing: the shadow is hidden and set fully transparent, the body is hidden through
            // hideSearchFilterBody, and the head pattern goes back to color_222222.
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setVisibility(View.GONE);
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setAlpha(0.0F);
            OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).hideSearchFilterBody();
            OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).setFilterPatternColor(R.color.color_222222);
         } else if(OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).getVisibility() == View.GONE) {
            // Opening: the body is made VISIBLE first, then the shadow is shown at 0.5 alpha
            // behind it, showSearchFilterBody runs, and the head is tinted color_44c89e.
            OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).setVisibility(View.VISIBLE);
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setVisibility(View.VISIBLE);
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setAlpha(0.5F);
            OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).showSearchFilterBody();
            OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).setFilterPatternColor(R.color.color_44c89e);
         }

      }
   }

   @Override
   public void onSortChanged(int sortOrder) {
      Interceptable interceptable = $ic;
      String url;
      if(interceptable == null || interceptable.invokeI(1048577, this, sortOrder) == null) {
         // The sort order is saved before the network check, so it is kept even when the reload is
         // skipped offline.
         OnlineH5Activity.setSortOrder(this.onlineH5Activity, sortOrder);
         if(!NetworkUtils2.isNetworkAvailable(this.onlineH5Activity)) {
            H5Tools.getInstance().showEmptyView(OnlineH5Activity.getLoadingLayout(this.onlineH5Activity), OnlineH5Activity.getEmptyView(this.onlineH5Activity));
         } else {
            // The URL is built from the order just stored, read back through getSortOrder; the VIP
            // filter appends wl=3, as in the other reload paths.
            url = OnlineH5Activity.buildSearchUrl(this.onlineH5Activity, OnlineH5Activity.getSortOrder(this.onlineH5Activity));
            if(OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).isVipFilter()) {
               url = url + "&wl=" + 3;
            }

            OnlineH5Activity.setStartTime(this.onlineH5Activity, System.currentTimeMillis());
            OnlineH5Activity.getAgentWeb(this.onlineH5Activity).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
            // This path reports startLoadPage with getHeaderTypeAlt, while the retry and
            // filter-selection paths pass getHeaderTypeTertiary and getHeaderTypeSecondary.
            HtmlRequestStateManager.getInstance().startLoadPage(OnlineH5Activity.getHeaderTypeAlt(this.onlineH5Activity));
         }
      }

   }
}
