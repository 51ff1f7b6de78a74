/*
 * Static helper that hands an activity and a string to the shared business manager's
 * document-permission check, adding no logic itself.
 */
package com.baidu.wenku.usercenter.util;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class ActivityNavigator {
    public ActivityNavigator() {
    }

    public static void forwardToBusiness(Activity activity, String value) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, value);
    }
}
