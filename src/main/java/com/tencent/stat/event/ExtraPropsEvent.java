/*
 * Addition event that sends a QQ value from StatConfig plus any key/value pairs the caller
 * supplies.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.common.StatUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraPropsEvent extends BaseEvent {

    public Map<String, ?> extras = null;

    public ExtraPropsEvent(Context context, int sessionIndex, Map<String, ?> extras) {
        super(context, sessionIndex);
        // The map is kept by reference, so changes made to it before serialization appear in the
        // output.
        this.extras = extras;
    }

    @Override
    public EventType getType() {
        return EventType.ADDITION;
    }

    @Override
    public boolean fillJson(JSONObject json)
            throws JSONException {

        StatUtils.jsonPut(json, "qq", StatConfig.getQQ());
        if(null != extras && extras.size() > 0) {
            for(Map.Entry<String, ?> entry : extras.entrySet()) {
                // Each extra is written as a top-level key after the base fields, so a key such as
                // "ts" replaces the base value.
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return true;
    }

}
