/*
 * Builds a display title from a TrackUiInfo. The primary name and its tag come first, then "->"
 * followed by the secondary name and its tag, and each part is skipped when its name is empty. For
 * example, "Home"/"#a" and "Detail"/"#b" give "Home#a->Detail#b".
 */
package com.baidu.searchbox.ruka.util;

import android.text.TextUtils;

import com.baidu.searchbox.track.ui.TrackUiInfo;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class TitleFormatter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static String format(TrackUiInfo conf) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // A non-null interceptor result is returned in place of the built title.
        if (interceptable != null && (invokeL = interceptable.invokeL(65536, null, conf)) != null) {
            return (String) invokeL.objValue;
        }
        StringBuilder titleString = new StringBuilder();
        // conf must not be null, since its getters are called directly.
        if (!TextUtils.isEmpty(conf.getPrimaryName())) {
            titleString.append(conf.getPrimaryName());
            titleString.append(conf.getPrimaryTag());
        }
        // With an empty primary name the title begins with "->", so "Detail"/"#b" alone gives
        // "->Detail#b".
        if (!TextUtils.isEmpty(conf.getSecondaryName())) {
            titleString.append("->");
            titleString.append(conf.getSecondaryName());
            titleString.append(conf.getSecondaryTag());
        }
        return titleString.toString();
    }
}
