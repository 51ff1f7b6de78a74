/*
 * Takes part in a config update exchange: it reports the stored config version in the outgoing
 * request, and when a reply for the kanting_conf command carries a different version, it saves
 * that version, the bubble-guide duration and the valid time slots in FeedPreferences, then tells
 * FeedCacheManager the config changed. getLocalVersion supplies the version both for the request
 * and for the comparison, so the stored version key is the state shared by the two directions.
 */
package com.baidu.searchbox.feed.tts;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.feed.util.FeedCacheManager;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTSRalConfUpdateListener extends JSONObjectCommandListener {

    @Override
    public void addPostData(Context context, String preId, String commandId, UpdateRequestInfo updateRequestInfo) throws JSONException {
        JSONObject command;
        // The version is added to the request's existing post data only when both the request info
        // and its post data exist; otherwise the request goes out without it.
        if (updateRequestInfo != null && (command = updateRequestInfo.getPostData()) != null) {
            command.put("kanting_conf", getLocalVersion(context, preId, commandId));
        }
    }

    @Override
    public boolean executeCommand(Context context, String preId, String commandId, JsonUpdateResult<JSONObject> result) {
        if (result != null && result.data != null) {
            JSONObject data = result.data;
            if (TextUtils.equals(commandId, "kanting_conf")) {
                // getLocalVersion ignores preId and commandId, so passing null here still yields
                // the stored version, or "0" when none is stored.
                String currentVersion = getLocalVersion(context, (String) null, (String) null);
                // An equal version means this config is already applied; returning false reports
                // that nothing was executed and leaves every stored value unchanged.
                if (TextUtils.equals(result.version, currentVersion)) {
                    return false;
                }
                // The version is saved before the fields are read, and the fields below fall back
                // to defaults rather than aborting.
                FeedPreferences.putString("kanting_conf_v", result.version);
                // A missing duration becomes the string "8", and 8 is also passed to parseInt as
                // its fallback.
                int duration = FeedUtils.parseInt(data.optString("duration", "8"), 8);
                JSONArray slot = data.optJSONArray("slot");
                JSONArray slotArray = null;
                if (slot != null && slot.length() > 0) {
                    slotArray = convertTimeSlots(slot);
                }
                FeedPreferences.putInt("tts_bubble_guide_by_time", duration);
                // Duration is always written, but the slots are written only when at least one
                // survived conversion, so an empty or all-invalid slot list keeps the previously
                // stored slots.
                if (slotArray != null && slotArray.length() > 0) {
                    FeedPreferences.putString("tts_new_guide_update_time", slotArray.toString());
                }
                FeedCacheManager.getInstance().onConfigChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public String getLocalVersion(Context context, String preId, String commandId) {
        // Before any config has been applied this returns "0", so the first reply with any other
        // version is taken.
        return FeedPreferences.getString("kanting_conf_v", "0");
    }

    /**
     * Keeps only the slots whose start is before their end, with the times converted to numbers.
     */
    private JSONArray convertTimeSlots(JSONArray slot) {
        JSONArray array = null;
        if (slot != null) {
            array = new JSONArray();
            for (int i = 0; i < slot.length(); i++) {
                try {
                    // Entries that are not JSON objects are skipped.
                    JSONObject obj = slot.optJSONObject(i);
                    if (obj != null) {
                        String start = obj.optString("start");
                        String end = obj.optString("end");
                        int startValue = FeedUtils.parseTime(start);
                        int endValue = FeedUtils.parseTime(end);
                        if (startValue < endValue) {
                            JSONObject value = new JSONObject();
                            value.put("start", startValue);
                            value.put("end", endValue);
                            array.put(value);
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error on one slot skips only that slot; the loop goes on with the
                    // rest.
                    e.printStackTrace();
                }
            }
        }
        return array;
    }
}
