/*
 * Parses a JSON version-check response into public fields: the latest build's code and name, its
 * download URL and file name, update notes, companion download links and an ext promotion target.
 * The constructor runs parse at once. parse can be called again on the same object, and it
 * overwrites each field it reads.
 */
package com.baidu.student.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AppVersionModel {

    public String lastVersion;

    public String mAppUrl;

    public String mFileName;

    public int mVersionCode;

    public String mVersionName;

    public String updatePoint;
    public String wpsURL;
    public int wpsVersion;
    public String yueduURL;
    public String updateType;
    public boolean isYueduDownload;

    public String extUrl;
    public String extPackageName;
    public String extDescription;
    public String extSaveName;


    public AppVersionModel(String sp) {
        parse(sp);
    }

    public void parse(String content) {
        // Null or empty input returns before any field is touched, so the object keeps Java
        // defaults (0, false, null).
        if (content == null || content.length() == 0) {
            return;
        }
        try {
            // Malformed JSON throws into the catch below, and fields assigned before the failure
            // keep their new values.
            JSONObject json = JSON.parseObject(content);
            // fastjson's getIntValue gives 0 when the key is missing, so 0 also means "not sent".
            mVersionCode = json.getIntValue("versionCode");
            mVersionName = json.getString("versionName");
            lastVersion = json.getString("lastVersion");
            mAppUrl = json.getString("location");
            updateType = json.getString("updateType");
            // 没有下载地址时使用commentURL
            if(TextUtils.isEmpty(mAppUrl)){
                mAppUrl = json.getString("commentURL");
            }

            if (!TextUtils.isEmpty(mAppUrl)) {
                mAppUrl = mAppUrl.trim();
                // The file name is everything after the last slash, e.g. " a/b/app.apk" trims to
                // "a/b/app.apk" and yields "app.apk". With no slash, lastIndexOf is -1 and the
                // whole URL is used.
                mFileName = mAppUrl.substring(mAppUrl.lastIndexOf("/") + 1);
            }
            updatePoint = json.getString("updatePoint");
            if (!TextUtils.isEmpty(updatePoint)) {
                updatePoint = updatePoint.trim();
            }
            wpsURL = json.getString("wpsURL");
            if (!TextUtils.isEmpty(wpsURL)) {
                wpsURL = wpsURL.trim();
            }
            wpsVersion = json.getIntValue("wpsVersion");
            yueduURL = json.getString("yueduURL");
            if (!TextUtils.isEmpty(yueduURL)) {
                yueduURL = yueduURL.trim();
            }
            // getBooleanValue gives false when the key is missing.
            isYueduDownload = json.getBooleanValue("isYueduDownload");

            // ext导流
            extUrl = json.getString("extUrl");
            extDescription = json.getString("extDescription");
            extPackageName = json.getString("extPackageName");
            extSaveName = json.getString("extSaveName");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
