/*
 * Fetches the link-map config from the server, caches it as a string in shared preferences, and
 * parses that cached string into a LinkMapConfig on demand. getConfigFromServer posts a request
 * whose callback writes the extracted data through putConfigString. getConfig reads the string
 * back through getConfigString and parses it with fastjson. The two paths share only the string
 * stored under CONFIG_KEY, so a fetch changes what getConfig returns only after its callback has
 * run. One instance is exposed through a lazily initialised holder, and every method defers to the
 * static interception hook first.
 */
package com.baidu.wenku.uniformbusinesscomponent.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class LinkMapConfigModel {
    /**
     * Preference key shared by the write in putConfigString and the read in getConfigString;
     * changing it leaves configs already stored under the old key unread.
     */
    private static final String CONFIG_KEY = "pc_import_config";
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Holds the singleton. The JVM initialises this class, and so creates the instance, only on
     * first access from getInstance.
     */
    private static class LazyHolder {
        public static LinkMapConfigModel instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            initialize: {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(978774,
                            "Lcom/baidu/wenku/uniformbusinesscomponent/config/LinkMapConfigModel$LazyHolder;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        // When the class-init hook sets flag bit 1, initialisation stops here and
                        // instance is left null.
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(978774,
                                    "Lcom/baidu/wenku/uniformbusinesscomponent/config/LinkMapConfigModel$LazyHolder;");
                            break initialize;
                        }
                    }
                }
                instance = new LinkMapConfigModel();
            }
        }

        private LazyHolder() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65537, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65537, context);
                    return;
                }
            }
        }
    }

    public LinkMapConfigModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns the holder's instance unless the hook supplies one. Callers get null if the hook
     * took over holder initialisation.
     */
    public static LinkMapConfigModel getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65539, null);
            if (result != null) {
                return (LinkMapConfigModel) result.objValue;
            }
        }
        return LazyHolder.instance;
    }

    /**
     * Does nothing without a context or an available network. Otherwise the request runs
     * asynchronously and this method returns at once; the result reaches storage only through the
     * callback.
     */
    public void getConfigFromServer(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, context) == null) {
            if (context == null || !NetworkUtils2.isNetworkAvailable(context)) {
                return;
            }
            LinkMapConfigReqAction linkMapConfigReqAction = new LinkMapConfigReqAction();
            // One action object supplies the URL, the body and, later in the callback, the scene
            // id, which keeps all three consistent.
            HttpRequestManager.getInstance().postJsonAsync(linkMapConfigReqAction.buildRequestUrl(), linkMapConfigReqAction.buildJsonParams(), new LinkMapConfigModel$1(this, linkMapConfigReqAction, context));
        }
    }

    /**
     * Parses on every call, so each call returns a new object built from the latest stored string.
     * The fallback object's domain is an empty list, so its getDaoru returns the fixed fallback
     * address.
     */
    public LinkMapConfig getConfig(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, context);
            if (result != null) {
                return (LinkMapConfig) result.objValue;
            }
        }
        // Falls back to an empty config when nothing is stored or parsing fails
        try {
            String configString = getConfigString(context);
            if (!TextUtils.isEmpty(configString)) {
                LinkMapConfig linkMapConfig = JSON.parseObject(configString, LinkMapConfig.class);
                return linkMapConfig == null ? new LinkMapConfig() : linkMapConfig;
            }
        } catch (Throwable ignored) {
        }
        return new LinkMapConfig();
    }

    /**
     * Stores the config through the preference cache of the application context. A null context
     * makes this a no-op.
     */
    final void putConfigString(Context context, String config) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65540, this, context, config) == null) {
            if (context != null) {
                SharedPreferenceCache.getInstance(context.getApplicationContext()).putString(CONFIG_KEY, config);
            }
        }
    }

    /**
     * Returns an empty string for a null context or when nothing is stored, and getConfig treats
     * that as having no config.
     */
    private String getConfigString(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65538, this, context);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return context != null ? SharedPreferenceCache.getInstance(context.getApplicationContext()).getString(CONFIG_KEY, "") : "";
    }
}
