/*
 * Static helpers for notifications, notification channels and starting or dispatching to the push
 * service, with no state of their own beyond the interceptor. Every method first offers its
 * arguments to $ic and returns its result when that is non-null. Otherwise it passes them, with a
 * fixed negative constant, to A9eda2cb652d232570ea9038b95897db015ec0993. It uses i for an int
 * result, z for a boolean, l for an object cast to the declared return type, and v for void
 * methods. Callers therefore get the same types whichever path runs.
 */
package com.baidu.android.pushservice.ach.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class NotificationHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static int getSmallIconId(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Unlike the void methods, these compare with != null, so a null interceptor result falls
        // through to the helper call.
        if (interceptable != null && (invokeL = interceptable.invokeL(65536, null, context)) != null) {
            return invokeL.intValue;
        }
        return A9eda2cb652d232570ea9038b95897db015ec0993.i(-15938, null, (Object) context);
    }

    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, notificationManager)) != null) {
            // The interceptor's objValue is cast to NotificationChannel; an object of another type
            // throws ClassCastException here.
            return (NotificationChannel) invokeL.objValue;
        }
        return (NotificationChannel) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15937, null, (Object) notificationManager);
    }

    public static void dispatchPushIntent(Context context, Intent intent) {
        Interceptable interceptable = $ic;
        // For void methods, any non-null interceptor result means the call was handled, and the
        // helper is not invoked.
        if (interceptable == null || interceptable.invokeLL(65538, null, context, intent) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15940, null, (Object) context, (Object) intent);
        }
    }

    public static void startPushService(Context context, Class<?> cls) {
        Interceptable interceptable = $ic;
        // The Class argument is passed on untouched along with the context; this method returns
        // nothing, so the caller gets no result either way.
        if (interceptable == null || interceptable.invokeLL(65539, null, context, cls) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15939, null, (Object) context, (Object) cls);
        }
    }

    public static NotificationChannel getPushChannel(NotificationManager notificationManager) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65540, null, notificationManager)) != null) {
            return (NotificationChannel) invokeL.objValue;
        }
        return (NotificationChannel) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15966, null, (Object) notificationManager);
    }

    public static NotificationChannel getChannelFromContext(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65541, null, context)) != null) {
            return (NotificationChannel) invokeL.objValue;
        }
        return (NotificationChannel) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15965, null, (Object) context);
    }

    public static Notification buildNotification(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65542, null, context)) != null) {
            return (Notification) invokeL.objValue;
        }
        // The returned Notification comes entirely from the interceptor or the helper; this method
        // only casts it.
        return (Notification) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15968, null, (Object) context);
    }

    public static boolean isNotificationEnabled(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65543, null, context)) != null) {
            return invokeL.booleanValue;
        }
        return A9eda2cb652d232570ea9038b95897db015ec0993.z(-15967, null, (Object) context);
    }
}
