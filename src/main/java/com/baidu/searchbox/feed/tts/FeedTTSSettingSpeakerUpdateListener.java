/*
 * Keeps the feed text-to-speech speaker list in step with a server-pushed JSON command named
 * feed_tts_setting_speaker. addVersionInfo writes the locally stored version into the outgoing
 * request's version JSON. executeCommand accepts a result only when its command matches, its data
 * is present and its version differs from the stored one. The stored version reads as "0" until a
 * first update is saved.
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
 * 音色列表命令jso更新的回调处理
 */

public class FeedTTSSettingSpeakerUpdateListener extends JSONObjectCommandListener {
    @Override
    public void addVersionInfo(Context context, String source, String command, UpdateRequestInfo updateRequestInfo) throws JSONException {
        if (updateRequestInfo == null || updateRequestInfo.getVersionJson() == null) return;
        updateRequestInfo.getVersionJson().put("feed_tts_setting_speaker", getLocalVersion(context, source, command));
    }

    @Override
    public boolean executeCommand(Context context, String source, String command, JsonUpdateResult<JSONObject> result) {
        // A null result, null data or another command name falls through to false and changes
        // nothing.
        if (result != null && result.data != null && TextUtils.equals(command, "feed_tts_setting_speaker")) {
            // getLocalVersion ignores its arguments, which is why nulls are passed here.
            String currentVersion = getLocalVersion(context, null, null);
            if (TextUtils.equals(result.version, currentVersion)) {
                return false;
            }
            // The new version is saved before the data goes to FeedTTSManager, so a repeat of the
            // same version is skipped from then on.
            FeedPreferences.putString("feed_tts_setting_speaker_v", result.version);

            if (FeedTTSManager.DEBUG) Log.d("FeedTTSSettingSpeakerUpdate", "update_json: " + result.data);

            FeedTTSManager.getInstance().updateSettingSpeakers(result.data);

            return true;
        }
        return false;
    }

    @Override
    public String getLocalVersion(Context context, String source, String command) {
        return FeedPreferences.getString("feed_tts_setting_speaker_v", "0");
    }
}
