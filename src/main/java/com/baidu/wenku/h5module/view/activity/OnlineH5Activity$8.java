/*
 * Applies a filter chosen in the search filter body. onFilterSelected records the list mode,
 * toggles the body and shadow the same way the head's collapse callback does, puts the chosen word
 * on the head, and then reloads the search page. The reload uses the head's getmOdIndex and VIP
 * flag, and falls back to the empty view when there is no network.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.view.widget.SearchFilterBody;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class OnlineH5Activity$8 implements SearchFilterBody.SearchFilterBodyListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public OnlineH5Activity onlineH5Activity;

   public OnlineH5Activity$8(OnlineH5Activity activity) {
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
   public void onFilterSelected(String filterWord, int listMode) {
      Interceptable interceptable = $ic;
      String url;
      if(interceptable == null || interceptable.invokeLI(1048576, this, filterWord, listMode) == null) {
         // The list mode is stored before any visibility change or network check, so it is kept
         // even when no reload happens.
         OnlineH5Activity.setListMode(this.onlineH5Activity, listMode);
         // The body is toggled by its current visibility. VISIBLE closes it with a hidden,
         // transparent shadow; GONE opens it with a shadow at 0.5 alpha; any other state leaves it
         // as it is.
         if(OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).getVisibility() == View.VISIBLE) {
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setVisibility(View.GONE);
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setAlpha(0.0F);
            OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).hideSearchFilterBody();
            OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).setFilterPatternColor(R.color.color_222222);
         } else if(OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).getVisibility() == View.GONE) {
            OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).setVisibility(View.VISIBLE);
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setVisibility(View.VISIBLE);
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setAlpha(0.5F);
            OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).showSearchFilterBody();
            OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).setFilterPatternColor(R.color.color_44c89e);
         }

         // The chosen word is set on the head whatever the network state, so the head shows the
         // selection even offline.
         OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).setFilterPatternWord(filterWord);
         if(!NetworkUtils2.isNetworkAvailable(this.onlineH5Activity)) {
            H5Tools.getInstance().showEmptyView(OnlineH5Activity.getLoadingLayout(this.onlineH5Activity), OnlineH5Activity.getEmptyView(this.onlineH5Activity));
         } else {
            // The URL comes from getmOdIndex, not from the listMode just received; the VIP filter
            // adds wl=3.
            url = OnlineH5Activity.buildSearchUrl(this.onlineH5Activity, OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).getmOdIndex());
            if(OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).isVipFilter()) {
               url = url + "&wl=" + 3;
            }

            OnlineH5Activity.setStartTime(this.onlineH5Activity, System.currentTimeMillis());
            OnlineH5Activity.getAgentWeb(this.onlineH5Activity).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
            // The load state is reported with getHeaderTypeSecondary.
            HtmlRequestStateManager.getInstance().startLoadPage(OnlineH5Activity.getHeaderTypeSecondary(this.onlineH5Activity));
         }
      }

   }
}
