// Stand-in for the maker's security SDK (com.baidu.sofire): no risk server is reached.
// The personal-data list pages come from the SDK and are not shown; the user page answers that
// the passport is not set up.
package com.baidu.sofire.xclient.privacycontrol;

import android.content.Context;

import com.baidu.sofire.xclient.privacycontrol.ui.IDoubleListCallBack;

public class PrvDataManager {
    private static PrivacyControlConfig config;

    public static void setPrivacyControlConfig(PrivacyControlConfig c) {
        config = c;
    }

    public static void gotoDoubleListUserPage(Context context, IDoubleListCallBack callBack) {
        if (callBack != null) {
            callBack.onPassNotInit();
        }
    }

    public static void gotoDoubleListThirdPage(Context context) {
    }
}
