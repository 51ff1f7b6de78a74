/*
 * Decides whether a runtime permission may be treated as granted, with a real check only for audio
 * recording. isPermissionGranted matches the permission string and, for RECORD_AUDIO, calls
 * hasCompatPermission, which probes the microphone through AudioRecordChecker. Any exception
 * during the check is logged and read as granted. Both methods defer to the patch interceptor $ic
 * when it returns a result.
 */
package com.baidu.wenku.uniformcomponent.service;

import android.content.Context;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.service.device.AudioRecordChecker;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class PermissionUtils {
    public static boolean checkPassed;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Lets a patch install an interceptor for this class.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-276670329,
                    "Lcom/baidu/wenku/uniformcomponent/service/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-276670329, "Lcom/baidu/wenku/uniformcomponent/service/a;");
                }
            }
        }
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLL = interceptable != null ? interceptable.invokeLL(65538, null, context, permission) : null;
        if (invokeLL != null) {
            return invokeLL.booleanValue;
        }
        try {
            // Only RECORD_AUDIO needs an explicit check; everything else counts as granted.
            char c2 = 65535;
            // The hash comparison is a quick filter and equals confirms the match, so a hash
            // collision cannot select the wrong branch. A null permission throws
            // NullPointerException here, and the catch below turns that into true.
            if (permission.hashCode() == 1831139720 && permission.equals("android.permission.RECORD_AUDIO")) {
                c2 = 0;
            }
            // c2 stays 65535 for any other permission, which gives true; for RECORD_AUDIO it is 0,
            // and the microphone probe decides.
            return c2 != 0 ? true : hasCompatPermission(context);
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtils2.e("AndroidLPermissionsChecker", "throwing exception in PermissionChecker:  " + th);
            // Any failure, including the probe throwing, is reported as granted, so an exception
            // never produces false.
            return true;
        }
    }

    public static boolean hasCompatPermission(Context context) throws Exception {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(65537, null, context) : null;
        // Only a checkMicrophone result of exactly 1 counts as granted; every other return value
        // means not granted.
        return invokeL != null ? invokeL.booleanValue : AudioRecordChecker.checkMicrophone() == 1;
    }
}
