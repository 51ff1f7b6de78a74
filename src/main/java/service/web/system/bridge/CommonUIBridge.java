/*
 * Dispatches page-JS actions in the "CommonUI" group to static handlers that drive the hosting
 * BasisView: pull-to-refresh, title, bar buttons, share, loading state, picture viewer, closing
 * the page and toasts. handle looks the action name up in action2Method, resolves the named public
 * static method by reflection on first use (or after its soft reference is cleared), and invokes
 * it with the same six arguments. Every handler must therefore be public, static and take exactly
 * (String, boolean, String, String, JSONObject, BasisView). HANDLE_METHOD exposes handle itself
 * reflectively under that same signature.
 */
package service.web.system.bridge;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.App;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import component.toolkit.utils.toast.ToastCompat;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;

/**
 *  CommonUI接口
 */
public class CommonUIBridge {

    /**
     * Log tag shared by every handler's debug line; each message also carries HANDLE_NAME and the
     * handler's name.
     */
    public static final String HANDLE_LOG = "hadesLog";

    /**
     * 类名
     */
    public static final String HANDLE_NAME = "CommonUI";

    /**
     * 反射执行
     */
    public static final Method HANDLE_METHOD;
    /**
     * 执行的方法
     */
    public final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            // Keys are action names sent by the page and values name the Java method to run, and
            // the two need not match: finishPullRefresh runs onRefreshFinish. A value that names
            // no public method with the six-argument signature makes handle throw
            // NoSuchMethodException.
            put("finishPullRefresh", new HandlerMethod("onRefreshFinish", null));
            put("enableRefresh", new HandlerMethod("enableRefresh", null));
            put("nativeTips", new HandlerMethod("nativeTips", null));
            put("setTitle", new HandlerMethod("setTitle", null));
            put("closePage", new HandlerMethod("closePage", null));

            put("setBarButtons", new HandlerMethod("setBarButtons", null));
            put("doShare", new HandlerMethod("doShare", null));
            put("loadingControl", new HandlerMethod("loadingControl", null));
            put("openPicture", new HandlerMethod("openPicture", null));
        }
    };

    static {
        // Resolves handle once at class load; if the lookup fails, the trace is printed and
        // HANDLE_METHOD stays null instead of class initialization failing.
        Method tmp;
        try {
            Class<?>[] params = new Class<?>[]{
                    String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class};
            tmp = CommonUIBridge.class.getMethod("handle", params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            tmp = null;
        }
        HANDLE_METHOD = tmp;
    }

    public static String handle(
            String action, boolean isPageJS, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView
    ) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // Lazy cache: the Method is looked up on first use and held only softly, so if the
            // collector clears it, the next call repeats the lookup.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = CommonUIBridge.class.getMethod(handlerMethod.name,
                        String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            Method method = handlerMethod.method.get();
            // Every handler here returns void, so invoke yields null and the cast gives null; an
            // exception thrown inside a handler arrives wrapped in InvocationTargetException.
            return (String) method.invoke(null, action, isPageJS, callbackId, cbMethodName, jsonObject, basisView);
        }

        // Unknown actions, including a null action, are ignored and return null.
        return null;
    }

    /**
     * 页面结束下拉刷新的转圈状态
     */
    public static void onRefreshFinish(String action, boolean isPageJS, String cbId, String cbName,
                                       JSONObject jsonObject, BasisView basisView) {
        LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "onRefreshFinish()");
        basisView.onRefreshFinish();
    }

    /**
     * 使能下啦刷新
     */
    public static void enableRefresh(String action, boolean isPageJS, String cbId, String cbName,
                                     JSONObject jsonObject, BasisView basisView) {
        LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "enableRefresh()");
        basisView.enableRefresh();
    }

    /**
     * 提示信息
     */
    public static void nativeTips(String action, boolean isPageJS, String cbId, String cbName,
                                  JSONObject jsonObject, BasisView basisView) {
        try {
            LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "nativeTips() params= " + jsonObject.toString());
            String tips = jsonObject.getString("tips");
            // Nothing is shown when the tips key is missing or empty; a null jsonObject throws
            // inside the try, and that exception is only printed.
            if (TextUtils.isEmpty(tips)) {
                return;
            }
            // The toast is shown with the application-wide context from App rather than a context
            // from the page view.
            ToastCompat.makeText(App.getInstance().app, tips, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题栏标题显示  对应接口4
     */
    public static void setTitle(String action, boolean isPageJS, String cbId, String cbName,
                                JSONObject jsonObject, BasisView basisView) {
        LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "setTitle===对应action 4");
        // Unlike nativeTips there is no try here, so a null jsonObject propagates out of handle; a
        // missing title passes null to the view.
        basisView.setTitle(jsonObject.getString("title"));
    }

    /**
     * 关闭页面
     */
    public static void closePage(String action, boolean isPageJS, String cbId, String cbName,
                                 JSONObject jsonObject, BasisView basisView) {
        LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "closePage方法===对应action 16");
        basisView.closeView();
    }

    /**
     * 设置顶部按钮
     */
    public static void setBarButtons(String action, boolean isPageJS, String cbId, String cbName,
                                     JSONObject jsonObject, BasisView basisView) {
        LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "setBarButtons");
        // This is the only handler in this class that forwards the callback id and callback name,
        // handing them to the view together with the raw JSON.
        basisView.showTitleRightButtons(cbId, cbName, jsonObject);
    }

    /**
     * 打开原生的分享
     */
    public static void doShare(String action, boolean isPageJS, String cbId, String cbName,
                               JSONObject jsonObject, BasisView basisView) {
        // Missing keys yield null strings, which are passed on unchanged to the view.
        String shareTitle = jsonObject.getString("shareTitle");
        String shareDesc = jsonObject.getString("shareDesc");
        String shareIconUrl = jsonObject.getString("shareIconUrl");
        String shareUrl = jsonObject.getString("shareUrl");
        LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "doShare");
        basisView.doShare(shareTitle, shareDesc, shareIconUrl, shareUrl);
    }

    /**
     * 控制Loading的展示状态
     */
    public static void loadingControl(String action, boolean isPageJS, String cbId, String cbName,
                                      JSONObject jsonObject, BasisView basisView) {
        try {
            // getBooleanValue treats an absent key as false, so an empty object leads to
            // showLoading(false) and showLoadFail(false).
            boolean isShowLoading = jsonObject.getBooleanValue("loading");
            boolean isShowError = jsonObject.getBooleanValue("error");

            LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "loadingControl（）----isShowLoading:" +
                    isShowLoading + "isShowError:" + isShowError);
            // Both states are applied on every call; for example, {"loading":true} calls
            // showLoading(true) and, because error defaults to false, also showLoadFail(false).
            basisView.showLoading(isShowLoading);
            basisView.showLoadFail(isShowError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开大图浏览
     */
    public static void openPicture(String action, boolean isPageJS, String cbId, String cbName,
                                   JSONObject jsonObject, BasisView basisView) {
        try {
            String url = jsonObject.getString("url");
            // Absent numbers default to 0; for example, {"url":"a"} opens the picture with x, y,
            // width and height all equal to 0.
            int x = jsonObject.getIntValue("x");
            int y = jsonObject.getIntValue("y");
            int width = jsonObject.getIntValue("width");
            int height = jsonObject.getIntValue("height");

            LogUtils2.d(HANDLE_LOG, "-----HANDLE_LOG:" + HANDLE_NAME + "---------" + "openPicture方法");
            basisView.openPicture(url, x, y, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
