/*
 * Holds one int cache mode, which callers set at construction or through the setter and compare
 * against CACHE (1) and NO_CACHE (0). Each constructor and accessor first lets the Titan
 * interceptor in $ic take the call. A constructor whose body the interceptor handles returns
 * before assigning cacheMode.
 */
package service.web.cache;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CacheStrategy {
    /**
     * Public, static and not final, so other code can reassign them. cacheMode holds plain ints
     * and is never checked against these values.
     */
    public static int CACHE = 1;
    public static int NO_CACHE = 0;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int cacheMode;

    static {
        // Only installs the interceptor. The two constants are already set by their field
        // initializers, which come first in the source.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult invokeClinit = interceptable.invokeClinit(-972157356, "Lservice/web/cache/CacheStrategy;");
            if (invokeClinit != null) {
                Interceptable interceptable2 = invokeClinit.interceptor;
                if (interceptable2 != null) {
                    $ic = interceptable2;
                }
                if ((invokeClinit.flags & 1) != 0) {
                    interceptable.invokePostClinit(-972157356, "Lservice/web/cache/CacheStrategy;");
                }
            }
        }
    }

    /**
     * With no argument, the mode defaults to CACHE.
     */
    public CacheStrategy() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.cacheMode = CACHE;
    }

    /**
     * Any int is stored as given, with no range check; for example 5 stays 5.
     */
    public CacheStrategy(int cacheMode) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{Integer.valueOf(cacheMode)};
            interceptable.invokeUnInit(65538, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        this.cacheMode = cacheMode;
    }

    /**
     * Returns the interceptor's intValue instead when it handles the call.
     */
    public int getCacheMode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.cacheMode : invokeV.intValue;
    }

    /**
     * Like the constructor, it accepts any int.
     */
    public void setCacheMode(int cacheMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, cacheMode) == null) {
            this.cacheMode = cacheMode;
        }
    }
}
