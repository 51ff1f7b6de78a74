/*
 * Supplies the AI page's config entries, keeping only those whose version ranges include the
 * running app version. requestConfig fetches fresh config over the network and, on a well-formed
 * response, stores the form_data.data array as JSON in shared preferences. getConfigList reads
 * that cached JSON, falling back to the bundled asset file and caching it when the preference is
 * empty, then parses it into entities and filters them. The fetch is asynchronous, so a
 * getConfigList call made right after requestConfig may still read the previously cached config.
 * compareVersion orders dotted numeric version strings for the range checks.
 */
package com.baidu.wenku.aicollectmodule.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.aicollectmodule.model.entity.AiPageConfigEntity;
import com.baidu.wenku.aicollectmodule.model.request.AiPageConfigRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AiPageConfigModel {

    /**
     * Shared-preference key for the cached config JSON array, written both from network responses
     * and from the asset fallback.
     */
    private static final String CONFIG_KEY = "ai_page_config_new";

    /**
     * App version name used for matching; it is filled lazily from device info by the first
     * version check that needs it, and fetched again while it stays empty.
     */
    public String currentVerName;

    public AiPageConfigModel() {
    }

    /**
     * 请求config
     */
    public void requestConfig() {
        // With no network the request is skipped, and the cached or asset config stays in use.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            return;
        }
        AiPageConfigRequest configRequest = new AiPageConfigRequest();
        HttpRequestManager.getInstance().getAsync(configRequest.buildRequestUrl(),
                configRequest.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // 解析数据
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // Only a response shaped as data.form_data.data is cached; any
                                // other shape, or an error swallowed by the catch below, leaves
                                // the old cache untouched.
                                JSONObject rootObj = JSON.parseObject(response);
                                if (rootObj != null && rootObj.containsKey("data")) {

                                    JSONObject dataObj = rootObj.getJSONObject("data");
                                    if (dataObj != null && dataObj.containsKey("form_data")) {

                                        JSONObject infoObj = dataObj.getJSONObject("form_data");
                                        if (infoObj != null && infoObj.containsKey("data")) {

                                            JSONArray jsonArray = infoObj.getJSONArray("data");
                                            // 保持json
                                            saveConfigCache(jsonArray.toString());
                                        }
                                    }

                                }
                            } catch (Throwable ex) {
                            }
                        }
                    }
                });

    }

    /**
     * 将原始json处理成config实体，筛选出符合版本要求的
     */
    public List<AiPageConfigEntity> getConfigList() {
        // Returns null when the stored JSON is empty or parsing throws, and an empty list when no
        // entry matches, so callers must handle both.
        try {
            String json = loadConfigJson();
            List<AiPageConfigEntity> randomList = new ArrayList<AiPageConfigEntity>();
            if (!TextUtils.isEmpty(json)) {
                List<AiPageConfigEntity> list = JSON.parseArray(json, AiPageConfigEntity.class);
                if (list != null)
                    for (int i = 0; i < list.size(); i++) {
                        //判断是否符合版本要求的
                        if (isVersionMatched(list.get(i))) {
                            randomList.add(list.get(i));
                        }
                    }
                return randomList;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 根据版本号对比，是否在有效期内
     *
     * @param entity 配置项
     * @return true表示在有效期内
     */
    private boolean isVersionMatched(AiPageConfigEntity entity) {
        if (entity == null) {
            return false;
        }
        // Entries without a version string apply to every app version.
        if (TextUtils.isEmpty(entity.version)) {
            return true;
        }
        if (TextUtils.isEmpty(currentVerName)) {
            currentVerName = DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext());
        }
        // If the app version cannot be determined, every entry is accepted rather than filtered
        // out.
        if (TextUtils.isEmpty(currentVerName)) {
            return true;
        }

        // The version field is a semicolon-separated list of "min,max" ranges, e.g.
        // "5.0.0,5.8.0;6.1.0,6.2.0"; matching any one range accepts the entry.
        String[] scopes = entity.version.split("[;]");
        // A version made only of semicolons, such as ";;", splits to no elements, and such an
        // entry is accepted.
        if (scopes.length <= 0) {
            return true;
        }

        for (int i = 0; i < scopes.length; i++) {
            if (TextUtils.isEmpty(scopes[i])) {
                continue;
            }
            // Ranges with fewer than two comma parts or an empty bound are ignored; parts beyond
            // the second are not read.
            String[] arr = scopes[i].split(",");
            if (arr.length < 2) {
                continue;
            }
            String minVer = arr[0];
            String maxVer = arr[1];
            if (TextUtils.isEmpty(minVer) || TextUtils.isEmpty(maxVer)) {
                continue;
            }


            int start = compareVersion(minVer, currentVerName);
            int end = compareVersion(maxVer, currentVerName);

            // Bounds are inclusive and may come in either order: for "5.8,5.0" and current 5.5,
            // start is positive and end negative, so the second clause matches.
            if ((start <= 0 && end >= 0) || (start >= 0 && end <= 0)) {
                return true;
            }
        }

        // Every range was skipped or missed, so the entry is dropped.
        return false;
    }

    /**
     * 对比版本号，只处理数字型版本
     * 负数,version1小于version2
     * 0,version1等于version2
     * 正数,version1大于version2
     */
    public static int compareVersion(String version1, String version2) {
        // A null on either side counts as equal.
        if (version1 == null || version2 == null) {
            return 0;
        }
        String[] verArr1 = version1.split("\\.");
        String[] verArr2 = version2.split("\\.");
        int result = 0;
        // Segments compare by length first, then lexically, which orders plain digit strings
        // numerically: "10" beats "9" because it is longer, and "09" also ranks above "9".
        for (int i = 0; i < Math.min(verArr1.length, verArr2.length); i++) {
            result = verArr1[i].length() - verArr2[i].length();
            if (result != 0) {
                return result;
            }
            result = verArr1[i].compareTo(verArr2[i]);
            if (result != 0) {
                return result;
            }
        }
        // When all shared segments match, the version with more segments is greater: "5.8.1"
        // against "5.8" gives 1. Only the sign of the result carries meaning.
        if (result == 0) {
            result = verArr1.length - verArr2.length;
        }
        return result;
    }

    /**
     * 从assets中获取数据
     */
    private String readConfigFromAssets() {
        // Returns an empty string when the asset cannot be opened or read.
        String json = "";
        try {
            InputStream is = ServiceLocator.getInstance().getAppService().getAppContext().getAssets().open("update/aipageconfig");
            json = FileUtils2.readFileContent(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void saveConfigCache(String json) {
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(CONFIG_KEY, json);
    }

    private String loadConfigJson() {
        String json = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getString(CONFIG_KEY, "");
        if (TextUtils.isEmpty(json)) {
            // 从assrts里拿
            json = readConfigFromAssets();
            // Writing the asset content back means later loads skip the asset read until a network
            // response replaces it; an empty result is also written, so the asset read repeats
            // next time.
            saveConfigCache(json);
        }
        return json;
    }
}
