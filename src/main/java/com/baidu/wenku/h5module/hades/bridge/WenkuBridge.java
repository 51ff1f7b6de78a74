/*
 * Routes calls from web pages into native Android code. A page names an action and passes a
 * fastjson parameter object; handle looks the action up in a name-keyed registry that is built by
 * reflection when the class loads, then invokes the static method of that name. Every action
 * method shares one six-parameter signature, and most of them follow one pattern: read values from
 * the parameters, narrow the host BasisView to SearchAnswerView through getWKBasisView, delegate
 * to it, and catch and print any exception. Results reach the page in one of two ways: as the
 * String return value when isSync is true, or through basisView.onJsCallback with the caller's
 * callbackId and callbackFunction. Each method, the constructor and the static initializer first
 * offer the call to an interceptor, and a non-null result from it replaces their own body.
 */
package com.baidu.wenku.h5module.hades.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.interfaces.BookService;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.entity.HadesCommonDialogEntityMapper;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.WordDetailHadesActivity;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerView;
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.view.activity.weixinpay.WeiXinPayHadesH5Activity;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.PicPopUpDialog;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.voiceservicecomponent.TtsPlayer;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import service.passport.utils.PassportManager;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

public class WenkuBridge {
    public transient FieldHolder $fh;
    /**
     * Static interceptor consulted at the top of every method. It is assigned in the static
     * initializer from the class-init result; while it stays null, each method simply runs its own
     * body.
     */
    public static Interceptable $ic;
    /**
     * Reflective Method for handle itself, found at class load. It is null if that lookup threw,
     * or if the interceptor took over initialization and the lookup never ran.
     */
    public static final Method HANDLE_METHOD;
    /**
     * Bridge name, which also appears in the log lines below as HANDLE_NAME:Wenku.
     */
    public static final String HANDLE_NAME = "Wenku";
    /**
     * Keys of the JSON reply built by getNetWorkType, which writes the same literal strings.
     */
    public static final String NETWORK_DESCRIPTION = "networkDescription";
    public static final String NETWORK_TYPE = "networkType";
    /**
     * Maps an action name to its HandlerMethod. Each key is the name of a static method with the
     * bridge signature, and handle resolves and caches the Method the first time the action is
     * used. The map stays null when the class-init interceptor ends the initialization block
     * early.
     */
    public static final Map<String, HandlerMethod> action2Method;

