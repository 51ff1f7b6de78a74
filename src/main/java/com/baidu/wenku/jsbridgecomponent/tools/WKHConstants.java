/*
 * Holds string constants as public static fields: the JSON keys "actionId", "args", "callback" and
 * "method", the permission key "require", and the plugin file name "plugin.xml". The static
 * initializer and the constructor let a Titan runtime interceptor take over class setup and
 * construction when one is registered.
 */
package com.baidu.wenku.jsbridgecomponent.tools;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public final class WKHConstants {
    /**
     * These fields are static but not final, so any code can reassign them, and every later reader
     * then sees the new value.
     */
    public static String FUNCTION_JSON_NODE_ACTIONID = "actionId";
    public static String FUNCTION_JSON_NODE_ARGS = "args";
    public static String FUNCTION_JSON_NODE_CALLBACK = "callback";
    public static String FUNCTION_JSON_NODE_METHOD = "method";
    public static String PERMISION_JSON_NODE = "require";
    public static String PLUGIN_PATH = "plugin.xml";
    /**
     * Set only by the static initializer, and only when the runtime returns an interceptor. While
     * it stays null, the constructor does nothing.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // The class-init interceptor store is checked once, while the class loads. If it is null,
        // $ic stays null and no hooks are active.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(820094069,
                    "Lcom/baidu/wenku/jsbridgecomponent/tools/WKHConstants;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // When bit 1 of the result flags is set, the post-init hook is called with the
                // same id and type descriptor.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(820094069, "Lcom/baidu/wenku/jsbridgecomponent/tools/WKHConstants;");
                }
            }
        }
    }

    public WKHConstants() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // The interceptor runs the constructor body, with this as its target, only when bit 1
            // of the flag is set. Otherwise construction finishes normally.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }
}
