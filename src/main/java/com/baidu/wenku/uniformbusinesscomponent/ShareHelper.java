/*
 * Declares opening a url with a command string, and reporting an event described by five strings;
 * both are given a Context.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

public interface ShareHelper {
    void openUrl(Context context, String url, String command);
    void reportEvent(Context context, String eventType, String secondCategory, String category, String subCategory, String extra);
}
