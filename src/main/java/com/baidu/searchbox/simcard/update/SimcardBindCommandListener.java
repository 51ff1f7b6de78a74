/*
 * Keeps the "simcard_bind" command of the update framework in step with the server by storing a
 * version string in preferences. addPostData reports the stored version, and executeCommand
 * applies a result only when its version differs from that stored value. Applying a result saves
 * the new version, copies the payload's bind_status into "pref_simcard_bindstatus" and then tells
 * SimcardBindStatusManager that the status changed. A version of "0" is reported until a result
 * has been stored.
 */
package com.baidu.searchbox.simcard.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.AppConfig;
import com.baidu.searchbox.libsimcard.manager.SimcardBindStatusManager;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.AbstractCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;

public class SimcardBindCommandListener extends AbstractCommandListener<SimcardBindModel> {
    public static String TAG = SimcardBindCommandListener.class.getSimpleName();
    public static Boolean DEBUG = AppConfig.GLOBAL_DEBUG;

    public SimcardBindCommandListener() {
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public String getLocalVersion(Context context, String scene, String command) {
        return PreferenceUtils.getString("simcard_bind", "0");
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public void addPostData(Context context, String scene, String command, UpdateRequestInfo info) throws JSONException {
        String oldVer = getLocalVersion(context, scene, command);
        // Nothing is added when the request info or its post data is null, and no exception is
        // raised.
        if (info != null && info.getPostData() != null) {
            info.getPostData().put("simcard_bind", oldVer);
        }
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public boolean executeCommand(Context context, String scene, String command, JsonUpdateResult<SimcardBindModel> jsonResult) {
        // A null result or payload returns false before the command name is compared.
        if (jsonResult == null || jsonResult.data == null) {
            return false;
        }
        if (TextUtils.equals(command, "simcard_bind")) {
            if (DEBUG.booleanValue()) {
                String str = TAG;
                Log.d(str, "executeCommand: " + jsonResult.data.toString());
            }
            String oldVer = getLocalVersion(context, scene, command);
            // Matching versions mean this payload was already applied, so no preferences change
            // and no listener is notified.
            if (TextUtils.equals(jsonResult.version, oldVer)) {
                return false;
            }
            // Both values are written before the notification, so anything it triggers that reads
            // these preferences sees the new bind status.
            PreferenceUtils.setString("simcard_bind", jsonResult.version);
            PreferenceUtils.setString("pref_simcard_bindstatus", jsonResult.data.bind_status);
            SimcardBindStatusManager.getInstance().onBindStatusUpdated();
            return true;
        }
        return false;
    }
}
