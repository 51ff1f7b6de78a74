// Stand-in for the maker's browser-kernel check (com.baidu.browser.sailor.util): the maker's
// kernel is never loaded here.
package com.baidu.browser.sailor.util;

public class BdZeusUtil {
    public static boolean isWebkitLoaded() {
        return false;
    }
}
