// Stand-in for the maker's carrier SIM library (com.baidu.searchbox.libsimcard.manager): no SIM
// card is ready.
package com.baidu.searchbox.libsimcard.manager;

public class SimCardStatusManager {
    private static final SimCardStatusManager INSTANCE = new SimCardStatusManager();

    public static SimCardStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isSimCardReady() {
        return false;
    }
}
