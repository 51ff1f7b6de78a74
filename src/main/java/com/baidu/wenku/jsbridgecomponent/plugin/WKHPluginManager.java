/*
 * Keeps one shared plugin registry: getInstance lazily builds the manager, whose constructor
 * creates the static map and protocols, and initWKHFramework fills that map by parsing an XML
 * asset.
 */
package com.baidu.wenku.jsbridgecomponent.plugin;

import android.content.Context;

import com.baidu.wenku.jsbridgecomponent.bridge.WKHProData;
import com.baidu.wenku.jsbridgecomponent.bridge.WKHProtocols;
import com.baidu.wenku.jsbridgecomponent.tools.WKHConstants;
import com.baidu.wenku.jsbridgecomponent.tools.WKHPullParse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理类
 *
 */
public final class WKHPluginManager {

    /**
     * Volatile so the double-checked lock in getInstance cannot publish a half-built manager to
     * another thread.
     */
    public static volatile WKHPluginManager instance = null;

    // 用于存储插件信息
    public static Map<String, WKHProData> scriptMap = null;

    public static WKHProtocols protocols = null;

    public WKHPullParse pullParse;

    private WKHPluginManager() {
        // Static fields are created only while null, so every instance shares them.
        if (scriptMap == null) {
            scriptMap = new HashMap<String, WKHProData>();
        }

        if (protocols == null) {
            protocols = new WKHProtocols();
        }

        if (pullParse == null) {
            pullParse = new WKHPullParse();
        }
    }

    public static WKHPluginManager getInstance() {
        if (instance == null) {
            synchronized (WKHPluginManager.class) {
                if (instance == null) {
                    instance = new WKHPluginManager();
                }
            }
        }
        return instance;
    }

    public WKHProtocols getWKHProtocols() {
        return protocols;
    }

    /**
     * Returns the live shared map, not a copy.
     */
    public Map<String, WKHProData> getScriptMap() {
        return scriptMap;
    }

    public void initWKHFramework(Context context) {
        // A null context skips parsing and leaves the map unchanged.
        if (context == null) {
            return;
        }
        if (scriptMap != null) {
            try {
                // 解析插件配置文件

                InputStream in = context.getAssets().open(WKHConstants.PLUGIN_PATH);

                // readXML writes entries straight into the shared static map.
                this.pullParse.readXML(in, scriptMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void registerWKHPlugin(Context context) {

    }
}
