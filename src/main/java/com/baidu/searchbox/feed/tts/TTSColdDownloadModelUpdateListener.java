/*
 * Applies server updates for the cold-start wake model, sent as the JSON command
 * tts_cold_download_model. addVersionInfo reports the stored version under that command name.
 * executeCommand passes new data to FeedTTSManager only when the command matches, the data is
 * non-null and the pushed version differs from the stored one. Until something is saved, the
 * stored version reads as "0".
 */
package com.baidu.searchbox.feed.tts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.feed.tts.core.FeedTTSManager;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冷起唤醒模型的命令jso更新的回调处理
 */

public class TTSColdDownloadModelUpdateListener extends JSONObjectCommandListener {
    @Override
    public void addVersionInfo(Context context, String source, String command, UpdateRequestInfo updateRequestInfo) throws JSONException {
        if (updateRequestInfo == null || updateRequestInfo.getVersionJson() == null) return;
        updateRequestInfo.getVersionJson().put("tts_cold_download_model", getLocalVersion(context, source, command));
    }

    @Override
    public boolean executeCommand(Context context, String source, String command, JsonUpdateResult<JSONObject> result) {
        // Any other command, or a missing result or data, returns false and leaves the preference
        // untouched.
        if (result != null && result.data != null && TextUtils.equals(command, "tts_cold_download_model")) {
            String currentVersion = getLocalVersion(context, null, null);
            // Equal versions count as already applied, so the same payload is never processed
            // twice.
            if (TextUtils.equals(result.version, currentVersion)) {
                return false;
            }
            // The version is recorded first and the model data is handed on after it.
            FeedPreferences.putString("tts_cold_download_model_v", result.version);

            if (FeedTTSManager.DEBUG) Log.d("TTSColdDownloadModelUpdate", "update_json: " + result.data);

            FeedTTSManager.getInstance().updateColdDownloadModel(result.data);

            return true;
        }
        return false;
    }

    @Override
    public String getLocalVersion(Context context, String source, String command) {
        return FeedPreferences.getString("tts_cold_download_model_v", "0");
    }
}
