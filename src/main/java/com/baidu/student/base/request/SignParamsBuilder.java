/*
 * Gathers a flat map of device, network and account details for a sign event in the
 * marketing_activity scene. Every value is read from the application instance and helper
 * singletons at call time, so each call reflects the current login, network and screen state.
 */
package com.baidu.student.base.request;

import android.app.Application;
import android.os.Build;

import com.baidu.sofire.ac.FH;
import com.baidu.student.WKApplication;
import com.baidu.student.manage.ABTestManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import component.toolkit.utils.encrypt.Base64;

import java.util.HashMap;
import java.util.Map;

import service.passport.utils.PassportManager;

public class SignParamsBuilder {

    /**
     * 组装签到事件的请求参数
     */
    public static Map<String, String> buildSignParams() {
        Map<String, String> params = new HashMap<>();
        String baiduid;
        Application app = WKApplication.instance();
        // The MAC address is sent twice: raw as mac, and Base64-encoded as bssid.
        String macAddress = DeviceInfoUtils.getWifiMacAddress(app);
        int width = DeviceInfoUtils.getScreenWidth(app);
        int height = DeviceInfoUtils.getScreenHeight(app);
        String version = DeviceInfoUtils.getAppVersionName(app);
        params.put("sc", "marketing_activity");
        params.put("ev", "sign");
        params.put("appid", "YOUR_APP_ID");
        params.put("aid", "740029");
        String uid = PassportManager.getInstance().getUid();
        // The same uid feeds this zid lookup and is also sent as the a parameter.
        String zid = FH.gzfi(app, uid, 2101, null);
        params.put("zid", zid);
        params.put("mac", macAddress);
        params.put("mf", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        // Resolution puts height first, so a screen 1920 tall and 1080 wide gives "1920_1080".
        params.put("reso", height + "_" + width);
        params.put("a", uid);
        params.put("ip", DeviceInfoUtils.getIpAddress2(app));
        params.put("csr", ABTestManager.getInstance().getNewUserState());
        params.put("app", "android");
        params.put("ver", version);
        baiduid = HttpRequestManager.getInstance().getBaiduId();
        params.put("baiduid", baiduid);
        params.put("bssid", Base64.encode(macAddress));
        params.put("ssid", Base64.encode(DeviceInfoUtils.getWifiSsid(app)));
        // Only network type 0 is reported as wifi; every other value gets the 2G/3G/4G label.
        if (NetworkUtils2.getNetworkType(app) == 0) {
            params.put("nettype", "wifi");
        } else {
            params.put("nettype", "2G/3G/4G");
        }
        return params;
    }
}
