// Stand-in for the maker's carrier SIM library (com.baidu.searchbox.libsimcard.manager): nothing
// listens for a changed bind status.
package com.baidu.searchbox.libsimcard.manager;

public class SimcardBindStatusManager {
    private static final SimcardBindStatusManager INSTANCE = new SimcardBindStatusManager();

    public static SimcardBindStatusManager getInstance() {
        return INSTANCE;
    }

    public void onBindStatusUpdated() {
    }
}
