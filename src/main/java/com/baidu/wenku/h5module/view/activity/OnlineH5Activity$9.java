/*
 * Opens the search input when the user touches down on the inner search edit text, and clears the
 * previous filter state at the same time. The input is prefilled with the current keyword and the
 * input method is shown. An open filter body is closed, the body and head are reset, and the list
 * mode and keyword are cleared. The method returns false so the touch is not consumed.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;

public class OnlineH5Activity$9 implements View.OnTouchListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public OnlineH5Activity onlineH5Activity;

   public OnlineH5Activity$9(OnlineH5Activity activity) {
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
   public boolean onTouch(View view, MotionEvent event) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         // A non-null interceptor result is returned as this method's value, and the normal logic
         // is skipped.
         InterceptResult result = interceptable.invokeLL(1048576, this, view, event);
         if(result != null) {
            return result.booleanValue;
         }
      }

      // This runs once per gesture rather than on every move or up event.
      if(view.getId() == R.id.h5_search_edit_text_inside && event.getAction() == MotionEvent.ACTION_DOWN) {
         // The keyword is read here, before setKeyWord clears it below, so the input shows the
         // previous search term; reversing these steps would leave the input empty.
         OnlineH5Activity.showSearchInput(this.onlineH5Activity, OnlineH5Activity.getKeyWord(this.onlineH5Activity));
         OnlineH5Activity.getOnlineSearch(this.onlineH5Activity).showInputMethod();
         if(OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).getVisibility() == View.VISIBLE) {
            // Here only the shadow's alpha is set to zero; its visibility is not changed, unlike
            // in the filter callbacks.
            OnlineH5Activity.getShadowBgView(this.onlineH5Activity).setAlpha(0.0F);
            OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).hideSearchFilterBody();
            OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).setFilterPatternColor(R.color.color_222222);
         }

         // The body and head are reset whether or not the body was open, and list mode 0 with an
         // empty keyword leaves no filter from the previous search.
         OnlineH5Activity.getSearchFilterBody(this.onlineH5Activity).resetBodyState();
         OnlineH5Activity.getSearchFilterHead(this.onlineH5Activity).resetPatternDrawable();
         OnlineH5Activity.setListMode(this.onlineH5Activity, 0);
         OnlineH5Activity.setKeyWord(this.onlineH5Activity, "");
      }

      // Returning false leaves the event unconsumed, so the edit text still gets its own touch
      // handling.
      return false;
   }
}