    static {
        // The results are collected in locals so that each final field is assigned exactly once
        // after the labelled block, whichever way the block exits.
        Method handleMethod = null;
        Map<String, HandlerMethod> methods = null;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init:
        {
            // Class initialization is offered to the class-init interceptor first; any
            // Interceptable it returns becomes $ic for every method below.
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(1641096021, "Lcom/baidu/wenku/h5module/hades/bridge/WenkuBridge;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        // the hot-fix runtime took over class initialization
                        interceptable.invokePostClinit(1641096021, "Lcom/baidu/wenku/h5module/hades/bridge/WenkuBridge;");
                        break init;
                    }
                }
            }
            // getMethod finds only public methods, so HANDLE_METHOD depends on handle staying
            // public. If the lookup fails, the trace is printed and the field stays null.
            try {
                handleMethod = WenkuBridge.class.getMethod("handle", String.class, Boolean.TYPE, String.class, String.class, JSONObject.class, BasisView.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                handleMethod = null;
            }
            // The registry is an anonymous HashMap subclass whose instance initializer fills it by
            // scanning this class, so the map is complete before it is stored in action2Method.
            methods = new HashMap<String, HandlerMethod>() {
                {
                    // every bridge method is registered under its own name as the action
                    Class<?>[] bridgeSignature = new Class<?>[]{String.class, Boolean.TYPE, String.class, String.class, JSONObject.class, BasisView.class};
                    // getDeclaredMethods also returns private methods, in no set order. The filter
                    // keeps static methods, other than handle, whose parameter types equal the
                    // bridge signature exactly, so helpers such as getValue, initActId and
                    // addToMyWenku never become actions. The return type is not checked: a
                    // matching method must return String or void, or the cast in handle fails. A
                    // private match would be registered, but handle's getMethod could not find it,
                    // so action methods must be public.
                    for (Method bridgeMethod : WenkuBridge.class.getDeclaredMethods()) {
                        if (Modifier.isStatic(bridgeMethod.getModifiers()) && !"handle".equals(bridgeMethod.getName())
                                && Arrays.equals(bridgeMethod.getParameterTypes(), bridgeSignature)) {
                            // The Method slot starts as null, and handle fills it on first use.
                            // Keys cannot collide, because one class cannot declare two methods
                            // with the same name and identical parameter types.
                            HandlerMethod handlerMethod = new HandlerMethod(bridgeMethod.getName(), null);
                            put(bridgeMethod.getName(), handlerMethod);
                        }
                    }
                }
            };
        }
        // Both fields stay null when the interceptor's flags had bit 0x1 set and the block exited
        // early.
        HANDLE_METHOD = handleMethod;
        action2Method = methods;
    }

    /**
     * An instance holds no state of its own, and every action is static, so callers need no
     * instance. Construction is only offered to $ic, which runs its init body with this object
     * when the returned flag has bit 0x1 set.
     */
    public WenkuBridge() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    /**
     * Single entry point for page calls. For an unknown action it returns null. Otherwise it
     * returns the action's own result: JSON text for a synchronous String action, and null for
     * void actions or replies sent by callback. An exception that an action lets escape arrives
     * wrapped in InvocationTargetException, and reflection failures also propagate to the caller.
     * The dispatch itself can be replaced by $ic, whose objValue is then returned unchanged.
     */
    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) throws Exception {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65585, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku ===handle==action===" + action + "===params===" + getJsonString(jSONObject));
        HandlerMethod handlerMethod = action2Method.get(action);
        // A misspelled or unregistered action is dropped silently: the page gets null and no
        // callback.
        if (handlerMethod == null) {
            return null;
        }
        // The Method is resolved on the first call and cached in a SoftReference. If memory
        // pressure clears the reference, the next call repeats the lookup. getMethod throws
        // NoSuchMethodException if the registered name is not public.
        if (handlerMethod.method == null || handlerMethod.method.get() == null) {
            Method method = WenkuBridge.class.getMethod(handlerMethod.name, String.class, Boolean.TYPE, String.class, String.class, JSONObject.class, BasisView.class);
            handlerMethod.method = new SoftReference<>(method);
        }
        // The target is static, so the receiver is null, and isSync is boxed for the reflective
        // call. Example: getNetWorkType with isSync true returns the network JSON; with isSync
        // false it sends the callback and returns null.
        return (String) handlerMethod.method.get().invoke(null, action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView);
    }

    /**
     * As in every void action, this body runs only when $ic is absent or returns null for this
     * call's id. bar_color is passed unchanged to a SearchAnswerView host. With any other host,
     * null parameters, or any thrown error, the call has no effect and nothing is sent back to the
     * page.
     */
    public static void doChangeSearchBarTopStyle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65558, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===doVipExchange===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                String string = jSONObject.getString("bar_color");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.doChangeSearchBarTopStyle(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads ad_id and key_word as strings, each null when absent, and passes both to the host view
     * in that order.
     */
    public static void doPresentSearchAdWindow(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65559, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===doVipExchange===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                String string = jSONObject.getString("ad_id");
                String string2 = jSONObject.getString("key_word");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.doPresentSearchAdWindow(string, string2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads nothing from the parameters. Only a SearchAnswerView host is told to run the exchange,
     * and no reply goes to the page.
     */
    public static void doVipExchange(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65560, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===doVipExchange===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (basisView instanceof SearchAnswerView) {
                ((SearchAnswerView) basisView).doVipExchange();
            }
        }
    }

    /**
     * The view is notified first, then a PURCHASE event with no payload is reported to the
     * business manager. Both steps are skipped for any host that is not a SearchAnswerView.
     */
    public static void notifyWxPayH5Success(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65593, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===notifyWxPayH5Success===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (basisView instanceof SearchAnswerView) {
                ((SearchAnswerView) basisView).notifyWxPayH5Success();
                BusinessServiceHub.getInstance().getWenkuBusinessManager().onDataReceived("PURCHASE", (org.json.JSONObject) null);
            }
        }
    }

    /**
     * This body has no try. Null parameters, or a missing needFinish (getBoolean yields null
     * before booleanValue), throw NullPointerException out of the method, and handle's caller sees
     * it wrapped in InvocationTargetException. An empty url, or a host that is not a
     * SearchAnswerView, skips the open.
     */
    public static void openH5WxWebview(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65599, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openH5WxWebview===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            String string = jSONObject.getString("url");
            boolean booleanValue = jSONObject.getBoolean("needFinish").booleanValue();
            if (!TextUtils.isEmpty(string) && (basisView instanceof SearchAnswerView)) {
                basisView.openH5WxPay(string, booleanValue);
            }
        }
    }

    /**
     * Builds the pay-start URL from goodsId, goodsType and voucherId under ApiUrls.Urls.tanbiHost.
     * The three values are also kept in static fields of WeiXinPayHadesH5Activity, so they outlive
     * this call. Any BasisView host opens the URL, not only a SearchAnswerView; the body has no
     * try, so null parameters throw out of the method.
     */
    public static void openH5WxPay(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65598, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openH5WxPay===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            String string = jSONObject.getString("goodsId");
            String string2 = jSONObject.getString("voucherId");
            String string3 = jSONObject.getString("goodsType");
            // The values are concatenated as they are, and absent keys print as null. Example:
            // goodsId g1, goodsType 2 and no voucherId give
            // .../wxpaystart?goodsId=g1&goodsType=2&voucherId=null. Because of the literal path,
            // the string is never empty.
            String str4 = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/wxpaystart?goodsId=" + string + "&goodsType=" + string3 + "&voucherId=" + string2;
            WeiXinPayHadesH5Activity.mWxH5PayGoodIds = string;
            WeiXinPayHadesH5Activity.mWxH5PayGoodType = string3;
            WeiXinPayHadesH5Activity.mWxH5PayVoucherId = string2;
            if (!TextUtils.isEmpty(str4)) {
                basisView.openH5WxPay(str4, false);
            }
        }
    }

    /**
     * Wraps the app's common-parameter string in a one-key JSON object such as
     * {"commonParams":"..."}. Synchronous calls get that text as the return value; asynchronous
     * calls receive it through onJsCallback and the method returns null. $ic can supply the whole
     * result instead.
     */
    public static String getNACommanParams(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65567, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku--isSync:" + isSync + "===getNACommanParams=-----5000==--params:" + getJsonString(jSONObject));
        String commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsString(false);
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("commonParams", commonParams);
        String jSONObject3 = jSONObject2.toString();
        LogUtils2.d("hadesLog", "---getNACommanParams----HANDLE_NAME:Wenku--isSync" + isSync + "----response" + jSONObject3);
        if (isSync) {
            return jSONObject3;
        }
        basisView.onJsCallback(callbackId, callbackFunction, jSONObject3);
        return null;
    }

    /**
     * Closes whatever BasisView hosts the page. There is no type check and no try, so a null
     * basisView throws out to handle's caller. The action reads no parameters.
     */
    public static void closePage(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65551, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            basisView.closeView();
        }
    }

    /**
     * Shows the right-hand share icon on a SearchAnswerView host, configured from the whole
     * parameter object.
     */
    public static void setShare(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65623, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===setShare=105==----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                // Serializing the parameters and parsing the text back is how most actions here
                // turn fastjson's generic map into a typed H5RequestCommand. With null parameters,
                // toJSONString throws and the catch ends the call.
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showRightShareIcon(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike showNativeRightBtn, this always overwrites the command's callbackFun and
     * callbackActionId with this call's values, even null ones, so the share outcome is reported
     * to the caller of this action.
     */
    public static void showActionShare(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65631, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showActionShare===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                parseObject.callbackFun = callbackFunction;
                parseObject.callbackActionId = callbackId;
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.shareByClient(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null parameters are skipped before the try. docId is passed as a string, and is null when
     * absent.
     */
    public static void sendDislikeDocId(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65618, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===sendDislikeDocId===----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (jSONObject != null) {
                try {
                    String string = jSONObject.getString("docId");
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.sendDislikeDocId(string);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works with any BasisView host, not only SearchAnswerView. The title comes from titleName.
     * Only a CommonHadesH5Activity also gets navBgColor as its header background, which is null
     * when the key is absent.
     */
    public static void setTitle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65625, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===setTitle=4==----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (jSONObject != null) {
                try {
                    basisView.setTitle(jSONObject.getString("titleName"));
                    if (basisView instanceof CommonHadesH5Activity) {
                        ((CommonHadesH5Activity) basisView).setHeaderBackground(jSONObject.getString("navBgColor"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes the parsed command to refreshFortuneTicket on a SearchAnswerView host. This call's
     * callback ids are not attached to it.
     */
    public static void setTicket(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65624, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===setTicket=117==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.refreshFortuneTicket(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameters are only logged. A SearchAnswerView host reloads, and nothing is sent back.
     */
    public static void forceReload(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65563, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===forceReload=120==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.forceReload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The command's callbackFun and callbackActionId are replaced only when this call carries a
     * non-empty callbackFunction. Otherwise the command keeps whatever callback fields the
     * parameters themselves held.
     */
    public static void showNativeRightBtn(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65639, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showNativeRightBtn=109==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                if (!TextUtils.isEmpty(callbackFunction)) {
                    parseObject.callbackFun = callbackFunction;
                    parseObject.callbackActionId = callbackId;
                }
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showNativeRightBtn(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While no account is logged in this does nothing, not even reply. Otherwise initActId copies
     * the command's actId into ConfigState.docTag before the host is checked, so that static value
     * changes even when the host is not a SearchAnswerView.
     */
    public static void openVipService(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65604, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openVipService=107==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    initActId(parseObject);
                    if (wKBasisView != null) {
                        wKBasisView.openVipService(parseObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used by openVipService, continueVipService and autoPayVipService. It stores actId, possibly
     * null, in the static ConfigState.docTag, and ignores a null command. Its signature differs
     * from the action signature, so it is never registered as an action.
     */
    public static void initActId(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(65586, null, h5RequestCommand) == null) && h5RequestCommand != null) {
            LogUtils2.d("支付", "从新赋值--MkTrade接口参数Key =actID:" + h5RequestCommand.actId);
            ConfigState.docTag = h5RequestCommand.actId;
        }
    }

    /**
     * Login-gated like the other payment actions, but it writes no log line. Callback fields are
     * copied into the command only when callbackFunction is non-empty, as in showNativeRightBtn.
     */
    public static void showVoucherList(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65646, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    if (!TextUtils.isEmpty(callbackFunction)) {
                        parseObject.callbackFun = callbackFunction;
                        parseObject.callbackActionId = callbackId;
                    }
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.showVoucherList(parseObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same login gate and initActId step as openVipService, ending in continueVipService on the
     * view instead.
     */
    public static void continueVipService(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65555, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===continueVipService=108==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    initActId(parseObject);
                    if (wKBasisView != null) {
                        wKBasisView.continueVipService(parseObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Login-gated. The parsed command goes to continuePay without touching ConfigState.docTag.
     */
    public static void continuePay(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65554, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===continuePay=114==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.continuePay(parseObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counterpart of continuePay for the cancel path. Logged-out calls are dropped without a
     * reply.
     */
    public static void cancelPay(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65546, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===cancelPay=115==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.cancelPay(parseObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Not login-gated. The parsed command goes to the view without this call's callbackId or
     * callbackFunction attached.
     */
    public static void getTicket(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65572, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===getTicket=118==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.getTicket(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parsed command goes to openWeb on a SearchAnswerView host; other hosts ignore the
     * action.
     */
    public static void openWeb(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65605, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openWeb=5==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.openWeb(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameters are only logged. A SearchAnswerView host shows its login.
     */
    public static void showNaLogin(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65638, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showNaLogin=---102==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showNaLogin();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes no values from the parameters; only a SearchAnswerView host acts on it.
     */
    public static void setAutoReload(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65620, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===setAutoReload=5007==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.setAutoReload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing or empty errorMsg selects the plain error view; any other text is shown on the
     * reload page. Example: errorMsg "timeout" calls showReloadPage("timeout").
     */
    public static void showReloadPage(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65642, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showReloadPage===-132-----action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                String string = jSONObject.getString("errorMsg");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    if (TextUtils.isEmpty(string)) {
                        wKBasisView.showErrorView();
                    } else {
                        wKBasisView.showReloadPage(string);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the whole parsed command to copyContent on the host view.
     */
    public static void copyContent(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65556, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===copyContent==101=------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.copyContent(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the parsed command to clickAD on a SearchAnswerView host.
     */
    public static void clickAD(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65549, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===clickAD==122=------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.clickAD(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the parsed command to sendADLog on a SearchAnswerView host.
     */
    public static void sendADLog(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65617, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===sendADLog==121=------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.sendADLog(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Navigation runs on the UI thread via TaskExecutor2, so the outer try covers only logging and
     * posting the Runnable. The parameters are read inside the Runnable. needFullScreen is unboxed
     * before navigation even though only word is passed on, so when needFullScreen is missing the
     * NullPointerException is caught there and no page opens.
     */
    public static void openSearchList(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65603, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openSearchList===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String string = jSONObject.getString("word");
                            String string2 = jSONObject.getString("from");
                            boolean booleanValue = jSONObject.getBoolean("needFullScreen").booleanValue();
                            SearchAnswerView wKBasisView = WenkuBridge.getWKBasisView(basisView);
                            if (wKBasisView != null) {
                                // The search page opener takes the word only.
                                H5Navigator.openOnlineWithKeyword((Activity) wKBasisView.getTarget(), string);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Echoes the page's own callback string back to it. This happens only when callbackId and
     * callbackFunction are non-null, needButton is true and callback is non-empty. Example:
     * needButton true with callback "back" sends "back". A missing needButton fails unboxing
     * inside the try, so nothing is sent.
     */
    public static void goBack(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65575, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===goBack==126=------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                boolean booleanValue = jSONObject.getBoolean("needButton").booleanValue();
                String string = jSONObject.getString("callback");
                if (callbackId != null && callbackFunction != null && booleanValue && !TextUtils.isEmpty(string)) {
                    basisView.onJsCallback(callbackId, callbackFunction, string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the parsed command to clickRightBtn on a SearchAnswerView host.
     */
    public static void clickRightBtn(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65550, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===clickRightBtn==124=------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.clickRightBtn(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null host or null parameters are skipped up front. top and bottom must both be present,
     * because getInteger yields null for a missing key and unboxing that null throws into the
     * catch. key may be null.
     */
    public static void getElementPosition(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65564, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            if (basisView != null && jSONObject != null) {
                try {
                    int intValue = jSONObject.getInteger("top").intValue();
                    int intValue2 = jSONObject.getInteger("bottom").intValue();
                    String string = jSONObject.getString("key");
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.getElementPosition(intValue, intValue2, string);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Neither logs nor reads the parameters; it only calls stopLoading on a SearchAnswerView host.
     */
    public static void stopLoading(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65651, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.stopLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parameters are only logged; a SearchAnswerView host shows its feed loading state.
     */
    public static void showFeedLoading(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65636, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showFeedLoading===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showFeedLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only shows a short toast with showAttentionTap followed by doc_id. Example: doc_id "d1"
     * gives "showAttentionTapd1", and a missing doc_id gives "showAttentionTapnull". There is no
     * try, so null parameters throw out to handle's caller.
     */
    public static void showAttentionTap(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65633, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showAttentionTap===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "showAttentionTap" + jSONObject.getString("doc_id"));
        }
    }

    /**
     * Casts the host directly instead of calling getWKBasisView, so a host that is not a
     * SearchAnswerView throws ClassCastException into the catch. All five values come from the
     * parameters, and a missing isFollow fails unboxing and drops the call.
     */
    public static void setReadPageTitle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65621, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showAttentionTap===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                ((SearchAnswerView) basisView).setReadPageTitle(jSONObject.getString("author"), jSONObject.getString("icon"), jSONObject.getString("articleId"), jSONObject.getString("authorId"), jSONObject.getBoolean("isFollow").booleanValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs the report; nothing else happens and nothing is returned.
     */
    public static void doWebViewCssError(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65561, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===doWebViewCssError===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
        }
    }

    /**
     * Uses a direct cast, as in setReadPageTitle. label_id and label_type are passed as strings,
     * each null when absent.
     */
    public static void goToIndex(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65581, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===goToIndex===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                ((SearchAnswerView) basisView).goToIndex(jSONObject.getString("label_id"), jSONObject.getString("label_type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the parsed command's text field reaches the view.
     */
    public static void sendReloadText(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65619, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===sendReloadText===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.sendReloadText(parseObject.text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the parsed command to openBook on a SearchAnswerView host.
     */
    public static void openBook(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65597, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openBook===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.openBook(parseObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads through getValue, so an absent courseId or wkBehavior arrives as an empty string
     * rather than null. Null parameters also give empty strings instead of an exception.
     */
    public static void goToCourseDetail(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65579, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String value = getValue(jSONObject, "courseId");
                String value2 = getValue(jSONObject, "wkBehavior");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.goToCourseDetail(value, value2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as goToCourseDetail, with corpusId as the first value.
     */
    public static void goToCorpusDetail(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65578, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String value = getValue(jSONObject, "corpusId");
                String value2 = getValue(jSONObject, "wkBehavior");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.goToCorpusDetail(value, value2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void goToAudioDetail(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65577, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                getValue(jSONObject, "audioId");
                getValue(jSONObject, "wkBehavior");
                getWKBasisView(basisView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Signs moduleId and voucherType with CommonUtils.signVoucher, adding the fixed arguments "1"
     * and "na", and wraps the signature as {"sign":"..."}. Absent keys are passed as empty
     * strings, because getValue never returns null.
     */
    public static String signVoucher(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65648, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        try {
            String value = getValue(jSONObject, "voucherType");
            String signVoucher = CommonUtils.signVoucher(getValue(jSONObject, "moduleId"), value, "1", "na");
            // The JSON is assembled by hand, so the signature text goes in exactly as returned.
            // Example: signature abc123 gives {"sign":"abc123"}.
            StringBuilder sb = new StringBuilder();
            sb.append("{\"sign\":");
            sb.append("\"");
            sb.append(signVoucher);
            sb.append("\"}");
            LogUtils2.d("---------------hades:" + sb.toString());
            // Asynchronous callers receive the text through onJsCallback, and the method returns
            // null. On any exception it returns "" and makes no callback, whatever isSync is.
            if (!isSync) {
                basisView.onJsCallback(callbackId, callbackFunction, sb.toString());
                return null;
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only amount reaches the view, through shouDilaog with the fixed type voucher. An absent
     * amount becomes "" through getValue.
     */
    public static void showVoucherCenterDialog(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65645, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String value = getValue(jSONObject, "amount");
                getValue(jSONObject, "moduleId");
                getValue(jSONObject, "voucherType");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.shouDilaog("voucher", value);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes only the callback ids, so any reply to the page comes from the view.
     */
    public static void getNewerPacket(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65571, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.getNewerPacket(callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first argument is always null here; only the callback ids are forwarded.
     */
    public static void showVipWelfareDialog(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65644, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showVipWelfareDialog(null, callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the parsed command together with this call's callback ids, which are not copied into
     * the command itself.
     */
    public static void execPayLandingGoods(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65562, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.execPayLandingGoods(parseObject, callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * wkId is read through getValue, so the view receives "" when it is absent.
     */
    public static void openAnswer(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65594, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openAnswer===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                String value = getValue(jSONObject, "wkId");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.openAnswer(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Optional keys fall back to defaults: cancel and key to "", colorPosition to -1. titles is
     * read as text and parsed into a list of strings, so it can be a JSON array or a string
     * holding one. Example: titles ["Copy","Report"] alone gives two entries, colorPosition -1 and
     * empty cancel text. The callback ids go to the view.
     */
    public static void showActionSheet(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65632, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showActionSheet===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                String string = jSONObject.containsKey("cancel") ? jSONObject.getString("cancel") : "";
                String string2 = jSONObject.containsKey("key") ? jSONObject.getString("key") : "";
                int intValue = jSONObject.containsKey("colorPosition") ? jSONObject.getInteger("colorPosition").intValue() : -1;
                List parseArray = JSON.parseArray(jSONObject.getString("titles"), String.class);
                if (wKBasisView != null) {
                    wKBasisView.showActionSheet(string2, parseArray, string, intValue, callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parameters are only logged; a SearchAnswerView host is told the answer finished loading.
     */
    public static void answerLoadFinished(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65542, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===answerLoadFinished===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.answerLoadFinished();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the whole parameter object, unparsed, to the view.
     */
    public static void textParseFinished(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65653, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===textParseFinished===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.textParseFinished(jSONObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped when answer_add_status is empty or absent. The view takes answer_id first and the
     * status second, the reverse of the order in which they are read here.
     */
    public static void answerUpdate(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65543, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===answerUpdate===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                String value = getValue(jSONObject, "answer_add_status");
                String value2 = getValue(jSONObject, "answer_id");
                if (!TextUtils.isEmpty(value)) {
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.answerUpdate(value2, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped when od is empty or absent; otherwise od goes to the view as the tab identifier.
     */
    public static void switchOnlineSearchTab(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65652, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===switchOnlineSearchTab===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                String value = getValue(jSONObject, "od");
                if (!TextUtils.isEmpty(value)) {
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.switchOnlineSearchTab(value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not an action, since its signature differs from the action signature. It returns true once
     * the detail request has been started, not when it succeeds; an interceptor result supplies
     * booleanValue instead.
     */
    public static boolean addToMyWenku(Activity activity, WenkuBook wenkuBook, OnWenkuItemListener onWenkuItemListener, String str, int i) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65539, null, new Object[]{activity, wenkuBook, onWenkuItemListener, str, Integer.valueOf(i)})) != null) {
            return invokeCommon.booleanValue;
        }
        // A logged-out user is sent to login with request code 25 and the method returns false.
        // Without a network, a toast is shown and it also returns false.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 25);
            return false;
        } else if (!NetworkUtils2.isNetworkAvailable(activity)) {
            WenkuToast.showShort(activity, R.string.network_not_available);
            return false;
        } else {
            // Completion is asynchronous. On success, the status code goes to the optional
            // listener and the already-added toast is shown. On failure, the add-failed toast is
            // shown if the user is still logged in; otherwise login is reopened.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(wenkuBook.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
                @Override
                public void onSuccess(BasicErrorModel model) {
                    if (onWenkuItemListener != null) {
                        onWenkuItemListener.onItemResult(model.mStatus.mCode, 20010, wenkuBook.mWkId, activity);
                    }
                    WenkuToast.showShort(activity, R.string.wenku_book_already_add);
                }

                @Override
                public void onFailed(int i, String msg) {
                    if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                        WenkuToast.showShort(activity, R.string.wenku_book_add_failed);
                    } else {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 25);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Only logs; nothing from the parameters is stored.
     */
    public static void saveTitleAndId(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65614, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===saveTitleAndId===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
        }
    }

    /**
     * Reports the current connection type to the page, either as the return value for synchronous
     * calls or through onJsCallback, after which it returns null.
     */
    public static String getNetWorkType(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65570, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===getNetWorkType===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
        int networkType = NetworkUtils2.getNetworkType(ServiceLocator.getInstance().getAppService().getAppContext());
        JSONObject jSONObject2 = new JSONObject();
        // Translates NetworkUtils2 codes into the page's codes: 0 to 5 wifi, 1 to 3 3g, 2 to 2 2g,
        // 3 to 4 4g, 4 to 1 offline, and any other value to 1000 unknown. Example: code 3 gives
        // networkType 4 with networkDescription 4g.
        if (networkType == 0) {
            jSONObject2.put("networkType", 5);
            jSONObject2.put("networkDescription", "wifi");
        } else if (networkType == 1) {
            jSONObject2.put("networkType", 3);
            jSONObject2.put("networkDescription", "3g");
        } else if (networkType == 2) {
            jSONObject2.put("networkType", 2);
            jSONObject2.put("networkDescription", "2g");
        } else if (networkType == 3) {
            jSONObject2.put("networkType", 4);
            jSONObject2.put("networkDescription", "4g");
        } else if (networkType == 4) {
            jSONObject2.put("networkType", 1);
            jSONObject2.put("networkDescription", "offline");
        } else {
            jSONObject2.put("networkType", 1000);
            jSONObject2.put("networkDescription", "unknown");
        }
        String jSONObject3 = jSONObject2.toString();
        if (!isSync) {
            basisView.onJsCallback(callbackId, callbackFunction, jSONObject3);
            jSONObject3 = null;
        }
        return jSONObject3;
    }

    /**
     * Builds the dialog from the parameters through HadesCommonDialogEntityMapper and reports the
     * button pressed: left sends cancelClicked, right sends okClicked. There is no try, so a host
     * whose target is not an Activity, or a mapping error, throws out to handle's caller.
     */
    public static void showTextDialog(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65643, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showTextDialog===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            LocalPopUpDialog localPopUpDialog = new LocalPopUpDialog((Activity) basisView.getTarget(), new HadesCommonDialogEntityMapper().textDialogMapping(jSONObject));
            localPopUpDialog.setButtonClickListener(new LocalPopUpDialog.ButtonClickListener() {
                @Override
                public void onLeftClick() {
                    basisView.onJsCallback(callbackId, callbackFunction, "cancelClicked");
                }

                @Override
                public void onRightClick() {
                    basisView.onJsCallback(callbackId, callbackFunction, "okClicked");
                }
            });
            localPopUpDialog.show();
        }
    }

    /**
     * Same flow as showTextDialog, but with a picture dialog in the TransparentDialog style and
     * inside a try. Both the image and the bottom button send okClicked, so the page receives the
     * same reply for either.
     */
    public static void showPicDialog(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65641, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showPicDialog===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                PicPopUpDialog picPopUpDialog = new PicPopUpDialog((Activity) basisView.getTarget(), R.style.TransparentDialog, new HadesCommonDialogEntityMapper().picDialogMapping(jSONObject));
                picPopUpDialog.setButtonClickListener(new PicPopUpDialog.ButtonClickListener() {
                    @Override
                    public void onBottomClick() {
                        // The bottom button is the dialog's action button; closing reports nothing.
                        basisView.onJsCallback(callbackId, callbackFunction, "okClicked");
                    }

                    @Override
                    public void onImgClick() {
                        basisView.onJsCallback(callbackId, callbackFunction, "okClicked");
                    }
                });
                picPopUpDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs; nothing is configured.
     */
    public static void setRefreshAction(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65622, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===setRefreshAction===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
        }
    }

    /**
     * The two values are read on the calling thread through getValue, then parsed and acted on in
     * a Runnable on the UI thread. Empty values count as 0. Text that is not a number throws
     * NumberFormatException inside the Runnable, where it is caught and nothing opens. Example:
     * subTabIndex "" gives 0.
     */
    public static void goToFeedback(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65580, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===goToFeedback=goToFeedback==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            String subTabIndex = getValue(jSONObject, "subTabIndex");
            String feedbackType = getValue(jSONObject, "feedbackType");
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int i = 0;
                        int intValue = TextUtils.isEmpty(subTabIndex) ? 0 : Integer.valueOf(subTabIndex).intValue();
                        if (!TextUtils.isEmpty(feedbackType)) {
                            i = Integer.valueOf(feedbackType).intValue();
                        }
                        SearchAnswerView wKBasisView = WenkuBridge.getWKBasisView(basisView);
                        if (wKBasisView != null) {
                            // Sub-tab 1 is the help centre, as in RouterUtils.routeFeedback; any other
                            // tab opens the feedback post page.
                            if (intValue == 1) {
                                ServiceLocator.getInstance().getFeedbackService().openHelpCenter((Activity) wKBasisView.getTarget(), new HashMap<String, Object>());
                            } else {
                                ServiceLocator.getInstance().getFeedbackService().openFeedbackPost((Activity) wKBasisView.getTarget(), new HashMap<String, Object>());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns the host's JSON data directly and ignores isSync, so asynchronous callers get no
     * callback. Hosts that are not SearchAnswerView, and errors, yield "".
     */
    public static String getNaData(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65569, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===getNaData==getNaData==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
        try {
            SearchAnswerView wKBasisView = getWKBasisView(basisView);
            if (wKBasisView != null) {
                return wKBasisView.getJsonNaData();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up WKConfig.sTestMap[viewId][testId] and returns the value whatever isSync is. A
     * missing map or view entry gives "", but a view entry without testId gives null, because
     * Map.get returns null. Example: sTestMap {"home":{"t1":"b"}} with viewId home and testId t1
     * returns "b".
     */
    public static String getNATestForAB(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65568, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===getNaData==getNATestForAB==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
        try {
            String string = jSONObject.getString("viewId");
            String string2 = jSONObject.getString("testId");
            if (WKConfig.sTestMap == null) {
                return "";
            }
            Map<String, String> map = WKConfig.sTestMap.get(string);
            if (map != null) {
                return map.get(string2);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parameters are only logged; a SearchAnswerView host runs invite.
     */
    public static void invite(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65587, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===invite==invite==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.invite();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards adsClickData, or "" when absent, to the ads service's reportAdEvent. There is no
     * log and no try, and the host is not used.
     */
    public static void uploadAdsUrl(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65655, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            ServiceLocator.getInstance().getAdsService().reportAdEvent(getValue(jSONObject, "adsClickData"));
        }
    }

    /**
     * Like openSearchList, it runs on the UI thread and reads word and fromSource there, then
     * passes both to H5Navigator.openQueryText with the host's target as the Activity.
     */
    public static void searchWord(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65616, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===searchWord===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String string = jSONObject.getString("word");
                        String string2 = jSONObject.getString("fromSource");
                        SearchAnswerView wKBasisView = WenkuBridge.getWKBasisView(basisView);
                        if (wKBasisView != null) {
                            H5Navigator.openQueryText((Activity) wKBasisView.getTarget(), string, string2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows no dialog itself. For a SearchAnswerView host it answers the page at once with wkId
     * under docId. Example: wkId abc gives {"docId":"abc"}, and a missing wkId gives an empty
     * docId.
     */
    public static void showDislikeDialog(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65635, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===showDislikeDialog===119------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                if (basisView instanceof SearchAnswerView) {
                    String value = getValue(jSONObject, "wkId");
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("docId", value);
                    basisView.onJsCallback(callbackId, callbackFunction, jSONObject2.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing wkId is passed on as "" through getValue; any error is caught and printed.
     */
    public static void openNovel(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65600, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openNovel===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                // The book service's saveBookProgress opens the novel's detail page, "search" as its source.
                BusinessServiceHub.getInstance().getBookOperationService().saveBookProgress(getValue(jSONObject, "wkId"), "search");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the same steps as openVipService, including the login gate and initActId, and also ends
     * in the view's openVipService.
     */
    public static void autoPayVipService(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65544, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===autoPayVipService==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    initActId(parseObject);
                    if (wKBasisView != null) {
                        wKBasisView.openVipService(parseObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Login-gated. The parameters are parsed into PayAuthCancelBean and passed to the view's
     * cancelPayAuth along with this call's callback ids.
     */
    public static void cancelNaPayAuth(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65545, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    PayAuthCancelBean payAuthCancelBean = JSON.parseObject(jSONObject.toJSONString(), PayAuthCancelBean.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.cancelPayAuth(callbackId, callbackFunction, payAuthCancelBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Login-gated. msg, null when absent, is passed to cancelPayAuthTip on the view.
     */
    public static void cannotCancelNaPayAuth(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65548, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    String string = jSONObject.getString("msg");
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.cancelPayAuthTip(string);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * path, null when absent, goes to needToRefresh on a SearchAnswerView host.
     */
    public static void needToRefresh(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65592, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("path");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.needToRefresh(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isDark must be present; a missing value fails unboxing and the catch drops the call.
     */
    public static void setTitleBarModel(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65626, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                boolean booleanValue = jSONObject.getBoolean("isDark").booleanValue();
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.setTitleBarModel(booleanValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login-gated, and it needs a non-empty showType on the parsed command. The command's own
     * callback field is passed with it, not this call's callbackId.
     */
    public static void showCommonPopup(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65634, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===cancelPay=115==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null && parseObject != null && !TextUtils.isEmpty(parseObject.showType)) {
                        wKBasisView.showCommonPopup(parseObject.showType, parseObject.callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * spam_data is parsed in its own try, so a missing or malformed value only leaves the map
     * null. The view is still asked to check, with the callback ids for its reply.
     */
    public static void aiCheck(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65540, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    Map map = null;
                    try {
                        map = JSON.parseObject(jSONObject.getJSONObject("spam_data").toJSONString(), Map.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wKBasisView.aiCheck(callbackId, callbackFunction, map);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * success must be present; a missing value fails unboxing and the catch drops the call.
     */
    public static void aiCheckResult(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65541, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                boolean booleanValue = jSONObject.getBoolean("success").booleanValue();
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.aiCheckResult(booleanValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * options must be a JSON array of strings, because its elements are copied into a String
     * array; entries of other types make the copy fail and the catch drops the call. After the
     * callback ids, the arguments go in the order lastSelected, title, options, flag.
     */
    public static void naSelect(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65591, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("flag");
                String string2 = jSONObject.getString("title");
                String string3 = jSONObject.getString("lastSelected");
                JSONArray parseArray = JSONArray.parseArray(jSONObject.getString("options"));
                List asList = Arrays.asList(parseArray.toArray(new String[parseArray.size()]));
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.naSelect(callbackId, callbackFunction, string3, string2, asList, string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pop is optional. When it is absent, the title and description are empty strings. When
     * present, its desc must be a non-empty array whose first element becomes the description, or
     * the error ends the call. Example: pop {"title":"T","desc":["D1","D2"]} gives title T and
     * description D1.
     */
    public static void showPayLandingGoodsCDKey(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65640, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("goodsTpl");
                String string2 = jSONObject.getString("ch");
                String string3 = jSONObject.getString("phone");
                String string4 = jSONObject.getString("goodsId");
                JSONObject parseObject = JSONObject.parseObject(jSONObject.getString("pop"));
                String str4;
                String str5;
                if (parseObject != null) {
                    str4 = parseObject.getString("title");
                    str5 = JSONArray.parseArray(parseObject.getString("desc")).getString(0);
                } else {
                    str4 = "";
                    str5 = "";
                }
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showPayLandingGoodsCDKey(callbackId, callbackFunction, string, string2, string3, string4, str4, str5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * goodsId and goodsType, each null when absent, go to the view's pay.
     */
    public static void pay(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65607, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("goodsId");
                String string2 = jSONObject.getString("goodsType");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.pay(string, string2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * auto must be present, or unboxing fails and the call is dropped. fromSource may be null.
     */
    public static void signIn(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65647, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("fromSource");
                boolean booleanValue = jSONObject.getBoolean("auto").booleanValue();
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.signIn(booleanValue, string, callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes only the callback ids to the view.
     */
    public static void showLearningClockInRulesPopView(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65637, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showLearningClockInRulesPopView(callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes only the callback ids to the view.
     */
    public static void gotoLearningDocAggregationPage(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65584, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.gotoLearningDocAggregationPage(callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the no-argument shareByClient on the host. This differs from showActionShare, which
     * passes a parsed command.
     */
    public static void shareByClient(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65628, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.shareByClient();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * shareType and imageSource are read with getIntValue, so absent keys become 0. The share
     * starts only after PassportManager refreshes the user info asynchronously and still reports a
     * login; otherwise a login-failed toast is shown. The host's target is cast to Activity inside
     * that callback.
     */
    public static void shareByType(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65629, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    int string = jSONObject.getIntValue("shareType");
                    int string2 = jSONObject.getIntValue("imageSource");
                    PassportManager.getInstance().fetchUserInfo(new GetUserInfoCallback() {
                        @Override
                        public void onSuccess(GetUserInfoResult result) {
                            if (PassportManager.getInstance().isLogin()) {
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().shareImage((Activity) wKBasisView.getTarget(), string, string2);
                            } else {
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.login_fail_text);
                            }
                        }

                        @Override
                        public void onFailure(GetUserInfoResult result) {
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.login_fail_text);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads five text fields, each null when absent, and passes them in the same order to
     * openRedTip on a SearchAnswerView host.
     */
    public static void dialogConfirmation(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65557, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                String string = jSONObject.getString("head");
                String string2 = jSONObject.getString("subhead");
                String string3 = jSONObject.getString("leftBtn");
                String string4 = jSONObject.getString("rightBtn");
                String string5 = jSONObject.getString("router");
                if (wKBasisView != null) {
                    wKBasisView.openRedTip(string, string2, string3, string4, string5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login-gated like openVipService, but it does not call initActId, so ConfigState.docTag is
     * left unchanged.
     */
    public static void openPrivilegeService(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65602, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===openPrivilegeService=107==------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                try {
                    H5RequestCommand parseObject = JSON.parseObject(jSONObject.toJSONString(), H5RequestCommand.class);
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.openPrivilegeService(parseObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same split as showReloadPage: an empty or missing imgurl shows the error view, and any other
     * value is shared, with the callback ids for the view's reply.
     */
    public static void shareImageAction(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65630, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===shareImageAction===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                String string = jSONObject.getString("imgurl");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    if (TextUtils.isEmpty(string)) {
                        wKBasisView.showErrorView();
                    } else {
                        wKBasisView.shareImageAction(string, callbackId, callbackFunction);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parameters are only logged; a SearchAnswerView host opens its answer detail.
     */
    public static void goH5AnswerDetail(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65576, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===goH5AnswerDetail===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.goH5AnswerDetail();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * queryStr, null when absent, goes to the view's gotoQuestion.
     */
    public static void goToQuestion(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65582, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("queryStr");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.gotoQuestion(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isAnswerNull must be present; a missing value fails unboxing and the call is dropped.
     */
    public static void judgeAnswerDetail(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65589, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                boolean booleanValue = jSONObject.getBoolean("isAnswerNull").booleanValue();
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.judgeAnswerDetail(booleanValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After the host shows the sign dialog, Event 161 is dispatched even for hosts that are not
     * SearchAnswerView. Only an exception stops it, for example null parameters failing at the log
     * line.
     */
    public static void popStsignMessage(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65610, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.e("ddd", "====params===" + jSONObject.toJSONString());
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.showSignDialog(jSONObject, callbackId, callbackFunction);
                }
                EventDispatcher.getInstance().sendEvent(new Event(161, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads nothing from the parameters; a SearchAnswerView host opens the system notification
     * settings.
     */
    public static void opensystemPush(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65606, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.gotoSystemNotifySetting();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * taskInfo is read and logged before the try, so a missing taskInfo throws
     * NullPointerException out to handle's caller. Inside the try, a missing status fails unboxing
     * and is caught.
     */
    public static void goTostTask(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65583, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("taskInfo");
            LogUtils2.d("dev_debug", " H5 goto Task ：" + jSONObject2.getString("title"));
            try {
                String string = jSONObject2.getString("type");
                String string2 = jSONObject2.getString("taskId");
                int intValue = jSONObject2.getInteger("status").intValue();
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.goTostTask(string, string2, intValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stSigninStatus must be present as an integer, or unboxing fails inside the try and the call
     * is dropped.
     */
    public static void postNotifi(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65611, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                int intValue = jSONObject.getInteger("stSigninStatus").intValue();
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.postNotifi(intValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type, null when absent, goes to stShiftTab on a SearchAnswerView host.
     */
    public static void stShiftTab(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65650, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("type");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.stShiftTab(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * lunwen_id, null when absent, goes to openPaper on a SearchAnswerView host.
     */
    public static void openPaper(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65601, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("lunwen_id");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.openPaper(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * colorOptions must be an object. It is re-serialized to text for the view, and if it is
     * absent the NullPointerException is caught.
     */
    public static void setbgColor(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65627, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                JSONObject jSONObject2 = jSONObject.getJSONObject("colorOptions");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.setbgColor(jSONObject2.toJSONString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * imgUrl, null when absent, is stored on the view through setImgUrl.
     */
    public static void getImgDetail(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65565, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                String string = jSONObject.getString("imgUrl");
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.setImgUrl(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads nothing from the parameters; a SearchAnswerView host shows its new-user gift dialog.
     */
    public static void popNewUserGiftView(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65609, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.onNewUserGiftDialogShow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only writes a log line; nothing is opened.
     */
    public static void openBlindBox(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65596, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            LogUtils2.d("----------openBlindBox-----");
        }
    }

    /**
     * Null-tolerant string read. A null object, an empty key or an absent key all give "", so
     * callers can test with TextUtils.isEmpty instead of checking for null. Present values go
     * through getString.
     */
    public static String getValue(JSONObject jSONObject, String str) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65573, null, jSONObject, str)) == null) {
            if (jSONObject == null || TextUtils.isEmpty(str)) {
                return "";
            }
            return jSONObject.containsKey(str) ? jSONObject.getString(str) : "";
        }
        return (String) invokeLL.objValue;
    }

    /**
     * Log helper that returns the parameters as JSON text, or null for a null object.
     */
    public static String getJsonString(JSONObject jSONObject) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(65566, null, jSONObject)) == null) ? jSONObject != null ? jSONObject.toJSONString() : null : (String) invokeL.objValue;
    }

    /**
     * Returns the host only when it is a SearchAnswerView, otherwise null. Most actions treat null
     * as a reason to do nothing, so they have no effect in other hosts.
     */
    public static SearchAnswerView getWKBasisView(BasisView basisView) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(65574, null, basisView)) == null) ? (basisView == null || !(basisView instanceof SearchAnswerView)) ? null : (SearchAnswerView) basisView : (SearchAnswerView) invokeL.objValue;
    }

    /**
     * Converts the value under key through the fragment navigator, using the host's target as the
     * Context, and wraps the result as {"result":...}. Any exception returns "" with no callback,
     * whatever isSync is.
     */
    public static String turnBdJson(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65654, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView})) != null) {
            return (String) invokeCommon.objValue;
        }
        try {
            String string = jSONObject.getString("key");
            String result = BusinessServiceHub.getInstance().getFragmentNavigator().convertBdJson((Context) basisView.getTarget(), string);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("result", result);
            String jSONObject3 = jSONObject2.toString();
            if (isSync) {
                return jSONObject3;
            }
            basisView.onJsCallback(callbackId, callbackFunction, jSONObject3);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Plays word through TtsPlayer for every host, but only a WordDetailHadesActivity can report
     * completion: each call gives it a new listener that sends finished to this call's callback.
     * The listener is set after playback has been started.
     */
    public static void speak(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65649, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===speak===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                TtsPlayer.getInstance().playText(true, jSONObject.getString("word"));
                if (basisView instanceof WordDetailHadesActivity) {
                    ((WordDetailHadesActivity) basisView).setSpeakFinishCallBack(new WordDetailHadesActivity.SpeakFinishListener() {
                        @Override
                        public void onSpeakFinish() {
                            basisView.onJsCallback(callbackId, callbackFunction, "finished");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops TtsPlayer for any host. No reply is sent.
     */
    public static void cancelSpeak(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65547, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===cancelSpeak===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                TtsPlayer.getInstance().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts Event 146 carrying status as an int. status must be present, or unboxing fails
     * and the catch drops the event.
     */
    public static void collectWord(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65553, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===collectWord===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                EventDispatcher.getInstance().sendEvent(new Event(146, jSONObject.getInteger("status").intValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parameters are only logged; a SearchAnswerView host runs collectTopic.
     */
    public static void collectTopic(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65552, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===cancelSpeak===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.collectTopic();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * status 1 means success, and any other number, such as 0 or 2, means failure. A missing
     * status fails unboxing and is caught, so the view is not told.
     */
    public static void payResult(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65608, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===payResult===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                if (jSONObject != null) {
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.payResult(jSONObject.getInteger("status").intValue() == 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null parameters are skipped. query, null when absent, goes to queryAnswerResult.
     */
    public static void queryAnswerResult(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65612, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===queryAnswerResult===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                if (jSONObject != null) {
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.queryAnswerResult(jSONObject.getString("query"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null parameters are skipped. The whole parameter object is passed to the view as JSON text.
     */
    public static void saveAiImMsg(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65613, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===saveAiImMsg===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                if (jSONObject != null) {
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.saveAiImMsg(jSONObject.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the host itself along with the callback ids, so the view can reply through that
     * BasisView.
     */
    public static void loadAiImMsg(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65590, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView}) == null) {
            try {
                LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===loadAiImMsg===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
                SearchAnswerView wKBasisView = getWKBasisView(basisView);
                if (wKBasisView != null) {
                    wKBasisView.loadAiImMsg(basisView, callbackId, callbackFunction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the page whether this is the first such call of the day: "1" only for gray users when
     * the stored timestamp is not on the current day, otherwise "0". Each "1" also stores the
     * current time, so later calls that day return "0".
     */
    public static String isNewDay(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65588, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView})) != null) {
            return (String) invokeCommon.objValue;
        }
        try {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Wenku===isNewDay===------action:" + action + "----isSync:" + isSync + "----callbackId:" + callbackId + "----callbackFunction:" + callbackFunction + "----params:" + getJsonString(jSONObject));
            long j = SharedPreferenceCache.getDefaultInstance().getLong("key_ai_gc_is_new_day_time", 0L);
            String str4 = "0";
            // Example: a gray user with no stored value reads 0L, which is not today, so the first
            // call returns {"result":"1"} and later calls that day return "0". For users who are
            // not gray, the timestamp is never written.
            if (WKConfig.getInstance().isGrayUser && !DateTimeUtil.isSameDayOfMillis(System.currentTimeMillis(), j)) {
                str4 = "1";
                SharedPreferenceCache.getDefaultInstance().putLong("key_ai_gc_is_new_day_time", System.currentTimeMillis());
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("result", str4);
            String jSONObject3 = jSONObject2.toString();
            if (isSync) {
                return jSONObject3;
            }
            basisView.onJsCallback(callbackId, callbackFunction, jSONObject3);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Picks the config for fromType (all gives 18, answer gives 17, anything else 0), reads it
     * through getTitleById, and answers only when the config's type is not 0.
     */
    public static String searchTimeStatistic(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65615, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView})) != null) {
            return (String) invokeCommon.objValue;
        }
        try {
            String string = jSONObject.getString("fromType");
            int i;
            if ("all".equals(string)) {
                i = 18;
            } else if ("answer".equals(string)) {
                BusinessServiceHub.getInstance().getWenkuRouter();
                i = 17;
            } else {
                i = 0;
            }
            String searchTimeData = BusinessServiceHub.getInstance().getWenkuRouter().getTitleById(i);
            LogUtils2.d("configSearchTimeData  ", searchTimeData);
            // Example: fromType answer and a config {"type":1,...} call showViews(18, 17) and
            // return the config text, or send it by callback when async. A missing type fails
            // unboxing and is caught.
            if (JSONObject.parseObject(searchTimeData).getInteger("type").intValue() != 0) {
                BusinessServiceHub.getInstance().getWenkuRouter().showViews(18, 17);
                if (isSync) {
                    return searchTimeData;
                }
                basisView.onJsCallback(callbackId, callbackFunction, searchTimeData);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when type is 0 or an exception occurred. In both cases asynchronous callers
        // receive no callback.
        return "";
    }

    /**
     * Opens the answer detail page when params is non-empty and the host is a SearchAnswerView,
     * and reports {"result":"1"} in that case, otherwise {"result":"0"}. Null parameters still
     * produce the "0" reply.
     */
    public static String openAnswerDetailPage(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jSONObject, BasisView basisView) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65595, null, new Object[]{action, Boolean.valueOf(isSync), callbackId, callbackFunction, jSONObject, basisView})) != null) {
            return (String) invokeCommon.objValue;
        }
        // A fast repeated tap returns "" at once, with no callback even for asynchronous callers.
        if (ViewClickUtils.isFastClickShort()) {
            return "";
        }
        try {
            String str4 = "0";
            if (jSONObject != null) {
                String string = jSONObject.getString("params");
                if (!TextUtils.isEmpty(string)) {
                    String string2 = jSONObject.getString("query");
                    SearchAnswerView wKBasisView = getWKBasisView(basisView);
                    if (wKBasisView != null) {
                        wKBasisView.openAnswerDetailPage(string, string2);
                        // "1" is set only after the view has been asked to open the page. If
                        // openAnswerDetailPage throws, the catch returns "" and no reply is sent.
                        str4 = "1";
                    }
                }
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("result", str4);
            String jSONObject3 = jSONObject2.toString();
            if (isSync) {
                return jSONObject3;
            }
            basisView.onJsCallback(callbackId, callbackFunction, jSONObject3);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
