/*
 * Assembles the parameters shared by requests. buildCommonParams reads screen size, app and OS
 * version, device model, network type, channel and device ids into a new map, optionally
 * URL-encoding several values. getCommonParams is its encoded form, which subclasses extend in
 * buildFullParamsMap, and buildQueryString joins the same map into a query string. getBdussParams
 * supplies the login credential separately. addSignParams adds a time value and an MD5 signature
 * to a caller's map.
 */
package com.baidu.student.base.request;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.student.WKApplication;
import com.baidu.student.manage.ABTestManager;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Naapi请求的基类，提供请求携带公共参数信息的便捷方法
 */
public abstract class NaapiRequestBase {

    /**
     * 构建当前请求的参数Map，默认为通用参数
     *
     * @return 当前请求需要携带的参数信息以键值对组织
     */
    public Map<String, String> buildFullParamsMap() {
        // Returns a newly built map on each call, so subclasses can add their own keys without
        // affecting other requests.
        return getCommonParams();
    }

    /**
     * 当前请求的地址
     */
    public abstract String buildRequestUrl();

    /**
     * encode参数
     *
     * @param value  value
     * @param encode 是否需要encode<code>true</code>:需要<code>false</code>:不需要
     * @return String
     */
    public static String encodeParam(String value, boolean encode) {
        // When encode is false the value passes through unchanged, including null.
        return encode ? FilePathUtils.urlEncode(value) : value;
    }

    /**
     * 构建Query字符串
     *
     * @param encode 是否需要对参数做encode<code>true</code>:需要<code>false</code>:不需要
     * @return String
     */
    public static String buildQueryString(boolean encode) {
        Map<String, String> params = buildCommonParams(encode);
        StringBuilder builder = new StringBuilder();
        // i counts entries so only the first pair is written without a leading ampersand; HashMap
        // order is unspecified, so the order of pairs in the string can vary.
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                if (0 == i++) {
                    builder.append(entry.getKey()).append("=")
                            .append(entry.getValue());
                } else {
                    builder.append("&").append(entry.getKey()).append("=")
                            .append(entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * 构建通用参数
     *
     * @return params
     */
    public static Map<String, String> getCommonParams() {
        return buildCommonParams(true);
    }

    /**
     * Logged in with a non-empty credential gives one BDUSS entry; logged in with an empty one
     * gives an empty map; logged out gives BDUSS mapped to an empty string.
     */
    public static Map<String, String> getBdussParams() {
        Map<String, String> params = new HashMap<>();
        String bduss = ServiceLocator.getInstance().getAccountService().getBduss();
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (!TextUtils.isEmpty(bduss)) {
                params.put("BDUSS", bduss);
            }
        }else{
            params.put("BDUSS","");
        }
        return params;
    }

    /**
     * 构建统一参数
     *
     * @param encode encode
     * @return Map
     */
    public static Map<String, String> buildCommonParams(boolean encode) {
        Map<String, String> paramMap = new HashMap<>();

        Application context = WKApplication.instance();
        int width = DeviceInfoUtils.getScreenWidth(context);
        int height = DeviceInfoUtils.getScreenHeight(context);
        String wkversion = DeviceInfoUtils.getAppVersionName(context);

        // Parts are collected in this order: bd, width, height, then model, app version and OS
        // version only when each is non-empty, and later passed to joinStr with an underscore
        // separator.
        ArrayList<String> uaList = new ArrayList<>();
        uaList.add("bd");
        uaList.add(String.valueOf(width));
        uaList.add(String.valueOf(height));

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            // Spaces and ampersands are removed from the model before it goes into ua and app_ua;
            // the phone_model key instead uses the unmodified Build.MODEL.
            model = model.replace(" ", "");
            model = model.replace("&", "");
            uaList.add(model);
        }
        if (!TextUtils.isEmpty(wkversion)) {
            uaList.add(wkversion);
        }

        String sysVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sysVersion)) {
            uaList.add(sysVersion);
        }

        paramMap.put("uid", "wkst_abd_000000000000000");
        // 获取渠道ID
        ChannelUtils channel = ChannelUtils.getInstance(context);
        String channelId = channel.getChannelID();

        paramMap.put("from", encodeParam("3_" + channelId, encode));

        String ua = NumberFormatUtils.joinStr(uaList, "_");
        paramMap.put("ua", encodeParam(ua, encode));

        paramMap.put("app_ua", encodeParam(model, encode));

