package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;

/**
 * 获取Http下载信息。
 * No page action of this handler is named anywhere in the code, so the action map starts empty and
 * handle answers null for every action, as the other bridges do for an unknown one.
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
}
