/*
 * Retries the search page when the user taps the empty-state view of OnlineH5Activity. With a
 * network, it resets the header helper and empty state, rebuilds the search URL from the filter
 * head's current index, loads it through the activity's agent web, and records the start time and
 * load state. Without a network, it swaps the empty view for a fresh H5LoadingView and hands
 * control to OnlineH5Activity$4$1 when the short loading run calls back.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class OnlineH5Activity$4 implements View.OnClickListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * The activity whose state this listener reads and changes, always through OnlineH5Activity's
    * static accessors.
    */
   public OnlineH5Activity onlineH5Activity;

   public OnlineH5Activity$4(OnlineH5Activity activity) {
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
   public void onClick(View view) {
      Interceptable interceptable = $ic;
      String url;
      // The body runs only when no interceptor is set or invokeL returns null; a non-null result
      // means the click was handled elsewhere and nothing here runs.
      if(interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
         // Clicks from any view other than the empty view are ignored.
         if(view.getId() != R.id.activity_online_h5_empty_view) {
            return;
         }

         if(NetworkUtils2.isNetworkAvailable(this.onlineH5Activity)) {
            OnlineH5Activity.getHeaderHelper(this.onlineH5Activity).reset();
            OnlineH5Activity.resetEmptyStateOf(this.onlineH5Activity);

            // The URL uses the filter head's getmOdIndex. When the VIP filter is on, the wl
            // parameter is appended with the value 3, so a base URL U becomes U&wl=3.
            url = OnlineH5Activity.buildSearchUrl(this.onlineH5Activity, OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).getmOdIndex());
            if(OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).isVipFilter()) {
               url = url + "&wl=" + 3;
            }

            // The start time is stamped just before loadUrl, and the URL goes through
            // applyUrlMapping before it is loaded.
            OnlineH5Activity.setStartTime(this.onlineH5Activity, System.currentTimeMillis());
            OnlineH5Activity.getAgentWeb(this.onlineH5Activity).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
            HtmlRequestStateManager.getInstance().startLoadPage(OnlineH5Activity.getHeaderTypeTertiary(this.onlineH5Activity));
            return;
         }

         // Offline path: removing old children first keeps a single loading view in the layout.
         OnlineH5Activity.getEmptyView(this.onlineH5Activity).setVisibility(View.GONE);
         H5LoadingView loadingView = new H5LoadingView(this.onlineH5Activity);
         OnlineH5Activity.getLoadingLayout(this.onlineH5Activity).removeAllViews();
         OnlineH5Activity.getLoadingLayout(this.onlineH5Activity).addView(loadingView);
         OnlineH5Activity.getLoadingLayout(this.onlineH5Activity).setVisibility(View.VISIBLE);
         // The next step after the short loading run belongs to OnlineH5Activity$4$1, which is
         // given this listener.
         loadingView.startLoadingShort(new OnlineH5Activity$4$1(this));
      }

   }
}
