/*
 * Routes a share request to a per-platform executor and relays its outcome. share and shareFile
 * pick the executor by type number, fill defaults into the ShareInfo and tag its url with the user
 * id, then start the share. The singleton keeps that executor so the platform's reply intent can
 * reach it through dispatchIntent, and results come back through reportShareResult, onShareSuccess
 * and notifyFail to the registered callback. Each method runs its body only when the Titan
 * interceptor in $ic is absent or returns null.
 */
package com.baidu.wenku.shareservicecomponent.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.R;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ShareManager {
   public static Interceptable $ic;
   public static ShareManager instance;
   public transient FieldHolder $fh;
   /**
    * Outcome listener; while it is null, onShareSuccess and notifyFail do nothing.
    */
   public ShareStateCallback callback;
   /**
    * Replaced on each share of types 0 to 4, so dispatchIntent and reportShareResult act on the
    * most recent such executor.
    */
   public ShareExecutor executor;

   public static ShareManager getInstance() {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeV(65537, (Object)null);
         if (result != null) {
            return (ShareManager)result.objValue;
         }
      }

      // Locking on each call keeps two threads from each creating an instance; the interceptor
      // check above runs outside the lock.
      synchronized(ShareManager.class) {
         if (instance == null) {
            instance = new ShareManager();
         }

         return instance;
      }
   }

   /**
    * Does nothing before the first share or after clearExecutor; otherwise the reply goes to the
    * executor of the last share.
    */
   public void dispatchIntent(Intent intent, Object host) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeLL(1048585, this, intent, host) == null) {
         if (this.executor != null) {
            this.executor.handleResponse(intent, host);
         }

      }
   }

   public void share(int shareNetType, Object object, Activity activity) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeILL(1048576, this, shareNetType, object, activity) == null) {
         // Order matters: the executor must exist and hold its data before shareContent reads it.
         ShareExecutor executor = this.createExecutor(shareNetType, activity);
         executor.setData(this.prepareShareData(object, shareNetType));
         executor.shareContent(shareNetType, activity);
      }
   }

   public void shareFile(int shareNetType, Object object, Activity activity) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeILL(1048584, this, shareNetType, object, activity) == null) {
         ShareExecutor executor = this.createExecutor(shareNetType, activity);
         executor.setData(this.prepareShareData(object, shareNetType));
         executor.shareFile(activity);
      }
   }

   /**
    * Mutates and returns the object it was given, so the caller's ShareInfo sees the changes too;
    * data must be a ShareInfo or the cast throws ClassCastException.
    */
   private ShareInfo prepareShareData(Object data, int shareNetType) {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeLI(65539, this, data, shareNetType);
         if (result != null) {
            return (ShareInfo)result.objValue;
         }
      }

      ShareInfo shareInfo = (ShareInfo)data;
      if (TextUtils.isEmpty(shareInfo.summary)) {
         // Types 0 and 1, the WeChat types in createExecutor, get the WeChat default summary,
         // every other type the Weibo one; a non-empty summary is never replaced.
         if (shareNetType != 1 && shareNetType != 0) {
            shareInfo.summary = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_word_default_weibo);
         } else {
            shareInfo.summary = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_word_default_wx);
         }
      }

      // Append the user id to the shared url as the first query parameter
      if (!TextUtils.isEmpty(shareInfo.targetUrl) && !shareInfo.targetUrl.contains("ustrId=")) {
         // A url already holding "ustrId=" is left alone, so preparing the same ShareInfo twice
         // adds no second id; the id falls back to "unknow" when none is cached.
         String uid = SharedPreferenceCache.getDefaultInstance().getString("uid_str", "unknow");
         String[] arr;
         if (shareInfo.targetUrl.contains("?")) {
            arr = shareInfo.targetUrl.split("\\?");
            if (arr != null && arr.length == 2) {
               shareInfo.targetUrl = arr[0] + "?ustrId=" + uid + "&" + arr[1];
            }
         } else {
            shareInfo.targetUrl = shareInfo.targetUrl + "?ustrId=" + uid;
         }
      }

      return shareInfo;
   }

   /**
    * After this, dispatchIntent and reportShareResult do nothing until the next share creates an
    * executor.
    */
   public void clearExecutor() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
         if (this.executor != null) {
            this.executor = null;
         }

      }
   }

   private ShareExecutor createExecutor(int shareNetType, Activity activity) {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeIL(65538, this, shareNetType, activity);
         if (result != null) {
            return (ShareExecutor)result.objValue;
         }
      }

      // 0 and 1 give WxShareExecutor, 2 and 3 QqShareExecutor, 4 WeiboShareHelper built with the
      // activity; any other type creates nothing and returns the previously stored executor, null
      // before the first share.
      if (shareNetType != 0 && shareNetType != 1) {
         if (shareNetType == 2 || shareNetType == 3) {
            this.executor = new QqShareExecutor();
         } else if (shareNetType == 4) {
            this.executor = new WeiboShareHelper(activity);
         }
      } else {
         this.executor = new WxShareExecutor();
      }

      return this.executor;
   }

   /**
    * Uses the data of the stored executor, not of the caller; the two ints are swapped when passed
    * on, since reportStatistic takes the platform first.
    */
   public void reportShareResult(int sharestate, int sharePlatform) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeII(1048578, this, sharestate, sharePlatform) == null) {
         if (this.executor != null && this.executor.data != null && this.executor.data instanceof ShareInfo) {
            ShareInfo shareInfo = (ShareInfo)this.executor.data;
            this.reportStatistic(sharePlatform, sharestate, shareInfo.shareSource, shareInfo.targetUrl);
         }

      }
   }

   /**
    * Only writes the four values to the debug log.
    */
   public void reportStatistic(int sharePlatform, int shareState, int shareSource, String shareUrl) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeCommon(1048583, this, new Object[]{sharePlatform, shareState, shareSource, shareUrl}) == null) {
         LogUtils2.d("ShareManager", "shareStatistic:sharePlatform:" + sharePlatform + ":shareState:" + shareState + ":shareSource:" + shareSource + ":shareUrl:" + shareUrl);
      }
   }

   /**
    * shareWhere passes through unchanged; WxShareExecutor sends 1 for scene 1 and 0 otherwise.
    */
   public void onShareSuccess(int shareWhere) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeI(1048586, this, shareWhere) == null) {
         if (this.callback != null) {
            this.callback.onShareSuccess(shareWhere);
         }

      }
   }

   public void notifyFail() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
         if (this.callback != null) {
            this.callback.onFail();
         }

      }
   }

   public ShareStateCallback getCallback() {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeV(1048581, this);
         if (result != null) {
            return (ShareStateCallback)result.objValue;
         }
      }

      return this.callback;
   }

   public void setCallback(ShareStateCallback callback) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048577, this, callback) == null) {
         this.callback = callback;
      }
   }

   /**
    * The singleton keeps the callback, and whatever it references, reachable until this or
    * setCallback replaces it.
    */
   public void clearCallback() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
         this.callback = null;
      }
   }

   private ShareManager() {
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

      this.executor = null;
   }
}
