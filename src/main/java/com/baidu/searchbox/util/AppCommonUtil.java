package com.baidu.searchbox.util;

import android.net.Uri;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.UUID;

/**
 * 宿主的公共信息：请求里带上的接入点信息等
 */
public final class AppCommonUtil {
    private static final AppCommonUtil INSTANCE = new AppCommonUtil();

    private AppCommonUtil() {
    }

    public static AppCommonUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 当前接入点的网络类型：wifi、2g、3g、4g、5g，无网络为 no
     *
     * @param encode 是否做 URL 编码
     */
    public String getApInfo(boolean encode) {
        String apInfo = NetWorkUtils.getNetworkClass();
        return encode ? Uri.encode(apInfo) : apInfo;
    }

    /**
     * 新的会话 id
     */
    public String createSid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 设备的 Android id，未知（或用户未同意隐私协议）时为空串
     */
    public String getAndroidId() {
        String androidId = DeviceInfoUtils.getAndroidId(AppRuntime.getAppContext());
        return androidId == null ? "" : androidId;
    }
}
