/*
 * Holds string keys used by BdMode: the CHANNEL_* values index its per-channel enable flags, and
 * the app id, key and secret values index its credential map.
 */
package com.baidu.magihands.push;

public interface PushConstant {
    String CHANNEL_HW = "channelHw";
    String CHANNEL_XM = "channelXm";
    String CHANNEL_MZ = "channelMz";
    String CHANNEL_OP = "channelOp";
    String CHANNEL_Vi = "channelVi";
    String CHANNEL_HONOR = "channelHonor";


    String PUSH_API_KEY = "pushApiKey";
    String XM_APP_ID = "xmAppId";
    String XM_APP_KEY = "xmAppKey";
    String MZ_APP_ID = "mzAppId";
    String MZ_APP_KEY = "mxAppKey";
    String OP_APP_KEY = "opAppKey";
    String OP_APP_SECRET = "opAppSecret";
}
