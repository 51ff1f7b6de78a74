/*
 * Groups shared constants: a debug flag, server endpoints built from one base string, and
 * lowercase push channel and message method names.
 */
package com.baidu.magihands.common;

public final class ModelConfig {

    public static boolean isDebug = false;

    public interface Debug {
        /**
         * DEBUG_LEVEL is fixed when Debug is first initialized, so setting isDebug later does not
         * change it; with the default false it is 6.
         */
        int DEBUG_LEVEL = isDebug ? 1 : 6;
    }
    
    public interface ServerUrl {
        public static final String SERVER = "http://app.example/";
        public static final String NET_REGISTER = SERVER + "naencourage/push/binduser?";
        public static final String NET_BIND = SERVER + "naencourage/push/binddevice?";
    }
    public interface PushType {
        public static final String BDCLOUD = "bdcloud";
        public static final String GETUI = "getui";
        public static final String HUAWEI = "huawei";
        public static final String XIAOMI = "xiaomi";
    }

    public interface MsgMethodType {
        public static final String TONGZHI = "tongzhi";
        public static final String TOUCHUAN = "touchuan";
    }

}
