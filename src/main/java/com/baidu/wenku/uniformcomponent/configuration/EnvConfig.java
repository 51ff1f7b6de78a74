package com.baidu.wenku.uniformcomponent.configuration;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.App;

import java.io.File;

public final class EnvConfig {
    /**
     * Computed at class load; uses internal files storage when getExternalFilesDir returns null.
     */
    public static final String configPath = resolveConfigPath();
    public static EnvConfig instance = null;
    public File configFile;

    private EnvConfig() {
        configFile = new File(configPath);
    }

    private static String resolveConfigPath() {
        File dir = App.getInstance().app.getExternalFilesDir("WenkuSt");
        if (dir == null) {
            dir = new File(App.getInstance().app.getFilesDir(), "WenkuSt");
        }
        return dir.getAbsolutePath() + "/wk_config.ini";
    }

    public static EnvConfig getInstance() {
        // The class lock keeps two threads from each creating an instance.
        synchronized (EnvConfig.class) {
            if (instance == null) {
                instance = new EnvConfig();
            }
            return instance;
        }
    }

    /**
     * The key is ignored and defVal is always returned.
     */
    public String getProperty(String key, String defVal) {
        LogUtils2.d("----config-env--没有打开DEBUG开关 返回默认值=" + defVal);
        return defVal;
    }

    public void setProperty(String key, String val, String title, String val1) {
    }

    /**
     * The environment in force, as the QA tools show it: the H5 and server hosts the app calls and
     * the passport config ("1" online, "2" offline).
     */
    public static final class Env {
        public static String H5 = getInstance().getProperty("wk_h5_host", ApiUrls.Urls.tanbiHost);
        public static String SERVER = getInstance().getProperty("wenku_server_host", ApiUrls.Urls.SERVER);
        public static int PASS = Integer.parseInt(getInstance().getProperty("wenku_sapi_config", "1"));
    }
}
