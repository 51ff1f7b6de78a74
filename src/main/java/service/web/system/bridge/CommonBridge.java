package service.web.system.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.ToastCompat;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;

public class CommonBridge {
    public static final String HANDLE_NAME = "Common";
    public static final Method HANDLE_METHOD;

    public static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            //上报行为日志
            put("nativeLog", new HandlerMethod("nativeStatistics", null));
            //设置粘贴板
            put("nativeClip", new HandlerMethod("nativeClip", null));
            //获取粘贴板
            put("getPastboard", new HandlerMethod("getNativeClip", null));
            //获取通用参数
            put("commonStatus", new HandlerMethod("nativeCommonParams", null));
            //设备参数
            put("deviceStatus", new HandlerMethod("nativeDeviceParams", null));
            //获取账号初始化参数
            put("loginStatus", new HandlerMethod("nativeLoginStatus", null));
            //获取基础NA参数
            put("appFullStatus", new HandlerMethod("appFullStatus", null));
            //获取CUID
            put("signCuid", new HandlerMethod("nativeSignCuid", null));
            //跳转页面
            put("exeRouter", new HandlerMethod("exeRoute", null));
            //NA-常规方法-尝试登录
            put("tryLogin", new HandlerMethod("tryLogin", null));
            put("getNACommanParams", new HandlerMethod("getNACommanParams", null));

        }
    };

    static {
        Method method = null;
        try {
            method = CommonBridge.class.getMethod("handle",
                    new Class<?>[]{String.class, Boolean.TYPE, String.class, String.class, JSONObject.class,
                            BasisView.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = method;
    }

    public static String handle(String action, boolean bSync, String callbackId, String jsCallback,
                                JSONObject jsonArgs, BasisView basisView) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            Method method;
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                method = CommonBridge.class.getMethod(handlerMethod.name, String.class, Boolean.TYPE, String.class,
                        String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            } else {
                method = handlerMethod.method.get();
            }
            if (method != null) {
                return (String) method.invoke(null, action, bSync, callbackId, jsCallback, jsonArgs, basisView);
            }
        }
        return null;
    }

    /**
     * 跳转页面
     * 接口指令：5005
     */
    public static void exeRoute(String action, boolean bSync, String callbackId, String jsCallback,
                                JSONObject jsonArgs, BasisView basisView) {
        LogUtils2.d("hadesLog", "HANDLE_NAME:Common===exeRoute=-----5005==--params:" + getJsonString(jsonArgs));
        String url = jsonArgs.getString("url");
        if (!TextUtils.isEmpty(url)) {
            basisView.exeRoute(url, callbackId, jsCallback);
        }
    }

    /**
     * 上报客户端行为统计
     * 接口指令：5004
     */
    public static void nativeStatistics(String action, boolean bSync, String callbackId, String jsCallback,
                                        JSONObject jsonArgs, BasisView basisView) {
        try {
            LogUtils2.d("hadesLog", "HANDLE_NAME:Common===nativeLog=-----==--5004params:" + getJsonString(jsonArgs));
            JSONObject dataDic = jsonArgs.getJSONObject("dataDic");
            Map<String, String> dataMap = null;
            if (dataDic != null) {
                dataMap = JSONObject.toJavaObject(dataDic, Map.class);
            }
            if (dataMap == null) {
                return;
            }
            ServiceTransfer.$().getCtj().addAct("", dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置粘贴板
     */
    public static void nativeClip(String action, boolean bSync, String callbackId, String jsCallback,
                                  JSONObject jsonArgs, BasisView basisView) {
        String str = jsonArgs.getString("str");
        if (!TextUtils.isEmpty(str)) {
            try {
                ClipboardManager cm = (ClipboardManager) App.getInstance().app.
                        getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    ClipData mClipData = ClipData.newPlainText(App.getInstance().app.getPackageName(), str);
                    cm.setPrimaryClip(mClipData);
                    ToastCompat.makeText(App.getInstance().app, "成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                LogUtils2.d(e.toString());
            }
        }
    }

    /**
     * 获取粘贴板
     */
    public static String getNativeClip(String action, boolean bSync, String callbackId, String jsCallback,
                                       JSONObject jsonArgs, BasisView basisView) {
        ClipboardManager cm = (ClipboardManager) App.getInstance().app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && cm.hasPrimaryClip()) {
            ClipData clipData = cm.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null) {
                CharSequence str = item.getText();
                if (str != null) {
                    JSONObject jsonCallback = new JSONObject();
                    jsonCallback.put("content", str.toString());
                    if (bSync) {
                        return jsonCallback.toJSONString();
                    }
                    basisView.onJsCallback(callbackId, jsCallback, jsonCallback.toJSONString());
                }
            }
        }
        return null;
    }

    /**
     * 获取通用参数
     */
    public static String nativeCommonParams(final String action, boolean bSync, String callbackId, final String jsCallback,
                                            JSONObject jsonArgs, final BasisView basisView) {
        String commonParamsJsonString = ServiceTransfer.$().getBaseApi().getCommonParamsJsonString(false);

        if (bSync) {
            return commonParamsJsonString;
        }
        basisView.onJsCallback(callbackId, jsCallback, commonParamsJsonString);
        return null;
    }

    /**
     * 设备参数
     */
    public static String nativeDeviceParams(final String action, boolean bSync, String callbackId, final String jsCallback,
                                            JSONObject jsonArgs, final BasisView basisView) {
        String deviceParamsJsonString = ServiceTransfer.$().getBaseApi().getDeviceParamsJsonString();

        if (bSync) {
            return deviceParamsJsonString;
        }
        basisView.onJsCallback(callbackId, jsCallback, deviceParamsJsonString);
        return null;
    }

    /**
     * 获取账号初始化参数
     */
    public static String nativeLoginStatus(final String action, boolean bSync, String callbackId, final String jsCallback,
                                           JSONObject jsonArgs, final BasisView basisView) {
        String loginStatusJsonString = ServiceTransfer.$().getBaseApi().getLoginStatusJsonString();

        if (bSync) {
            return loginStatusJsonString;
        }
        basisView.onJsCallback(callbackId, jsCallback, loginStatusJsonString);
        return null;
    }

    /**
     * 获取app基本信息
     */
    public static String appFullStatus(final String action, boolean bSync, String callbackId, final String jsCallback,
                                              JSONObject jsonArgs, final BasisView basisView) {
        String appFullTatusJsonString = ServiceTransfer.$().getBaseApi().getAppFullParamsJsonString();

        if (bSync) {
            return appFullTatusJsonString;
        }
        basisView.onJsCallback(callbackId, jsCallback, appFullTatusJsonString);
        return null;
    }

    /**
     * 获取CUID
     */
    public static String nativeSignCuid(final String action, boolean bSync, String callbackId, final String jsCallback,
                                            JSONObject jsonArgs, final BasisView basisView) {
        String signCuidJsonString = ServiceTransfer.$().getBaseApi().getSignCuidJsonString();

        if (bSync) {
            return signCuidJsonString;
        }
        basisView.onJsCallback(callbackId, jsCallback, signCuidJsonString);
        return null;
    }

    /**
     * 尝试登录
     */
    public static void tryLogin(String action, boolean bSync, String callbackId, String jsCallback,
                                 JSONObject jsonArgs, BasisView basisView) {
        basisView.putArg("callbackId", callbackId);
        basisView.putArg("callbackFunction", jsCallback);
        basisView.tryLogin();
    }

    /**
     * 获取NACommanParams
     * 接口指令：5000
     */
    public static String getNACommanParams(String action, boolean bSync, String callbackId, String jsCallback,
                                           final JSONObject jsonArgs, final BasisView basisView) {
        LogUtils2.d("hadesLog", "HANDLE_NAME:" + HANDLE_NAME + "--isSync:" + bSync + "===getNACommanParams=-----5000==--params:" + getJsonString(jsonArgs));
        String commonParamsJsonString = ServiceTransfer.$().getBaseApi().getCommonParamsJsonString(false);
        JSONObject jsonCallback = new JSONObject();
        jsonCallback.put("commonParams", commonParamsJsonString);
        String response = jsonCallback.toString();
        LogUtils2.d("hadesLog", "---getNACommanParams----HANDLE_NAME:" + HANDLE_NAME + "--isSync" + bSync + "----response" + response);
        if (bSync) {
            return response;
        }
        basisView.onJsCallback(callbackId, jsCallback, response);
        return null;
    }

    public static String getJsonString(JSONObject jsonObject) {
        return jsonObject != null ? jsonObject.toJSONString() : null;
    }

}
