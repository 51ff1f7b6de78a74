/*
 * Delivers a response to a page-side callback. The callback id, function name and response are
 * captured when the object is built, and run later passes all three to the agent web's
 * evaluateJavascript with a null fourth argument.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class OnlineH5Activity$6 implements Runnable {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public OnlineH5Activity onlineH5Activity;
   public String val$callbackFunction;
   public String val$callbackId;
   public String val$response;

   /**
    * The arguments arrive as id, function, then response, and each is stored under its matching
    * field, so callers must pass them in this order.
    */
   public OnlineH5Activity$6(OnlineH5Activity activity, String callbackId, String callbackFunction, String response) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         // Titan hotfix hook may take over the constructor body
         InitContext initContext = TitanRuntime.newInitContext();
         initContext.initArgs = new Object[]{activity, callbackId, callbackFunction, response};
         interceptable.invokeUnInit(65536, initContext);
         int flag = initContext.flag;
         if((flag & 1) != 0) {
            initContext.thisArg = this;
            interceptable.invokeInitBody(65536, initContext);
            return;
         }
      }
      this.onlineH5Activity = activity;
      this.val$callbackId = callbackId;
      this.val$callbackFunction = callbackFunction;
      this.val$response = response;
   }

   @Override
   public void run() {
      Interceptable interceptable = $ic;
      if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
         // If the agent web is null, the callback is skipped without error and the response is not
         // delivered.
         if(OnlineH5Activity.getAgentWeb(this.onlineH5Activity) != null) {
            OnlineH5Activity.getAgentWeb(this.onlineH5Activity).evaluateJavascript(this.val$callbackId, this.val$callbackFunction, this.val$response, null);
         }

      }
   }
}