        // screen puts height first, then width, the reverse of their order in ua, e.g. 1920_1080.
        String screen = height + "_" + width;
        paramMap.put("screen", encodeParam(screen, encode));
        paramMap.put("Bdi_bear", encodeParam(NetworkUtils2.getNetworkTypeName(WKApplication.instance()), encode));
        paramMap.put("nettype", encodeParam(NetworkUtils2.getNetworkClass(WKApplication.instance()), encode));
        paramMap.put("app_ver", encodeParam(wkversion, encode));
        paramMap.put("sys_ver", encodeParam(sysVersion, encode));

        paramMap.put("pid", "1");
        paramMap.put("bid", "1");
        paramMap.put("opid", "wk_na");
        // Each of these device ids is added only when non-empty, and none of them is URL-encoded.
        String oId = DeviceInfoUtils.getStubString();
        if (!TextUtils.isEmpty(oId)) {
            paramMap.put("hw_oaid", oId);
        }
        String oAid = DeviceInfoUtils.getOaid();
        if (!TextUtils.isEmpty(oAid)) {
            paramMap.put("oaid", oAid);
        }
        String aId = DeviceInfoUtils.getAid();
        if (!TextUtils.isEmpty(aId)) {
            paramMap.put("c3_aid", aId);
        }

        paramMap.put("fr", encodeParam("3", encode));
        // 确保配置已加载
        WKConfig.getInstance();
        // cuid, signCuid and android_id are sent only once the user agreed to the privacy terms.
        if (WKConfig.agreePrivacy) {
            String cuid = encodeParam(StatisticsApi.getCuid(context), encode);
            LogUtils2.d("----------------通用参数验证cuid----cuid——encode-获取cuid:" + cuid);
            paramMap.put("cuid", cuid);
            // signCuid hashes the raw cuid, not the possibly encoded value stored under cuid, so
            // the encode flag does not change it.
            paramMap.put("signCuid", MD5.md5("113" + StatisticsApi.getCuid(context) + "CUID_SALT_PLACEHOLDER"));

            paramMap.put("android_id", DeviceInfoUtils.getAndroidId(context));
        }
        // channel carries the raw channel id, while from carries it prefixed with 3_ and possibly
        // encoded.
        paramMap.put("channel", channel.getChannelID());

        paramMap.put("wk_New_Behavior", ABTestManager.getInstance().getNewUserState());
        paramMap.put("wk_cs_app", "1");

        paramMap.put("vendor", Build.MANUFACTURER);

        // phone_model and brand are always encoded with Uri.encode, whatever the encode flag says.
        paramMap.put("phone_model", Uri.encode(Build.MODEL));
        paramMap.put("api_level", "" + Build.VERSION.SDK_INT);

        paramMap.put("density", "" + DeviceInfoUtils.getDensityDpi(context));
        paramMap.put("brand", Uri.encode(Build.BRAND));

        return paramMap;
    }

    /**
     * The same time string is stored under time and, truncated, fed into the signature, so both
     * come from this single read of the clock. The signed text joins app version, credential
     * (empty when absent), from, cuid and that truncated time, in this order.
     */
    public void addSignParams(Map<String, String> params) {
        String time = String.valueOf(System.currentTimeMillis());

        params.put("time", time);

        String from =
                "3_" + ChannelUtils.getInstance(WKApplication.instance()).getChannelID();
        String bduss = ServiceLocator.getInstance().getAccountService().getBduss();
        if (TextUtils.isEmpty(bduss)) {
            bduss = "";
        }

        String src = "113" + DeviceInfoUtils.getAppVersionName(WKApplication.instance()) +
                bduss + from + StatisticsApi.getCuid(WKApplication.instance()) + toSecondsTimestamp(time) + "SIGN_SALT_PLACEHOLDER";

        LogUtils2.d("NaapiRequestActionBase", "putSignTMap:" + time);
        params.put("sign", MD5.md5(src));
    }

    /**
     * Keeps the last ten characters of the given string, substituting the current millisecond time
     * when it is empty; e.g. 1234567890123 becomes 4567890123. A string shorter than ten
     * characters makes substring throw.
     */
    public String toSecondsTimestamp(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = String.valueOf(System.currentTimeMillis());
        }
        LogUtils2.d("NaapiRequestActionBase", "getIlleageTime:before:" + timestamp);
        timestamp = timestamp.substring(timestamp.length() - 10);
        LogUtils2.d("NaapiRequestActionBase", "getIlleageTime:after:" + timestamp);
        return timestamp;
    }
}
