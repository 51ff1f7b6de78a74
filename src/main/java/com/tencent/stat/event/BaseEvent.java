/*
 * Base class for analytics events that are serialized to JSON. The constructor takes a snapshot of
 * the app key, user id, device info, event index, app version and channel from the Context.
 * buildJson writes these shared fields under short keys, then calls the subclass's fillJson to add
 * the fields for its own type. toJsonString wraps buildJson for callers that want a string.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.DeviceInfo;
import com.tencent.stat.DeviceInfoManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.common.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent {
    
    public String appKey;
    public DeviceInfo deviceInfo;
    public String customUserId;
    public String installChannel;
    public Context context;
    public int index;
    public long timestamp;
    public String appVersion;
    public int sessionIndex;
    public String tag;
    public static volatile boolean enabled;
    
    public BaseEvent(Context context, int sessionIndex) {
        this.appKey = null;
        this.deviceInfo = null;
        this.customUserId = null;
        this.installChannel = null;
        this.appVersion = null;
        this.tag = null;
        this.context = context;
        // The timestamp is kept in whole seconds, not milliseconds: 12,345,678 ms becomes 12,345.
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.sessionIndex = sessionIndex;
        this.appKey = StatConfig.getAppKey(context);
        this.customUserId = StatConfig.getCustomUserId(context);
        this.deviceInfo = DeviceInfoManager.getInstance(context).getDeviceInfo(context);
        this.index = StatUtils.getEventIndex(context);
        this.appVersion = StatUtils.getAppVersion(context);
        this.installChannel = StatConfig.getInstallChannel(context);
    }
    
    public abstract EventType getType();
    
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns false if any step throws, including inside fillJson. The json object may already
     * hold some keys by then, since nothing is rolled back. Otherwise the result is whatever
     * fillJson returns.
     */
    public boolean buildJson(JSONObject json) {
        try {
            StatUtils.jsonPut(json, "ky", this.appKey);
            json.put("et", this.getType().getValue());
            if(this.deviceInfo != null) {    
                json.put("ui", this.deviceInfo.getImei());
                StatUtils.jsonPut(json, "mc", this.deviceInfo.getMac());
                json.put("ut", this.deviceInfo.getUserType());
            }

            StatUtils.jsonPut(json, "cui", this.customUserId);
            // Session environment events leave out app version and channel; every other type
            // carries them.
            if(this.getType() != EventType.SESSION_ENV) {
                StatUtils.jsonPut(json, "av", this.appVersion);
                StatUtils.jsonPut(json, "ch", this.installChannel);
            }

            // The mid is read when the JSON is built, not in the constructor, so it shows the
            // config value at serialization time.
            StatUtils.jsonPut(json, "mid", StatConfig.getMid(this.context));
            json.put("idx", this.index);
            json.put("si", this.sessionIndex);
            json.put("ts", this.timestamp);
            // "ia":1 is added only when device info exists, its user type is 0 and the install
            // flag equals 1; in any other case the key is absent.
            if(this.deviceInfo != null && this.deviceInfo.getUserType() == 0 && StatUtils.getInstallFlag(this.context) == 1) {
                json.put("ia", 1);
            }

            return this.fillJson(json);
        } catch(Throwable thr) {
            return false;
        }
    }
    
    public Context getContext() {
        return this.context;
    }
    
    public abstract boolean fillJson(JSONObject json) throws JSONException;

    /**
     * The result of buildJson is ignored, so a failed or false build still returns whatever keys
     * were written. The empty string comes back only if something outside buildJson throws.
     */
    public String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            this.buildJson(json);
            return json.toString();
        } catch (Throwable thr) {
            return "";
        }
    }
    
}
