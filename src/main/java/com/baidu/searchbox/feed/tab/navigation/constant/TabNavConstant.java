/*
 * Holds the TabType annotation together with the runtime's interceptor slot $ic and field holder
 * $fh.
 */
package com.baidu.searchbox.feed.tab.navigation.constant;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TabNavConstant {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * SOURCE retention means TabType is discarded when compiling and cannot be seen through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {}
}
