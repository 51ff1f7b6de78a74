/*
 * Declares five void hooks, one taking a tool name and four taking the Activity to act from.
 * PageNavigator extends this interface, so its implementers must provide these too.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

public interface ActivityHooks {
    void highlightToolView(String toolName);
    void openOnlineClass(Activity activity);
    void openMyOnlineClass(Activity activity);
    void openAllMyAnswers(Activity activity);
    void openOnlineCatalog(Activity activity, String data, int position);
}
