// Stand-in for the maker's performance probe (com.baidu.xray): traces are not recorded.
package com.baidu.xray.agent.instrument;

import android.view.View;

public class XrayTraceInstrument {
    public static void enterActivityLifecycleMethod(Object activity, String method) {
    }

    public static void exitActivityLifecycleMethod(Object activity, String method) {
    }

    public static void enterOnWindowFocusChanged(Object activity, boolean hasFocus) {
    }

    public static void exitOnWindowFocusChanged(Object activity) {
    }

    public static void enterViewOnClick(Object listener, View view) {
    }

    public static void exitViewOnClick() {
    }
}
