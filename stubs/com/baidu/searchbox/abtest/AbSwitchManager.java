// Stand-in for the maker's A/B test switches (com.baidu.searchbox.abtest): no experiment server,
// so every switch keeps the caller's default.
package com.baidu.searchbox.abtest;

public class AbSwitchManager {
    private static final AbSwitchManager INSTANCE = new AbSwitchManager();

    public static AbSwitchManager getInstance() {
        return INSTANCE;
    }

    public int getSwitch(String name, int defaultValue) {
        return defaultValue;
    }
}
