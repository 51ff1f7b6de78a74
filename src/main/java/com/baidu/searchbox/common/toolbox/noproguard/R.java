package com.baidu.searchbox.common.toolbox.noproguard;

public final class R {

    public static final class string {
        public static final int activity_not_found = 2131755081;

        private string() {
        }
    }
}
