/*
 * Monitor event that reports one interface call: its name, request and response sizes, result
 * type, time taken, return code and sampling. It adds the app version, operator and network type.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.common.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorEvent extends BaseEvent {
    
    public StatAppMonitor monitor;
    /**
     * Both caches are static. They are filled on the first fillJson of any instance and reused by
     * every later MonitorEvent; nothing in this class resets them.
     */
    public static String cachedAppVersion;
    public static String cachedOperator;

    public MonitorEvent(Context context, int sessionIndex, StatAppMonitor monitor) {
        super(context, sessionIndex);
        this.monitor = null;
        this.monitor = monitor.clone();
    }

    @Override
    public EventType getType() {
        return EventType.MONITOR_STAT;
    }

    @Override
    public boolean fillJson(JSONObject json)
            throws JSONException {
        if(this.monitor == null) {
            return false;
        }

        json.put("na", this.monitor.getInterfaceName());
        json.put("rq", this.monitor.getReqSize());
        json.put("rp", this.monitor.getRespSize());
        json.put("rt", this.monitor.getResultType());
        json.put("tm", this.monitor.getMillisecondsConsume());
        json.put("rc", this.monitor.getReturnCode());
        json.put("sp", this.monitor.getSampling());
        if(MonitorEvent.cachedAppVersion == null) {
            MonitorEvent.cachedAppVersion = StatUtils.getCurrentAppVersion(this.context);
        }

        // This is written after the base fields, so the current-version value can replace the base
        // "av".
        StatUtils.jsonPut(json, "av", MonitorEvent.cachedAppVersion);
        if(MonitorEvent.cachedOperator == null) {
            MonitorEvent.cachedOperator = StatUtils.getOperator(this.context);
        }

        StatUtils.jsonPut(json, "op", MonitorEvent.cachedOperator);
        // The network type is read fresh for each event, unlike the two cached values.
        json.put("cn", StatUtils.getNetworkType(this.context));
        return true;
    }

}
