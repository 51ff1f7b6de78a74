// Stands in for the host network library's switches (com.baidu.searchbox.network): requests go
// over https.
package com.baidu.searchbox.network;

public final class SwitchHelper {
    private SwitchHelper() {
    }

    public static boolean isHttpsEnabled() {
        return true;
    }
}
