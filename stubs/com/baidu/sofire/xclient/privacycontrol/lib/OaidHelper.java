// Stand-in for the maker's security SDK (com.baidu.sofire): no risk server is reached.
// No advertising id provider exists here: the last cached OAID is always absent.
package com.baidu.sofire.xclient.privacycontrol.lib;

public class OaidHelper {
    public static String requestLastCache(Object source) {
        return null;
    }
}
