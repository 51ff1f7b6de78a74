/*
 * Tracks the version of the tts_relocation_interval command. It sends the stored version with each
 * update request and records a newer one when the command arrives. The stored value reads as "0"
 * before the first update. executeCommand returns true only for a matching command with non-null
 * data and a changed version.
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

public class TTSListFollowListener extends JSONObjectCommandListener {
    @Override
    public void addVersionInfo(Context context, String source, String command,
                           UpdateRequestInfo updateRequestInfo) throws JSONException {
        if (updateRequestInfo == null || updateRequestInfo.getVersionJson() == null) {
            return;
        }
        String version = getLocalVersion(context, source, command);
        updateRequestInfo.getVersionJson().put("tts_relocation_interval", version);
    }

    @Override
    public boolean executeCommand(Context context, String source, String command,
                                 JsonUpdateResult<JSONObject> result) {
        // Null result or data, or a different command name, returns false.
        if (result != null && result.data != null && TextUtils.equals(command, "tts_relocation_interval")) {
            String currentVersion = getLocalVersion(context, null, null);
            if (TextUtils.equals(result.version, currentVersion)) {
                return false;
            }
            // Only the version string is written; the data must be non-null to reach this line,
            // but none of its fields are read.
            FeedPreferences.putString("tts_relocation_interval_v", result.version);
            return true;
        }
        return false;
    }

    @Override
    public String getLocalVersion(Context context, String source, String command) {
        return FeedPreferences.getString("tts_relocation_interval_v", "0");
    }

}
