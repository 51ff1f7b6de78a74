/*
 * Game-user event that sends a StatGameUser's world name, account and level as "wod", "gid" and
 * "lev".
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatGameUser;
import com.tencent.stat.common.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserEvent extends BaseEvent {
    
    public StatGameUser gameUser;
    
    @Override
    public EventType getType() {
        return EventType.MTA_GAME_USER;
    }

    public GameUserEvent(Context context, int sessionIndex, StatGameUser gameUser) {
        super(context, sessionIndex);
        this.gameUser = null;
        // The event keeps the result of gameUser.clone() rather than the caller's object.
        this.gameUser = gameUser.clone();
    }

    @Override
    public boolean fillJson(JSONObject json) throws JSONException {
        if(null == this.gameUser) {
            // A missing user makes fillJson return false, and so buildJson returns false too.
            return false;
        }

        StatUtils.jsonPut(json, "wod", gameUser.getWorldName());
        StatUtils.jsonPut(json, "gid", gameUser.getAccount());
        StatUtils.jsonPut(json, "lev", gameUser.getLevel());
        return true;
    }

}
