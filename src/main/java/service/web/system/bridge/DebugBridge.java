/*
 * Handles the "Debug" action group, letting page script write to the native debug and error logs
 * or raise a modal alert. Dispatch mirrors the other bridges: handle maps the action through
 * action2Method, resolves the public static six-argument handler once per soft-reference lifetime,
 * and invokes it. It returns null because all three handlers are void. Each handler reads its text
 * from the info key.
 */
package service.web.system.bridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;

public class DebugBridge {
    /**
     * 类名
     */
    public static final String HANDLE_NAME = "Debug";

    /**
     * 反射执行
     */
    public static final Method HANDLE_METHOD;

    /**
     * 执行的方法
     */
    public final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            // Each action runs the method of the same name; unknown actions fall through to a null
            // result.
            put("naLog", new HandlerMethod("naLog", null));
            put("naError", new HandlerMethod("naError", null));
            put("naAlert", new HandlerMethod("naAlert", null));
        }
    };

    static {
        Method tmp;
        try {
            Class<?>[] params = new Class<?>[]{
                    String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class};
            tmp = DebugBridge.class.getMethod("handle", params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            tmp = null;
        }
        HANDLE_METHOD = tmp;
    }

    public static String handle(String action, boolean isPageJS, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // The lookup runs only when no Method is cached or the collector has cleared the soft
            // reference.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = DebugBridge.class.getMethod(handlerMethod.name,
                        String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            Method method = handlerMethod.method.get();
            return (String) method.invoke(null, action, isPageJS, callbackId, cbMethodName, jsonObject, basisView);
        }
        return null;
    }

    /**
     * 输出调试日志
     */
    public static void naLog(String action, boolean isPageJS, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView) {
        // Both log handlers use the fixed tag DebugBridge; a missing info key passes null to
        // LogUtils2.
        LogUtils2.d("DebugBridge", jsonObject.getString("info"));
    }

    /**
     * 输出错误日志
     */
    public static void naError(String action, boolean isPageJS, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView) {
        LogUtils2.e("DebugBridge", jsonObject.getString("info"));
    }

    /**
     * 弹出警告对话框
     */
    public static void naAlert(String action, boolean isPageJS, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView) {
        String message = jsonObject.getString("info");
        // No dialog is shown when info is missing or empty.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The dialog takes its context from the page's WebView, unlike the toast in
        // CommonUIBridge, which uses the application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(basisView.getWebView().getContext());
        builder.setTitle("警告");
        builder.setMessage(message);
        // The empty listener only adds the confirm button; tapping it dismisses the dialog through
        // AlertDialog's default button handling.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
