/*
 * Keeps the CDN replacement configuration in step with the server through the "cdn_replace"
 * command of the update framework. The local version is read from the "cdn_replace_v" preference
 * and sent under the "cdn_replace" post field. executeCommand accepts a result only when its
 * version differs from that local value. An accepted result passes both its version and its raw
 * JSON payload to CdnReplaceManager.updateConfig, and this class writes no preference itself.
 */
package com.baidu.searchbox.simcard.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.AppConfig;
import com.baidu.searchbox.cdn.replace.CdnReplaceManager;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SimcardCdnCommandListener extends JSONObjectCommandListener {
    public static String TAG = SimcardCdnCommandListener.class.getSimpleName();
    public static Boolean DEBUG = AppConfig.GLOBAL_DEBUG;

    public SimcardCdnCommandListener() {
    }

    @Override
    public String getLocalVersion(Context context, String scene, String command) {
        // The default "0" is reported until a version exists under "cdn_replace_v".
        return PreferenceUtils.getString("cdn_replace_v", "0");
    }

    @Override
    public void addPostData(Context context, String scene, String command, UpdateRequestInfo info) throws JSONException {
        String oldVer = getLocalVersion(context, scene, command);
        if (info != null && info.getPostData() != null) {
            info.getPostData().put("cdn_replace", oldVer);
        }
    }

    @Override
    public boolean executeCommand(Context context, String scene, String command, JsonUpdateResult<JSONObject> jsonUpdateResult) {
        if (jsonUpdateResult == null || jsonUpdateResult.data == null) {
            return false;
        }
        // Results for any other command name are ignored and return false.
        if (TextUtils.equals(command, "cdn_replace")) {
            if (DEBUG.booleanValue()) {
                String str = TAG;
                Log.d(str, "executeCommand: " + jsonUpdateResult.data.toString());
            }
            String oldVer = getLocalVersion(context, scene, command);
            // An unchanged version skips updateConfig, so the same configuration is not applied
            // twice.
            if (TextUtils.equals(jsonUpdateResult.version, oldVer)) {
                return false;
            }
            // The payload is passed on as JSON text, not as the parsed object.
            CdnReplaceManager.getInstance().updateConfig(jsonUpdateResult.version, jsonUpdateResult.data.toString());
            return true;
        }
        return false;
    }
}
