// Stand-in for the maker's cloud switches (com.baidu.searchbox.switches): no switch server, so
// every switch keeps the caller's default.
package com.baidu.searchbox.switches;

public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean getSwitch(String name, boolean defaultValue) {
        return defaultValue;
    }
}
