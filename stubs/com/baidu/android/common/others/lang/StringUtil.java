// Stand-in for the maker's common library (com.baidu.android.common).
package com.baidu.android.common.others.lang;

public class StringUtil {
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }
}
