/*
 * Registers the device's push token and the user with the server through asynchronous GET requests
 * built on the app's common parameters. bindDevice sends directly to noLoginTokenUrl and reports
 * to DeviceBindCallback. bindUserInfo hands an "add" operation to UserInfoBindTask on
 * TaskExecutor2, which calls loginTokenUrl. Both URLs are built once during class initialization.
 */
package com.baidu.wenku.pushservicecomponent.model;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PushBindModel {
    public static Interceptable $ic;
    public static String loginTokenUrl;
    public static String noLoginTokenUrl;
    /**
     * Static, so shared by all instances; holds the last push id given to bindDevice, and is null
     * until the first call.
     */
    public static String sToken;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(2117161658, "Lcom/baidu/wenku/pushservicecomponent/model/a;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // When flag bit 1 is set, the URL assignments below are skipped and both URLs
                    // stay null.
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(2117161658, "Lcom/baidu/wenku/pushservicecomponent/model/a;");
                        break init;
                    }
                }
            }
            loginTokenUrl = ApiUrls.Urls.SERVER + "naapi/push/storelogintoken?";
            noLoginTokenUrl = ApiUrls.Urls.SERVER + "naapi/push/storenologintoken?";
        }
    }

    public PushBindModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    /**
     * i is sent as third_type, str as third_id and str2 as op, while app_name and device ("2") are
     * fixed.
     */
    public void bindDevice(int i, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeILL(1048576, this, i, str, str2) != null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("deviceBind:pushType:");
        sb.append(i);
        sb.append(":pushId:");
        sb.append(str);
        sb.append(":bingRelation:");
        sb.append(str2);
        LogUtils2.d("GetuiPushBindModel", sb.toString());
        sToken = str;
        // Map.put replaces any same-named entries already in the map returned by the app service.
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("app_name", "wenku_student");
        commonParamsMap.put("third_type", String.valueOf(i));
        commonParamsMap.put("third_id", sToken);
        commonParamsMap.put("device", "2");
        commonParamsMap.put("op", str2);
        // Any Throwable from the cuid lookup is swallowed, so the request still goes out, just
        // without cuid.
        try {
            commonParamsMap.put("cuid", ServiceLocator.getInstance().getCuidService().getCuid(ServiceLocator.getInstance().getAppService().getAppContext()));
        } catch (Throwable th) {
        }
        // Returns at once; the server's answer reaches DeviceBindCallback, which only logs it.
        HttpRequestManager.getInstance().getAsync(noLoginTokenUrl, commonParamsMap, (LoadCallback) new DeviceBindCallback(this));
    }

    public void bindUserInfo(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, str) != null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("userInfoBind:");
        sb.append(str);
        LogUtils2.d("GetuiPushBindModel", sb.toString());
        // Only "add" starts a request. Any other op, including null, is logged and then ignored.
        if ("add".equals(str)) {
            TaskExecutor2.executeTask(new UserInfoBindTask(this, str));
        }
    }
}
