/*
 * Turns an ads JSON object into a list of ad models and, as a side effect, copies insert-ad
 * settings into the shared AdsSwitchManager singleton. parseAdsList is the only public entry
 * point. It hands the "alert" object to parseAlertInfo, which builds an AlertAd. It hands each
 * child of the "promote" object to parsePromoteInfo, which builds a PicAd tagged with the position
 * that matches its key. The result keeps a fixed order: the alert first, then room, setting and
 * view promotions.
 */
package com.baidu.wenku.adscomponent.model.ads;

import com.baidu.wenku.adscomponent.manager.AdsSwitchManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据解析类
 */
public class AdsInfoParser {
    /**
     * Stays null until the first getInstance call creates the one shared parser.
     */
    private static AdsInfoParser sInstance = null;

    public enum AdsType {
        ALERT,
        PIC,
    }

    public enum AdsPosition {
        MYWENKU,
        SETTING,
        READER,
    }

    /**
     * Creates the instance on the first call without any locking; later calls return that same
     * object.
     */
    public static AdsInfoParser getInstance() {
        if (sInstance == null) {
            sInstance = new AdsInfoParser();
        }

        return sInstance;
    }

    private AdsInfoParser() {
    }

    /**
     * 解析Ads列表
     *
     * @param json json
     * @return Ads list
     * @throws JSONException e
     */
    public List<BaseAd> parseAdsList(JSONObject json) throws JSONException {
        // A null argument yields null rather than an empty list, while a non-null object with none
        // of the keys yields an empty list.
        if (null == json) {
            return null;
        }

        List<BaseAd> list = new ArrayList<BaseAd>();

        // 解析弹窗广告
        if (json.has("alert")) {
            // getJSONObject throws JSONException when "alert" is present but not an object, which
            // aborts the whole parse with nothing returned.
            list.add(parseAlertInfo(json.getJSONObject("alert")));
        }

        // 解析提升广告
        if (json.has("promote")) {
            JSONObject subObject = json.getJSONObject("promote");

            // 提升-我的文库广告解析
            if (subObject.has("room")) {
                // Key-to-position mapping is room to MYWENKU, setting to SETTING, view to READER.
                list.add(parsePromoteInfo(subObject.getJSONObject("room"), AdsPosition.MYWENKU));
            }

            // 提升-设置广告解析
            if (subObject.has("setting")) {
                list.add(parsePromoteInfo(subObject.getJSONObject("setting"), AdsPosition.SETTING));
            }

            // 提升-阅读器广告解析
            if (subObject.has("view")) {
                list.add(parsePromoteInfo(subObject.getJSONObject("view"), AdsPosition.READER));
            }
        }

        // 单文档插入广告开关相关
        JSONObject adsSwitchObject = json.optJSONObject("ads_switch_info");

        // optJSONObject gives null for an absent or non-object value, so AdsSwitchManager keeps
        // its current settings unless "insert" is an object.
        if (adsSwitchObject != null) {

            JSONObject adsInsertsObject = adsSwitchObject.optJSONObject("insert");

            if (adsInsertsObject != null) {
                // Once "insert" exists, both values are overwritten even if their keys are
                // missing; for example {"insert":{}} sets the switch to false and the interval to
                // 3.
                AdsSwitchManager.getInstance().insertAdsEnabled = adsInsertsObject.optBoolean("ads_switch", false);
                AdsSwitchManager.getInstance().insertInterval = adsInsertsObject.optInt("ads_interval", 3);
            }
        }

        return list;
    }

    private AlertAd parseAlertInfo(JSONObject json) {
        AlertAd info = new AlertAd();

        if (null != json) {
            // Alert ads are always tagged MYWENKU whatever the input holds; a null argument
            // returns an AlertAd with every field left at its default.
            info.adsPosition = AdsPosition.MYWENKU;
            // optString gives an empty string for each missing key, so absent text fields come
            // back as "" rather than null.
            info.title = json.optString("title");
            info.content = json.optString("content");
            info.positiveText = json.optString("txtBtn1");
            info.downloadUrl = json.optString("btn1_url");
            info.negativeText = json.optString("txtBtn2");
        }

        return info;
    }

    private PicAd parsePromoteInfo(JSONObject json, AdsPosition pos) {
        PicAd info = new PicAd();

        if (null != json) {
            info.adsPosition = pos;
            // Key pic_url fills jumpUrl and key link_url fills apkUrl.
            info.jumpUrl = json.optString("pic_url");
            info.apkUrl = json.optString("link_url");
        }
        return info;
    }
}
