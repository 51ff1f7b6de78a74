package com.baidu.searchbox.net.update.v2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.util.sp.PreferenceUtils;

import org.json.JSONObject;

/**
 * 开关类云控命令的监听：数据中开关 key 的值为 "1" 时打开，版本按开关 key 保存
 */
public abstract class SwitchListener extends JSONObjectCommandListener {

    /**
     * 该命令对应的开关 key
     */
    public abstract String getSwitchKey(String scene, String command);

    /**
     * 收到开关值
     *
     * @return 开关被采用时返回 true
     */
    public abstract boolean onSwitchCommand(Context context, String scene, String command, String settingName, boolean status);

    @Override
    public String getLocalVersion(Context context, String scene, String command) {
        return PreferenceUtils.getString(getSwitchKey(scene, command) + "_v", "0");
    }

    @Override
    public boolean executeCommand(Context context, String scene, String command, JsonUpdateResult<JSONObject> result) {
        if (result == null || result.data == null) {
            return false;
        }
        String key = getSwitchKey(scene, command);
        if (TextUtils.isEmpty(key) || !result.data.has(key)) {
            return false;
        }
        PreferenceUtils.setString(key + "_v", result.version);
        return onSwitchCommand(context, scene, command, key, TextUtils.equals(result.data.optString(key), "1"));
    }
}
