package com.baidu.wenku.officepoimodule.plugin;

import android.app.Application;
import android.content.res.Resources;

import java.util.concurrent.ExecutorService;

/**
 * 插件管理类
 */
public class PluginManager {

    public volatile Resources resources;

    public Object lock;

    public static ExecutorService executor;

    /**
     * singleton instance
     */
    public static PluginManager instance;

    /**
     * Constructor
     */
    private PluginManager() {
        lock = new Object();
    }

    /**
     * get singleton instance
     *
     * @return return the specific plugin manager instance which you need.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * initializes the specific plugin manager.
     *
     * @param application the specific application instance.
     */
    public void init(Application application) {
        resources = application.getBaseContext().getResources();
        createDirectories();
    }

    private void createDirectories() {
        PluginPathResolver.createDir(PluginPathResolver.getPluginDirPath());
        PluginPathResolver.createDir(PluginPathResolver.getPluginCacheDirPath());
    }

}
