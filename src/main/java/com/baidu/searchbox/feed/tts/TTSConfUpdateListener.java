/*
 * Handles the tts_conf command. It reports the stored version for the request, and when a new
 * version arrives it saves that version and turns the kanting_switch field into the boolean
 * preference tts_ral_switch. A matching command name, non-null data and a version different from
 * the stored one are all needed before anything is written. The stored version defaults to "0".
 */
package com.baidu.searchbox.feed.tts;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发feeds tts相关数据的命令json更新的回调处理
 */

public class TTSConfUpdateListener extends JSONObjectCommandListener {

    @Override
    public void addVersionInfo(Context context, String source, String command,
                           UpdateRequestInfo updateRequestInfo) throws JSONException {
        if (updateRequestInfo == null || updateRequestInfo.getVersionJson() == null) {
            return;
        }
        String version = getLocalVersion(context, source, command);
        updateRequestInfo.getVersionJson().put("tts_conf", version);
    }

    @Override
    public boolean executeCommand(Context context, String source, String command,
                                 JsonUpdateResult<JSONObject> result) {
        if (result != null && result.data != null && TextUtils.equals(command, "tts_conf")) {
            String currentVersion = getLocalVersion(context, null, null);
            // An unchanged version returns false and leaves the switch as it was.
            if (TextUtils.equals(result.version, currentVersion)) {
                return false;
            }
            FeedPreferences.putString("tts_conf_v", result.version);
            // 云控开关的解析 //
            FeedPreferences.putBoolean("tts_ral_switch",
                    TextUtils.equals(result.data.optString("kanting_switch", "0"), "1"));
            return true;
        }
        return false;
    }

    @Override
    public String getLocalVersion(Context context, String source, String command) {
        return FeedPreferences.getString("tts_conf_v", "0");
    }

}
