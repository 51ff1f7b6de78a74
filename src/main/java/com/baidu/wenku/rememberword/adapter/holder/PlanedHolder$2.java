/*
 * Handles the response to the request sent by deletePlanRequest. It dispatches event 147 with no
 * payload, and only when the body's status.code is 0.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class PlanedHolder$2 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PlanedHolder holder;

    public PlanedHolder$2(PlanedHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(int responseCode, String body) {
        try {
            // If the body has no status object, get returns null and getIntValue throws; that, and
            // any parse or cast failure, is caught below, so no event is sent.
            if (((JSONObject) JSON.parseObject(body).get(
                    "status")).getIntValue("code") == 0) {
                Event firstForceEvent = new Event(
                        147, null);
                EventDispatcher.getInstance().sendEvent(
                        firstForceEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
