/*
 * Defines what every share channel implements: ShareManager stores prepared data through setData,
 * then calls shareContent or shareFile, and later hands the platform's reply intent to
 * handleResponse. Each method first offers its call to the Titan interceptor in $ic.
 */
package com.baidu.wenku.shareservicecomponent.share;

import android.app.Activity;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class ShareExecutor {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * Set only through setData; WxShareExecutor casts it to ShareInfo, and ShareManager reads it
    * for statistics only when it is a ShareInfo.
    */
   public Object data;

   public abstract void shareContent(int i, Activity activity);

   public abstract void handleResponse(Intent intent, Object obj);

   public abstract void shareFile(Activity activity);

   public ShareExecutor() {
      // Titan hotfix hook: a patched constructor body replaces the original one
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext initContext = TitanRuntime.newInitContext();
         interceptable.invokeUnInit(65536, initContext);
         int flag = initContext.flag;
         if ((flag & 1) != 0) {
            initContext.thisArg = this;
            interceptable.invokeInitBody(65536, initContext);
            return;
         }
      }
   }

   public void setData(Object data) {
      Interceptable interceptable = $ic;
      // A non-null interceptor result skips the assignment, so data keeps its old value.
      if (interceptable == null || interceptable.invokeL(1048578, this, data) == null) {
         this.data = data;
      }
   }
}
