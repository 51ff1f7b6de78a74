/*
 * Turns a fixed set of HTML entities in a string back into their characters through a chain of
 * plain text replacements. Null or empty input is returned unchanged, and the static $ic hook,
 * when set and returning a result, supplies the answer instead.
 */
package com.baidu.student.util;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class HtmlUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static String unescapeHtml(String html) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65536, null, html);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        if (TextUtils.isEmpty(html)) {
            return html;
        }

        if (html.contains("&nbsp;")) {
            html = html.replace("&nbsp;", " ");
        }
        if (html.contains("&lt;")) {
            html = html.replace("&lt;", "<");
        }
        if (html.contains("&gt;")) {
            html = html.replace("&gt;", ">");
        }
        if (html.contains("&quot;")) {
            html = html.replace("&quot;", "\"");
        }
        if (html.contains("&#39;")) {
            html = html.replace("&#39;", "'");
        }
        if (html.contains("&#39;s")) {
            html = html.replace("&#39;s", "\"");
        }
        if (html.contains("&apos;")) {
            html = html.replace("&apos;", "'");
        }
        // &amp; is handled last so that an escaped entity stays literal: "&amp;lt;" becomes "&lt;"
        // rather than "<", because the &lt; pass has already run.
        if (html.contains("&amp;")) {
            html = html.replace("&amp;", "&");
        }

        return html;
    }
}
