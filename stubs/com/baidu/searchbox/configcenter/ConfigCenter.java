// Stand-in for the maker's statistics config center (com.baidu.searchbox.configcenter): keeps the
// mode it is given; no config is fetched.
package com.baidu.searchbox.configcenter;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private volatile String mMode;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public void setMode(String mode) {
        mMode = mode;
    }
}
