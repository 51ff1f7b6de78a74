/*
 * Update-service command listener for the "arch_xray_threshold" command. Once per process it
 * reports version "0" in the outgoing version JSON. It then parses the returned "threshold" string
 * as a float and hands it to XrayExperimentManager.setThreshold.
 */
package com.baidu.searchbox.flow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

public class XrayThresholdListener extends JSONObjectCommandListener {
    public static boolean DEBUG = AppConfig.isDebug();
    /**
     * Static, so only the first qualifying addPostData call, across all instances in the process,
     * adds the version entry.
     */
    public static boolean thresholdApplied = false;

    @Override
    public String getLocalVersion(Context context, String sid, String command) {
        return "0";
    }

    @Override
    public void addPostData(Context context, String sid, String command, UpdateRequestInfo reqInfo) throws JSONException {
        // Skipped when the version JSON is absent; the flag then stays false, so a later request
        // still gets the entry.
        if (!thresholdApplied && reqInfo != null && reqInfo.getVersionJson() != null) {
            String nextVersion = getLocalVersion(context, sid, command);
            reqInfo.getVersionJson().put(command, nextVersion);
            thresholdApplied = true;
        }
    }

    @Override
    public boolean executeCommand(Context context, String sid, String command, JsonUpdateResult<JSONObject> result) {
        // Returns false for a missing result or payload, or for any other command name.
        if (result == null || result.data == null || !TextUtils.equals(command, "arch_xray_threshold")) {
            return false;
        }
        if (DEBUG) {
            Log.d("XrayThreshold", "executeCommand: " + result.data.toString());
        }
        String version = result.version;
        JSONObject data = result.data;
        // An empty version or an empty payload skips parsing but still returns true.
        if (!TextUtils.isEmpty(version) && data != null && data.length() != 0) {
            String xrayThreshold = data.optString("threshold");
            // Past the first checks, only a missing or empty threshold string returns false.
            if (TextUtils.isEmpty(xrayThreshold)) {
                return false;
            }
            try {
                // For example, "0.25" becomes 0.25f, while text such as "abc" throws and is only
                // logged, and true is still returned below.
                float threshold = Float.parseFloat(xrayThreshold);
                if (DEBUG) {
                    Log.d("XrayThreshold", "xrayThreshold : " + threshold);
                }
                XrayExperimentManager.setThreshold(threshold);
            } catch (NumberFormatException e) {
                if (DEBUG) {
                    Log.d("XrayThreshold", "xrayThreshold is illegal.");
                }
            }
        }
        return true;
    }
}
