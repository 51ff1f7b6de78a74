/*
 * Pulls remote configuration and copies it into the shared WKConfig singleton, and also offers two
 * local account helpers. fetchAccountConfig and fetchWkConfig each build a request object and send
 * it through HttpRequestManager. All of their work happens in the CodedCallback success handler,
 * so WKConfig fields change only after a response arrives and stay as they were on a rejected
 * response. syncLoginState mirrors the account service's login state into WKConfig and broadcasts
 * it as event 172. toggleAccountFlag flips the switch service's flag. The public methods first
 * offer each call to the Titan interceptor in $ic and return early if it handles it.
 * fetchAccountConfig, syncLoginState and toggleAccountFlag also stop when WKConfig.sFeatureEnabled
 * is false.
 */
package com.baidu.student.base.bootstrap;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.model.WKConfigBean;
import com.baidu.student.base.request.InitConfigRequest;
import com.baidu.student.base.request.LaunchConfigRequest;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.feed.manager.FeedTabManager;
import com.baidu.wenku.feed.manager.bean.FeedTabConfigBean;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.InitConfigModel;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import android.text.TextUtils;

import component.toolkit.utils.DateUtils;

public class ConfigSyncManager {
    /**
     * Interceptor slot shared by all instances. While it is null, every method runs its own body.
     * Otherwise each call is first offered to it under a fixed id: 65536 for the constructor,
     * 65537 for getInstance and 1048576 to 1048579 for the instance methods.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Lazy holder: the JVM runs this static block only on first use of InstanceHolder, so the
     * singleton is created once, on the first getInstance call that falls through to it.
     */
    private static class InstanceHolder {
        public static final ConfigSyncManager INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ConfigSyncManager instance = null;
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            // Titan may take over the class initialization and skip creating the instance
            clinit:
            {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-1558243138, "Lcom/baidu/student/base/a/j$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            // A replacement interceptor returned here is stored in the holder's
                            // own $ic, not in ConfigSyncManager.$ic.
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-1558243138, "Lcom/baidu/student/base/a/j$a;");
                            break clinit;
                        }
                    }
                }
                instance = new ConfigSyncManager();
            }
            // INSTANCE stays null when the interceptor skipped construction. In that case
            // getInstance returns null unless ConfigSyncManager.$ic answers id 65537 first.
            INSTANCE = instance;
        }

        public static ConfigSyncManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The class has no state of its own. When the interceptor sets bit 1 of the init flag, the
     * constructor body is delegated to invokeInitBody with this as the target object.
     */
    public ConfigSyncManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns the interceptor's object when invokeV(65537) gives a non-null result, otherwise the
     * lazily created holder instance.
     */
    public static ConfigSyncManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, null);
            if (invokeV != null) {
                return (ConfigSyncManager) invokeV.objValue;
            }
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Sends a GET built from InitConfigRequest's URL and full parameter map. On a response whose
     * status code is 0, it stores the abnormal-account info in WKConfig for a logged-in user and
     * clears it for a logged-out one.
     */
    public void fetchAccountConfig() {
        Interceptable interceptable = $ic;
        if ((interceptable != null && interceptable.invokeV(1048578, this) != null) || !WKConfig.sFeatureEnabled) {
            return;
        }
        final InitConfigRequest request = new InitConfigRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                new CodedCallback() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onSuccess(int statusCode, final String response) {
                        Interceptable interceptable = $ic;
                        if (interceptable != null && interceptable.invokeIL(1048576, this, statusCode, response) != null) {
                            return;
                        }
                        try {
                            // A parse failure, or any other exception in this handler, is caught
                            // below and only printed, leaving WKConfig untouched.
                            final InitConfigModel data = JSON.parseObject(response, InitConfigModel.class);
                            // A null body, a missing status or any non-zero code (for example 1)
                            // ends the handler without touching WKConfig.
                            if (data == null || data.mStatus == null || data.mStatus.mCode != 0) {
                                return;
                            }
                            // WKConfig.abnormalAccountInfo is written on the UI thread: directly
                            // when the callback already runs there, otherwise by posting a
                            // Runnable. In the posted path, a null mData leaves the field
                            // unchanged for a logged-in user.
                            if (TaskExecutor2.isMainThread()) {
                                if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                                    WKConfig.getInstance().abnormalAccountInfo =
                                            data.mData.abnormalAccountInfo;
                                } else {
                                    WKConfig.getInstance().abnormalAccountInfo = null;
                                }
                            } else {
                                // Login state is read when the Runnable runs, not when the
                                // response arrived. A logout in between therefore clears the
                                // field.
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {

                                    public static Interceptable $ic;
                                    public transient FieldHolder $fh;

                                    @Override
                                    public void run() {
                                        Interceptable interceptable = $ic;
                                        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
                                            return;
                                        }
                                        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                                            if (data.mData != null) {
                                                WKConfig.getInstance().abnormalAccountInfo =
                                                        data.mData.abnormalAccountInfo;
                                            }
                                        } else {
                                            WKConfig.getInstance().abnormalAccountInfo = null;
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Copies the account service's current login state into WKConfig.loginStatus, then dispatches
     * event 172 carrying the same boolean. The field is set before the event is sent.
     */
    public void syncLoginState() {
        Interceptable interceptable = $ic;
        if ((interceptable != null && interceptable.invokeV(1048576, this) != null) || !WKConfig.sFeatureEnabled) {
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            WKConfig.getInstance().loginStatus = false;
            EventDispatcher.getInstance().sendEvent(new Event(172,
                    false));
        } else {
            WKConfig.getInstance().loginStatus = true;
            EventDispatcher.getInstance().sendEvent(new Event(172, true));
        }
    }

    /**
     * Inverts the switch service's on flag, then marks it as modified. A null context makes the
     * call a no-op. Example: on becomes off, and setSwitchModified(true) runs on every call, even
     * on a second toggle back to the first value.
     */
    public void toggleAccountFlag(Context context) {
        Interceptable interceptable = $ic;
        if ((interceptable != null && interceptable.invokeL(1048579, this, context) != null) || !WKConfig.sFeatureEnabled || context ==
                null) {
            return;
        }
        boolean abNormalBuild = BusinessServiceHub.getInstance().getSwitchService().isSwitchOn();
        BusinessServiceHub.getInstance().getSwitchService().setSwitchOn(!abNormalBuild);
        BusinessServiceHub.getInstance().getSwitchService().setSwitchModified(true);
    }

    /**
     * 拉取wk配置接口
     */
    public void fetchWkConfig() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048577, this) != null) {
            return;
        }
        // POSTs LaunchConfigRequest's JSON params. The request object is kept final because the
        // callback reads its scene id. Unlike the other two network methods, this one is not gated
        // by WKConfig.sFeatureEnabled.
        final LaunchConfigRequest request = new LaunchConfigRequest();
        HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request
                        .buildJsonParams()
                , new CodedCallback() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onSuccess(int responseCode, String data) {
                        Interceptable interceptable = $ic;
                        if (interceptable != null && interceptable.invokeIL(1048576, this, responseCode, data) != null) {
                            return;
                        }
                        // SearchResultParser reduces the raw body to one JSON string for this
                        // request's scene id. An empty result ends the handler with no WKConfig
                        // change.
                        String jsonStr = SearchResultParser.parseSearchItemData(data, request
                                .getSceneId());
                        if (TextUtils.isEmpty(jsonStr)) {
                            return;
                        }
                        // Each config section below is applied independently, and a null section
                        // leaves its WKConfig fields at their previous values. An exception stops
                        // the remaining sections and is only printed, while sections handled
                        // before it keep their new values.
                        try {
                            WKConfigBean.FromData fromData = JSON.parseObject(jsonStr,
                                    WKConfigBean.FromData.class);
                            WKConfigBean.STConfig stConfig = fromData.mBookSearchConfig;
                            if (stConfig != null) {
                                WKConfig.getInstance().bookSearchHidden = stConfig.isHidden;
                            }

                            WKConfigBean.CommonConfig commonConfig = fromData.mCommonConfig;
                            if (commonConfig != null) {
                                WKConfig.getInstance().kekeIsShow = commonConfig.kekeIsShow;
                                WKConfig.getInstance().aigcTabEnabled = commonConfig.aiGcSwitch;
                            }

                            WKConfigBean.StudyTargetConfig studyTargetConfig = fromData
                                    .mStudyTargetConfig;
                            if (studyTargetConfig != null) {
                                // mStudyTargetIsShow is a static field on WKConfig, so it is set
                                // on the class rather than through getInstance.
                                WKConfig.mStudyTargetIsShow = studyTargetConfig
                                        .mStudyTargetIsShow;
                                WKConfig.getInstance().mDayPeriod = studyTargetConfig.mDayPeriod;
                            }

                            // The sign-in section reuses the STConfig type, but it reads the
                            // enabled field, not isHidden.
                            WKConfigBean.STConfig stConfigSignin = fromData.signin;
                            if (stConfigSignin != null) {
                                WKConfig.getInstance().signinEnabled = stConfigSignin.enabled;
                            }

                            WKConfigBean.NewUserGuideConfig newUserGuideConfig = fromData
                                    .mNewUserGuideConfig;
                            if (newUserGuideConfig != null) {
                                WKConfig.getInstance().newUserGuideIsShow = newUserGuideConfig.isShow;
                            }

                            WKConfigBean.UserCenterGuideConfig userCenterGuideConfig = fromData
                                    .mUserCenterGuideConfig;
                            // The blind-box router is set only when all of these hold: the section
                            // and mBlindboxSwitch are present, DateUtils.isDaysBetween accepts
                            // today against mStartTime and mEndTime, and isShow equals 1.
                            // Otherwise blindboxRouter keeps its previous value, so an isShow of 0
                            // never clears it.
                            if (userCenterGuideConfig != null && userCenterGuideConfig
                                    .mBlindboxSwitch != null && DateUtils.isDaysBetween
                                    (userCenterGuideConfig.mBlindboxSwitch.mStartTime,
                                            userCenterGuideConfig.mBlindboxSwitch.mEndTime) &&
                                    userCenterGuideConfig.mBlindboxSwitch.isShow == 1) {
                                WKConfig.getInstance().blindboxRouter = userCenterGuideConfig
                                        .mBlindboxSwitch.mRouter;
                            }

                            if (userCenterGuideConfig != null && userCenterGuideConfig
                                    .mSendVipConfig != null) {
                                // The two send-VIP flags use separate date windows. isShow is
                                // copied only within mStartTime to mEndTime, and isShowUserCenter
                                // only within mStartTimeUserCenter to mEndTimeUserCenter, so one
                                // can update while the other keeps its old value.
                                if (DateUtils.isDaysBetween(userCenterGuideConfig.mSendVipConfig
                                        .mStartTime, userCenterGuideConfig.mSendVipConfig
                                        .mEndTime)) {
                                    WKConfig.getInstance().sendVipIsShow = userCenterGuideConfig
                                            .mSendVipConfig.isShow;
                                }
                                if (DateUtils.isDaysBetween(userCenterGuideConfig.mSendVipConfig
                                        .mStartTimeUserCenter, userCenterGuideConfig
                                        .mSendVipConfig.mEndTimeUserCenter)) {
                                    WKConfig.getInstance().sendVipIsShowUserCenter = userCenterGuideConfig
                                            .mSendVipConfig.isShowUserCenter;
                                }
                            }

                            if (userCenterGuideConfig != null && userCenterGuideConfig
                                    .mScientificExchangeConfig != null) {
                                WKConfig.getInstance().scientificExchangeIsShow = userCenterGuideConfig
                                        .mScientificExchangeConfig.isShow;
                            }

                            if (userCenterGuideConfig != null && userCenterGuideConfig
                                    .mInviteConfig != null) {
                                WKConfig.getInstance().inviteIsShow = userCenterGuideConfig
                                        .mInviteConfig.isShow;
                            }

                            WKConfigBean.ShareConfig shareConfig = fromData.mSignShare;
                            if (shareConfig != null) {
                                // All four sign-share fields are replaced together, and only when
                                // the url is non-empty. A section with an empty url leaves the
                                // previous title, url, content and icon in place.
                                if (!TextUtils.isEmpty(shareConfig.url)) {
                                    WKConfig.getInstance().signShareTitle = shareConfig.title;
                                    WKConfig.getInstance().signShareUrl = shareConfig.url;
                                    WKConfig.getInstance().signShareContent = shareConfig.content;
                                    WKConfig.getInstance().signShareIconUrl = shareConfig.mIconUrl;
                                }
                            }

                            WKConfigBean.FeedLogConfig logConfig = fromData.mFeedLogConfig;
                            if (logConfig != null) {
                                WKConfig.getInstance().feedLogIsLog = logConfig.isLog;
                            }

                            WKConfigBean.FeedTabConfigEntity feedTabConfig = fromData.mFeedTabConfig;
                            if (feedTabConfig != null && feedTabConfig.tabs != null) {
                                // A new FeedTabConfigBean is built from the tabs in server order,
                                // each entry keeping its id and name, and handed to
                                // FeedTabManager. An empty tabs list still replaces the config
                                // with an empty one.
                                FeedTabConfigBean feedTabBean = new FeedTabConfigBean();
                                for (WKConfigBean.FeedTabEntity tab : feedTabConfig.tabs) {
                                    feedTabBean.tabList.add(new FeedTabConfigBean.FeedTabBean(tab.id, tab.name));
                                }
                                FeedTabManager.getInstance().setTabConfig(feedTabBean);
                            }

                            WKConfigBean.ShareConfig paperReaderShareConfig = fromData
                                    .mPaperReaderShare;
                            if (paperReaderShareConfig != null) {
                                // Follows the same url-gated rule as the sign share: title, url
                                // and text change together only for a non-empty url. No icon is
                                // copied for this share.
                                if (!TextUtils.isEmpty(paperReaderShareConfig.url)) {
                                    WKConfig.getInstance().paperReaderShareTitle = paperReaderShareConfig.title;
                                    WKConfig.getInstance().shareUrl = paperReaderShareConfig.url;
                                    WKConfig.getInstance().shareText = paperReaderShareConfig.content;
                                }
                            }

                            WKConfigBean.UrlJumpConfig UrlJumpConfig = fromData.urlJumpConfig;
                            if (UrlJumpConfig != null) {
                                WKConfig.getInstance().urlJumpSwitch = UrlJumpConfig.urlJumpSwitch;
                                // urlJumpSwitch decides which list is stored. A value of 1 copies
                                // blackList, 2 copies whiteList, and any other value stores only
                                // the switch. The list not selected keeps its earlier value.
                                switch (UrlJumpConfig.urlJumpSwitch) {
                                    case 1:
                                        WKConfig.getInstance().blackList = UrlJumpConfig.blackList;
                                        break;
                                    case 2:
                                        WKConfig.getInstance().whiteList = UrlJumpConfig.whiteList;
                                        break;
                                    default:
                                        break;
                                }
                            }

                            WKConfigBean.LogSwitchConfig logSwitchConfig = fromData.logSwitchConfig;
                            if (logSwitchConfig != null) {
                                // Each log switch is on only for the exact value 1; 0, 2 or any
                                // other number turns it off.
                                WKConfig.getInstance().ctjSwitchOn = logSwitchConfig.ctjSwitch == 1;
                                WKConfig.getInstance().ubcSwitchOn = logSwitchConfig.ubcSwitch == 1;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
