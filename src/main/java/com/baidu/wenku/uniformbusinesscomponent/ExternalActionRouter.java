/*
 * Declares seven actions, each given an Activity or Context. getAppVersion is the only one that
 * returns a value, a String; all the others are void.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;

public interface ExternalActionRouter {
    void closeWindow(Activity activity);
    String getAppVersion(Context context);
    /**
     * The callback is a plain String here, not a listener type.
     */
    void saveImage(Context context, String url, String callback, String fileName);
    void sendFeedback(Context context, String title, String content, String pageName);
    void openQrPanel(Context context, String panelTitle, String content);
    void copyToClipboard(Context context, String content);
    void openSharePanel(Context context, String title, String url);
}
