// Stand-in for Tencent's statistics SDK (MTA, com.tencent.stat): local values only; nothing is sent.
package com.tencent.stat;

public class DeviceInfo {
    private final String imei;
    private final String mac;
    private final int userType;

    public DeviceInfo(String imei, String mac, int userType) {
        this.imei = imei;
        this.mac = mac;
        this.userType = userType;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public int getUserType() {
        return userType;
    }
}
