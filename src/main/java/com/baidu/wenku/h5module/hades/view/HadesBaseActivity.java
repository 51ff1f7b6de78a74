/*
 * Hosts an H5 page and acts as the native side of its script bridge: commands from the page arrive
 * through the WebFlow and SearchAnswerView methods, which open other screens, hand payment work to
 * H5PayController, or record state. getExtraData copies the launch extras into the args map, and
 * getArg reads that map back for the URL, title and source type. Replies to the page go through
 * runJsCallback, which escapes the data with parse and builds a script call with getJsFun. Some
 * commands store a pending callback and register for an EventDispatcher type; onEvent later runs
 * that callback on the UI thread and clears the pending fields, and onDestroy unregisters every
 * type that onEvent handles. Most methods first ask the static interceptor $ic, and a non-null
 * result from it replaces the method's own body.
 */
package com.baidu.wenku.h5module.hades.view;

import android.content.Intent;
import com.baidu.bdlayout.file.ScreenUtils2;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.common.misc.ImmLeakFixer;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5PageShare;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKBottomLinearView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.H5PayController;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerView;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerDefaults;
import com.baidu.wenku.h5module.listener.H5BeanListener;
import com.baidu.wenku.h5module.ActionCallback;
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.view.activity.weixinpay.WeiXinPayHadesH5Activity;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.paywizardservicecomponent.view.VipVoucherTipDialog;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.Cancellable;
import com.baidu.wenku.uniformbusinesscomponent.listener.SignInListener;
import com.baidu.wenku.uniformbusinesscomponent.TaskService;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.RegisterTaskEntity;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;
import service.web.system.AgentWebView;

public abstract class HadesBaseActivity extends BaseActivity implements EventHandler, SearchAnswerView, WebFlow {
    /**
     * Set only by the static initializer. While it is null, every interceptable method runs its
     * own body. When it is set and returns a non-null result for a call, the method returns that
     * result or simply returns.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds the popup from the latest showActionSheet call. A later sheet overwrites the
     * reference, so onItemClick can dismiss only the newest one.
     */
    public PopupHelper actionSheetDialog;
    /**
     * Created in both getExtraData and initViews. Many bridge methods use it and its payHelper
     * with no null check, so one of those two must run before any page command arrives.
     */
    public H5PayController bridgeEvent;
    /**
     * Stored by setResultData and passed with RESULT_OK whenever finish or closePage runs. If it
     * is null, the result carries no data.
     */
    public Intent resultData;

    public HadesWebview webView;
    /**
     * Passed with emptyView to dismissLoadingView in stopLoading; this class never assigns either
     * field.
     */
    public RelativeLayout loadingLayout;
    public View emptyView;
    /**
     * The four share fields are the fallback content for shareByClient when the page sends no
     * command.
     */
    public String shareTitle = "不挂科";
    public String shareDes = "千里之行，始于足下";
    public String sharePicUrl = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png";
    public String shareClickUrl = "https://wenku.baidu.com";
    /**
     * Source type for openBook when the command has none, e.g. 112 gives "112". It is also passed
     * unchanged to openAnswer, openPage and openNewsHades.
     */
    public int mHeaderType = 112;
    /**
     * Destroyed in onDestroy if it was set.
     */
    public AgentWebView mAgentWeb;
    /**
     * Backing store for getArg, putArg and removeArg. A key mapped to null is treated by getArg as
     * absent, so a missing intent extra falls back to the caller's default.
     */
    public Map<String, Object> args = new HashMap<String, Object>();
    /**
     * The getters and getExtraData use literal strings equal to these constants ("url", "openurl",
     * "title", "from_type", "url_type"), so renaming a constant's value breaks the link between
     * them.
     */
    public static final String H5_URL = "url";
    public static final String H5_OPEN_URL = "openurl";
    public static final String H5_TITLE = "title";
    public static final String IS_READ_PAGE = "is_read_page";
    public static final String H5_URL_TYPE = "url_type";
    public static final String PAGE_FROM_TYPE = "from_type";
    public static final String H5_RIGHT_RESOURCE_ID = "h5_right_resource_id";
    public static final String DOC_ID = "docId";
    public static final String DOC_TITLE = "docTitle";
    /**
     * Set to true by setAutoReload. While it stays true, every onResume reloads the page, and
     * nothing in this class resets it to false.
     */
    public static final String OPENREFRESH = "openRefresh";
    public static final String FROM_YUEDU = "fromYuedu";
    public static final int REQUEST_CODE = 0x0a;
    public static final int RIGHT_CLICK_TYPE_REFRESH_PAGE = 1; // 刷新当前页面
    public static final int FROM_TYPE_READPAGE_RELOAD = 113; // H5页，阅读器刷新的标识
    public static final int FROM_TYPE_VIP = 4; // 会员任务
    public static final int FROM_TYPE_READPAGE = 1;
    public static final int FROM_TYPE_H5_PAGE = 2;
    public static final int FROM_TYPE_ADMIN = 3;
    public static final int FROM_TYPE_HOME_VIP = 2222; // 首页积分任务
    public static final int FROM_TYPE_COPY_DIALOG = 6; // 复制弹窗
    public static final int FROM_TYPE_DISCOUNT_DIALOG = 7; // 优惠卷弹窗

    /**
     * Callback stored for a later event. aiCheck and getNewerPacket set pendingType to a request
     * name and put the callback id and function in pendingKey and pendingValue. onEvent empties
     * all three after every event it receives.
     */
    public String pendingType;
    public String pendingKey;
    public String pendingValue;
    /**
     * URLs queued by needToRefresh, with duplicates kept. Each onResume reloads the page and
     * removes at most one entry, the first one equal to the current URL.
     */
    public List<String> refreshList = new LinkedList<>();
    public int titleRightClickType = 0;
    public int titleRightPageType = 0;
    /**
     * Read from the launch intent in getExtraData; false when the extra is absent.
     */
    public boolean fromYuedu = false;

    public static String TAG = "HadesBaseActivity";

