/*
 * Keeps the network interference config in sync through the update framework. addPostData sends
 * the locally stored version under "request_control". executeCommand takes the server reply and
 * stores its version. A version of "-1" clears the manager; any other version is parsed into a
 * config, installed and saved as raw JSON. getLocalVersion reads the stored version, defaulting to
 * "0", so the version saved by executeCommand is the one sent with the next request.
 */
package com.baidu.searchbox.interfere;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.interfere.model.InterfereConfig;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;
import com.baidu.android.util.sp.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络干预配置的指令监听器
 */
public class NetworkInterfereCommandListener extends JSONObjectCommandListener {
    public static boolean DEBUG = AppConfig.isDebug();

    @Override
    public void addPostData(Context context, String type, String ubcFrom, UpdateRequestInfo requestInfo) throws JSONException {
        if (requestInfo != null && requestInfo.getRequestJson() != null) {
            JSONObject jsonObject = requestInfo.getRequestJson();
            // getLocalVersion ignores its arguments and returns the stored version, or "0" before
            // any update has been received.
            String requestControlFeatureData = getLocalVersion(context, type, ubcFrom);
            jsonObject.put("request_control", requestControlFeatureData);
        }
    }

    @Override
    public boolean executeCommand(Context context, String type, String ubcFrom, JsonUpdateResult<JSONObject> updateResult) {
        boolean ret = false;
        if (null != updateResult && updateResult.data != null) {
            // Only replies for "request_control" that carry a non-empty version are handled;
            // anything else leaves ret false.
            if (TextUtils.equals(ubcFrom, "request_control") && !TextUtils.isEmpty(updateResult.version)) {
                if (!TextUtils.isEmpty(updateResult.version)) {
                    // The version is saved before the data is parsed, so the next request reports
                    // it even if parsing below fails.
                    PreferenceUtils.setString("request_control", updateResult.version);
                }

                if (DEBUG) {
                    Log.i("NetworkInterfereManager", "version :" + updateResult.version + ", data : " + updateResult.data.toString());
                }

                // "-1" means the server wants interference turned off: the manager is cleared and
                // no data is parsed or saved.
                if (TextUtils.equals("-1", updateResult.version)) {
                    NetworkInterfereManager.getInstance().clear();
                    ret = true;
                } else {
                    try {
                        InterfereConfig config = NetworkInterfereManager.getInstance().parseConfig(updateResult.data.toString());
                        NetworkInterfereManager.getInstance().setConfig(config);

                        PreferenceUtils.setString("sp_key_netwrok_interfere", updateResult.data.toString());
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    // Reached whether or not parsing succeeded, since the catch above only logs in
                    // debug builds.
                    ret = true;
                }
            }
        }

        return ret;
    }

    @Override
    public String getLocalVersion(Context context, String flag, String ubcFrom) {
        return PreferenceUtils.getString("request_control", "0");
    }
}
