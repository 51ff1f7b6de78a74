/*
 * Manages one experiment flag, WKConfig.jySmallFlowFlag, from a remote group list. fetchConfig
 * first applies the response cached in SharedPreferenceCache under "na_small_flow_config_jy", then
 * sends a GET for a fresh list. The success callback hands parsing and saving to
 * TaskExecutor2.executeTask, where parseFlowConfig sets the flag and saveFlowConfig overwrites the
 * cache. Each parse resets the flag to 1 and lowers it to 0 only when group 12 carries showType
 * "2", so the cached answer holds until the network one arrives. Each method is first offered to
 * the Titan interceptor in $ic, and fetchConfig does nothing when WKConfig.sFeatureEnabled is
 * false.
 */
package com.baidu.student.base.bootstrap;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.request.SmallFlowGroupRequest;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * /功能名 : 小流量实验配置管理类
 * /类作用 : 拉取小流量实验配置
 */
public class SmallFlowConfigManager {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Uses the same lazy holder scheme as other singletons. The instance is created on first use
     * and stays null if the class-init interceptor sets flag bit 1.
     */
    private static class InstanceHolder {
        public static final SmallFlowConfigManager INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            SmallFlowConfigManager instance = null;
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            // Titan may take over the class initialization and skip creating the instance
            clinit:
            {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-1558272929, "Lcom/baidu/student/base/a/i$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-1558272929, "Lcom/baidu/student/base/a/i$a;");
                            break clinit;
                        }
                    }
                }
                instance = new SmallFlowConfigManager();
            }
            INSTANCE = instance;
        }

        public static SmallFlowConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Holds no state. If the interceptor sets bit 1 of the init flag, the body is delegated to
     * invokeInitBody with this as the target object.
     */
    public SmallFlowConfigManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns the interceptor's object when invokeV(65537) yields a result, otherwise the holder's
     * instance.
     */
    public static SmallFlowConfigManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, null);
            if (invokeV != null) {
                return (SmallFlowConfigManager) invokeV.objValue;
            }
        }
        return InstanceHolder.getInstance();
    }

    /**
     * 拉取小流量实验配置接口
     */
    public void fetchConfig() {
        Interceptable interceptable = $ic;
        if ((interceptable != null && interceptable.invokeV(1048576, this) != null) || !WKConfig.sFeatureEnabled) {
            return;
        }
        // The saved copy is parsed on the calling thread before the request is sent, so the flag
        // holds the last known value from the start. With nothing saved, the flag is set to 1.
        loadSavedConfig();
        final SmallFlowGroupRequest request = new SmallFlowGroupRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                new CodedCallback() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onSuccess(int statusCode, final String response) {
                        Interceptable interceptable = $ic;
                        if (interceptable != null && interceptable.invokeIL(1048576, this, statusCode, response) != null) {
                            return;
                        }
                        try {
                            LogUtils2.d("小流量", "-------网络下载jy response：" + response);
                            // Parsing and saving run inside the submitted Runnable, in that order.
                            // A non-empty response that fails to parse is still saved, because
                            // saveFlowConfig does not depend on the parse result.
                            TaskExecutor2.executeTask(new Runnable() {

                                public static Interceptable $ic;
                                public transient FieldHolder $fh;

                                @Override
                                public void run() {
                                    Interceptable interceptable = $ic;
                                    if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
                                        return;
                                    }
                                    parseFlowConfig(response);
                                    saveFlowConfig(response);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Resets the flag to 1, then searches a response with errno 0 for group 12. Example: items
     * with groupId 5, then 12 with showType "2", give flag 0. Group 12 with showType "1", group 12
     * with no params, or a non-zero errno leaves the flag at 1.
     */
    private void parseFlowConfig(String response) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65541, this, response) != null) {
            return;
        }
        // Setting 1 before any check means an empty, malformed or rejected response resets the
        // flag instead of keeping an earlier 0.
        WKConfig.getInstance().jySmallFlowFlag = 1;
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            WKConfig.JySmallFlowBean jySmallFlowBean = JSON.parseObject(response, WKConfig.JySmallFlowBean.class);
            if (jySmallFlowBean != null && jySmallFlowBean.errno == 0 && jySmallFlowBean.data != null &&
                    jySmallFlowBean.data.list != null) {
                for (WKConfig.JySmallFlowBean.DataEntity.ItemEntity e : jySmallFlowBean.data.list) {
                    if (e.groupId == 12) {
                        if (e.params != null && TextUtils.equals("2", e.params.getString("showType"))) {
                            WKConfig.getInstance().jySmallFlowFlag = 0;
                        }
                        // The break stops at the first group-12 item, so a later duplicate group
                        // 12 is ignored even if it has showType "2".
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw response string rather than the parsed result, so loadSavedConfig can reparse
     * it with the same rules. An empty response is not written, which keeps the previous cached
     * copy.
     */
    private void saveFlowConfig(String response) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65542, this, response) != null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(response)) {
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("na_small_flow_config_jy", response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached response, defaulting to an empty string when nothing is stored, and parses
     * it. An exception from the cache or the app context is printed, and the flag stays as it was
     * before this call.
     */
    private void loadSavedConfig() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65538, this) != null) {
            return;
        }
        try {
            String jy = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("na_small_flow_config_jy", "");
            parseFlowConfig(jy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
