package com.baidu.student.util;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class HtmlUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Turns HTML entities back into their characters; input without any listed entity comes back
     * unchanged.
     */
    public static String unescapeHtml(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // When $ic is set and gives a non-null result, its objValue is returned in place of
            // the code below.
            InterceptResult result = interceptable.invokeL(65536, null, str);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Null and empty input are returned as given.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        if (str.contains("&nbsp;")) {
            str = str.replace("&nbsp;", " ");
        }
        if (str.contains("&lt;")) {
            str = str.replace("&lt;", "<");
        }
        if (str.contains("&gt;")) {
            str = str.replace("&gt;", ">");
        }
        if (str.contains("&quot;")) {
            str = str.replace("&quot;", "\"");
        }
        if (str.contains("&#39;")) {
            str = str.replace("&#39;", "'");
        }
        if (str.contains("&#39;s")) {
            str = str.replace("&#39;s", "\"");
        }
        if (str.contains("&apos;")) {
            str = str.replace("&apos;", "'");
        }
        if (str.contains("&amp;")) {
            str = str.replace("&amp;", "&");
        }

        return str;
    }
}
