/*
 * Keeps the "simcard_free_proxy" command of the update framework in step with the server by
 * storing a version string in preferences. addPostData reports the stored version, and
 * executeCommand applies a result only when its version differs from that stored value. Applying a
 * result saves the new version and sets the boolean preference "simcard_free_proxy_switch" from
 * the payload's auth field. A version of "0" is reported until a result has been stored.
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

public class SimcardFreeProxyCommandListener extends AbstractCommandListener<SimcardFreeProxyModel> {
    public static String TAG = SimcardFreeProxyCommandListener.class.getSimpleName();
    public static Boolean DEBUG = AppConfig.GLOBAL_DEBUG;

    public SimcardFreeProxyCommandListener() {
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public String getLocalVersion(Context context, String scene, String command) {
        return PreferenceUtils.getString("simcard_free_proxy", "0");
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public void addPostData(Context context, String scene, String command, UpdateRequestInfo info) throws JSONException {
        String oldVer = getLocalVersion(context, scene, command);
        // When the request info or its post data is null, nothing is added and no exception is
        // raised.
        if (info != null && info.getPostData() != null) {
            info.getPostData().put("simcard_free_proxy", oldVer);
        }
    }

    @Override // com.baidu.searchbox.net.update.v2.AbstractCommandListener
    public boolean executeCommand(Context context, String scene, String command, JsonUpdateResult<SimcardFreeProxyModel> jsonResult) {
        // A null result or payload is rejected first, so a missing data field can never reach the
        // auth check.
        if (jsonResult == null || jsonResult.data == null) {
            return false;
        }
        if (TextUtils.equals(command, "simcard_free_proxy")) {
            if (DEBUG.booleanValue()) {
                String str = TAG;
                Log.d(str, "executeCommand: " + jsonResult.data.toString());
            }
            String oldVer = getLocalVersion(context, scene, command);
            // An unchanged version means the switch was already set from this payload.
            if (TextUtils.equals(jsonResult.version, oldVer)) {
                return false;
            }
            // The version is written before the switch, and both writes happen only for a new
            // version.
            PreferenceUtils.setString("simcard_free_proxy", jsonResult.version);
            // The switch is true only when auth equals "1". For example, "1" stores true, while
            // "0", "true" or null stores false.
            PreferenceUtils.setBoolean("simcard_free_proxy_switch", TextUtils.equals(jsonResult.data.auth, "1"));
            return true;
        }
        return false;
    }
}
