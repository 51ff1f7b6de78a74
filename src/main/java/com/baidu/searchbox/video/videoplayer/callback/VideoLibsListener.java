/*
 * Answers JSON method queries about native libraries. For "isNativeLibsReady" it returns
 * {"param":true}. For every other method, including "getLibsPath", and for input that fails JSON
 * parsing, it returns an empty string.
 */
package com.baidu.searchbox.video.videoplayer.callback;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLibsListener implements InvokeListener {
    public Context mContext;

    public VideoLibsListener(Context context) {
        super();
        // Holds the application context rather than the passed one, so keeping this listener does
        // not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public String execute2(String jsonParams) {
        try {
            JSONObject object = new JSONObject(jsonParams);
            String method = object.optString("method");
            if ("isNativeLibsReady".equals(method)) {
                JSONObject json = new JSONObject();
                json.putOpt("param", true);
                return json.toString();
            } else if ("getLibsPath".equals(method)) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
