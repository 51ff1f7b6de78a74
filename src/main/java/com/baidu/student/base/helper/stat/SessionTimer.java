/*
 * Keeps one shared instance that remembers when the app was last seen active and reports a launch
 * statistic on first activity and whenever activity falls on a new calendar day. markStartTime
 * only records the time, while checkDayChange records it and decides whether to report. The static
 * initializer creates the instance eagerly unless the class-init hook claims initialization, and
 * getInstance returns a hook-supplied object when one is given.
 */
package com.baidu.student.base.helper.stat;

import com.baidu.student.base.helper.ClipboardLaunchHelper;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import component.toolkit.utils.DateUtils;

public class SessionTimer {
    public static SessionTimer instance;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Milliseconds of the latest recorded activity; zero or less means nothing has been recorded
     * yet.
     */
    public long lastActiveTime;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init:
        {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(2116041293, "Lcom/baidu/student/base/helper/a/a;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // the hook may take over class initialization entirely
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(2116041293, "Lcom/baidu/student/base/helper/a/a;");
                        break init;
                    }
                }
            }
            instance = new SessionTimer();
        }
    }

    private SessionTimer() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
    }

    /**
     * A non-null hook result wins; otherwise the instance made in the static initializer is
     * returned.
     */
    public static SessionTimer getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (SessionTimer) result.objValue;
            }
        }
        return instance;
    }

    /**
     * Records the time without reporting, so a later checkDayChange compares against it and
     * reports only if the day has changed.
     */
    public void markStartTime() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            lastActiveTime = System.currentTimeMillis();
        }
    }

    public void checkDayChange() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // First activity: record the time and report unconditionally.
            if (lastActiveTime <= 0) {
                lastActiveTime = System.currentTimeMillis();
                ClipboardLaunchHelper.reportLaunchStat();
            } else {
                long current = System.currentTimeMillis();
                long prev = lastActiveTime;
                // A clock moved backwards leaves both the stamp and the report untouched, so it
                // never triggers a report; equal times do nothing either.
                if (current > prev) {
                    lastActiveTime = current;
                    // Example: prev ten minutes before midnight and current ten minutes after
                    // gives different days, so the report is sent; two times within the same day
                    // only refresh the stamp.
                    if (!DateUtils.isSameDayOfMillis(current, prev)) {
                        ClipboardLaunchHelper.reportLaunchStat();
                    }
                }
            }
        }
    }
}
