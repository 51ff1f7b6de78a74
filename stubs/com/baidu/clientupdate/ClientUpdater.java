// Stand-in for the maker's client-update SDK (com.baidu.clientupdate): its update server can't be
// reached, so every check ends in onError and no download starts.
package com.baidu.clientupdate;

import android.content.Context;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientUpdater {
    private static volatile ClientUpdater sInstance;

    private ClientUpdater() {
    }

    public static ClientUpdater getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ClientUpdater.class) {
                if (sInstance == null) {
                    sInstance = new ClientUpdater();
                }
            }
        }
        return sInstance;
    }

    public void setUseCFG(boolean useCfg) {
    }

    public void setTime(String time) {
    }

    public void setOsName(String osName) {
    }

    public void setTypeId(String typeId) {
    }

    public void setFrom(String from) {
    }

    public void appLaunchedCheckUpdate(IClientUpdaterCallback callback) {
        checkUpdate(callback);
    }

    public void checkUpdate(IClientUpdaterCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject error = new JSONObject();
        try {
            error.put("msg", "no update server");
        } catch (JSONException ignored) {
            // a constant key and value
        }
        callback.onError(error);
    }

    public void startDownload(ClientUpdateInfo info, String dir, boolean notify) {
    }
}
