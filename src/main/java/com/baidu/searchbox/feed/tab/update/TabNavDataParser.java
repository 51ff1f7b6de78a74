/*
 * Provides no parsing logic of its own: it declares the ParseTabInfoListener callback interface
 * and sets up a DEBUG switch. The static initializer first consults the Titan class-initialization
 * interceptor and keeps any interceptor it returns in $ic. It then uses the feed application's
 * DEBUG flag unless the interceptor claims post-initialization.
 */
package com.baidu.searchbox.feed.tab.update;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * 导航栏数据解析类
 */
public class TabNavDataParser {

    /**
     * Assigned once during class loading, and not assigned here when bit 1 hands initialization to
     * invokePostClinit.
     */
    public static boolean DEBUG;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    // Titan hotfix hook: the static initializer may be replaced by an interceptor
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1492900049,
                    "Lcom/baidu/searchbox/feed/tab/update/TabNavDataParser;");
            // A null result is treated exactly like having no storage interceptor.
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 routes the remaining initialization to invokePostClinit, using the same id
                // and type descriptor, in place of the DEBUG copy.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1492900049,
                            "Lcom/baidu/searchbox/feed/tab/update/TabNavDataParser;");
                } else {
                    DEBUG = FeedAppContext.DEBUG;
                }
            } else {
                DEBUG = FeedAppContext.DEBUG;
            }
        } else {
            DEBUG = FeedAppContext.DEBUG;
        }
    }

    /**
     * 解析导航栏数据的回调接口
     */
    public interface ParseTabInfoListener {

    }
}
