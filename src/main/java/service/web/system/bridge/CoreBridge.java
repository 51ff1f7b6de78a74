/*
 * Dispatches the "Core" action group the same way as the other bridges: handle finds the action in
 * action2Method, lazily resolves the named public static six-argument method, caches it softly,
 * and invokes it. The one action, eventBridgeInit, stores the page's event dispatch function name
 * on the BasisView.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;

public class CoreBridge {

    /**
     * 类名
     */
    public static final String HANDLE_NAME = "Core";

    /**
     * 反射执行
     */
    public static final Method HANDLE_METHOD;

    /**
     * 执行的方法
     */
    public final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            // The action name and the method name are the same here; adding an action needs a
            // public static method with the identical six-parameter signature.
            put("eventBridgeInit", new HandlerMethod("eventBridgeInit", null));
        }
    };

    static {
        Method tmp;
        try {
            Class<?>[] params = new Class<?>[]{
                    String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class};
            // A failed lookup leaves HANDLE_METHOD null instead of aborting class initialization.
            tmp = CoreBridge.class.getMethod("handle", params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            tmp = null;
        }
        HANDLE_METHOD = tmp;
    }

    public static String handle(String action, boolean isPageJS, String callbackId, String cbMethodName,
                                JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = CoreBridge.class.getMethod(handlerMethod.name,
                        String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            Method method = handlerMethod.method.get();
            // eventBridgeInit returns void, so result is always null here.
            String result = (String) method.invoke(null, action, isPageJS, callbackId, cbMethodName, jsonObject, basisView);
            return result;
        }
        return null;
    }

    public static void eventBridgeInit(String action, boolean isPageJS, String callbackId, String cbMethodName, JSONObject jsonObject, BasisView basisView) {
        // Stores the value under eventDispatchFunction, or null if the page left it out; a null
        // jsonObject throws, and the exception reaches the caller of handle wrapped in
        // InvocationTargetException.
        basisView.putArg("eventDispatchFunction", jsonObject.getString("eventDispatchFunction"));
    }

}
