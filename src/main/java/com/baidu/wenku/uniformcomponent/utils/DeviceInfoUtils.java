/*
 * Collects device, display, network and app identity details as static helpers. Identifier getters
 * for the device id, oaid, aid, Android ID, MAC and SSID first check WKConfig.agreePrivacy and
 * return a placeholder while it is false. Several of them keep their first non-empty result in the
 * public static fields, so later calls skip the lookup. MAC lookup chains through the local IPv4
 * interface, Wi-Fi connection info, sysfs files and shell commands, picking the route by API
 * level. Display helpers convert between dp and px and read metrics either from resources or from
 * the window manager, and the user-agent builders join WebView and system agents with screen,
 * version and device fields into one cached string.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.baidu.helios.HeliosManager;
import com.baidu.sofire.xclient.privacycontrol.lib.DeviceIdHelper;
import com.baidu.sofire.xclient.privacycontrol.lib.OaidHelper;
import com.baidu.sofire.xclient.privacycontrol.lib.WifiInfoHelper;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.AppUtils;
import component.toolkit.utils.ScreenUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfoUtils {
    /**
     * Cached Android ID, filled by getAndroidId; it starts empty, so the empty check there forces
     * the first read.
     */
    public static String androidId = "";
    /**
     * Set only after a settings read returns without throwing, so an empty result is not fetched
     * again on every call.
     */
    public static boolean androidIdLoaded = false;
    /**
     * Cached id from the cuid service; getDeviceId stores whatever the service returns and retries
     * while it is null or empty.
     */
    public static String cuid = null;
    /**
     * Cached oaid; a failed or empty lookup is not remembered, so getOaid asks again next time.
     */
    public static String oaid = null;
    /**
     * Cached aid, kept the same way as oaid.
     */
    public static String aid = null;
    /**
     * Escaped user-agent string built once by getUserAgentInfo; it stays null if building throws,
     * which lets a later call retry.
     */
    public static String userAgentInfo = null;
    public static int sCPUType;

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * When package info cannot be read, the fixed string "1.2.1" is returned instead of a real
     * version name.
     */
    public static String getAppVersionName(Context ctx) {
        PackageInfo pi2 = getPackageInfo(ctx);
        if (pi2 == null) {
            return "1.2.1";
        }
        return pi2.versionName;
    }

    /**
     * -1 tells callers that package info was unavailable.
     */
    public static int getAppVersionCode(Context ctx) {
        PackageInfo pi2 = getPackageInfo(ctx);
        if (pi2 == null) {
            return -1;
        }
        return pi2.versionCode;
    }

    /**
     * Before consent this returns "0" without touching any service. The ctx argument is used only
     * for its null check, because the service is queried with the application instance from App.
     * Any Throwable from the service is swallowed, so a failure also ends in "0".
     */
    public static String getDeviceId(Context ctx) {
        if (!WKConfig.agreePrivacy) {
            LogUtils2.d("权限排查", "--------------------1--权限排查 imei：0");
            return "0";
        }
        if (!TextUtils.isEmpty(cuid)) {
            return cuid;
        }
        if (ctx != null) {
            try {
                cuid = ServiceLocator.getInstance().getCuidService().getCuid(App.getInstance().app);
            } catch (Throwable e) {
            }
        }
        if (!TextUtils.isEmpty(cuid)) {
            return cuid;
        }
        return "0";
    }

    /**
     * Before consent this returns "", but after consent it can return null, because the field is
     * returned as is when the lookup throws or yields nothing.
     */
    public static String getOaid() {
        if (!WKConfig.agreePrivacy) {
            return "";
        }
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        try {
            oaid = OaidHelper.requestLastCache(HeliosManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()));
        } catch (Exception e) {
        }
        LogUtils2.d("-------------------------------cuid3.0--------Oaid:" + oaid);
        return oaid;
    }

    /**
     * Follows the same consent, cache and retry rules as getOaid, reading the aid from the same
     * HeliosManager instance.
     */
    public static String getAid() {
        if (!WKConfig.agreePrivacy) {
            return "";
        }
        if (!TextUtils.isEmpty(aid)) {
            return aid;
        }
        try {
            aid = HeliosManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getAid();
        } catch (Exception e2) {
        }
        LogUtils2.d("-------------------------------cuid3.0--------aid:" + aid);
        return aid;
    }

    /**
     * Unlike getOaid, this returns null before consent. It tries the local interface MAC first and
     * reads the Wi-Fi connection info only when that comes back empty and a context is present.
     */
    public static String getWifiMacAddress(Context context) {
        String mac = "";
        if (!WKConfig.agreePrivacy) {
            LogUtils2.d("权限排查", "------权限排查---------mac------2222222：null");
            return null;
        } else {
            try {
                mac = getInterfaceMac();
                if (TextUtils.isEmpty(mac) && context != null) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                    if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                        mac = WifiInfoHelper.getMac(wifiManager.getConnectionInfo());
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            LogUtils2.d("权限排查", "-----权限排查------mac--：wifiMac：" + mac);
            return mac;
        }
    }

    /**
     * Returns null before consent and "" when the context is null, the WifiManager is missing or
     * the SSID read throws.
     */
    public static String getWifiSsid(Context context) {
        if (!WKConfig.agreePrivacy) {
            LogUtils2.d("权限排查", "------权限排查---------ssid------2222222：null");
            return null;
        }
        String ssid = "";
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                if (!(wifiManager == null || wifiManager.getConnectionInfo() == null)) {
                    ssid = wifiManager.getConnectionInfo().getSSID();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils2.d("权限排查", "-----权限排查------ssid--：ssid：" + ssid);
        return ssid;
    }

    /**
     * Finds the local IPv4 address, looks up its network interface, and formats the hardware
     * address bytes as colon-separated hex pairs. Any Throwable in that chain yields "".
     */
    public static String getInterfaceMac() {
        String mac = "";
        try {
            InetAddress ine = getLocalInetAddress();
            if (ine != null) {
                byte[] macArr = WifiInfoHelper.getMac(NetworkInterface.getByInetAddress(ine));
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < macArr.length; i++) {
                    if (i != 0) {
                        sb.append(':');
                    }
                    // Masking with 255 turns a signed byte into 0..255, so -1 becomes "ff" rather
                    // than the eight-digit "ffffffff".
                    String str = Integer.toHexString(macArr[i] & 255);
                    // Pads single digits, so byte 10 gives "a", which becomes "0a".
                    if (str.length() == 1) {
                        str = "0" + str;
                    }
                    sb.append(str);
                }
                // Bytes 10 and 255 end up as "0A:FF".
                mac = sb.toString().toUpperCase();
            }
        } catch (Throwable th) {
        }
        return mac;
    }

    /** First non-loopback IPv4 address of any network interface, or null. */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                Enumeration<InetAddress> en_ip = en_netInterface.nextElement().getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    // An address counts as IPv4 here only when its text contains no ':'.
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
                        break;
                    }
                    // Resets ip so that a loopback or IPv6 address seen last in the scan is not
                    // returned as the result.
                    ip = null;
                }
                // Stops the outer loop only once an inner scan has kept a matching address.
                if (ip != null) {
                    break;
                }
            }
            return ip;
        } catch (Throwable e) {
            e.printStackTrace();
            return ip;
        }
    }

    /**
     * Reads the window manager's default display metrics, which can differ from the resource
     * metrics used by getScreenWidth.
     */
    public static int getDisplayWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return getDisplayMetrics3(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return getDisplayMetrics3(context).heightPixels;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5
     * + 0.5, which is 28.
     */
    public static int dp2px(float dpValue) {
        return (int) ((((float) ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDisplayMetrics().density) * dpValue) + 0.5f);
    }

    /**
     * Same rounding as above, but with the given context's density, and 0 for a null context.
     */
    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Rounds to the nearest dp: 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
     */
    public static int px2dipForInt(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * There is no null check, so callers must pass a non-null context; getDisplayWidth and
     * getDisplayHeight guard this, and getDensityDpi catches the exception.
     */
    public static DisplayMetrics getDisplayMetrics3(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Returns null on any failure, including a null ctx; the version getters turn that null into
     * their fallbacks.
     */
    public static PackageInfo getPackageInfo(Context ctx) {
        PackageInfo pi2 = null;
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return pi2;
        }
    }

    /**
     * Returns 0 when the context, its resources or its metrics are missing.
     */
    public static int getScreenWidth(Context ctx) {
        if (ctx == null || ctx.getResources() == null) {
            return 0;
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * Same guards as getScreenWidth, but reports the height.
     */
    public static int getScreenHeight(Context ctx) {
        if (ctx == null || ctx.getResources() == null) {
            return 0;
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.heightPixels;
    }

    /**
     * Height comes first, so a 1080 x 2340 portrait screen gives "2340_1080".
     */
    public static String getScreenSize() {
        return getScreenHeight(ServiceLocator.getInstance().getAppService().getAppContext()) + "_" + getScreenWidth(ServiceLocator.getInstance().getAppService().getAppContext());
    }

    /**
     * Calls getRealMetrics through reflection, and any failure leaves the height at 0. A null
     * context throws before the reflection is reached.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        int mRealSizeHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(display, new Object[]{dm});
            mRealSizeHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRealSizeHeight;
    }

    /**
     * Subtracts the display-metrics height from the real height: 2340 real and 2214 reported give
     * 126. If the real height is 0 because reflection failed, the result is negative.
     */
    public static int getNavigationBarHeight(Context context) {
        return getRealScreenHeight(context) - getDisplayHeight(context);
    }

    public static int getWindowHeight(Activity activity) {
        if (activity != null && activity.getWindowManager() == null && activity.getWindowManager().getDefaultDisplay() == null) {
            return activity.getWindowManager().getDefaultDisplay().getHeight();
        }
        // Reads the height from the resource display metrics, and gives 0 for a null activity.
        return getScreenHeight(activity);
    }

    public static void setActivityOrientation(Activity act, int orientation) {
        act.setRequestedOrientation(orientation);
    }

    /**
     * The attributes must be written back with setAttributes for the new brightness to reach the
     * window.
     */
    public static void setScreenBrightness(Activity act, float brightness) {
        Window localWindow = act.getWindow();
        WindowManager.LayoutParams mParams = localWindow.getAttributes();
        mParams.screenBrightness = brightness;
        localWindow.setAttributes(mParams);
    }

    public static int getActivityOrientation(Activity act) {
        return act.getRequestedOrientation();
    }

    /**
     * Returns null when WebSettings throws.
     */
    public static String getDefaultUserAgent() {
        String uaString = null;
        try {
            return WebSettings.getDefaultUserAgent(ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return uaString;
        }
    }

    /**
     * Returns "" when the http.agent property is missing or empty.
     */
    public static String getSystemUserAgent() {
        String userAgent = "";
        try {
            userAgent = System.getProperty("http.agent");
            if (TextUtils.isEmpty(userAgent)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    /**
     * The string is built only once, and later calls return the cached value whatever context they
     * pass. Its shape is "<WebView UA> <system UA> -bgkNA-
     * width_height_version_release_model_package".
     */
    public static String getUserAgentInfo(Context context) {
        if (TextUtils.isEmpty(userAgentInfo)) {
            try {
                int width = ScreenUtils.getScreenWidthPx();
                int height = ScreenUtils.getScreenHeightPx();
                String versionName = AppUtils.getAppVersionName();
                String packageName = "";
                if (context != null) {
                    packageName = context.getPackageName();
                }
                String webViewUserAgent = getDefaultUserAgent();
                String systemUserAgent = getSystemUserAgent();
                // The WebView agent is prefixed only when present; otherwise the system agent
                // stands alone.
                if (!TextUtils.isEmpty(webViewUserAgent)) {
                    systemUserAgent = webViewUserAgent + " " + systemUserAgent;
                }
                String buildKanduInfoString = systemUserAgent + " -bgkNA- " + width + "_" + height + "_" + versionName + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_" + packageName;
                if (!TextUtils.isEmpty(buildKanduInfoString)) {
                    // Escape characters outside printable ASCII as \\uXXXX
                    StringBuilder sb = new StringBuilder();
                    int len = buildKanduInfoString.length();
                    for (int i = 0; i < len; i++) {
                        char c = buildKanduInfoString.charAt(i);
                        if (c <= 31 || c >= 127) {
                            sb.append(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
                        } else {
                            sb.append(c);
                        }
                    }
                    userAgentInfo = sb.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgentInfo;
    }

    /**
     * Stores the first non-empty WebView user agent in SharedPreferenceCache, so the value
     * survives restarts. Later calls return the stored value instead of asking WebSettings again.
     * A null context or any Throwable yields "".
     */
    public static String getWebViewUserAgent(Context context) {
        String ua = "";
        try {
            ua = SharedPreferenceCache.getInstance(context.getApplicationContext()).getString("kdxf_webview_user_agent", "");
            if (TextUtils.isEmpty(ua)) {
                ua = WebSettings.getDefaultUserAgent(context.getApplicationContext());
                if (!TextUtils.isEmpty(ua)) {
                    SharedPreferenceCache.getInstance(context.getApplicationContext()).putString("kdxf_webview_user_agent", ua);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ua;
    }

    /**
     * Returns "" before consent. Once a read has succeeded, the loaded flag returns the cached
     * value even when it is empty. If the helper returned null, every later call returns null.
     */
    public static String getAndroidId(Context context) {
        if (!WKConfig.agreePrivacy) {
            return "";
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        if (androidIdLoaded) {
            return androidId;
        }
        try {
            androidId = DeviceIdHelper.getStringFromSettingSystem(context.getApplicationContext().getContentResolver(), "android_id");
            androidIdLoaded = true;
        } catch (Throwable e) {
        }
        return androidId;
    }

    /**
     * Returns 0 on any Exception, including the one from a null context.
     */
    public static int getDensityDpi(Context context) {
        try {
            return getDisplayMetrics3(context.getApplicationContext()).densityDpi;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Ignores its argument and passes the application instance from App to getDeviceId.
     */
    public static String getAppDeviceId(Context context) {
        return getDeviceId(App.getInstance().app);
    }

    /**
     * Uses the resource metrics, unlike getDensityDpi, which reads the window manager's display.
     */
    public static int getDisplayDensityDpi(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Picks the MAC address source according to the API level. */
    public static String getDeviceMacAddress(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return getWifiInfoMac(context);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? !TextUtils.isEmpty(getInterfaceMac()) ? getInterfaceMac() : !TextUtils.isEmpty(getMacFromInterfaces()) ? getMacFromInterfaces() : getMacFromIfconfig() : "";
            }
            return getMacAddress(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "02:00:00:00:00:00";
        }
    }

    /**
     * Returns "" when the context or WifiManager is missing or the read throws.
     */
    public static String getWifiInfoMac(Context ctx) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) ctx.getSystemService("wifi");
            if (!(wifi == null || wifi.getConnectionInfo() == null)) {
                mac = WifiInfoHelper.getMac(wifi.getConnectionInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Below API 23 it first tries the Wi-Fi MAC when permission is held. It then takes the first
     * line that cat prints for wlan0, and finally falls back to the eth0 file.
     */
    public static String getMacAddress(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String wifiMac = getWifiMacIfPermitted(ctx);
            if (!TextUtils.isEmpty(wifiMac)) {
                return wifiMac;
            }
        }
        String macSerial = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            LineNumberReader input = new LineNumberReader(new InputStreamReader(pp.getInputStream()));
            String line = "";
            // Only the first non-null line is kept, trimmed.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            macSerial = "";
        }
        // Fall back to the ethernet interface address
        if (macSerial == null || "".equals(macSerial)) {
            try {
                // 17 characters is six hex pairs plus five colons, so any newline after the
                // address is dropped. A file shorter than that throws here, the exception is
                // caught, and "" is returned.
                return readFileContent("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return macSerial;
    }

    /**
     * Checks the permission first, so a missing ACCESS_WIFI_STATE grant yields "" without touching
     * the WifiManager.
     */
    public static String getWifiMacIfPermitted(Context ctx) {
        if (!hasWifiStatePermission(ctx)) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) ctx.getSystemService("wifi");
        try {
            return WifiInfoHelper.getMac(wifiManager.getConnectionInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean hasWifiStatePermission(Context ctx) {
        return ctx.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the entire file as one string, including any trailing newline.
     */
    public static String readFileContent(String path) throws Exception {
        FileReader inputReader = new FileReader(path);
        String content = readText(inputReader);
        inputReader.close();
        return content;
    }

    /**
     * Reads in 4096-char chunks until read reports -1.
     */
    public static String readText(Reader in) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }

    /**
     * Goes through the interfaces in enumeration order and returns the first one with a non-empty
     * hardware address. It returns null when none has one or the enumeration fails.
     */
    public static String getMacFromInterfaces() {
        Enumeration<NetworkInterface> netInterfaces = null;
        try {
            netInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (netInterfaces == null) {
            return null;
        }
        while (netInterfaces.hasMoreElements()) {
            NetworkInterface netInterface = netInterfaces.nextElement();
            try {
                String macStr = bytesToString(WifiInfoHelper.getMac(netInterface));
                if (macStr != null) {
                    return macStr;
                }
            } catch (SocketException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Negative bytes print as unsigned under %02X, so -1 becomes "FF". The trailing colon is
     * removed, so bytes 2 and 171 give "02:AB".
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            buf.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * A null result from the command gives a fixed error text, and a result without "HWaddr" is
     * returned unchanged. Otherwise the text after "HWaddr" is kept, minus its last character, so
     * a leading space may remain.
     */
    public static String getMacFromIfconfig() {
        String api = runCommandForLine("busybox ifconfig", "HWaddr");
        if (api == null) {
            return "网络异常";
        }
        if (api.length() <= 0 || !api.contains("HWaddr")) {
            return api;
        }
        return api.substring(api.indexOf("HWaddr") + 6, api.length() - 1);
    }

    /** Runs a command and returns the first output line containing the given text. */
    public static String runCommandForLine(String command, String when) {
        String line = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(command).getInputStream()));
            while (true) {
                String str = bufferedReader.readLine();
                if (str == null || str.contains(when)) {
                    return str;
                }
                line = line + str;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return line;
        }
    }

    /**
     * Compares each segment by length first and then as text, so digit-only segments without
     * leading zeros compare as numbers: "1.10" vs "1.9" gives 2 - 1 = 1. The raw difference is
     * returned rather than -1, 0 or 1. When the shared segments are equal, the result is the
     * difference in segment count, so "1.2.1" vs "1.2" gives 1. Null input gives 0.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            return 0;
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        while (idx < minLength) {
            int diff2 = versionArr1[idx].length() - versionArr2[idx].length();
            if (diff2 != 0) {
                diff = diff2;
                break;
            }
            diff = versionArr1[idx].compareTo(versionArr2[idx]);
            if (diff != 0) {
                break;
            }
            idx++;
        }
        if (diff == 0) {
            idx = versionArr1.length - versionArr2.length;
        } else {
            idx = diff;
        }
        return idx;
    }

    /**
     * Scans the running app processes for the current pid, and returns "" when it is not listed.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    /**
     * Returns null for a null context, when there is no active network or it is disconnected, and
     * for network types other than mobile or Wi-Fi. On mobile it returns the first non-loopback
     * IPv4 address; on Wi-Fi it converts the connection's integer address.
     */
    public static String getIpAddress2(Context ctx) {
        if (ctx == null) {
            return null;
        }
        WifiManager mWifiManager;
        String ret = null;
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService("connectivity")).getActiveNetworkInfo();
        if (info != null) {
            if (!info.isConnected()) {
                return null;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                mWifiManager = (WifiManager) ctx.getSystemService("wifi");
                if (!(mWifiManager == null || mWifiManager.getConnectionInfo() == null)) {
                    return intToIp(mWifiManager.getConnectionInfo().getIpAddress());
                }
            }
        }
        return ret;
    }

    public static String intToIp(int ip) {
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    /**
     * Always returns "".
     */
    public static String getStubString() {
        return "";
    }

    /**
     * Ignores the context and always returns "".
     */
    public static String getStubStringWithContext(Context context) {
        return "";
    }
}
