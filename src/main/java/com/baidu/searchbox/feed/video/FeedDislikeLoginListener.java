/*
 * Syncs the dislike toast configuration through the update framework. addPostData sends the
 * locally stored version under feed_dislike_toast. executeCommand, on a matching command, saves
 * the new version and passes the JSON payload to the feed controller for parsing. The stored
 * version defaults to "0" and is what the next request sends.
 */
package com.baidu.searchbox.feed.video;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.feed.controller.FeedController;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dislike 请求toast接口同步
 */
public class FeedDislikeLoginListener extends JSONObjectCommandListener {
    @Override
    public void addPostData(Context context, String appKey, String finalCommandName, UpdateRequestInfo info) throws JSONException {
        if (info != null && info.getPostData() != null) {
            String currFeedDislikeVersion = getLocalVersion(context, null, null);
            info.getPostData().put("feed_dislike_toast", currFeedDislikeVersion);
        }
    }

    /**
     * @param context
     * @param appKey
     * @param finalCommandName
     * @param data
     * @return true处理完成 false 数据异常/处理异常
     */
    @Override
    public boolean executeCommand(Context context, String appKey, String finalCommandName, JsonUpdateResult<JSONObject> data) {
        if (data != null && data.data != null) {
            if (TextUtils.equals(finalCommandName, "feed_dislike_toast")) {
                // The version is saved before the payload is parsed, under the same key
                // getLocalVersion reads, so it is already stored even if parsing throws.
                PreferenceUtils.setString("feed_dislike_toast", data.version);
                FeedController.getInstance().parseDislikeToast(data.data);
                return true;
            }
        }
        // Returns false for a null result, a null payload, or any other command name.
        return false;
    }

    @Override
    public String getLocalVersion(Context context, String appKey, String finalCommandName) {
        return PreferenceUtils.getString("feed_dislike_toast", "0");
    }
}
