/*
 * Keeps the "simcard" command of the update framework in step with the server by storing a version
 * string in preferences. addPostData reports the stored version, and executeCommand applies a
 * result only when its version differs from that stored value. Applying a result saves the new
 * version and turns the payload's auth field into the boolean preference "key_simcard_switch". A
 * version of "0" is reported until a result has been stored.
 */
package com.baidu.searchbox.simcard.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.AppConfig;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.AbstractCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;

public class SimcardCommandListener extends AbstractCommandListener<SimcardModel> {
    public static String TAG = SimcardCommandListener.class.getSimpleName();
    public static Boolean DEBUG = AppConfig.GLOBAL_DEBUG;

    public SimcardCommandListener() {
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public String getLocalVersion(Context context, String scene, String command) {
        return PreferenceUtils.getString("simcard", "0");
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public void addPostData(Context context, String scene, String command, UpdateRequestInfo info) throws JSONException {
        String oldVer = getLocalVersion(context, scene, command);
        if (info != null && info.getPostData() != null) {
            // The preference key "simcard" doubles as the post field name, so the value sent is
            // the value last stored.
            info.getPostData().put("simcard", oldVer);
        }
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public boolean executeCommand(Context context, String scene, String command, JsonUpdateResult<SimcardModel> jsonResult) {
        // A missing result or payload returns false before the command name is compared.
        if (jsonResult == null || jsonResult.data == null) {
            return false;
        }
        if (TextUtils.equals(command, "simcard")) {
            if (DEBUG.booleanValue()) {
                String str = TAG;
                Log.d(str, "executeCommand: " + jsonResult.data.toString());
            }
            String oldVer = getLocalVersion(context, scene, command);
            // Matching versions leave both preferences untouched.
            if (TextUtils.equals(jsonResult.version, oldVer)) {
                return false;
            }
            PreferenceUtils.setString("simcard", jsonResult.version);
            // Only an auth value of exactly "1" turns the switch on. Any other value, including
            // "0", an empty string or null, stores false.
            PreferenceUtils.setBoolean("key_simcard_switch", TextUtils.equals(jsonResult.data.auth, "1"));
            return true;
        }
        return false;
    }
}
