package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.system.offline.H5DataOfflineManager;

/**
 * 获取Http下载信息。
 * The page's httpGet, httpPost and httpJsonPost go to H5DataOfflineManager, which answers from its
 * cache first when the page asks for it, then from the server; an unknown action answers null.
 */
public class FetchBridge {
    /**
     * 类名
     */
    public static final String HANDLE_NAME = "Fetch";

    /**
     * 反射执行
     */
    public static final Method HANDLE_METHOD;

    /**
     * 执行的方法
     */
    public final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>();

    static {
        action2Method.put("httpGet", new HandlerMethod("fetchData", null));
        action2Method.put("httpPost", new HandlerMethod("fetchData", null));
        action2Method.put("httpJsonPost", new HandlerMethod("fetchData", null));
    }

    static {
        Method tmp;
        try {
            Class<?>[] params = new Class<?>[]{
                    String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class};
            tmp = FetchBridge.class.getMethod("handle", params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            tmp = null;
        }
        HANDLE_METHOD = tmp;
    }

    public static String handle(String action, boolean isPageJS, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = FetchBridge.class.getMethod(handlerMethod.name,
                        String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            return (String) handlerMethod.method.get().invoke(null, action, isPageJS, callbackId, cbMethodName, jsonObject, basisView);
        }
        return null;
    }

    /**
     * 请求数据：结果通过 callbackId/回调方法异步回传页面
     */
    public static String fetchData(String action, boolean isSync, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView) {
        new H5DataOfflineManager().setAction(action).setBaseView(basisView).setCallBackFunction(cbMethodName)
                .setCallBackId(callbackId).initParams(jsonObject).executeData();
        return null;
    }
}
