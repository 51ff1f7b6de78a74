package com.baidu.wenku.jsbridgecomponent.bridge;

/**
 * A JS function handed to a native bridge method. WKHProtocols signs a parameter of this type as
 * "_F".
 */
public class WKHCallback {
}
