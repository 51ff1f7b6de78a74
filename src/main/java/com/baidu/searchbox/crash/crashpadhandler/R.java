package com.baidu.searchbox.crash.crashpadhandler;

public final class R {

    public static final class string {
        public static final int app_name = 2131755314;

        private string() {
        }
    }
}
