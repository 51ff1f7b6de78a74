// Stand-in for the maker's security SDK (com.baidu.sofire): no risk server is reached.
package com.baidu.sofire.xclient.privacycontrol.lib;

import android.net.wifi.WifiInfo;

import java.net.NetworkInterface;
import java.net.SocketException;

public class WifiInfoHelper {
    public static byte[] getMac(NetworkInterface networkInterface) throws SocketException {
        return networkInterface == null ? null : networkInterface.getHardwareAddress();
    }

    public static String getMac(WifiInfo info) {
        return info == null ? null : info.getMacAddress();
    }
}
