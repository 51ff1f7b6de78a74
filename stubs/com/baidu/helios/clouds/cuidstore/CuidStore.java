// Stand-in for the maker's device-id store (com.baidu.helios.clouds.cuidstore): keeps no id.
package com.baidu.helios.clouds.cuidstore;

import android.content.Context;

public class CuidStore {
    public static class Factory {
        public static Factory create(Context context) {
            return new Factory();
        }

        public CuidStore getStore() {
            return new CuidStore();
        }
    }

    public void init() {
    }
}
