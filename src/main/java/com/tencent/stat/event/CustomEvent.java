/*
 * Custom analytics event named by an event id, with an optional duration, positional args and
 * key/value properties. The setters store copies of the caller's array or Properties, so later
 * changes by the caller do not reach the event. fillJson then writes the id, the duration, "ar"
 * and "kv".
 */
package com.tencent.stat.event;

import android.content.Context;

import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends BaseEvent {

    public EventParams params;
    public long duration;
    
    public CustomEvent(Context context, int sessionIndex, String eventId) {
        super(context, sessionIndex);
        this.params = new EventParams();
        // -1 means no duration. fillJson writes "du" only when the value is above zero, so 0 is
        // left out as well.
        this.duration = -1L;
        this.params.eventId = eventId;
    }

    @Override
    public EventType getType() {
        return EventType.CUSTOM;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProperties(Properties properties) {
        if(null != properties) {
            this.params.properties = (Properties)properties.clone();
        }
    }

    public void setArgs(String[] args) {
        if(null != args) {
            this.params.args = (String[])args.clone();
        }
    }

    @Override
    public boolean fillJson(JSONObject json)
            throws JSONException {

        json.put("ei", this.params.eventId);

        if(this.duration > 0L) {
            json.put("du", this.duration);
        }

        JSONObject p;

        // With neither args nor properties, an empty "kv" object is still sent. With only args, no
        // "kv" key is written.
        if(this.params.properties == null && this.params.args == null) {
            json.put("kv", ((JSONObject)new JSONObject()));
        }

        if(this.params.args != null) {
            JSONArray array = new JSONArray();
            String[] arr = this.params.args;

            for (String a : arr) {
                array.put(a);
            }

            json.put("ar", array);
        }

        if(this.params.properties != null) {
            p = new JSONObject();

            try {
                // Each key and value is converted with toString, so a property 1 under "a" becomes
                // "a":"1". If a conversion throws, the partly filled object is dropped and the
                // Properties map is handed directly to JSONObject instead.
                for (Map.Entry<Object, Object> entry : this.params.properties.entrySet()) {
                    p.put(entry.getKey().toString(), entry.getValue().toString());
                }
            } catch(Exception e) {
                p = new JSONObject(this.params.properties);
            }
            
            json.put("kv", p);
        }
        return true;
    }

}
