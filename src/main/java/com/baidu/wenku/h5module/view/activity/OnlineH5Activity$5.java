/*
 * Reports an order cancellation back to the page. run builds a javascript: URL that calls
 * window.cancelOrderCallback with the order id captured at construction, wrapped in double quotes,
 * and loads it into the activity's Hades web view.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class OnlineH5Activity$5 implements Runnable {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public OnlineH5Activity onlineH5Activity;
   public String val$orderId;

   public OnlineH5Activity$5(OnlineH5Activity activity, String orderId) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         // Titan hotfix hook may take over the constructor body
         InitContext initContext = TitanRuntime.newInitContext();
         initContext.initArgs = new Object[]{activity, orderId};
         interceptable.invokeUnInit(65536, initContext);
         int flag = initContext.flag;
         if((flag & 1) != 0) {
            initContext.thisArg = this;
            interceptable.invokeInitBody(65536, initContext);
            return;
         }
      }
      this.onlineH5Activity = activity;
      this.val$orderId = orderId;
   }

   @Override
   public void run() {
      Interceptable interceptable = $ic;
      // The call goes through only when no interceptor is set or invokeV returns null.
      if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
         // For an order id of 123, this loads javascript:window.cancelOrderCallback("123").
         OnlineH5Activity.getHadesWebView(this.onlineH5Activity).loadUrl("javascript:window.cancelOrderCallback(\"" + this.val$orderId + "\")");
      }
   }
}
