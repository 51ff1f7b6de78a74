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

        if (str.contains("&amp;")) {
            return str.replace("&amp;", "&");
        } else if (str.contains("&nbsp;")) {
            return str.replace("&nbsp;", " ");
        } else if (str.contains("&lt;")) {
            return str.replace("&lt;", "<");
        } else if (str.contains("&gt;")) {
            return str.replace("&gt;", ">");
        } else if (str.contains("&quot;")) {
            return str.replace("&quot;", "\"");
        } else if (str.contains("&#39;")) {
            return str.replace("&#39;", "'");
        } else if (str.contains("&#39;s")) {
            return str.replace("&#39;s", "\"");
        } else if (str.contains("&apos;")) {
            return str.replace("&apos;", "'");
        }

        return str;
    }
}
