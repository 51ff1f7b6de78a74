/*
 * Keeps a per-device counter of search clicks in a private SharedPreferences file and exposes it
 * as a key that joins the device id with the current count. The count is stored as a decimal
 * string, so both methods must agree on the file name, the key and the default "0".
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class SearchClickUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static void incrementSearchClickCount(Context context) {
        Interceptable interceptable = $ic;
        // Any non-null interceptor result replaces the whole increment.
        if (interceptable != null && interceptable.invokeL(65536, null, context) != null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("sh_search_click_count", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The stored value is read, parsed and written back. A stored value that is not a decimal
        // integer makes parseInt throw NumberFormatException.
        int  searchClickCount = Integer.parseInt(preferences.getString("search_click_count_key", "0"));
        editor.putString("search_click_count_key", String.valueOf(searchClickCount + 1));
        // commit() writes synchronously before returning, so a following getSearchClickCountKey
        // sees the new count.
        editor.commit();
    }

    public static String getSearchClickCountKey(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, context);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        SharedPreferences preferences = context.getSharedPreferences("sh_search_click_count", Context.MODE_PRIVATE);
        String count = preferences.getString("search_click_count_key", "0");
        // With device id "abc" and two prior increments this returns "abc_2"; before any increment
        // it returns "abc_0".
        return DeviceInfoUtils.getDeviceId(context) + "_" + count;
    }
}
