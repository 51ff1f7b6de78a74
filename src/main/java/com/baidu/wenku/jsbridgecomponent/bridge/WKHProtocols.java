/*
 * Lets a WebView page call static Java methods found by reflection. initWKHProtocols stores each
 * public static method of a class under a key from genJavaMethodSign and returns all keys joined
 * by commas. callNativeFun looks a key up, converts the JSON arguments, puts the WebView first and
 * invokes the method. getReturn then turns the result into text. mMethodsMap is shared by every
 * registered class, so keys build up over calls and the first method stored under a key keeps it.
 */
package com.baidu.wenku.jsbridgecomponent.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WKHProtocols {
    private HashMap<String, Method> mMethodsMap;

    public String initWKHProtocols(String injectName, Class<?> fileClass) {
        try {
            if (TextUtils.isEmpty(injectName)) {
                throw new Exception("injected name can not be null");
            }
            if (mMethodsMap == null) {
                mMethodsMap = new HashMap<>();
            }
            StringBuilder builder = new StringBuilder();

            Method methods[] = fileClass.getDeclaredMethods();
            String methodName;
            int count = 0;
            for (Method item : methods) {
                // Exact equality skips methods with any further modifier, such as synchronized or
                // final.
                if (item.getModifiers() == (Modifier.STATIC | Modifier.PUBLIC)) {
                    methodName = genJavaMethodSign(item);
                    if (methodName != null) {
                        // A key that is already taken keeps its first method. Overloads that
                        // differ only in numeric types, e.g. int and long, produce the same key.
                        if (mMethodsMap.get(methodName) == null) {
                            mMethodsMap.put(methodName, item);
                        }
                    }
                }
            }

            for (String con : mMethodsMap.keySet()) {
                builder.append(con);
                count++;
                if (count < mMethodsMap.size()) {
                    builder.append(",");
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }


    public String callNativeFun(WebView webView, String methodName, JSONArray argArray,
                                String callbackFun, String callbackActionId) {
        try {
            int argslen = argArray.length();
            Object[] argObjs = new Object[argslen + 1];

            argObjs[0] = webView;

            for (int i = 0; i < argslen; i++) {
                Object argObj = argArray.get(i);

                // Values are matched by their org.json class. A nested JSONObject, a JSONArray or
                // JSONObject.NULL leaves its slot null, so _O and _F parameters receive null.
                if (argObj instanceof Integer) {
                    argObjs[i + 1] = ((Integer) argObj).intValue();
                } else if (argObj instanceof String) {

                    // 添加 callbackFun callbackActionId 作特殊处理
                    String argjs = (String) argObj;
                    // Every string argument must itself be JSON object text. Plain text fails to
                    // parse, and the whole call then returns "null".
                    JSONObject argObjNew = new JSONObject(argjs);
                    argObjNew.put("callbackFun", callbackFun);
                    argObjNew.put("callbackActionId", callbackActionId);

                    argObjs[i + 1] = argObjNew.toString();
                } else if (argObj instanceof Double) {
                    argObjs[i + 1] = ((Double) argObj).doubleValue();
                } else if (argObj instanceof Float) {
                    argObjs[i + 1] = ((Float) argObj).floatValue();
                } else if (argObj instanceof Long) {
                    argObjs[i + 1] = ((Long) argObj).longValue();
                } else if (argObj instanceof Boolean) {
                    argObjs[i + 1] = ((Boolean) argObj).booleanValue();
                }
            }
            Method actionMethod = mMethodsMap.get(methodName);
            if (actionMethod == null) {
                return getReturn(null);
            }
            // Static methods take null as the receiver. A count or type mismatch throws, and the
            // call returns "null".
            Object retValue = actionMethod.invoke(null, argObjs);
            return getReturn(retValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getReturn(null);
    }

    /**
     * Adds one suffix for each parameter after the leading WebView: _S String, _N
     * int/long/float/double, _B boolean, _O JSONObject, _F WKHCallback, _P anything else. For
     * example, open(WebView, String, int) gives "open_S_N". A method without a leading WebView
     * gives null and is never registered.
     */
    public static String genJavaMethodSign(Method method) {
        String sb = method.getName();
        Class<?>[] argsTy = method.getParameterTypes();
        int argsTyLen = argsTy.length;
        if (argsTyLen >= 1 && argsTy[0] == WebView.class) {
            for (int i = 1; i < argsTyLen; i++) {
                Class<?> argTy = argsTy[i];
                if (argTy == String.class) {
                    sb += "_S";
                } else if (argTy == int.class || argTy == long.class || argTy == float.class
                        || argTy == double.class) {
                    sb += "_N";
                } else if (argTy == boolean.class) {
                    sb += "_B";
                } else if (argTy == JSONObject.class) {
                    sb += "_O";
                } else if (argTy == WKHCallback.class) {
                    sb += "_F";
                } else {
                    sb += "_P";
                }
            }
            return sb;
        }
        return null;
    }

    /**
     * Null, including a void method's result, becomes the text null. In strings, only double
     * quotes are escaped. Boxed primitives and JSONObject go through String.valueOf, and any other
     * object is serialised by fastjson.
     */
    private String getReturn(Object value) {
        if (value == null) {
            return "null";
        } else {
            if (value instanceof String) {
                String retObjStr = "";
                retObjStr += ((String) value).replace("\"", "\\\"");
                return retObjStr;
            } else if (value instanceof Integer || value instanceof Long || value instanceof Boolean
                    || value instanceof Float || value instanceof Double
                    || value instanceof JSONObject) {
                return String.valueOf(value);
            } else {
                return JSON.toJSONString(value);
            }
        }
    }
}
