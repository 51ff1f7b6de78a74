package com.baidu.searchbox.common.security;

/**
 * One device id read by DeviceIdManager and how the read went (errorCode, see queryDeviceIdBag).
 */
public class DeviceIdBag {
    public String deviceId;
    public int errorCode;
}
