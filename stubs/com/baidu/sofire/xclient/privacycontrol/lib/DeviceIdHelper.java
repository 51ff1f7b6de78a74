// Stand-in for the maker's security SDK (com.baidu.sofire): no risk server is reached.
package com.baidu.sofire.xclient.privacycontrol.lib;

import android.content.ContentResolver;
import android.provider.Settings;

public class DeviceIdHelper {
    public static String getStringFromSettingSystem(ContentResolver resolver, String name) {
        try {
            return Settings.System.getString(resolver, name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
