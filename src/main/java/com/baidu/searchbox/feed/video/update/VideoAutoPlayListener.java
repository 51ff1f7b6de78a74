/*
 * Syncs video auto-play settings through the update framework. addPostData sends the stored
 * version under videoautoplay. For that command, executeCommand stores any non-empty new version.
 * It then copies three optional string fields of the payload into feed preferences, under keys
 * built by buildContentKey such as autoPlayStyle_content. getLocalVersion reads the stored version
 * and defaults to "0".
 */
package com.baidu.searchbox.feed.video.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频自动播放bdupdate更新回调
 */

public class VideoAutoPlayListener extends JSONObjectCommandListener {

    /**
     * Copied once from the app-wide debug flag when the class loads; it only controls log output.
     */
    public static boolean DEBUG = FeedAppContext.DEBUG;

    @Override
    public void addPostData(Context context, String appKey, String finalCommandName, UpdateRequestInfo info) throws JSONException {
        if (info != null && info.getPostData() != null) {
            if (DEBUG) {
                Log.d("VideoAutoPlayListener" , "post data version : " + getLocalVersion(context, appKey, finalCommandName));
            }
            info.getPostData().put("videoautoplay", getLocalVersion(context, appKey, finalCommandName));
        }
    }

    @Override
    public boolean executeCommand(Context context, String appKey, String finalCommandName, JsonUpdateResult<JSONObject> data) {
        if (data != null && data.data != null) {
            if (TextUtils.equals(finalCommandName, "videoautoplay")) {
                // An empty version is not saved, so the old version stays and is sent again on the
                // next request.
                if (!TextUtils.isEmpty(data.version)) {
                    // data.version 为bdupdate的最新版本
                    FeedPreferences.putString("videoautoplay", data.version);
                    if (DEBUG) {
                        Log.d("VideoAutoPlayListener" , "executeCommand data version : " + data.version);
                    }
                }
                // optString returns an empty string for a missing key, so a field absent from the
                // payload leaves any earlier stored value unchanged.
                String style = data.data.optString("autoPlayStyle");
                if (!TextUtils.isEmpty(style)) {
                    FeedPreferences.putString(buildContentKey("autoPlayStyle"), style);
                    if (DEBUG) {
                        Log.d("VideoAutoPlayListener" , "autoPlayStyle : " + style);
                    }
                }
                String policy = data.data.optString("autoPlayNum");
                if (!TextUtils.isEmpty(policy)) {
                    FeedPreferences.putString(buildContentKey("autoPlayNum"), policy);
                    if (DEBUG) {
                        Log.d("VideoAutoPlayListener" , "policyContent : " + policy);
                    }
                }
                String previewContent = data.data.optString("previewPlayPolicy");
                if (!TextUtils.isEmpty(previewContent)) {
                    FeedPreferences.putString(buildContentKey("previewPlayPolicy"), previewContent);
                    if (DEBUG) {
                        Log.d("VideoAutoPlayListener" , "previewContent : " + previewContent);
                    }
                }
                // Reports success whenever the command name matches, even if the payload had none
                // of the three fields.
                return true;
            }
        }
        return false;
    }

    /**
     * Appends _content to the name, so autoPlayNum becomes autoPlayNum_content. Null or empty
     * input gives null.
     */
    public static String buildContentKey(String style) {
        if(TextUtils.isEmpty(style)) {
            return null;
        }
        StringBuilder contentKey = new StringBuilder();
        contentKey.append(style).append("_content");
        return contentKey.toString();
    }

    @Override
    public String getLocalVersion(Context context, String appKey, String finalCommandName) {
        return FeedPreferences.getString("videoautoplay", "0");
    }
}
