/*
 * Maps the support_hw_encode switch from the update framework to a boolean preference of the same
 * name. It stores whatever status arrives and always reports the command as handled.
 */
package com.baidu.searchbox.feed.video.update;

import android.content.Context;

import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.net.update.v2.SwitchListener;

public class VideoPluginHcodeEnableListener extends SwitchListener {
    @Override
    public String getSwitchKey(String appKey, String finalCommandName) {
        return "support_hw_encode";
    }

    @Override
    public boolean onSwitchCommand(Context context, String appKey, String finalCommandName, String commandSettingName, boolean status) {
        PreferenceUtils.setBoolean("support_hw_encode", status);
        return true;
    }
}
