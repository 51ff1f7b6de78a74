/*
 * Puts the ad features behind AdsService by forwarding each call to one of three singletons.
 * AdsManager opens a browser, DeepLinkHelper handles deep links and web URLs, and BottomAdManager
 * loads, shows, clears and destroys the bottom ad view. Only handleWelcomeAd has logic of its own:
 * it parses a JSON welcome-ad entry and chooses between a deep link and a plain link. Each method
 * lets the static $ic interceptor answer first and falls back to its own body when the interceptor
 * is absent or returns null.
 */
package com.baidu.wenku.adscomponent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.adscomponent.manager.AdsManager;
import com.baidu.wenku.adscomponent.manager.DeepLinkHelper;
import com.baidu.wenku.adscomponent.model.bean.WelcomeData;
import com.baidu.wenku.adscomponent.ydpro.BottomAdManager;
import com.baidu.wenku.uniformservicecomponent.AdsService;
import com.baidu.wenku.uniformservicecomponent.IAdsListener;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class AdsServiceImpl implements AdsService {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public AdsServiceImpl() {
        // Titan hotfix hook: a patch may replace the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.AdsService
    public void requestAd(Context context, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, str) == null) {
            AdsManager.getInstance().openSystemBrowser(context, str);
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.AdsService
    public void handleWelcomeAd(Activity activity, String str, IAdsListener iAdsListener) {
        Interceptable interceptable = $ic;
        // A null or empty string ends the call before parsing, so JSON.parseObject is never given
        // empty input.
        if ((interceptable == null || interceptable.invokeLLL(1048579, this, activity, str, iAdsListener) == null) && !TextUtils.isEmpty(str)) {
            // fastjson maps the string onto the AndroidEntity fields. A malformed string makes
            // parseObject throw, and nothing here catches it.
            WelcomeData.DataEntity.TplDataEntity.AndroidEntity androidEntity = JSON.parseObject(str, WelcomeData.DataEntity.TplDataEntity.AndroidEntity.class);
            // An entry without an image URL is ignored entirely, even if it carries a deep link or
            // a link URL.
            if (androidEntity != null && !TextUtils.isEmpty(androidEntity.mImageUrl)) {
                // The deep link takes priority: when handleDeeplink returns true, the link URL is
                // not opened even if it is present.
                if (DeepLinkHelper.getInstance().handleDeeplink(androidEntity)) {
                    // The deep link is opened with the application context from ServiceLocator,
                    // not with the activity passed in.
                    DeepLinkHelper.getInstance().openCustomerDeepLink(ServiceLocator.getInstance().getAppService().getAppContext(), androidEntity.deeplink);
                } else if (!TextUtils.isEmpty(androidEntity.mLinkUrl) && iAdsListener != null) {
                    iAdsListener.openLinkUrl(activity, androidEntity.mLinkUrl);
                }
            }
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.AdsService
    public void showAdWithListener(Context context, int i, String str, String str2, ResultCallback resultCallback) {
        Interceptable interceptable = $ic;
        // invokeCommon takes the arguments as an Object array, so the int is boxed with
        // Integer.valueOf.
        if (interceptable == null || interceptable.invokeCommon(1048580, this, new Object[]{context, Integer.valueOf(i), str, str2, resultCallback}) == null) {
            BottomAdManager.getInstance().loadAd(context, i, str, str2, resultCallback);
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.AdsService
    public void bindAdView(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, view) == null) {
            BottomAdManager.getInstance().destroyAdView(view);
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.AdsService
    public void resumeAds() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // clearAdView acts on the instance returned by BottomAdManager.getInstance(), not on a
            // view passed by the caller.
            BottomAdManager.getInstance().clearAdView();
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.AdsService
    public boolean attachAdToGroup(ViewGroup viewGroup, View.OnClickListener onClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Boolean results come back in the InterceptResult's booleanValue. A null result falls
            // through to the manager.
            InterceptResult invokeLL = interceptable.invokeLL(1048581, this, viewGroup, onClickListener);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // Returns whatever showAdView reports for the given group and click listener.
        return BottomAdManager.getInstance().showAdView(viewGroup, onClickListener);
    }

    @Override // com.baidu.wenku.uniformservicecomponent.AdsService
    public void reportAdEvent(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, str) == null) {
            // The string is passed to loadWebUrl as a URL to load.
            DeepLinkHelper.getInstance().loadWebUrl(str);
        }
    }
}
