// Stand-in for the maker's carrier SIM library (com.baidu.searchbox.libsimcard.manager): no SIM
// card or carrier service here, so the feature is off and validation does nothing.
package com.baidu.searchbox.libsimcard.manager;

import com.baidu.searchbox.libsimcard.model.SimCardData;

public class SimCardManager {
    private static final SimCardManager INSTANCE = new SimCardManager();

    public static SimCardManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return false;
    }

    public void startValidate() {
    }

    public void applySimCardData(SimCardData data) {
    }

    public void updateReceiptState() {
    }
}
