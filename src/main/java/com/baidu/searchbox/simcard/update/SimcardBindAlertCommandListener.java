/*
 * Keeps the "simcard_bind_alert" command of the update framework in step with the server by
 * storing a version string in preferences. addPostData reports the stored version, and
 * executeCommand compares the version of each result against it. Only a result whose version
 * differs is saved and passed on to SimcardManager's handleBindAlert. The preference key and the
 * post field share one name, so the value sent is always the value last stored.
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
import com.baidu.searchbox.simcard.SimcardManager;

import org.json.JSONException;

public class SimcardBindAlertCommandListener extends AbstractCommandListener<SimcardBindAlertModel> {
    public static String TAG = SimcardBindAlertCommandListener.class.getSimpleName();
    public static Boolean DEBUG = AppConfig.GLOBAL_DEBUG;

    public SimcardBindAlertCommandListener() {
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public String getLocalVersion(Context context, String scene, String command) {
        // The default "0" is reported until a result has been stored, so the first result with any
        // other version is applied.
        return PreferenceUtils.getString("simcard_bind_alert", "0");
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public void addPostData(Context context, String scene, String command, UpdateRequestInfo info) throws JSONException {
        String oldVer = getLocalVersion(context, scene, command);
        // The version is added only when both the request info and its post data exist; otherwise
        // nothing is sent and no exception is raised.
        if (info != null && info.getPostData() != null) {
            info.getPostData().put("simcard_bind_alert", oldVer);
        }
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public boolean executeCommand(Context context, String scene, String command, JsonUpdateResult<SimcardBindAlertModel> jsonResult) {
        // A missing result or payload is rejected before the command name is even checked.
        if (jsonResult == null || jsonResult.data == null) {
            return false;
        }
        if (TextUtils.equals(command, "simcard_bind_alert")) {
            if (DEBUG.booleanValue()) {
                String str = TAG;
                Log.d(str, "executeCommand: " + jsonResult.data.toString());
            }
            String oldVer = getLocalVersion(context, scene, command);
            // Equal versions mean the payload was already applied. TextUtils.equals treats two
            // nulls as equal and a null against a string as unequal.
            if (TextUtils.equals(jsonResult.version, oldVer)) {
                return false;
            }
            // The version is saved before the alert is handled, so a later result with the same
            // version is skipped even if handling fails.
            PreferenceUtils.setString("simcard_bind_alert", jsonResult.version);
            SimcardManager.getInstance().handleBindAlert(jsonResult);
            return true;
        }
        return false;
    }
}
