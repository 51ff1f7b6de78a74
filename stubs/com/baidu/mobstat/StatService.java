// Stand-in for the maker's statistics SDK (com.baidu.mobstat): nothing is recorded or sent.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class StatService {
    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setAppChannel(Context context, String channel, boolean withManifest) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
    }
}
