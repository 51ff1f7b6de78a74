// Stand-in for the maker's carrier SIM library (com.baidu.searchbox.libsimcard.manager): the
// device has no SIM card.
package com.baidu.searchbox.libsimcard.manager;

public class SimCardInfoManager {
    private static final SimCardInfoManager INSTANCE = new SimCardInfoManager();

    public static SimCardInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean hasSimCard() {
        return false;
    }
}
