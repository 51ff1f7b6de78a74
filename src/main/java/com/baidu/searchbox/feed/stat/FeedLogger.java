package com.baidu.searchbox.feed.stat;

import android.util.Log;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流异常打点：按频道取得，设置事件与页面后以打点 id 发出
 */
public class FeedLogger {

    private static final String TAG = "FeedLogger";

    private final String mChannelId;
    private FeedErrorEvent mEvent;
    private String mPage;

    private FeedLogger(String channelId) {
        mChannelId = channelId;
    }

    public static FeedLogger get(String channelId) {
        return new FeedLogger(channelId);
    }

    public FeedLogger setEvent(FeedErrorEvent event) {
        mEvent = event;
        return this;
    }

    public FeedLogger setPage(String page) {
        mPage = page;
        return this;
    }

    /**
     * 以 ubcId 发出事件；没有事件时不发
     */
    public void send(String ubcId) {
        if (mEvent == null) {
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("from", "feed");
            content.put("page", mPage);
            content.put("type", String.valueOf(mEvent.type));
            JSONObject ext = new JSONObject();
            ext.put("channel_id", mChannelId);
            ext.put("description", mEvent.description);
            ext.put("message", mEvent.message);
            content.put("ext", ext);
        } catch (JSONException e) {
            if (FeedAppContext.DEBUG) {
                Log.e(TAG, "send", e);
            }
        }
        UBCManager ubc = (UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        if (ubc != null) {
            ubc.onEvent(ubcId, content.toString());
        }
    }
}
