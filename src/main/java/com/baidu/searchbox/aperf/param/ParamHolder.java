/*
 * Exposes a single process-wide AppInfoProvider through getProvider, created once during class
 * initialisation. The static block first asks a class-init interceptor, which may install $ic and
 * may claim the init step. A DefaultAppInfoProvider is created only when the interceptor does not
 * claim it. getProvider and the default provider's getAppVersion each let $ic answer first and
 * fall back to their own value, which for getAppVersion is null.
 */
package com.baidu.searchbox.aperf.param;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ParamHolder {
    public static Interceptable $ic;
    /**
     * Assigned exactly once in the static block, but callers can still get a different object when
     * $ic answers getProvider.
     */
    public static final AppInfoProvider provider;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // When the interceptor takes over class init, the provider stays null
        AppInfoProvider initialProvider = null;
        boolean skipInit = false;
        if (interceptable != null) {
            // A null result leaves $ic unset and lets the default provider be created.
            InterceptResult result = interceptable.invokeClinit(2103320539, "Lcom/baidu/searchbox/aperf/param/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 in the flags means the interceptor handles class init, so invokePostClinit
                // is called and the default provider is not created.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(2103320539, "Lcom/baidu/searchbox/aperf/param/a;");
                    skipInit = true;
                }
            }
        }
        if (!skipInit) {
            initialProvider = new DefaultAppInfoProvider();
        }
        // Assigning through a local gives the final field its single assignment on both paths.
        provider = initialProvider;
    }

    public static AppInfoProvider getProvider() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result overrides the stored provider, even when that provider is null.
            InterceptResult result = interceptable.invokeV(65537, null);
            if (result != null) {
                return (AppInfoProvider) result.objValue;
            }
        }
        return provider;
    }

    public static final class DefaultAppInfoProvider implements AppInfoProvider {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * There are no fields to set, so the interceptor check is the whole body.
         */
        public DefaultAppInfoProvider() {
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

        @Override
        public String getAppVersion() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeV(1048576, this);
                if (result != null) {
                    return (String) result.objValue;
                }
            }
            // With no interceptor answer, no version is known, so callers must handle null.
            return null;
        }
    }
}
