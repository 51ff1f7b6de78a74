package com.baidu.wenku.eventcomponent;

public final class R {
    private R() {
    }

    public static final class string {

		public static final int app_name = 2131755314;

        private string() {
        }
	}
}
