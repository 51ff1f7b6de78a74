/*
 * Filters permission names down to those a context has not been granted, checking each with
 * ContextCompat.checkSelfPermission. A non-null result from the static $ic hook replaces the
 * computed list.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Returns a new list in input order and keeps duplicates. A null or empty array gives an empty
     * list. A null context also gives an empty list, because every check is skipped, so an empty
     * result alone does not show that the permissions are granted.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65536, null, context, permissions);
            if (invokeLL != null) {
                return (List) invokeLL.objValue;
            }
        }
        List<String> deniedPermissions = new ArrayList<>();
        if (permissions == null || permissions.length <= 0) {
            return deniedPermissions;
        }
        deniedPermissions.clear();
        for (String permission : permissions) {
            if (context != null && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }
}
