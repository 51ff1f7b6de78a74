/*
 * Checks and opens deep links for welcome ads and sends GET requests to ad URLs with a cached user
 * agent. handleDeeplink only reports, through deviceCanHandleIntent, whether an installed activity
 * can handle the entity's deeplink. openCustomerDeepLink is the method that actually starts it.
 * loadWebUrl fills a timestamp placeholder and sends the URL through HttpRequestManager, using a
 * user agent read from shared preferences and kept in userAgent. One lazily created instance holds
 * that cache, and each method first defers to the interceptor $ic.
 */
package com.baidu.wenku.adscomponent.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.adscomponent.model.bean.WelcomeData;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class DeepLinkHelper {
    public static Interceptable $ic;
    public static DeepLinkHelper instance;
    public transient FieldHolder $fh;
    /**
     * URL-encoded user agent, filled on the first loadWebUrl call and reused afterward. It is read
     * again on any call where it is still empty.
     */
    public String userAgent;

    private DeepLinkHelper() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public static DeepLinkHelper getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (DeepLinkHelper) invokeV.objValue;
        }
        if (instance == null) {
            instance = new DeepLinkHelper();
        }
        return instance;
    }

    /**
     * Returns false for a null entity, for supportDeeplink being false, or for an empty deeplink.
     * Otherwise it checks resolvability against the application context and launches nothing.
     */
    public boolean handleDeeplink(WelcomeData.DataEntity.TplDataEntity.AndroidEntity androidEntity) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, androidEntity)) != null) {
            return invokeL.booleanValue;
        }
        if (androidEntity != null && androidEntity.supportDeeplink && !TextUtils.isEmpty(androidEntity.deeplink)) {
            return deviceCanHandleIntent(ServiceLocator.getInstance().getAppService().getAppContext(), new Intent("android.intent.action.VIEW", Uri.parse(androidEntity.deeplink)));
        }
        return false;
    }

    public void openCustomerDeepLink(Context context, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048579, this, context, str) == null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK, so any
                // Context, not only an Activity, can start it. A null context or URL, or a missing
                // handler, throws; the Throwable is caught and its stack trace printed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Asks PackageManager for activities matching the intent with no query flags. A non-empty
     * result means true, and any exception, including one from a null context, gives false.
     */
    public boolean deviceCanHandleIntent(Context context, Intent intent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048577, this, context, intent)) != null) {
            return invokeLL.booleanValue;
        }
        try {
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Throwable unused) {
            return false;
        }
    }

    public void loadWebUrl(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, str) == null) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // Replace the timestamp placeholder with the current time
            if (str.contains("=$TS")) {
                // Every occurrence is replaced, and only the form preceded by '=' counts, so
                // "a?t=$TS" becomes "a?t=" followed by the current millisecond time.
                str = str.replace("=$TS", "=" + System.currentTimeMillis());
            }
            if (TextUtils.isEmpty(this.userAgent)) {
                SharedPreferenceCache instance2 = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext());
                // A missing key yields "", which leaves userAgent empty, so the read is tried
                // again on the next call.
                this.userAgent = instance2.getString("kdxf_webview_user_agent", "");
                // The cache holds the encoded form, and that is the value getWithUserAgent
                // receives.
                this.userAgent = FilePathUtils.urlEncode(this.userAgent);
            }
            HttpRequestManager.getInstance().getWithUserAgent(str, this.userAgent);
        }
    }
}
