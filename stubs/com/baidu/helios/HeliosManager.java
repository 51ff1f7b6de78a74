// Stand-in for the maker's device-id SDK (com.baidu.helios): switched off, so no device id is made.
package com.baidu.helios;

import android.content.Context;

public class HeliosManager {
    private static final HeliosManager INSTANCE = new HeliosManager();

    public static HeliosManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    /** The device's aid; switched off, so there is none. */
    public String getAid() {
        return null;
    }
}
