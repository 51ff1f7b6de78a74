// Stand-in for the maker's plugin framework (com.baidu.megapp.util): its debug switch, off.
package com.baidu.megapp.util;

public class DebugConfig {
    public static boolean isDebug() {
        return false;
    }
}
