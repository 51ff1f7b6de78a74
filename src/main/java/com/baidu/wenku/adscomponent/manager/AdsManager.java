/*
 * Keeps one shared list of parsed ads and an enabled switch, and opens ad URLs in the system
 * browser. getInstance lazily creates the single AdsManager. parseAds replaces adsList from a JSON
 * string, and hasAds and getAd read that list, so they see ads only after a successful parse. The
 * enabled flag is only stored by setEnabled and returned by isEnabled. Every method first offers
 * the call to the static interceptor $ic and returns early when it yields a result.
 */
package com.baidu.wenku.adscomponent.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.adscomponent.model.ads.AdsInfoParser;
import com.baidu.wenku.adscomponent.model.ads.BaseAd;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager {
    public static Interceptable $ic;
    /**
     * Null until the first getInstance call creates it.
     */
    public static AdsManager instance;
    public transient FieldHolder $fh;
    /**
     * Starts as an empty list, so hasAds and getAd can run before any parse. parseAds replaces the
     * whole list instead of appending to it.
     */
    public List<BaseAd> adsList;
    /**
     * False by default until setEnabled(true) is called.
     */
    public boolean enabled;
    public boolean loaded;
    public int maxRetry;

    static {
        // The class initializer asks the clinit interceptor storage for an interceptor for this
        // class. A returned interceptor becomes $ic, and flag bit 1 triggers invokePostClinit.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(379631127, "Lcom/baidu/wenku/adscomponent/a/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(379631127, "Lcom/baidu/wenku/adscomponent/a/a;");
                }
            }
        }
    }

    /**
     * Private, so instances come only through getInstance. When the interceptor takes over
     * construction, the early return skips the field setup below.
     */
    private AdsManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.adsList = new ArrayList();
        this.loaded = false;
        this.maxRetry = 3;
    }

    public static AdsManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65538, null)) != null) {
            return (AdsManager) invokeV.objValue;
        }
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void parseAds(String str) {
        Interceptable interceptable = $ic;
        // Null or empty input is ignored and the current list kept.
        if ((interceptable == null || interceptable.invokeL(1048581, this, str) == null) && !TextUtils.isEmpty(str)) {
            try {
                // On success the parser's list replaces adsList outright. On a JSONException the
                // message is logged, loaded is cleared and the previous adsList stays.
                this.adsList = AdsInfoParser.getInstance().parseAdsList(new JSONObject(str));
            } catch (JSONException e) {
                LogUtils2.e(e.getMessage());
                this.loaded = false;
            }
        }
    }

    public void openSystemBrowser(Context context, String str) {
        Interceptable interceptable = $ic;
        // A null context makes the call a no-op. The URL is logged before the empty check, so
        // empty URLs are still logged.
        if ((interceptable == null || interceptable.invokeLL(1048576, this, context, str) == null) && context != null) {
            LogUtils2.d("AdsManager", "gotoSystemBrowser:jumpUrl:" + str);
            if (!TextUtils.isEmpty(str)) {
                try {
                    // Any failure, such as no activity able to handle the URI, is swallowed, so
                    // the caller gets no signal of whether a browser opened.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    // A non-Activity context can only start an activity with
                    // FLAG_ACTIVITY_NEW_TASK; without it the platform throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (Throwable unused) {
                }
            }
        }
    }

    public boolean hasAds() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.booleanValue;
        }
        // True once adsList holds at least one ad.
        return !this.adsList.isEmpty();
    }

    public BaseAd getAd(AdsInfoParser.AdsType adsType, AdsInfoParser.AdsPosition adsPosition) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048579, this, adsType, adsPosition)) != null) {
            return (BaseAd) invokeLL.objValue;
        }
        // A linear scan that returns the first ad whose type and position both match with ==, or
        // null when none does. If two ads share a type and position, the one earlier in the list
        // wins.
        for (BaseAd baseAd : this.adsList) {
            if (baseAd.adsType == adsType && baseAd.adsPosition == adsPosition) {
                return baseAd;
            }
        }
        return null;
    }

    public boolean isEnabled() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, enabled) == null) {
            this.enabled = enabled;
        }
    }
}
