/*
 * Holds one shared PushApplication, created on first getInstance() call; callers set its public
 * app field themselves.
 */
package com.baidu.magihands;

import android.app.Application;

public class PushApplication {
    public Application app;

    private PushApplication() {
    }

    public static PushApplication getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static PushApplication instance = new PushApplication();
    }
}