    static {
        // Asks the class-init storage for an interceptor, keeps any it returns in $ic, and calls
        // the post-init hook only when bit 1 of the result flags is set.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-491730861,
                    "Lcom/baidu/wenku/h5module/hades/view/HadesBaseActivity;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-491730861,
                            "Lcom/baidu/wenku/h5module/hades/view/HadesBaseActivity;");
                }
            }
        }
    }

    public HadesBaseActivity() {
        // Same pattern as the static block: with an interceptor present, the init body runs on
        // this instance only when bit 1 of the context flag is set.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
            }
        }
    }

    @Override
    public void setFullScreen() {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor means the call was handled there, so the body is
        // skipped; every method below that starts with this check behaves the same way.
        if (interceptable != null && interceptable.invokeV(1048662, this) != null) {
            return;
        }
        super.setFullScreen();
        // Runs after super.setFullScreen, so it acts on the window in the state the base class
        // left it.
        ScreenUtils2.setImmersiveWindow(getWindow());
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048637, this) != null) {
            return;
        }
        super.onResume();
        // A value of true comes from setAutoReload. The booleanValue call assumes that anything
        // stored under this key is a Boolean.
        if (getArg(OPENREFRESH, false).booleanValue() && getWebView() != null) {
            getWebView().reload();
        }
        // Example: refreshList ["a","b"] with the page at "b". At i=0 there is no match; at i=1
        // the page reloads, "b" is removed, and the method returns. An entry for another page
        // waits for a later resume.
        List<String> list = this.refreshList;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String refreshUrl = this.refreshList.get(i);
                WebView currentWebView = getWebView();
                // With no web view, the scan stops and the queued URLs stay for the next resume.
                if (currentWebView == null) {
                    return;
                }
                String url = currentWebView.getUrl();
                // reload only the page that asked to be refreshed, then forget it
                if (!TextUtils.isEmpty(url) && url.equals(refreshUrl)) {
                    currentWebView.reload();
                    // Removing while indexing is safe only because the method returns right after
                    // the removal.
                    this.refreshList.remove(i);
                    return;
                }
            }
        }
    }

    public String getPageTitle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048610, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // A missing or null title extra gives the default literal.
        return getArg("title", "不挂科");
    }

    public String getLoadUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048608, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Example: with "url" stored as "" and "openurl" as "x", the result is "x". When both are
        // empty or null, the result is "". A non-empty "url" always wins.
        String arg = getArg("url", "");
        String arg2 = getArg("openurl", "");
        return !TextUtils.isEmpty(arg) ? arg : !TextUtils.isEmpty(arg2) ? arg2 : "";
    }


    public boolean isOutLink() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048625, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Stored as a Boolean by getExtraData from the "url_type" extra; false when unset.
        return getArg(H5_URL_TYPE, false).booleanValue();
    }

    public int getFromType() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048606, this);
            if (result != null) {
                return result.intValue;
            }
        }
        // getExtraData stores an Integer here, with a default of 0 when the extra is missing, so
        // the unboxing does not fail for launches that go through it.
        return getArg("from_type", 0).intValue();
    }


    public int getScrollTop() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048611, this);
            if (result != null) {
                return result.intValue;
            }
        }
        // The base class reports no scroll offset.
        return 0;
    }


    public Map<String, Object> getArgs() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048602, this);
            if (result != null) {
                return (Map) result.objValue;
            }
        }
        // Returns the live map, not a copy, so callers that put into it change what getArg
        // returns.
        return this.args;
    }

    /**
     * Static entry point for the anonymous and inner classes in this file; it hands the three
     * strings unchanged to the private evaluateJs.
     */
    public static void runJsCallback(HadesBaseActivity hadesBaseActivity, String callbackId, String callbackFunction, String data) {
        hadesBaseActivity.evaluateJs(callbackId, callbackFunction, data);
    }

    @Override
    public <T> T getArg(String key, T defaultV) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048601, this, key, defaultV);
            if (result != null) {
                return (T) result.objValue;
            }
        }
        // The cast is unchecked. A stored value of another type fails only where the caller uses
        // it, e.g. getArg("url", false).booleanValue() on a String throws ClassCastException
        // there.
        Object obj = this.args.get(key);
        return obj != null ? (T) obj : defaultV;
    }

    public WKTextView getFortuneTextView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048605, this);
            if (result != null) {
                return (WKTextView) result.objValue;
            }
        }
        // Null here, so refreshFortuneTicket does nothing and getTicket passes a null view unless
        // a subclass overrides this.
        return null;
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048604, this, intent) != null) {
            return;
        }
        // Any exception in this block is printed and ignored. Extras stored before the failure
        // stay in args and the rest fall back to getArg defaults.
        try {
            fromYuedu = intent.getBooleanExtra(FROM_YUEDU, false);
            bridgeEvent = new H5PayController();
            // getStringExtra returns null for an absent extra. That null is stored, and getArg
            // then treats it as absent.
            getArgs().put("url", intent.getStringExtra("url"));
            getArgs().put("openurl", intent.getStringExtra("openurl"));
            getArgs().put("title", intent.getStringExtra("title"));
            getArgs().put("from_type", intent.getIntExtra("from_type", 0));
            getArgs().put("url_type", intent.getBooleanExtra("url_type", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIIL(1048631, this, requestCode, resultCode, intent) != null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only these three request codes are forwarded to ShareManager, with the result code
        // boxed; every other result stops at super.
        if (requestCode == 1 || requestCode == 10103 || requestCode == 10104) {
            ShareManager.getInstance().dispatchIntent(intent, Integer.valueOf(resultCode));
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048623, this) != null) {
            return;
        }
        // Replaces any controller made in getExtraData with a new one, so state held by the
        // earlier instance is dropped.
        bridgeEvent = new H5PayController();
    }

    @Override
    public <T> void putArg(String key, T value) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048652, this, key, value) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------putArg");
        // Overwrites an existing value for the same key; null values are stored as well and read
        // back as absent.
        this.args.put(key, value);
    }

    @Override
    public void removeArg(String key) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048656, this, key) != null) {
            return;
        }
        this.args.remove(key);
        LogUtils2.d(TAG, "----------------------removeArg");
    }

    @Override
    public Object getTarget() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048612, this);
            if (result != null) {
                return result.objValue;
            }
        }
        LogUtils2.d(TAG, "----------------------getTarget");
        // The activity itself is the target the bridge acts on.
        return this;
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048634, this,
                    new Object[]{handler, action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject});
            if (result != null) {
                return (String) result.objValue;
            }
        }
        LogUtils2.d(TAG, "----------------------onExtraBridge");
        // Returns null because this class adds no extra bridge handling.
        return null;
    }

    @Override
    public void setTitle(String title) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048666, this, title) != null) {
            return;
        }
        // Only logs here; the title is not shown by this body.
        LogUtils2.d(TAG, "----------------------setTitle");
    }

    @Override
    public void closeView() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048586, this) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------closeView");
        // closeView and finish both end the activity with the stored result.
        closePage();
    }

    public void closePage() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048585, this) != null) {
            return;
        }
        // Calls super.finish directly, so the finish override below and any subclass override are
        // not run; the result is set here for that reason.
        setResult(RESULT_OK, this.resultData);
        super.finish();
    }

    public void setResultData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048665, this, intent) != null) {
            return;
        }
        this.resultData = intent;
    }

    @Override
    public void finish() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048599, this) != null) {
            return;
        }
        // Sets the result on every finish path through this override, so the caller receives
        // resultData even when the page closes itself.
        setResult(RESULT_OK, this.resultData);
        super.finish();
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048632, this) != null) {
            return;
        }
        // Removes this activity for all six event types onEvent handles, whichever of them were
        // added, so the dispatcher keeps no reference to the destroyed activity.
        EventDispatcher.getInstance().removeEventHandler(81, this);
        EventDispatcher.getInstance().removeEventHandler(80, this);
        EventDispatcher.getInstance().removeEventHandler(88, this);
        EventDispatcher.getInstance().removeEventHandler(91, this);
        EventDispatcher.getInstance().removeEventHandler(115, this);
        EventDispatcher.getInstance().removeEventHandler(103, this);
        super.onDestroy();
        // Runs after super.onDestroy, once the base class has finished its own teardown.
        ImmLeakFixer.clearViewLeaks(this);
        AgentWebView agentWebView = this.mAgentWeb;
        // The agent web view is optional; it is destroyed only if a subclass set it.
        if (agentWebView != null) {
            agentWebView.destroy();
        }
    }

    @Override
    public void showTitleRightButtons(String callbackId, String callbackFunction, JSONObject jSONObject) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048688, this, callbackId, callbackFunction, jSONObject) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------showTitleRightButtons");
    }

    @Override
    public void exeRoute(String router, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048597, this, router, callbackId, callbackFunction) != null) {
            return;
        }
        // When ViewClickUtils.isClickWithin(500L) reports true, the route is dropped, so a quick
        // repeat of the same command runs once.
        if (ViewClickUtils.isClickWithin(500L)) {
            return;
        }
        LogUtils2.d(TAG, "----------------------exeRoute--router:" + router);
        // The route string is passed unchanged, with this activity as the context.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this, router);
    }

    @Override
    public void tryLogin() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048696, this) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------tryLogin");
        // Same call as gotoLogin.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(this);
    }

    @Override
    public void showLoginDialog() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048681, this) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------showLoginDialog");
    }

    @Override
    public void showLoading(boolean show) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048680, this, show) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------showLoading");
    }

    @Override
    public void showLoadFail(boolean show) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048679, this, show) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------showLoadFail");
    }

    @Override
    public void openPicture(String url, int x, int y, int width, int height) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048644, this,
                new Object[]{url, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height)}) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------openPicture");
    }

    @Override
    public void doShare(String shareTitle, String shareDesc, String shareIconUrl, String shareUrl) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLLL(1048593, this, shareTitle, shareDesc, shareIconUrl, shareUrl) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------doShare");
    }

    @Override
    public void onTimeOut() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048638, this) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------onTimeOut");
    }

    @Override
    public void openBook(H5RequestCommand h5RequestCommand) {
        String valueOf;
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048641, this, h5RequestCommand) != null) {
            return;
        }
        // The top activity is finished when it matches the reader activities the app service
        // lists, before a new book is opened.
        ActivityStack.getInstance().finishTopIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
        // Example: a null command or empty fromType gives "112" from mHeaderType; "bestDoc" gives
        // "114"; any other value such as "7" is passed through.
        if (h5RequestCommand == null || TextUtils.isEmpty(h5RequestCommand.fromType)) {
            valueOf = String.valueOf(mHeaderType);
        } else if ("bestDoc".equals(h5RequestCommand.fromType)) {
            valueOf = String.valueOf(114);
        } else {
            valueOf = h5RequestCommand.fromType;
        }
        LogUtils2.d(TAG, "----------------------11--openBook+h5FromType:" + valueOf);
        // Needs bridgeEvent to be set; the final true is passed to openWenkuBook unchanged.
        bridgeEvent.payHelper.openWenkuBook(this, h5RequestCommand, valueOf, true);
    }

    @Override
    public void openAnswer(String wkId) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048639, this, wkId) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------openAnswer");
        // The tab is opened with mHeaderType as its header type.
        BusinessServiceHub.getInstance().getPageNavigator().showTab(this, wkId, mHeaderType);
    }

    /**
     * Restores full window alpha when the action sheet closes, undoing the 0.5 dimming that
     * showActionSheet applies.
     */
    class ActionSheetDismissListener implements PopupWindow.OnDismissListener {
        final HadesBaseActivity activity;

        ActionSheetDismissListener(HadesBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            CommonFunctionUtils.changeBackgroundAlpha(this.activity, 1.0f);
        }
    }

    @Override
    public void showActionSheet(String key, List<String> titles, String cancelText, int colorPosition, final String callbackId, final String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048674, this,
                new Object[]{key, titles, cancelText, Integer.valueOf(colorPosition), callbackId, callbackFunction}) != null) {
            return;
        }
        // No sheet is built for a finishing activity or for an empty or null title list.
        if (isFinishing() || titles == null || titles.isEmpty()) {
            return;
        }
        List<WKBottomLinearView.BottomItem> arrayList = new ArrayList<>();
        // Example: titles ["A","B","C"] with colorPosition 1 give item types 1, 2, 1. A
        // colorPosition outside the list, such as -1, leaves every item at type 1.
        for (int i2 = 0; i2 < titles.size(); i2++) {
            String str5 = titles.get(i2);
            if (i2 == colorPosition) {
                arrayList.add(new WKBottomLinearView.BottomItem(2, str5));
            } else {
                arrayList.add(new WKBottomLinearView.BottomItem(1, str5));
            }
        }
        // The cancel row uses type 3 with cancelText; its click handler is empty, so cancelling
        // sends no script call.
        WKBottomLinearView wKBottomLinearView = new WKBottomLinearView(this, arrayList, new WKBottomLinearView.BottomItem(3, cancelText), new WKBottomLinearView.ActionSheetListener() {
            @Override
            public void onCancel(String title) {
            }

            @Override
            public void onItemClick(int index, String title) {
                // Dismisses the sheet before the script call, which also triggers the dismiss
                // listener and restores the alpha.
                PopupHelper dialog = getActionSheetDialog(HadesBaseActivity.this);
                if (dialog != null) {
                    dialog.dismiss();
                }
                runJsCallback(HadesBaseActivity.this, String.valueOf(index), callbackId, callbackFunction);
            }
        });
        wKBottomLinearView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wKBottomLinearView.setBackgroundResource(R.drawable.bg_h5_show_action_sheet);
        // The empty ColorDrawable gives the popup a background, and setOutsideTouchable(false) is
        // passed to the builder. The new popup replaces the previous reference in
        // actionSheetDialog.
        this.actionSheetDialog = new PopupHelper.PopupBuilder(this).setContentView(wKBottomLinearView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new ActionSheetDismissListener(this)).setAnimationStyle(R.style.Reader_Popup_Menu).show(getWindow().getDecorView(), 80, 0, 0);
        // Dimming is applied after show and undone only by ActionSheetDismissListener.
        CommonFunctionUtils.changeBackgroundAlpha(this, 0.5f);
    }

    @Override
    public void openWeb(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048648, this, h5RequestCommand) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------openWeb");
        // The command must not be null, because openType is read at once. Open types 0 and 2 share
        // a branch; 1, 3 and 4 each open a different navigator page; any other value does nothing.
        switch (h5RequestCommand.openType) {
            case 0:
            case 2:
                // Topic commands start a new H5 activity; others open through openPage with
                // mHeaderType.
                if (h5RequestCommand.isFromTopic) {
                    bridgeEvent.payHelper.startH5Activity(this, h5RequestCommand);
                } else {
                    bridgeEvent.payHelper.openPage(this, h5RequestCommand, mHeaderType);
                }
                // needFinish closes this page after the new one has been started.
                if (h5RequestCommand.needFinish) {
                    finish();
                    return;
                }
                return;
            case 1:
                H5Navigator.openCommonHadesWithUrlType(this, h5RequestCommand.titleName, h5RequestCommand.jumpUrl, false);
                return;
            case 3:
                H5Navigator.openNewsHades(this, h5RequestCommand.jumpUrl, h5RequestCommand.titleName, mHeaderType);
                return;
            case 4:
                H5Navigator.openWordDetail(this, h5RequestCommand.jumpUrl, true);
                return;
            default:
                return;
        }
    }

    @Override
    public void answerUpdate(String answerId, String addStatus) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048579, this, answerId, addStatus) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------answerUpdate");
    }

    @Override
    public void switchOnlineSearchTab(String od) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048694, this, od) != null) {
            return;
        }
        LogUtils2.d(TAG, "----------------------switchOnlineSearchTab");
    }

    @Override
    public void aiCheck(String callbackId, String callbackFunction, Map<String, Object> map) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048576, this, callbackId, callbackFunction, map) != null) {
            return;
        }
        // Records the callback before registering for type 80 and opening the router, so an event
        // of that type finds the callback already in place.
        this.pendingType = "ai_check";
        this.pendingKey = callbackId;
        this.pendingValue = callbackFunction;
        EventDispatcher.getInstance().addEventHandler(80, this);
        BusinessServiceHub.getInstance().getWenkuRouter().openWithMap(this, map);
    }

    @Override
    public void needToRefresh(String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048629, this, path) != null) {
            return;
        }
        // Empty or null paths are ignored; repeated paths are added again.
        if (this.refreshList != null && !TextUtils.isEmpty(path)) {
            this.refreshList.add(path);
        }
    }

    @Override
    public void signIn(boolean auto, String fromSource, final String callbackId, final String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048691, this,
                new Object[]{Boolean.valueOf(auto), fromSource, callbackId, callbackFunction}) != null) {
            return;
        }
        // Registers for type 91 before the sign-gift check starts, passing the callback id and
        // function to HadesCountListener.
        EventDispatcher.getInstance().addEventHandler(91, this);
        BusinessServiceHub.getInstance().getSignGiftManager().checkSignGift(this, auto, fromSource, 1, new HadesCountListener(this, callbackId, callbackFunction));
    }

    @Override
    public void showLearningClockInRulesPopView(String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048678, this, callbackId, callbackFunction) != null) {
            return;
        }
        // The callback arguments are not used; only the dialog is shown.
        BusinessServiceHub.getInstance().getSignGiftManager().showSignGiftDialog(this);
    }

    @Override
    public void gotoLearningDocAggregationPage(String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048619, this, callbackId, callbackFunction) != null) {
            return;
        }
        EventDispatcher.getInstance().addEventHandler(91, this);
        // Registers for type 91, then opens the common page built from ApiUrls.Urls.tanbiHost and
        // a fixed path.
        BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(this, "文库知识库",
                ApiUrls.Urls.tanbiHost + "/st-san-home/wk_knowledge", 1, false);
    }

    public void gotoLogin() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048620, this) != null) {
            return;
        }
        // Same call as tryLogin, without the log line.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(this);
    }

    @Override
    public void showErrorView() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048676, this) != null) {
            return;
        }
        LogUtils2.d("---------------------------refreshCookie方法-------------------------------");
    }

    @Override
    public void stopLoading() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048693, this) != null) {
            return;
        }
        // Safe before initViews: a missing controller means there is nothing to dismiss.
        H5PayController h5PayController = this.bridgeEvent;
        if (h5PayController != null) {
            h5PayController.dismissLoadingView(this.loadingLayout, this.emptyView);
        }
    }

    public void refreshCookie() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048654, this) != null) {
            return;
        }
        LogUtils2.d("---------------------------refreshCookie方法-------------------------------");
        // A logged-in user gets the web view refreshed; otherwise notifyNewVersion is called on
        // it. Both branches need bridgeEvent.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            bridgeEvent.payHelper.refreshHadesWebView(this, getWebView());
        } else {
            bridgeEvent.payHelper.notifyNewVersion(this, getWebView());
        }
    }

    @Override
    public void refreshFortuneTicket(final H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048655, this, h5RequestCommand) != null) {
            return;
        }
        // The view is updated on the UI thread because bridge commands can arrive on another
        // thread. With the base getFortuneTextView returning null, nothing happens.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                WKTextView fortuneTextView = getFortuneTextView();
                if (fortuneTextView != null) {
                    try {
                        String ticketNum = h5RequestCommand.fortuneTicket;
                        // Concatenating with "" makes a null ticket show as the text "null"
                        // instead of throwing.
                        fortuneTextView.setText(ticketNum + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void openVipService(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048647, this, h5RequestCommand) != null) {
            return;
        }
        // Each pay command from here to cancelPay passes the command straight to one
        // H5PayController method, which needs bridgeEvent to be non-null.
        bridgeEvent.buyVipCommand(this, h5RequestCommand);
    }

    @Override
    public void openPrivilegeService(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048645, this, h5RequestCommand) != null) {
            return;
        }
        bridgeEvent.payWithChannel(this, h5RequestCommand);
    }

    @Override
    public void showVoucherList(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048690, this, h5RequestCommand) != null) {
            return;
        }
        bridgeEvent.buyGoods(this, h5RequestCommand);
    }

    @Override
    public void continueVipService(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048589, this, h5RequestCommand) != null) {
            return;
        }
        bridgeEvent.buyMemberPlan(this, h5RequestCommand);
    }

    @Override
    public void continuePay(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048588, this, h5RequestCommand) != null) {
            return;
        }
        bridgeEvent.purchaseGoodsDetails(this, h5RequestCommand);
    }

    @Override
    public void cancelPay(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048580, this, h5RequestCommand) != null) {
            return;
        }
        bridgeEvent.purchaseWithTradeId(this, h5RequestCommand);
    }

    @Override
    public void getTicket(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048613, this, h5RequestCommand) != null) {
            return;
        }
        // Passes the current web view and the fortune view, which is null in the base class.
        bridgeEvent.showPayView(this, getWebView(), getFortuneTextView(), h5RequestCommand);
    }

    @Override
    public void setAutoReload() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048661, this) != null) {
            return;
        }
        // Turns on the reload that onResume checks; the flag stays set for the rest of the
        // activity's life.
        Map<String, Object> map = this.args;
        if (map != null) {
            map.put(OPENREFRESH, true);
        }
    }

    @Override
    public void copyContent(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048590, this, h5RequestCommand) != null) {
            return;
        }
        // The copy command is handled by showCouponView together with the current web view.
        bridgeEvent.showCouponView(this, getWebView(), h5RequestCommand);
    }

    @Override
    public void clickAD(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048583, this, h5RequestCommand) != null) {
            return;
        }
        bridgeEvent.handleAdsClick(this, h5RequestCommand);
    }

    @Override
    public void sendADLog(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048658, this, h5RequestCommand) != null) {
            return;
        }
        bridgeEvent.handleAdsUrlClick(this, h5RequestCommand);
    }

    @Override
    public void forceReload() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048600, this) != null) {
            return;
        }
        // The same refresh refreshCookie uses for logged-in users, but done whatever the login
        // state.
        bridgeEvent.payHelper.refreshHadesWebView(this, getWebView());
    }

    @Override
    public void showNaLogin() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048682, this) != null) {
            return;
        }
        // Passes the current web view so refreshLoginState can act on the page.
        bridgeEvent.refreshLoginState(this, getWebView());
    }

    public void doWebViewCssError() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048595, this) != null) {
            return;
        }
        // Routes a CSS error to showErrorView, which only logs in this class.
        showErrorView();
    }

    @Override
    public void shareByClient(final H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048670, this, h5RequestCommand) != null) {
            return;
        }
        // Runs on the UI thread. Offline, only a toast is shown. Otherwise the command's share
        // fields are used, or the four default fields when the command is null.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                    WenkuToast.showShort(getApplicationContext(), R.string.network_not_available);
                    return;
                }
                if (h5RequestCommand != null) {
                    H5PageShare.share(HadesBaseActivity.this,
                            h5RequestCommand.shareTitle, h5RequestCommand.shareDes, h5RequestCommand.shareClickUrl, h5RequestCommand.sharePicUrl);
                } else {
                    H5PageShare.share(HadesBaseActivity.this,
                            shareTitle, shareDes, shareClickUrl, sharePicUrl);
                }
            }
        });
    }

    @Override
    public void shareByType(String str, String str2, String str3, String str4) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLLL(1048671, this, str, str2, str3, str4) != null) {
            return;
        }
        // The four strings are passed to shareDocument unchanged and in the same order.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().shareDocument(this, str, str2, str3, str4);
    }

    @Override
    public void openRedTip(String head, String subhead, String leftBtn, String rightBtn, String router) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLLLL(1048646, this, head, subhead, leftBtn, rightBtn, router) != null) {
            return;
        }
        // All five texts and the router are passed through to reportSignGift.
        BusinessServiceHub.getInstance().getSignGiftManager().reportSignGift(this, head, subhead, leftBtn, rightBtn, router);
    }

    private void evaluateJs(String callbackId, String callbackFunction, String data) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(65538, this, callbackId, callbackFunction, data) != null) {
            return;
        }
        // Nothing runs without a web view or with an empty callback function name.
        WebView webView = getWebView();
        if (webView != null && !TextUtils.isEmpty(callbackFunction)) {
            String parse = parse(data);
            try {
                // The escaped data is placed inside single quotes by getJsFun. If
                // evaluateJavascript throws, the fallback loads the same call as a URL, with the
                // escaped data also percent-encoded through Uri.encode.
                webView.evaluateJavascript(getJsFun(callbackId, callbackFunction, parse), null);
            } catch (Exception e) {
                webView.loadUrl(getJsFun(callbackId, callbackFunction, Uri.encode(parse)));
            }
        }
    }

    private String parse(String text) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65549, this, text);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Null or empty input becomes "", so the script receives an empty quoted string.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Backslashes are doubled first, so the backslashes added by later replacements are not
        // doubled again. Example: the input say "it's" becomes say \"it\'s\". Line breaks and the
        // two Unicode line separators become escape sequences, so they cannot end the script
        // string.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\f", "\\f").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private String getJsFun(String callbackId, String callbackFunction, String data) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLL(65547, this, callbackId, callbackFunction, data);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Example: callbackFunction "cb", callbackId "7" and data "ok" give
        // javascript:cb('7','ok');. Only data is escaped by the caller; the id and function name
        // are inserted as given.
        return "javascript:" + callbackFunction + "('" + callbackId + "','" + data + "');";
    }

    @Override
    public String getJsonNaData() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048607, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // The source type comes from the reader cache, not from this activity's args.
        String readerFrom = ReaderController2.getCacheValue("from_type");
        String appVersionName = DeviceInfoUtils.getAppVersionName(App.getInstance().app.getApplicationContext());
        JSONObject jSONObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("readerFrom", readerFrom);
        data.put("fr", "3");
        data.put("app_ver", appVersionName);
        jSONObject.put("data", data);
        // Produces {"data":{"readerFrom":…,"fr":"3","app_ver":…}}; "fr" is always "3".
        return jSONObject.toJSONString();
    }

    @Override
    public void cancelPayAuth(final String callbackId, final String callbackFunction, PayAuthCancelBean payAuthCancelBean) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048581, this, callbackId, callbackFunction, payAuthCancelBean) != null) {
            return;
        }
        H5PayController h5PayController = this.bridgeEvent;
        if (h5PayController != null) {
            // When the auto-pay manager completes, the page's callback runs with empty data, i.e.
            // cb('id','').
            h5PayController.showAutoPayManager(this, payAuthCancelBean, new ActionCallback() {
                @Override
                public void onComplete() {
                    runJsCallback(HadesBaseActivity.this, callbackId, callbackFunction, "");
                }
            });
        }
    }

    @Override
    public void cancelPayAuthTip(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048582, this, str) != null) {
            return;
        }
        H5PayController h5PayController = this.bridgeEvent;
        if (h5PayController != null) {
            // Skipped when no controller exists yet.
            h5PayController.showAutoPayTip(this, str);
        }
    }

    @Override
    public void onEvent(Event event) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048633, this, event) != null) {
            return;
        }
        // The pending fields are copied into finals because they are cleared at the end of this
        // method, before the posted runnables run.
        final String type = this.pendingType;
        final String key = this.pendingKey;
        final String value = this.pendingValue;
        if (event.getType() == 81) {
            // Types 81 and 88 run the stored callback only when both the id and the function are
            // non-empty.
            if (!TextUtils.isEmpty(this.pendingKey) && !TextUtils.isEmpty(this.pendingValue)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runJsCallback(HadesBaseActivity.this, type, key, value);
                        setPendingType(HadesBaseActivity.this, "");
                    }
                });
            }
        } else if (event.getType() == 80) {
            // Type 80 acts only when its data is Boolean true; any other data just clears the
            // pending callback below.
            if (event.getData() instanceof Boolean) {
                if ((Boolean) event.getData()) {
                    // A pending "bean_get" request starts requestBean instead of calling back into
                    // the page.
                    if (this.pendingType.equals("bean_get")) {
                        requestBean();
                    } else if (!TextUtils.isEmpty(this.pendingKey) && !TextUtils.isEmpty(this.pendingValue)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runJsCallback(HadesBaseActivity.this, type, key, value);
                                setPendingType(HadesBaseActivity.this, "");
                            }
                        });
                    }
                }
            }
        } else if (event.getType() == 88) {
            if (!TextUtils.isEmpty(this.pendingKey) && !TextUtils.isEmpty(this.pendingValue)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runJsCallback(HadesBaseActivity.this, type, key, value);
                        setPendingType(HadesBaseActivity.this, "");
                    }
                });
            }
        } else if (event.getType() == 91) {
            if (event.getData() != null) {
                // Types 91 and 115 pass the event data's string form as the first runJsCallback
                // argument.
                final String data = event.getData().toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runJsCallback(HadesBaseActivity.this, data, null, null);
                    }
                });
            }
        } else if (event.getType() == 115) {
            if (event.getData() != null) {
                LogUtils2.d("humin_debug", "refreshStTask");
                final String data2 = event.getData().toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runJsCallback(HadesBaseActivity.this, data2, null, null);
                    }
                });
            }
        } else if (event.getType() == 103) {
            // Type 103 reloads the current page if there is one.
            if (getWebView() != null) {
                getWebView().reload();
            }
        }
        // Runs after every event type, including 91, 103 and 115, so any event that arrives first
        // discards a callback still waiting for its own type.
        this.pendingType = "";
        this.pendingKey = "";
        this.pendingValue = "";
    }

    private void requestBean() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65542, this) != null) {
            return;
        }
        // HadesSignGiftCallback receives this activity.
        BusinessServiceHub.getInstance().getSignGiftManager().requestSignGift(this, new HadesSignGiftCallback(this));
    }

    @Override
    public void goToCourseDetail(String courseId, String wkBehavior) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048616, this, courseId, wkBehavior) != null) {
            return;
        }
        // Opens the detail with courseId and wkBehavior unchanged.
        BusinessServiceHub.getInstance().getBookDataService().openBookDetail(this, courseId, wkBehavior);
    }

    @Override
    public void goToCorpusDetail(String corpusId, String wkBehavior) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048615, this, corpusId, wkBehavior) != null) {
            return;
        }
        // Only the corpus id is used; wkBehavior is ignored.
        BusinessServiceHub.getInstance().getCorpusNavigator().startCorpusDetailActivity(this, corpusId);
    }

    @Override
    public void getNewerPacket(String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048609, this, callbackId, callbackFunction) != null) {
            return;
        }
        // When offline, a toast is shown and nothing is recorded or registered, so a later type 88
        // event does not call back.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }
        this.pendingType = "new_user_gift";
        this.pendingKey = callbackId;
        this.pendingValue = callbackFunction;
        // Pending state is set before registering for type 88, so onEvent finds it when that event
        // arrives.
        EventDispatcher.getInstance().addEventHandler(88, this);
    }

    @Override
    public void shouDilaog(final String str, final String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048673, this, str, str2) != null) {
            return;
        }
        // The dialog shows str as its amount; the positive button opens str2 as a common page; the
        // negative button does nothing.
        VipVoucherTipDialog.getDialog(this, new VipVoucherTipDialog.OnActionClickListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                H5Navigator.openCommonHadesWithUrlType(HadesBaseActivity.this, "", str2, false);
            }

            @Override
            public String getAmount() {
                return str;
            }
        }).show();
    }

    @Override
    public void goH5AnswerDetail() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048614, this) != null) {
            return;
        }
        H5Navigator.openQueryResultDetail(this);
    }

    @Override
    public void gotoQuestion(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048621, this, str) != null) {
            return;
        }
        // An empty or null string switches the page navigator to position 1. A logged-in user gets
        // the message page. Otherwise login opens for a result with request code 5.
        if (TextUtils.isEmpty(str)) {
            BusinessServiceHub.getInstance().getPageNavigator().setPosition(this, 1);
        } else if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getPageNavigator().showMessage(this, str);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
        }
    }

    @Override
    public void showSignDialog(JSONObject jSONObject, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048687, this, jSONObject, callbackId, callbackFunction) != null) {
            return;
        }
        BusinessServiceHub.getInstance().getSignGiftManager().submitSignGift(this, jSONObject, callbackId, callbackFunction);
    }

    @Override
    public void gotoSystemNotifySetting() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048622, this) != null) {
            return;
        }
        Intent intent = new Intent();
        // Android 8.0 and later take the package through the documented app-package extra.
        // Versions 5.0 to 7.1 use the "app_package" and "app_uid" extras. Older versions open the
        // app details screen for this package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK is set on every branch before the settings screen starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void goTostTask(final String type, String taskId, int status) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLI(1048618, this, type, taskId, status) != null) {
            return;
        }
        // Status 0 registers the task first. Status 1 goes straight to the task. Any other status
        // does nothing.
        if (status == 0) {
            LogUtils2.d("humin_debug", "registerTask type:" + type);
            BusinessServiceHub.getInstance().getTaskService().registerTask(taskId, new TaskService.TaskCallback<RegisterTaskEntity>() {
                @Override
                public void onTaskResult(RegisterTaskEntity result) {
                    int code = result.mStatus.code;
                    // The result code is posted first. Any non-zero code then also continues to
                    // the task through goToTask.
                    postNotifi(code);
                    if (code != 0) {
                        goToTask(HadesBaseActivity.this, type);
                    }
                }
            });
        } else if (status == 1) {
            handleGoToTask(type);
        }
    }

    private void handleGoToTask(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65548, this, str) != null) {
            return;
        }
        LogUtils2.d("humin_debug", "onGoToTask ：type:" + str);
        // The task returned for this type is used without a null check.
        TaskBase taskBase = BusinessServiceHub.getInstance().getTaskService().getTask(str);
        LogUtils2.d("humin_debug", "onGoToTask ：type:" + str + " needShadow:" + taskBase.canExecute());
        if (taskBase.canExecute()) {
            // An executable task is routed through checkDocPermission on the top activity, with a
            // route string that carries the current main tab position.
            String url = "bdwkst://student/operation?tab=" + BusinessServiceHub.getInstance().getWenkuBusinessManager().getMainPosition() + "&type=100";
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(ActivityStack.getInstance().getTopActivity(), url);
            // Type "1" highlights one tool view and type "2" another, and each clears its own
            // shadow preference key; other types only route.
            if (TextUtils.equals(str, "1")) {
                BusinessServiceHub.getInstance().getPageNavigator().highlightToolView("精选书城");
                SharedPreferenceCache.getDefaultInstance().applyBoolean("key_need_show_shadow_for_read_book_task", false);
            } else if (TextUtils.equals(str, "2")) {
                BusinessServiceHub.getInstance().getPageNavigator().highlightToolView("常用文档");
                SharedPreferenceCache.getDefaultInstance().applyBoolean("key_need_show_shadow_for_read_doc_task", false);
            }
        } else {
            // A task that cannot execute yet is queued instead of routed.
            BusinessServiceHub.getInstance().getTaskService().queueTask(taskBase);
        }
        // Registers for type 115 on both branches, so the page's task refresh arrives through
        // onEvent.
        EventDispatcher.getInstance().addEventHandler(115, this);
    }

    @Override
    public void postNotifi(int notifityId) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(1048651, this, notifityId) != null) {
            return;
        }
        LogUtils2.d("humin_debug", "postNotifi:" + notifityId);
        // Only id 1 sends event 116 with "1"; other ids are just logged.
        if (notifityId == 1) {
            EventDispatcher.getInstance().sendEvent(new Event(116, "1"));
        }
    }

    @Override
    public void onNewUserGiftDialogShow() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048635, this) != null) {
            return;
        }
        // Registers for type 103 before the dialog is shown, so the reload from onEvent can follow
        // it.
        EventDispatcher.getInstance().addEventHandler(103, this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showCommonDialog(this);
    }

    @Override
    public void collectTopic() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048587, this) != null) {
            return;
        }
        // Needs bridgeEvent to be set.
        bridgeEvent.collectTopic();
    }

    @Override
    public void openH5WxPay(String str, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLZ(1048642, this, str, z) != null) {
            return;
        }
        Cancellable cancellable = null;
        // A cancellable callback is passed only when this activity is the pay subclass named in
        // the check; otherwise null is passed.
        if (this instanceof WeiXinPayHadesH5Activity) {
            cancellable = ((WeiXinPayHadesH5Activity) this).getMyWxPayCallback();
        }
        // With z true, finish is called before the pay page opens, and this activity is still the
        // context used to open it.
        if (z) {
            finish();
        }
        H5Navigator.openWeiXinPay(this, str, cancellable);
    }

    @Override
    public void aiCheckResult(boolean z) {
        Interceptable interceptable = $ic;
        // After the interceptor check this body has no effect; the same holds for each empty
        // override below.
        if (interceptable != null && interceptable.invokeZ(1048577, this, z) != null) {
            return;
        }
    }

    @Override
    public void answerLoadFinished() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
    }

    @Override
    public void clickRightBtn(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048584, this, h5RequestCommand) != null) {
            return;
        }
    }

    @Override
    public void doChangeSearchBarTopStyle(String str) {
        // Delegates to SearchAnswerDefaults without the interceptor check; the other
        // SearchAnswerDefaults calls below do the same.
        SearchAnswerDefaults.doChangeSearchBarTopStyle(this, str);
    }

    @Override
    public void doPresentSearchAdWindow(String adId, String keyWord) {
        SearchAnswerDefaults.doPresentSearchAdWindow(this, adId, keyWord);
    }

    @Override
    public void doVipExchange() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048594, this) != null) {
            return;
        }
    }

    @Override
    public void enableRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048596, this) != null) {
            return;
        }
    }

    @Override
    public void execPayLandingGoods(H5RequestCommand h5RequestCommand, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048598, this, h5RequestCommand, callbackId, callbackFunction) != null) {
            return;
        }
    }

    @Override
    public void getElementPosition(int top, int bottom, String key) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIIL(1048603, this, top, bottom, key) != null) {
            return;
        }
    }

    @Override
    public void goToIndex(String labelId, String labelType) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048617, this, labelId, labelType) != null) {
            return;
        }
    }

    @Override
    public void invite() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048624, this) != null) {
            return;
        }
    }

    @Override
    public void judgeAnswerDetail(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048626, this, z) != null) {
            return;
        }
    }

    @Override
    public void loadAiImMsg(BasisView basisView, String callbackId, String callbackFunction) {
        SearchAnswerDefaults.loadAiImMsg(this, basisView, callbackId, callbackFunction);
    }

    @Override
    public void naSelect(String callbackId, String callbackFunction, String lastSelected, String title, List<String> options, String flag) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048628, this,
                new Object[]{callbackId, callbackFunction, lastSelected, title, options, flag}) != null) {
            return;
        }
    }

    @Override
    public void notifyWxPayH5Success() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048630, this) != null) {
            return;
        }
    }

    @Override
    public void onRefreshFinish() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048636, this) != null) {
            return;
        }
    }

    @Override
    public void openAnswerDetailPage(String answerId, String str2) {
        SearchAnswerDefaults.openAnswerDetailPage(this, answerId, str2);
    }

    @Override
    public void openPaper(String paperId) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048643, this, paperId) != null) {
            return;
        }
    }

    @Override
    public void pay(String goodsId, String goodsType) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048649, this, goodsId, goodsType) != null) {
            return;
        }
    }

    @Override
    public void payResult(boolean z) {
        SearchAnswerDefaults.payResult(this, z);
    }

    @Override
    public void queryAnswerResult(String query) {
        SearchAnswerDefaults.queryAnswerResult(this, query);
    }

    @Override
    public void saveAiImMsg(String str) {
        SearchAnswerDefaults.saveAiImMsg(this, str);
    }

    @Override
    public void sendDislikeDocId(String docId) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048659, this, docId) != null) {
            return;
        }
    }

    @Override
    public void sendReloadText(String text) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048660, this, text) != null) {
            return;
        }
    }

    @Override
    public void setImgUrl(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048663, this, str) != null) {
            return;
        }
    }

    @Override
    public void setReadPageTitle(String author, String icon, String articleId, String authorId, boolean isFollow) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048664, this,
                new Object[]{author, icon, articleId, authorId, Boolean.valueOf(isFollow)}) != null) {
            return;
        }
    }

    @Override
    public void setTitleBarModel(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048667, this, z) != null) {
            return;
        }
    }

    @Override
    public void setbgColor(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048668, this, str) != null) {
            return;
        }
    }

    @Override
    public void shareByClient() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048669, this) != null) {
            return;
        }
    }

    @Override
    public void shareImageAction(String imageUrl, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048672, this, imageUrl, callbackId, callbackFunction) != null) {
            return;
        }
    }

    @Override
    public void showCommonPopup(String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048675, this, str, str2) != null) {
            return;
        }
    }

    @Override
    public void showFeedLoading() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048677, this) != null) {
            return;
        }
    }

    @Override
    public void showNativeRightBtn(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048683, this, h5RequestCommand) != null) {
            return;
        }
    }

    @Override
    public void showPayLandingGoodsCDKey(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048684, this,
                new Object[]{str, str2, str3, str4, str5, str6, str7, str8}) != null) {
            return;
        }
    }

    @Override
    public void showReloadPage(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048685, this, str) != null) {
            return;
        }
    }

    @Override
    public void showRightShareIcon(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048686, this, h5RequestCommand) != null) {
            return;
        }
    }

    @Override
    public void showVipWelfareDialog(H5RequestCommand h5RequestCommand, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048689, this, h5RequestCommand, callbackId, callbackFunction) != null) {
            return;
        }
    }

    @Override
    public void stShiftTab(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048692, this, str) != null) {
            return;
        }
    }

    @Override
    public void textParseFinished(JSONObject jSONObject) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048695, this, jSONObject) != null) {
            return;
        }
    }

    /**
     * Lets the runnables in onEvent clear the pending type on the UI thread; returns the value it
     * set.
     */
    public static String setPendingType(HadesBaseActivity instance, String pendingType) {
        instance.pendingType = pendingType;
        return pendingType;
    }

    /**
     * These static readers expose the pending callback fields to code outside the instance
     * methods.
     */
    public static String getPendingType(HadesBaseActivity instance) {
        return instance.pendingType;
    }

    public static String getPendingKey(HadesBaseActivity instance) {
        return instance.pendingKey;
    }

    public static String getPendingValue(HadesBaseActivity instance) {
        return instance.pendingValue;
    }

    /**
     * Used by onItemClick to reach the latest action-sheet popup.
     */
    public static PopupHelper getActionSheetDialog(HadesBaseActivity instance) {
        return instance.actionSheetDialog;
    }

    /**
     * Lets the task-registration callback in goTostTask reach the private handleGoToTask.
     */
    public static void goToTask(HadesBaseActivity instance, String str) {
        instance.handleGoToTask(str);
    }
}
