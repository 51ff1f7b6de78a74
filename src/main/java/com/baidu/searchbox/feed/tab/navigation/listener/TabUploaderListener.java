/*
 * Implements the empty OnTabChangeListener with no behaviour of its own, so the class and its
 * constructor only pass through the Titan runtime hooks. Static initialization asks
 * ClassClinitInterceptorStorage for an interceptor and keeps it in $ic. It then either hands the
 * rest of initialization to invokePostClinit or copies FeedAppContext.DEBUG into DEBUG. The
 * constructor reads $ic, which the JVM guarantees is set up before any instance is created.
 */
package com.baidu.searchbox.feed.tab.navigation.listener;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class TabUploaderListener implements OnTabChangeListener {

    /**
     * Mirrors FeedAppContext.DEBUG unless the interceptor takes over initialization, in which case
     * this class never assigns it.
     */
    public static boolean DEBUG;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    // Titan hotfix hook: the static initializer may be replaced by an interceptor
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-72137131,
                    "Lcom/baidu/searchbox/feed/tab/navigation/listener/TabUploaderListener;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Flag bit 1 means the interceptor finishes initialization itself, so the default
                // DEBUG copy is skipped.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-72137131,
                            "Lcom/baidu/searchbox/feed/tab/navigation/listener/TabUploaderListener;");
                } else {
                    DEBUG = FeedAppContext.DEBUG;
                }
            } else {
                // A null result counts as no interception and falls back to the same DEBUG copy.
                DEBUG = FeedAppContext.DEBUG;
            }
        } else {
            DEBUG = FeedAppContext.DEBUG;
        }
    }

    public TabUploaderListener() {
        Interceptable interceptable = $ic;
        // With no interceptor installed, the constructor does nothing beyond Object's.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // When flag bit 1 is set, the interceptor runs the constructor body with this as its
            // receiver, and the constructor returns at once.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }
}
