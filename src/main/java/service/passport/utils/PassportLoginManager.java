/*
 * Connects the SAPI account SDK to the app's login listeners. Static notify methods report login
 * start, success, failure and logout to each listener in the shared listeners map. Success and
 * logout are also sent as events through EventDispatcher. initSapiAccountManager builds the SDK
 * configuration, then initializes the SDK, PassportManager and, when present, the account service.
 * init on the singleton installs a global SDK callback that can run that setup later. Most methods
 * first offer their call to the Titan interceptor in $ic and run their own body only when none is
 * set or it returns null.
 */
package service.passport.utils;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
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
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PassportLoginManager {
    /**
     * Listeners are keyed by their hashCode. Because this is a ConcurrentHashMap, the notify loops
     * do not throw ConcurrentModificationException if listeners are added or removed during a
     * loop, though the running loop may or may not see such a change.
     */
    public static final ConcurrentHashMap<Integer, ILoginListener> listeners;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Stays null only on the path where the interceptor reports flag bit 1 and the break skips
        // creating the map.
        ConcurrentHashMap<Integer, ILoginListener> map = null;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // A Titan patch may take over the class initialization
        clinit:
        {
            if (interceptable != null) {
                // The result may install a replacement $ic for this class. Flag bit 1 means the
                // interceptor handled initialization, so the post-clinit hook runs and the default
                // setup below is skipped.
                InterceptResult invokeClinit = interceptable.invokeClinit(155451374, "Lservice/passport/utils/b;");
                if (invokeClinit != null) {
                    Interceptable interceptable2 = invokeClinit.interceptor;
                    if (interceptable2 != null) {
                        $ic = interceptable2;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(155451374, "Lservice/passport/utils/b;");
                        break clinit;
                    }
                }
            }
            map = new ConcurrentHashMap<>();
        }
        listeners = map;
    }

    /**
     * Null is ignored. A listener already stored as a value is not added again. Otherwise it is
     * stored under its hashCode, so a different listener with an equal hashCode replaces the
     * earlier one.
     */
    public static void addListener(ILoginListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65542, null, listener) == null) {
            if (listener == null) {
                return;
            }
            if (!listeners.containsValue(listener)) {
                listeners.put(Integer.valueOf(listener.hashCode()), listener);
            }
        }
    }

    /**
     * Removes by hashCode key. It removes whatever listener is under that key, which is the given
     * one unless another listener with an equal hash replaced it. Null is ignored.
     */
    public static void removeListener(ILoginListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65543, null, listener) == null) {
            if (listener == null) {
                return;
            }
            listeners.remove(Integer.valueOf(listener.hashCode()));
        }
    }

    /**
     * Sends event 27 carrying the login type before calling onLoginSuccess with the same type on
     * each listener. A listener that throws stops the loop, so the listeners after it are not
     * called.
     */
    public static void notifyLoginSuccess(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65548, null, type) == null) {
            EventDispatcher.getInstance().sendEvent(new Event(27, Integer.valueOf(type)));
            Iterator<Map.Entry<Integer, ILoginListener>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                it.next().getValue().onLoginSuccess(type);
            }
        }
    }

    /**
     * Unlike success, no dispatcher event is sent; only the listeners learn of the failure.
     */
    public static void notifyFailed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65547, null) == null) {
            Iterator<Map.Entry<Integer, ILoginListener>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                it.next().getValue().onLoginFailed();
            }
        }
    }

    /**
     * Only listeners are told; no dispatcher event is sent.
     */
    public static final void notifyLoginStarted() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, null) == null) {
            Iterator<Map.Entry<Integer, ILoginListener>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                it.next().getValue().onLoginStart();
            }
        }
    }

    /**
     * Sends event 28 with no payload, then calls onLogoutSuccess on each listener.
     */
    public static void notifyLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, null) == null) {
            EventDispatcher.getInstance().sendEvent(new Event(28, null));
            Iterator<Map.Entry<Integer, ILoginListener>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                it.next().getValue().onLogoutSuccess();
            }
        }
    }

    /**
     * Returns the holder's instance, created the first time SingletonHolder is loaded, unless the
     * interceptor supplies its own object.
     */
    public static PassportLoginManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65541, null)) == null) ? SingletonHolder.getInstance() : (PassportLoginManager) invokeV.objValue;
    }

    /**
     * Private, so instances come only through SingletonHolder. With an interceptor set and flag
     * bit 1 returned, the new object is handed to invokeInitBody.
     */
    private PassportLoginManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    /**
     * Initialization-on-demand holder: the JVM runs its static block once, on first access, so the
     * single instance is created thread-safely without locking.
     */
    private static class SingletonHolder {
        public static PassportLoginManager instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public static PassportLoginManager getInstance() {
            return instance;
        }

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            clinit:
            {
                if (interceptable != null) {
                    InterceptResult invokeClinit = interceptable.invokeClinit(-935103983, "Lservice/passport/utils/b$a;");
                    if (invokeClinit != null) {
                        Interceptable interceptable2 = invokeClinit.interceptor;
                        if (interceptable2 != null) {
                            $ic = interceptable2;
                        }
                        if ((invokeClinit.flags & 1) != 0) {
                            interceptable.invokePostClinit(-935103983, "Lservice/passport/utils/b$a;");
                            break clinit;
                        }
                    }
                }
                instance = new PassportLoginManager();
            }
        }
    }

    /**
     * Only installs the global SDK callback. It does not call initSapiAccountManager itself; the
     * callback does that later when the SDK asks for it.
     */
    public void init(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, context) == null) {
            setupGlobalCallback(context);
        }
    }

    /**
     * The configuration passes WKConfig.agreePrivacy as the dangerous-protocol consent. It takes
     * its runtime environment from getDomain with HTTPS forced, binds social accounts by mobile
     * and turns face login off. The SDK is initialized first, then PassportManager, then the
     * account service.
     */
    public static void initSapiAccountManager(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65546, null, context) == null) {
            SapiConfiguration build = new SapiConfiguration.Builder(context).setAgreeDangerousProtocol(WKConfig.agreePrivacy).skin("file:///android_asset/sapi_theme/style.css").setProductLineInfo("wenkustudent", "1", "YOUR_APP_SIGN_KEY").qqAppID("YOUR_QQ_APP_ID").wxAppID("YOUR_WX_APP_ID").sinaAppID("YOUR_SINA_APP_ID", "https://passport.baidu.com").setSupportFaceLogin(false).setRuntimeEnvironment(getDomain().forceHttps(true)).setSocialBindType(BindType.BIND_MOBILE).smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.OFF, Switch.ON, Switch.OFF)).initialShareStrategy(LoginShareStrategy.CHOICE).customActionBar(true).enableShare(true).debug(false).build();
            SapiAccountManager.getInstance().init(build);
            PassportManager.getInstance().init();
            // The account service is optional. When the hub has none, initSapi and registerWX are
            // skipped.
            if (BusinessServiceHub.getInstance().getAccountService() != null) {
                BusinessServiceHub.getInstance().getAccountService().initSapi(context);
                BusinessServiceHub.getInstance().getAccountService().registerWX(context);
            }
        }
    }

    /**
     * apiVersion 1 selects DOMAIN_ONLINE. Any other value, for example 0 or 2, selects DOMAIN_QA.
     */
    public static Domain getDomain() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65545, null)) == null) ? ApiUrls.Urls.apiVersion == 1 ? Domain.DOMAIN_ONLINE : Domain.DOMAIN_QA : (Domain) invokeV.objValue;
    }

    /**
     * Replaces the SDK's global callback. The anonymous class captures context and keeps it for as
     * long as the SDK holds the callback.
     */
    private void setupGlobalCallback(final Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65544, this, context) == null) {
            SapiAccountManager.setGlobalCallback(new GlobalCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                // Runs the full SDK setup when the SDK asks for it, but only if the user has
                // agreed to privacy; otherwise the request is dropped. A non-null interceptor
                // result returns early instead.
                @Override // com.baidu.sapi2.callback.GlobalCallback
                public void onNeedInitPassSdk() {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        if (interceptable.invokeV(1048578, this) != null) {
                            return;
                        }
                    }
                    if (WKConfig.agreePrivacy) {
                        PassportLoginManager.initSapiAccountManager(context);
                    }
                }

                // Acts only when the change leaves a user logged in: it broadcasts the
                // SILENT_SHARE intent and tells PassportManager the web auth succeeded. A change
                // to logged out does nothing here.
                @Override // com.baidu.sapi2.callback.GlobalCallback
                public void onLoginStatusChange() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        if (SapiAccountManager.getInstance().isLogin()) {
                            context.sendBroadcast(new Intent("com.baidu.intent.action.SILENT_SHARE"));
                            PassportManager.getInstance().notifyWebAuthSuccess();
                        }
                    }
                }

                // Defers to GlobalCallback's own behaviour; notifyLogoutSuccess is not called from
                // here.
                @Override // com.baidu.sapi2.callback.GlobalCallback
                public void onLogoutSuccess(SapiAccount sapiAccount) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeL(1048577, this, sapiAccount) == null) {
                        super.onLogoutSuccess(sapiAccount);
                    }
                }
            });
        }
    }
}
