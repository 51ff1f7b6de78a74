/*
 * Fetches the exit-page configuration from the server, caches it in shared preferences under the
 * key "exit_config", and reads that cache back as an ExitConfEntity. fetchConfig posts the request
 * built by ExitConfRequest. On success, a task run by TaskExecutor2 narrows the response to this
 * request's scene, checks that it is a JSON object and stores it. getConfig only reads the cache,
 * so it returns null until a fetch has stored something, and a failed later fetch leaves the last
 * stored value in place.
 */
package com.baidu.student.main.exit.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.main.exit.model.entity.ExitConfEntity;
import com.baidu.student.main.exit.model.request.ExitConfRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 退出配置管理器
 * 负责从服务器获取配置并缓存到本地
 */
public class ExitConfManager {

    /**
     * 从服务器获取退出配置并保存
     */
    public void fetchConfig() {
        ExitConfRequest request = new ExitConfRequest();

        HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request.buildJsonParams(), new CodedCallback() {
            @Override
            public void onSuccess(int code, final String content) {
                // 在线程池中解析并保存配置
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // The same request object supplies the scene id, so only the part of the
                        // response for that scene is kept; an empty result stores nothing.
                        String parseData = SearchResultParser.parseSearchItemData(content, request.getSceneId());
                        if (!TextUtils.isEmpty(parseData)) {
                            try {
                                // Parsing before saving means text that is not a JSON object
                                // throws and is caught below, so the previous cache survives; what
                                // gets stored is the re-serialized object.
                                JSONObject jsob =JSON.parseObject(parseData);
                                if (jsob != null) {
                                    saveConfig(jsob.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取缓存的退出配置（同步获取）
     * @return 退出配置实体，可能为null
     */
    public ExitConfEntity getConfig() {
        String cachedConfig = loadCachedConfig();
        if (!TextUtils.isEmpty(cachedConfig)) {
            try {
                // Any parse failure, caught as Throwable, falls through to null, the same result
                // as an empty cache.
                return JSON.parseObject(cachedConfig, ExitConfEntity.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存配置到本地
     * @param jsonConfig JSON配置字符串
     */
    private void saveConfig(String jsonConfig) {
        if (!TextUtils.isEmpty(jsonConfig)) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .putString("exit_config", jsonConfig);
        }
    }

    /**
     * 从本地加载缓存的配置
     * @return 缓存的JSON配置字符串
     */
    private String loadCachedConfig() {
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getString("exit_config", "");
    }
}
